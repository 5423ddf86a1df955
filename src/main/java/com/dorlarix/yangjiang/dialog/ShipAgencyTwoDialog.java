/*
 * A dialog that shows a title in the company view and collects a free-text reason. Confirm hands
 * the trimmed text to the listener, and cancel dismisses. init sets the title once from the
 * constructor value. Confirm calls the listener without a null check, so setYesOnclickListener
 * must be called before the user can tap confirm.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

public class ShipAgencyTwoDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout cancel;
    private RelativeLayout confirm;
    private EditText why;
    private TextView company;
    private ShipAgencyTwoDialog.onYesOnclickListener yesOnclickListener;
    private Context context;
    /**
     * This field is read only in init, so changing it after onCreate does not update the company
     * view.
     */
    String title;
    public ShipAgencyTwoDialog(Context context, int themeResId, String title) {
        super(context, themeResId);
        this.context=context;
        this.title=title;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shipagency_two);
        init();
    }

    private void init() {
        cancel=findViewById(R.id.cancel);
        confirm=findViewById(R.id.confirm);
        why=findViewById(R.id.why);
        company=findViewById(R.id.company);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        company.setText(title);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                // trim removes leading and trailing whitespace, so input made only of spaces
                // arrives as an empty string. The dialog stays open after the callback.
                yesOnclickListener.onYesOnclick(why.getText().toString().trim());
                break;
        }
    }
    public void setYesOnclickListener(ShipAgencyTwoDialog.onYesOnclickListener yesOnclickListener){
        this.yesOnclickListener = yesOnclickListener;
    }
    public interface onYesOnclickListener{
        void onYesOnclick(String content);
    }
}
