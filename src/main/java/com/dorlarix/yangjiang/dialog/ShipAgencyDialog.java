/*
 * Shows a fixed yes/cancel prompt from the dialog_shipagency layout. Its text comes from the
 * layout alone. The dialog is its own click listener for both buttons: cancel dismisses it, and
 * confirm calls the listener, if one is set, and leaves it open.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlarix.yangjiang.R;

/**
 * Asks whether to unfreeze (解冻) a frozen company. Cancel closes the dialog; confirm only calls
 * the listener, which sends the request and closes it.
 */
public class ShipAgencyDialog extends Dialog implements View.OnClickListener {
    /**
     * Layout containers used as tap targets rather than Button widgets.
     */
    private RelativeLayout cancel;
    private RelativeLayout confirm;
    private onYesOnclickListener yesOnclickListener;

    public ShipAgencyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shipagency);
        cancel = findViewById(R.id.cancel);
        confirm = findViewById(R.id.confirm);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only these two views are registered with this listener, so the two ids cover every
        // click.
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
                // Confirm does not dismiss; the listener must.
                break;
        }
    }

    /**
     * Read at click time, so it may be set before or after show.
     */
    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }
}
