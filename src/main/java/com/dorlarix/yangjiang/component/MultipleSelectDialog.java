/*
 * A modal dialog that shows a field's options in a three-column grid through a
 * MultipleOptionAdapter, with confirm and cancel buttons whose text and callbacks come from the
 * caller. The button texts and listeners must be set before show(), because onCreate copies the
 * texts into the buttons. The adapter is built in onCreate from the model, so the two getters,
 * which sort and join the adapter's selection, work only after the dialog has been shown.
 */
package com.dorlarix.yangjiang.component;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;

import java.util.Collections;
import java.util.List;

public class MultipleSelectDialog extends Dialog {

    private AppCompatActivity context;

    private Button yes;//确定按钮
    private Button no;//取消按钮
    private TextView tv_title;
    private RecyclerView multipleOptions;

    private String yesStr;//确定按钮文字
    private String noStr;//取消按钮文字
    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    private onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器

    private MultipleOptionAdapter mAdapter;
    private CustomerComponentModel model;

    public MultipleSelectDialog(@NonNull AppCompatActivity context, @StyleRes int themeResId, CustomerComponentModel model) {
        // Only stores the model; all view setup waits for onCreate.
        super(context, themeResId);
        this.context = context;
        this.model = model;

    }

    /**
     * 设置取消按钮的显示内容和监听
     *
     * @param str
     * @param onNoOnclickListener
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // A null text keeps the earlier text or the layout's default.
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的显示内容和监听
     *
     * @param str
     * @param onYesOnclickListener
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_multiple_select);
        //按空白处不能取消
        setCanceledOnTouchOutside(false);
        //按返回键能否取消
        setCancelable(false);

        //初始化界面控件
        initView();
        //初始化界面数据
        initData();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {

        yes = findViewById(R.id.yes);
        no =  findViewById(R.id.no);
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        multipleOptions = findViewById(R.id.multipleOptions);
        tv_title = findViewById(R.id.tv_title);

        mAdapter = new MultipleOptionAdapter(context, model);
        // Three options fit in each grid row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        multipleOptions.setLayoutManager(gridLayoutManager);
        multipleOptions.setAdapter(mAdapter);

        //设置确定按钮被点击后，向外界提供监听
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not close the dialog itself; the listener must call dismiss(), as
                // MultipleComponent's does.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });

        //设置取消按钮被点击后，向外界提供监听
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
                // Cancel always closes the dialog after the listener, whether or not a listener
                // was set.
                MultipleSelectDialog.this.dismiss();
            }
        });
    }

    /**
     * 设置标题
     */
    private void initData() {
        tv_title.setText(model.getTitle());
    }

    /**
     * 返回选中项的值，排序后以逗号分隔
     */
    public String getSelectValue() {
        List<String> values = mAdapter.getSelectValue();
        // Returns "" when nothing is selected, so the caller can store an empty value.
        if(values == null || values.size() == 0) {
            return "";
        }
        // The sort is by string, not by number. For example, values "9" and "10" join as "10,9",
        // and "3" and "1" join as "1,3".
        Collections.sort(values);
        StringBuilder sb = new StringBuilder();
        for(String value : values) {
            sb.append(",").append(value);
        }
        return sb.substring(1);
    }

    public String getSelectLabel() {
        // The labels are sorted in the adapter's own list, so a later call to the adapter's
        // getSelectLabel sees the sorted order.
        List<String> values = mAdapter.getSelectLabel();
        if(values == null || values.size() == 0) {
            return "";
        }
        Collections.sort(values);
        StringBuilder sb = new StringBuilder();
        for(String value : values) {
            sb.append(",").append(value);
        }
        return sb.substring(1);
    }

    /**
     * 设置确定按钮和取消被点击的接口
     */
    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
