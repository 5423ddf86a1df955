/*
 * Shows a modal text message with two buttons: the cancel button only closes it, and the confirm
 * button only forwards to a callback set through setYesOnclickListener, leaving any dismissal to
 * that callback. The message comes from the three-argument constructor and is copied into the view
 * in onCreate, so it must be supplied before the dialog is first shown.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

public class PersonalDialog extends Dialog {

    private TextView quxiao, queren, personal_text;

    private String text;

    public PersonalDialog(Context context) {
        super(context);
    }

    public PersonalDialog(Context context, int themeResId, String text) {
        super(context, themeResId);
        this.text=text;
    }

    protected PersonalDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_personal);
        setCanceledOnTouchOutside(false);
        // Back presses and outside taps are both disabled, so the two buttons are the only way to
        // act on the dialog.
        setCancelable(false);
        init();

    }

    private void init() {

        queren = findViewById(R.id.queren);
        personal_text = findViewById(R.id.personal_text);
        quxiao = findViewById(R.id.quxiao);
        personal_text.setText(text);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, confirm does nothing and the dialog
                // stays open.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();

                }
            }
        });
    }

    onYesOnclickListener yesOnclickListener;

    public void setYesOnclickListener(PersonalDialog.onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }
}
