/*
 * Shows a message passed in at construction, in a dialog that neither the back key nor an outside
 * tap can close. The confirm button only forwards to the registered listener, so the caller must
 * set one and dismiss the dialog itself. With no listener set, the button does nothing.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

public class RegisteredDialog extends Dialog {

   private TextView textView,port_name,prompt_text;
   /**
    * Shown in port_name by init; only the three-argument constructor sets it.
    */
   private String text;

    public RegisteredDialog(Context context) {
        super(context);
    }

    public RegisteredDialog(Context context, int theme,String text) {
        super(context, theme);
        this.text=text;
    }

    protected RegisteredDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_registered);
        // Together with the line above, this makes the confirm button the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        init();
    }
    private void init() {
        textView=findViewById(R.id.queren);
        port_name = findViewById(R.id.port_name);
        port_name.setText(text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null){
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
    }
    public interface onYesOnclickListener{
        public void onYesOnclick();
    }

    onYesOnclickListener yesOnclickListener;
    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener){
        this.yesOnclickListener = yesOnclickListener;
    }
}
