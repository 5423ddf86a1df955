/*
 * Non-cancellable notice of a successful certification that ignores outside touches and the back
 * key and closes only through its single me_know button.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.dorlarix.yangjiang.R;

public class CertificationSuccessfulDialog extends Dialog {
    private Button me_know;

    public CertificationSuccessfulDialog(@NonNull Context context, int themeResId) {
        super(context,themeResId);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_certification_successful);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The button is looked up only after setContentView, because findViewById searches the
        // inflated layout; its click simply dismisses the dialog.
        me_know = (Button) findViewById(R.id.me_know);
        me_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
