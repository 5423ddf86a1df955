/*
 * Displays a fixed layout as a modal dialog whose cancel button closes it and whose confirm button
 * calls an optional callback registered through setYesOnclickListener. It follows the same
 * structure as the message dialog with a different layout. No constructor or setter here assigns
 * the text field, so the message view receives whatever value that field holds when init runs.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

public class PersonalSuccessDialog extends Dialog {

        private TextView quxiao, queren, personal_text;

        private String text;

        public PersonalSuccessDialog(Context context) {
            super(context);
        }

        public PersonalSuccessDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        protected PersonalSuccessDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_personal_successful);
            setCanceledOnTouchOutside(false);
            // With cancelling and outside taps turned off, only the buttons remove the dialog, so
            // a caller that relies on confirm must dismiss it itself.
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
                    if (yesOnclickListener != null) {
                        yesOnclickListener.onYesOnclick();

                    }
                }
            });
        }

        /**
         * Package-private and read only at click time, so a listener set after the dialog is shown
         * still takes effect.
         */
        PersonalSuccessDialog.onYesOnclickListener yesOnclickListener;

        public void setYesOnclickListener(PersonalSuccessDialog.onYesOnclickListener yesOnclickListener) {
            this.yesOnclickListener = yesOnclickListener;
        }

        public interface onYesOnclickListener {
            void onYesOnclick();
        }


}
