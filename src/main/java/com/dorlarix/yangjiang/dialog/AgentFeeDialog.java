/*
 * Shows a fixed-layout dialog with two actions: the cancel view closes it, and the supplement view
 * passes the tap to a listener set by the caller. The dialog cannot be closed by the back key or
 * an outside touch. The supplement tap does not dismiss, so after that tap the caller's listener
 * decides whether the dialog goes away.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

public class AgentFeeDialog extends Dialog {


    private TextView personal_text;

    private TextView supplement;

    private TextView cancel;

    private String text;
    /**
     * Set through setYesOnclickListener and may stay null, in which case a supplement tap does
     * nothing.
     */
    onYesOnclickListener yesOnclickListener;

    public AgentFeeDialog(Context context) {
        super(context);
    }

    public AgentFeeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AgentFeeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agentfee);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Runs after setContentView so that the findViewById calls in init can find the views.
        init();
    }

    private void init() {
        supplement = findViewById(R.id.supplement);
        personal_text = findViewById(R.id.personal_text);
        cancel = findViewById(R.id.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        supplement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null){
                    yesOnclickListener.onYesOnclick();
                }
            }
        });

    }

    /**
     * Can be called before or after show, because the click handler reads the field only when the
     * tap happens.
     */
    public void setYesOnclickListener( onYesOnclickListener listener) {
        this.yesOnclickListener = listener;
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }
}
