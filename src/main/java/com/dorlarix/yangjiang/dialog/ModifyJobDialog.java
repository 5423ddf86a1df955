/*
 * Non-cancelable two-button dialog that forwards each button tap to its own listener. Neither
 * button dismisses the dialog itself, so the listeners or the calling code must close it; a tap
 * whose listener was never set does nothing. Listeners are read at click time, so the setters may
 * be called before or after show.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

public class ModifyJobDialog extends Dialog {
    /**
     * Public, but null until onCreate has run init.
     */
    public TextView cancel;
    public TextView determine;
    onYesOnNoclickListener yesOnclickListener;
    onNoclickListener cancelOnclickListener;

    public ModifyJobDialog(Context context) {
        super(context);
    }

    public ModifyJobDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ModifyJobDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modifyjob);
        // With outside touches and the back key both disabled, the dialog closes only through the
        // listeners or calling code.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        init();
    }

    private void init() {


        cancel = (TextView) findViewById(R.id.cancel);//取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelOnclickListener != null) {
                    cancelOnclickListener.onCancelOnclick();
                }
            }
        });

        determine = (TextView) findViewById(R.id.determine);//确定
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });

    }


    public void setYesOnclickListener(onYesOnNoclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public void setNoOnclickListener(onNoclickListener cancelOnclickListener) {
        this.cancelOnclickListener = cancelOnclickListener;
    }

    //接口
    public interface onYesOnNoclickListener {

        void onYesOnclick();
    }

    public interface onNoclickListener {

        void onCancelOnclick();
    }
}
