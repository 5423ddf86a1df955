/*
 * Non-cancelable confirmation dialog that shows the text passed to its three-argument constructor,
 * with cancel and confirm buttons. Cancel always dismisses. Confirm calls yesOnclickListener when
 * one has been set and does not dismiss, leaving that to the listener.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

public class NewJobDialog extends Dialog {

    private String text;
    private TextView personal_text;//内容
    private TextView quxiao, queren;
    onYesOnclickListener yesOnclickListener;

    public NewJobDialog(Context context) {
        super(context);
    }

    public NewJobDialog(Context context, int themeResId, String text) {
        super(context, themeResId);
        this.text = text;
    }

    protected NewJobDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newjob);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        init();
    }

    private void init() {


        queren = (TextView) findViewById(R.id.queren);//确认
        personal_text = (TextView) findViewById(R.id.personal_text);//内容
        quxiao = (TextView) findViewById(R.id.quxiao);//取消
        // The constructors that take no text leave text null at this point.
        personal_text.setText(text);

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });

        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at click time, so the listener may be set before or after show.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });

    }


    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    //接口
    public interface onYesOnclickListener {

        void onYesOnclick();
    }

}
