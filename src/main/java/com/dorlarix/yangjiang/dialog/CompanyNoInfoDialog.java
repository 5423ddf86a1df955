/*
 * Shows a non-cancelable notice with one button that calls the registered listener, if there is
 * one, and then closes the dialog. Back presses and outside touches do not close it, so the button
 * is the only way out offered to the user.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

public class CompanyNoInfoDialog extends Dialog  {

    private TextView ascertain,prompt_text;
    onYesOnclickListener yesOnclickListener;
    public CompanyNoInfoDialog(Context context) {
        super(context);
    }

    public CompanyNoInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CompanyNoInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_company_noinfo);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        init();
    }

    private void init() {
        ascertain = findViewById(R.id.ascertain);
        prompt_text=findViewById(R.id.prompt_text);
        ascertain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Notifies before dismissing, the reverse of the order in the company-exists
                // notice. The listener therefore runs while this dialog is still showing.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
                dismiss();
            }
        });
    }

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }



}
