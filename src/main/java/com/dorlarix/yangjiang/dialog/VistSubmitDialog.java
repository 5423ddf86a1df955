/*
 * Shows the layout_confirm_success_visa screen as a dialog that neither the back key nor an
 * outside touch can close. No click handlers are set here, so the code that shows it must call
 * dismiss().
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dorlarix.yangjiang.R;

public class VistSubmitDialog extends Dialog {
    private String content;

    public VistSubmitDialog(Context context) {
        super(context);
    }

    public VistSubmitDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.content = content;
    }

    protected VistSubmitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_confirm_success_visa);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
