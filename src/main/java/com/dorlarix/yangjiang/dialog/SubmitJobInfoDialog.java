/*
 * A modal confirm/cancel dialog built from dialog_change_job_info. Confirm calls an optional
 * listener and leaves the dialog open, and cancel dismisses it. The listener type comes from
 * JobCancelDialog, so callers pass an implementation of that interface. Back presses and outside
 * touches are disabled, so the dialog closes only through cancel or a dismiss call by the caller.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorlarix.yangjiang.R;

public class SubmitJobInfoDialog extends Dialog {
    private Button cancel,confirm;
    /**
     * This field is typed as JobCancelDialog's listener interface, and its callback is invoked
     * here with no arguments.
     */
    private JobCancelDialog.onYesOnclickListener yesOnclickListener;
    public SubmitJobInfoDialog(@NonNull Context context) {
        super(context);
    }

    public SubmitJobInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SubmitJobInfoDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_job_info);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        cancel = findViewById(R.id.cancel);
        confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, confirm does nothing, and the dialog stays open either
                // way.
                if (yesOnclickListener!=null){
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    public void setYesOnclickListener(JobCancelDialog.onYesOnclickListener yesOnclickListener){
        this.yesOnclickListener = yesOnclickListener;
    }
}
