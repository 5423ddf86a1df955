/*
 * Shows a delete prompt built from the certificate name given to the constructor. Cancel dismisses
 * the dialog directly. Confirm calls the listener set through setYesOnclickListener, and with no
 * listener confirm does nothing.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

/**
 * Asks whether to delete the named certificate. Cancel closes the dialog; confirm only calls the
 * listener, which closes it once the server has deleted the certificate.
 */
public class DeleteCertificateDialog extends Dialog {
    private TextView cancel;
    private TextView confirm;
    private TextView prompt_text;
    private String name;
    private onYesOnclickListener yesOnclickListener;

    public DeleteCertificateDialog(Context context, int themeResId, String name) {
        super(context, themeResId);
        // The name is used only once, when onCreate builds the prompt. A null name would print as
        // "null".
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_certificate);
        cancel = (TextView) findViewById(R.id.cancel);
        confirm = (TextView) findViewById(R.id.confirm);
        prompt_text = (TextView) findViewById(R.id.prompt_text);
        // The name sits between full-width quotation marks inside the question, e.g. 确定删除“Cert
        // A”吗？
        prompt_text.setText("确定删除“" + name + "”吗？");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel never calls the listener.
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
    }

    /**
     * Can be set before or after show, because the click handler reads the field at click time.
     */
    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }
}
