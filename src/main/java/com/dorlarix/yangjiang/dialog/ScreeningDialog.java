/*
 * Shows a bottom-anchored, full-width sheet with three filter options and a cancel button, all
 * wired to the single onClick. Each option calls its own listener interface, and cancel dismisses
 * the sheet; no option dismisses it. The three listeners are set through their setters after
 * construction and are not checked for null, so each option needs its listener before it can be
 * tapped.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

public class ScreeningDialog extends Dialog implements View.OnClickListener {
    /**
     * Only the one-argument constructor stores the context.
     */
    private Context context;
    private TextView cancel,confirm;
    private TextView all,pilot,the_pilot;

    public ScreeningDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ScreeningDialog(Context context, int theme) {
        super(context, theme);
    }

    protected ScreeningDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_screening);
        init();
    }

    /**
     * Called from onCreate after setContentView, because the views must exist before findViewById
     * can return them.
     */
    private void init(){
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel = findViewById(R.id.screening_cancel);
        confirm = findViewById(R.id.screening_confirm);
        all = findViewById(R.id.screening_all);
        pilot = findViewById(R.id.screening_pilot);
        the_pilot = findViewById(R.id.screening_the_pilot);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

        all.setOnClickListener(this);
        pilot.setOnClickListener(this);
        the_pilot.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Cases match view ids, so only views registered with this listener in init reach here.
        switch (view.getId()){
            case R.id.screening_cancel:
                dismiss();
                break;
            case R.id.screening_all:
                // Calling this with no listener set throws a NullPointerException, and the same
                // holds for the two cases below.
                onAllOnclickListener.onAllClick();
                break;
            case R.id.screening_pilot:
                onPilotOnclickListener.onPilotOnclick();
                break;
            case R.id.screening_the_pilot:
                onThePilotOnclickListener.onThePilotOnclick();
                break;
        }
    }

    public interface onAllOnclickListener{
        void onAllClick();
    }

    private onAllOnclickListener onAllOnclickListener;
    public void setAllOnclickListener(onAllOnclickListener onAllOnclickListener){
        this.onAllOnclickListener = onAllOnclickListener;
    }

    public interface onPilotOnclickListener{
        void onPilotOnclick();
    }

    private onPilotOnclickListener onPilotOnclickListener;
    public void setPilotOnclickListener(onPilotOnclickListener onPilotOnclickListener){
        this.onPilotOnclickListener = onPilotOnclickListener;
    }
    public interface onThePilotOnclickListener{
        void onThePilotOnclick();
    }

    private onThePilotOnclickListener onThePilotOnclickListener;
    public void setThePilotOnclickListener(onThePilotOnclickListener onThePilotOnclickListener){
        this.onThePilotOnclickListener=onThePilotOnclickListener;
    }
}
