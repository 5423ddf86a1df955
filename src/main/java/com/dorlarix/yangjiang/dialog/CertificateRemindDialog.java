/*
 * Non-cancellable confirmation prompt that shows a caller-supplied message with confirm and cancel
 * buttons. The message comes from the three-argument constructor and is written into prompt_text
 * during init. Cancel dismisses directly, while confirm only calls the registered listener and
 * leaves dismissal to the caller.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

public class CertificateRemindDialog extends Dialog {
    private TextView prompt_text;
    private String text;
    private LinearLayout confirm,cancel;
    public CertificateRemindDialog(Context context) {
        super(context);
    }

    public CertificateRemindDialog(Context context, int themeResId,String text) {
        super(context, themeResId);
        // Only this constructor sets the message; with the other two constructors text stays null
        // when init passes it to prompt_text.
        this.text=text;
    }

    protected CertificateRemindDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_certificate_remind);
        // Outside touches and the back key are both ignored, so only the two buttons act.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        init();
    }

    private void init() {
        confirm= findViewById(R.id.confirm);
        cancel= findViewById(R.id.cancel);
        prompt_text = (TextView) findViewById(R.id.prompt_text);
        prompt_text.setText(text);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a registered listener a confirm tap does nothing, and the dialog stays
                // open either way.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog without notifying any listener.
                dismiss();
            }
        });
    }

    onYesOnclickListener yesOnclickListener;

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }
}
