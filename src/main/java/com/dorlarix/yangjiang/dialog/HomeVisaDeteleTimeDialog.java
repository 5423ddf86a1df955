package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

/**
 * Confirms an action on a job's recorded times on the home visa card: shows the ship name, a
 * note on what the action does, and a button named after the action (e.g. "删除", "结束").
 * Cancel closes the dialog; the action button only calls the listener, which closes it.
 */
public class HomeVisaDeteleTimeDialog extends Dialog {
    private TextView tv_ship_name;
    private TextView tv_hint;
    private TextView cancel;
    private TextView confirm;
    private String shipName;
    private String action;
    private String hint;
    private onYesOnclickListener yesOnclickListener;

    public HomeVisaDeteleTimeDialog(Context context, int themeResId, String shipName, String action, String hint) {
        super(context, themeResId);
        this.shipName = shipName;
        this.action = action;
        this.hint = hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_visa_delete_time);
        tv_ship_name = (TextView) findViewById(R.id.tv_ship_name);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        cancel = (TextView) findViewById(R.id.cancel);
        confirm = (TextView) findViewById(R.id.confirm);
        tv_ship_name.setText(shipName);
        tv_hint.setText(hint);
        confirm.setText(action);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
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
