/*
 * Presents a yes/no confirmation dialog from dialog_visa_form_submit that reuses the listener
 * interfaces declared in JobCancelDialog. onCreate inflates the layout, finds the confirm and
 * cancel buttons and wires each to forward its tap to the matching listener. The listeners are
 * read at click time, so the setters work before or after show(). Unlike its sibling dialogs, it
 * leaves back-key and outside-touch cancelling at the Dialog defaults.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorlarix.yangjiang.R;

public class VisaFormSubmitDialog extends Dialog {
    private Button yes,no;
    private JobCancelDialog.onYesOnclickListener yesOnclickListener;
    private JobCancelDialog.onNoOnclickListener noOnclickListener;

    public VisaFormSubmitDialog(@NonNull Context context) {
        super(context);

    }

    public VisaFormSubmitDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VisaFormSubmitDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_visa_form_submit);
        // The casts assume confirm and cancel are Buttons in this layout; any other widget type
        // there would throw ClassCastException.
        yes = (Button) findViewById(R.id.confirm);
        no = (Button) findViewById(R.id.cancel);
        setClick();

    }
    /**
     * Neither handler dismisses the dialog, so the caller's callbacks must close it; a null
     * listener turns that button into a no-op.
     */
    private void setClick() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }
    /**
     * 取消
     */
    public void setNoOnclickListener(String str, JobCancelDialog.onNoOnclickListener onClickListener) {
        this.noOnclickListener = onClickListener;
    }

    /**
     * 确定
     */
    public void setYesOnclickListener(String str, JobCancelDialog.onYesOnclickListener onClickListener) {
        this.yesOnclickListener = onClickListener;
    }
    }
