/*
 * Shows a fixed message with a single confirm button that cannot be dismissed by back or an
 * outside touch. Tapping confirm only calls the registered listener; the dialog does not close
 * itself, so the listener has to dismiss it.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

public class PromptDialog extends Dialog {

    private TextView textView;
    private TextView prompt_text;
    /**
     * Message for the prompt; only the three-argument constructor sets it.
     */
    private String text;

    onYesOnclickListener yesOnclickListener;

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public PromptDialog(Context context, int dialogYesNo, String text) {
        super(context, dialogYesNo);
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        // With both set to false, back and outside touches are ignored, so confirming is the only
        // exit the dialog offers.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        init();

    }

    private void init() {
        textView = (TextView) findViewById(R.id.queren);
        prompt_text = (TextView) findViewById(R.id.prompt_text);
        prompt_text.setText(text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the confirm tap does nothing and the dialog stays open.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
    }


    public PromptDialog(Context context) {
        super(context);
    }

    protected PromptDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface onYesOnclickListener {
        public void onYesOnclick();
    }
}
