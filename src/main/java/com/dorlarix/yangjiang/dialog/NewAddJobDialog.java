/*
 * Lets the user pick one job type from an action sheet and confirm it. Confirm is refused when
 * nothing is picked, or when the picked type falls in the same category as a job already listed.
 * The constructor copies the caller's titleList (types already present) and jobTypeList
 * (selectable types); a null for either leaves that copy empty. The choice is held in job and type
 * until confirm, which dismisses the dialog and only then passes job to the onChick callback.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.utils.JobTypeSelectutils;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NewAddJobDialog extends Dialog implements View.OnClickListener {


    /**
     * 0 means no type has been picked; otherwise it holds the picked item's value, set by the
     * sheet callback.
     */
    private int job;
    private String type;
    private TextView tv_newaddjob;
    private RelativeLayout cancel, confirm;
    private List<Integer> titleList = new ArrayList<>();
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();
    private Context context;
    private onChick chick;

    public NewAddJobDialog(@NonNull Context context, int themeResId, List<Integer> titleList
            , List<JobTypeListBean.DataBean.ListBean> jobTypeList, onChick chick) {
        super(context, themeResId);
        this.context = context;
        this.chick = chick;
        if (titleList != null) {
            this.titleList.clear();
            this.titleList.addAll(titleList);
        }

        if (jobTypeList != null) {
            this.jobTypeList.clear();
            this.jobTypeList.addAll(jobTypeList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newadd_job);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Centres the dialog in the window.
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        tv_newaddjob = (TextView) findViewById(R.id.tv_newaddjob);
        cancel = (RelativeLayout) findViewById(R.id.cancel);
        confirm = (RelativeLayout) findViewById(R.id.confirm);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        tv_newaddjob.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //打开任务类型下拉框
            case R.id.tv_newaddjob:

                // A new sheet is built on every tap, with one item per jobTypeList entry in list
                // order.
                ActionSheetDialog sheetDialog = new ActionSheetDialog(context)
                        .builder()
                        .setTitle("请选作业类型")
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true);

                for (final JobTypeListBean.DataBean.ListBean jobtype : jobTypeList) {

                    sheetDialog.addSheetItem(jobtype.getLable(), ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {

                                    tv_newaddjob.setText(jobtype.getLable());
                                    // getValue must be numeric, since Integer.parseInt throws
                                    // NumberFormatException otherwise; an item whose value is 0 is
                                    // treated as no choice at confirm.
                                    job = Integer.parseInt(jobtype.getValue());
                                    type = jobtype.getType();
                                }
                            });
                }
                sheetDialog.show();

                break;
            //确认
            case R.id.confirm:
                if (job == 0) {
                    ToastUtils.showLongToast("请选择作业类型");

                    return;
                } else if (job != 2 && job != 5 && job != 4) {

                    boolean isCansubmit = true;
                    for (Integer jobType : titleList) {
                        // Compares categories, not raw job values, so two different job types that
                        // map to the same category count as a clash. The loop keeps running after
                        // the first clash.
                        if (JobTypeSelectutils.jobSelectJobType(jobType, jobTypeList).equals(JobTypeSelectutils.jobSelectJobType(job, jobTypeList))) {
                            isCansubmit = false;
                        }
                    }
                    //本地处理同一个移动 移泊，进港，出港，的作业提交

                    if (!isCansubmit) {
                        // Only categories "1" and "3" show a message; any other clashing category
                        // still returns and leaves the dialog open without a toast.
                        if (JobTypeSelectutils.jobSelectJobType(job, jobTypeList).equals("1")) {

                            ToastUtils.showLongToast("同一船舶请不要提交两条(进港)作业");
                        } else if (JobTypeSelectutils.jobSelectJobType(job, jobTypeList).equals("3")) {
                            ToastUtils.showLongToast("同一船舶请不要提交两条(出港)作业");
                        }
                        return;
                    }


                }
                // Dismissed before the callback runs, so the callback sees the dialog already
                // closed.
                dismiss();
                chick.onChick(job);

                break;
            //取消
            case R.id.cancel:
                dismiss();
                break;

        }

    }


    public interface onChick {
        void onChick(int job);
    }
}
