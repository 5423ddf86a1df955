/*
 * Presents a job plan notification. The constructor stores a PlanJobInfo and its job id, onCreate
 * inflates the layout and binds the views, and initView fills them from that record, formatting
 * the job time and joining the pilot and tug name lists. The "wozhidaole" view dismisses the
 * dialog and, when a job id exists, reports the acknowledgement through
 * IMJobServiceImpl.confirmPlanNotify without handling the response. The data must be passed at
 * construction, since nothing updates the views after onCreate.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.PlanJobInfo;
import com.dorlarix.yangjiang.httpinterface.im.IMJobServiceImpl;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 计划通知对话框
 */
public class PlanNotifyDialog extends Dialog implements View.OnClickListener {

    Activity context;

    TextView tv_ship_cname, tv_ship_ename, tv_start_berth, tv_end_berth, tv_agent, tv_job_time, tv_job_type,
             tv_main_pilot, tv_pilots, tv_tugs;
    TextView wozhidaole;
    DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    DateFormat showFormat = new SimpleDateFormat("HH:mm");
    PlanJobInfo notifyData;
    /**
     * Copied from notifyData in the constructor, so notifyData must be non-null; an empty or null
     * id skips the server confirmation on click.
     */
    private String jobId = "";

    public PlanNotifyDialog(Activity context, int theme, PlanJobInfo notifyData) {
        super(context, theme);
        this.context = context;
        this.notifyData = notifyData;
        this.jobId = notifyData.getJobId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dialog_plan_notify);
        this.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        tv_ship_cname = (TextView) this.findViewById(R.id.tv_ship_cname);
        tv_ship_ename = (TextView) this.findViewById(R.id.tv_ship_ename);
        tv_start_berth = (TextView) this.findViewById(R.id.tv_start_berth);
        tv_end_berth = (TextView) this.findViewById(R.id.tv_end_berth);
        tv_agent = (TextView) this.findViewById(R.id.tv_agent);
        tv_job_time = (TextView) this.findViewById(R.id.tv_job_time);
        tv_job_type = (TextView) this.findViewById(R.id.tv_job_type);
        tv_main_pilot = (TextView) this.findViewById(R.id.tv_main_pilot);
        tv_pilots = (TextView) this.findViewById(R.id.tv_pilots);
        tv_tugs = (TextView) this.findViewById(R.id.tv_tugs);
        wozhidaole = (TextView) this.findViewById(R.id.wozhidaole);
        // Must run after every findViewById above, since initView writes into these fields.
        initView();
        wozhidaole.setOnClickListener(this);

    }

    private void initView() {
        tv_ship_cname.setText(notifyData.getShipCName());
        tv_ship_ename.setText(notifyData.getShipEName());
        tv_start_berth.setText(notifyData.getStartSite());
        tv_end_berth.setText(notifyData.getAimSite());
        tv_agent.setText(notifyData.getAgent());

        // Starts at the current time so that any parse exception, including one from a missing job
        // time, still shows a time instead of failing. A job time whose time part is 08:30:00 is
        // shown as 08:30.
        Date time = new Date();
        try {
             time = fullFormat.parse(notifyData.getJobTime());
        } catch ( Exception e) {
        }
        tv_job_time.setText(showFormat.format(time));

        tv_job_type.setText(notifyData.getJobTypeName());
        tv_main_pilot.setText(notifyData.getMainPilot());

        tv_pilots.setText(buildList(notifyData.getPilotList(), "、", true));
        tv_tugs.setText(buildList(notifyData.getTugs(), "，", false));

        // Job type 1 gets a yellow badge, 3 a blue one, and every other value green.
        if (notifyData.getJobType() == 1) {
            tv_job_type.setBackgroundResource(R.drawable.bg_coloryellow_radius2);
        } else if (notifyData.getJobType() == 3) {
            tv_job_type.setBackgroundResource(R.drawable.bg_blue_type);
        } else {
            tv_job_type.setBackgroundResource(R.drawable.bg_green_type);
        }
    }


    /**
     * 格式化list
     *
     * @param data    数据
     */
    private String buildList(List<String> data, String separator, boolean hasPrefix) {
        // Null or empty input yields an empty string instead of a lone separator.
        if (data == null || data.size() == 0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (String msg : data) {
            buffer.append(separator);
            buffer.append(msg);
        }
        String detailsStr = "";
        // Each item is preceded by the separator, so ["A","B"] with "、" and a prefix gives "、A、B".
        // Without a prefix the first character is cut, giving "A、B", which assumes a one-character
        // separator.
        if (hasPrefix) {
            detailsStr = buffer.toString();
        } else {
            detailsStr = buffer.substring(1);
        }
        return detailsStr;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wozhidaole) {
            dismiss();
            // The dialog closes before the request is sent, and the empty callback ignores
            // whatever the request returns.
            if (!TextUtils.isEmpty(jobId)) {
                //发送已知道 计划通知
                IMJobServiceImpl.confirmPlanNotify(jobId, response -> {});
            }

        }
    }


}
