/*
 * Renders each pilot job as a card: pilot badge, ship, job type, route, time, draughts and length,
 * crew, a background chosen from status and state, and an optional plan button. Job type labels
 * are looked up in the list cached by getJobTypeList, so the activity should supply it before rows
 * bind; until then labels resolve against an empty list. When tapped, the plan button checks the
 * user's privileges and then opens a PreceptDialog, asks the activity to open an existing plan, or
 * shows a toast.
 */
package com.dorlarix.yangjiang.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.IMJobActivity;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.dialog.PreceptDialog;
import com.dorlarix.yangjiang.httpinterface.im.IMJob;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.JobTypeSelectutils;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImJobDetailAdapter extends BaseQuickAdapter<IMJob> {

    private IMJobActivity activity;
    /**
     * Job times arrive as full timestamps in this pattern and are redisplayed through
     * displayFormat as hour and minute with no colon, followed by day/month.
     */
    private DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DateFormat displayFormat = new SimpleDateFormat("HHmm dd/MM");
    /**
     * Keeps at most two decimals and drops trailing zeros, so 12.5 stays 12.5, 7.456 becomes 7.46
     * and 8.0 becomes 8.
     */
    private DecimalFormat df = new DecimalFormat("#.##");

    private Gson gson = new Gson();
    private List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();

    public ImJobDetailAdapter(IMJobActivity context, int layoutResId, List<IMJob> data) {
        super(context, layoutResId, data);
        this.activity = context;
    }

    /**
     * The cached list is replaced only for a non-null argument, so null keeps the old labels.
     * Nothing is notified, so rows already on screen keep their labels until they are bound again.
     */
    public void getJobTypeList(List<JobTypeListBean.DataBean.ListBean> list) {
        if (list != null) {
            jobTypeList.clear();
            jobTypeList.addAll(list);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, final IMJob data) {

        // Both branches make the same three views visible; only the badge text and background
        // differ.
        if (data.getIsPilot() == 1) {
            //是否引航
            helper.setText(R.id.tv_need_polit, "引航");
            helper.setBackgroundRes(R.id.tv_need_polit, R.drawable.yp_radius_lan_xiaojiao);
            helper.setVisible(R.id.job_ll_one, true);
            helper.setVisible(R.id.job_linear_one, true);
            helper.setVisible(R.id.tv_job_compose,true);
        } else {
            helper.setText(R.id.tv_need_polit, "非引航");
            helper.setBackgroundRes(R.id.tv_need_polit, R.drawable.yp_radius_hui_xiaojiao);
            helper.setVisible(R.id.job_ll_one, true);
            helper.setVisible(R.id.job_linear_one, true);
            helper.setVisible(R.id.tv_job_compose,true);
        }
        //船名
        helper.setText(R.id.tv_ship_name, data.getShipName());
        //任务类型
        helper.setText(R.id.tv_job_type, JobTypeSelectutils.jobType(data.getJobType(), jobTypeList));
        helper.setBackgroundRes(R.id.tv_job_type, JobTypeSelectutils.jobTypeDrawable(data.getJobType()));
        //任务起点
        helper.setText(R.id.tv_start, data.getStartPoint());
        //任务终点
        helper.setText(R.id.tv_end, data.getEndPoint());
        //任务时间
        try {
            // Any failure, such as a missing or differently formatted time, falls to the catch and
            // shows - NA - instead.
            Date fullDate = fullFormat.parse(data.getJobTime());
            helper.setText(R.id.tv_job_time, displayFormat.format(fullDate));
        } catch (Exception e) {
            helper.setText(R.id.tv_job_time, "- NA -");
        }

        //前吃水/尾吃水/船舶总长
        helper.setVisible(R.id.tv_front_draught, true);
        helper.setVisible(R.id.tv_back_draught, true);
        helper.setVisible(R.id.tv_ship_length, true);
        helper.setText(R.id.tv_front_draught,df.format(data.getFrontDraught()));
        helper.setText(R.id.tv_back_draught,df.format(data.getBackDraught()));
        helper.setText(R.id.tv_ship_length,df.format(data.getShipLong()));

        //引航组员
        if (data.getState() == 1) {
            if (data.getIsPilot() == 1) {
                helper.setText(R.id.tv_job_compose, "未排班");
            } else {
                helper.setText(R.id.tv_job_compose, "");
            }
            helper.setTextColor(R.id.tv_job_compose, Color.parseColor("#A9B5C3"));
        } else {
            helper.setText(R.id.tv_job_compose, data.getPiloter());
            helper.setTextColor(R.id.tv_job_compose, Color.parseColor("#01265A"));
        }

        // Only status 1 with state 0, 1 or 2 gets the active card with both overlays hidden. Any
        // other state except 6 gets the finished card, so status 0 with state 1 also shows as
        // finished. State 6 skips both branches and is styled below, whatever its status.
        if (data.getStatus() == 1 && (data.getState() == 0 || data.getState() == 1 || data.getState() == 2)) {
            helper.setBackgroundRes(R.id.lin_job, R.drawable.im_job_bg);
            helper.setVisible(R.id.lin_job_finish, false);
            helper.setVisible(R.id.lin_job_cancel, false);
        } else if (data.getState() != 6) {
            helper.setBackgroundRes(R.id.lin_job, R.drawable.im_finish_job_bg);
            helper.setVisible(R.id.lin_job_finish, true);
            helper.setVisible(R.id.lin_job_cancel, false);
        }

        // A flat colour replaces the drawable background here, and the cancel overlay takes the
        // place of the finish overlay.
        if (data.getState() == 6) {
            helper.setBackgroundColor(R.id.lin_job, Color.parseColor("#FFF6D2"));
            helper.setVisible(R.id.lin_job_cancel, true);
            helper.setVisible(R.id.lin_job_finish, false);
        }

        if (data.getIsProgramme() == 1) {
            helper.setVisible(R.id.lin_plan, true);
            //0代表未生成方案1，代表以生成方案
            if (data.getPlanFlag() == 0) {
                helper.setBackgroundRes(R.id.tv_plan, R.drawable.yp_radius_hui);
            } else {
                helper.setBackgroundRes(R.id.tv_plan, R.drawable.yp_radius);
            }
        } else {
            helper.setVisible(R.id.lin_plan, false);
        }

        // The generate privilege wins and opens the dialog whatever planFlag is. With only the
        // view privilege, a plan must exist (planFlag 1) before the activity opens it and the view
        // is logged as IM_checkScheme; otherwise a toast explains why.
        helper.setOnClickListener(R.id.tv_plan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPrivilegeUtil.hasPrivilege("im页面,生成方案")) {
                    PreceptDialog preceptDialog = new PreceptDialog(activity, R.style.MyDialog, data);
                    preceptDialog.show();
                } else if (AppPrivilegeUtil.hasPrivilege("im页面,查看方案")) {
                    if (data.getPlanFlag() == 1) {
                        activity.onOpenPreceptDialog(data.getId());
                        BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
                        buriedpointUtils.getBuriedpoint(activity,"IM_checkScheme");
                    } else {
                        ToastUtils.showLongToast("方案未生成");
                    }

                } else {
                    ToastUtils.showLongToast("没有查看方案权限，请联系管理员添加。");
                }
            }
        });

    }
}
