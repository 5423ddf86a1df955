/*
 * Shows a blocking dialog built from dialog_visaaddtime whose only wired control is the confirm
 * view. onCreate inflates the layout, turns off back-key and outside-touch cancelling, then binds
 * the click. A tap is forwarded to the caller's onYesOnclickListener, which is read at click time,
 * so it may be set before or after show().
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

public class VisaAddTimeDialog extends Dialog {
    private TextView confirm;
    onYesOnclickListener yesOnclickListener;

    public VisaAddTimeDialog(Context context) {
        super(context);
    }

    public VisaAddTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VisaAddTimeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_visaaddtime);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        init();
    }

    /**
     * Nothing here dismisses the dialog, so the listener decides whether to close it; with no
     * listener set, the tap does nothing.
     */
    private void init() {
        confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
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
