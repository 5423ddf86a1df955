/*
 * Presents a bottom sheet with two remark choices and a cancel button. Tapping a choice hands the
 * text currently shown in that row's label to the row's own listener. Neither choice closes the
 * sheet, so the listener decides whether to dismiss, while cancel only dismisses.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

/*
    备注对话框
 */
public class RemarkDialog extends Dialog {
    private RelativeLayout special,ordinary;
    private TextView tv_special,tv_ordinary;
    private TextView quxiao;

    public RemarkDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remark);
        // These window settings follow setContentView and pin the sheet to the bottom edge at full
        // screen width, with its height sized to the content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        special = findViewById(R.id.special);
        ordinary = findViewById(R.id.ordinary);
        tv_special = findViewById(R.id.tv_special);
        tv_ordinary = findViewById(R.id.tv_ordinary);
        quxiao = findViewById(R.id.quxiao);

        special.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Listeners are optional; with none set, a tap on the row does nothing.
                if (yesOnclickListener != null){
                    // The label's text at click time is passed, so whatever the layout or later
                    // code put there is what the caller receives.
                    yesOnclickListener.onSpecialOnclick(tv_special.getText().toString());
                }
            }
        });

        ordinary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOrdinaryOnclick!=null){
                    onOrdinaryOnclick.onOrdinaryOnclick(tv_ordinary.getText().toString());
                }
            }
        });

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public interface onSpecialOnclickListener{
        void onSpecialOnclick(String str);
    }

    /**
     * Despite its name, this holds the listener for the special row; setSpecialOnclickListener
     * fills it.
     */
    onSpecialOnclickListener yesOnclickListener;
    public void setSpecialOnclickListener(onSpecialOnclickListener yesOnclickListener){
        this.yesOnclickListener = yesOnclickListener;
    }

    public interface onOrdinaryOnclickListener{
        void onOrdinaryOnclick(String str);
    }

    /**
     * Filled by setOrdinaryOnclickListener and invoked with the ordinary row's label text.
     */
    onOrdinaryOnclickListener onOrdinaryOnclick;
    public void setOrdinaryOnclickListener(onOrdinaryOnclickListener onOrdinaryOnclick){
        this.onOrdinaryOnclick = onOrdinaryOnclick;
    }
}
