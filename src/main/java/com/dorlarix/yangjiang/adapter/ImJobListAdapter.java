package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.httpinterface.im.IMJob;

import io.rong.imlib.model.Conversation;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the daily job list: ship, job type (its label from the cached job types), time, berths,
 * pilots and draughts. A tap opens the job's group chat.
 */
public class ImJobListAdapter extends BaseQuickAdapter<IMJob> {
    /**
     * Parses the job time as the server sends it; a string not in this pattern throws, and the row
     * shows "-" instead.
     */
    private DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Only hour and minute are kept, so a job time ending in 08:30:00 shows as 08:30.
     */
    private DateFormat displayFormat = new SimpleDateFormat("HH:mm");
    /**
     * At most two decimals, with trailing zeros dropped: 12.50 prints "12.5", 180.0 prints "180",
     * and 7.456 prints "7.46".
     */
    private DecimalFormat df = new DecimalFormat("#.##");
    private Gson gson = new Gson();
    /**
     * Used only by jobTypeName; when it is null, every type label is empty.
     */
    private List<JobTypeListBean.DataBean.ListBean> jobTypeList;

    public ImJobListAdapter(Context context, int layoutResId, List<IMJob> data, List<JobTypeListBean.DataBean.ListBean> jobTypeList) {
        super(context, layoutResId, data);
        this.jobTypeList = jobTypeList;
    }

    @Override
    protected void convert(BaseViewHolder holder, final IMJob data) {
        holder.setText(R.id.tv_ship_name, data.getShipName());
        holder.setText(R.id.tv_job_type, jobTypeName(data.getJobType()));
        // Any failure here, including a missing time, is caught, so one bad row does not stop the
        // list from binding.
        try {
            holder.setText(R.id.tv_job_time, displayFormat.format(fullFormat.parse(data.getJobTime())));
        } catch (Exception e) {
            holder.setText(R.id.tv_job_time, "-");
        }
        holder.setText(R.id.tv_start_site, data.getStartPoint());
        holder.setText(R.id.tv_aim_site, data.getEndPoint());
        holder.setText(R.id.tv_ship_length, df.format(data.getShipLong()));
        // Front and back draught share one cell; values 6.5 and 7 show as "6.5/7".
        holder.setText(R.id.tv_draught, df.format(data.getFrontDraught()) + "/" + df.format(data.getBackDraught()));
        // Both a null and an empty pilot name show the fixed placeholder text.
        if (TextUtils.isEmpty(data.getPiloter())) {
            holder.setText(R.id.tv_pilotor, "未排班");
        } else {
            holder.setText(R.id.tv_pilotor, data.getPiloter());
        }
        // The listener is rebound at every bind and captures this row's final IMJob, so a recycled
        // row opens the job it now shows.
        holder.setOnClickListener(R.id.lin_job, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Path is jobgroup followed by the group conversation type in lower case.
                // Locale.US keeps that lowercasing the same whatever the device language is. The
                // query holds targetId (the job id), history=false and the job as JSON.
                Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                        .appendPath("jobgroup")
                        .appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase(Locale.US))
                        .appendQueryParameter("targetId", data.getId())
                        .appendQueryParameter("history", String.valueOf(false))
                        .appendQueryParameter("data", gson.toJson(data))
                        .build();
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
    }

    /**
     * The label of the cached job type whose value is the code, or "" when none matches.
     */
    private String jobTypeName(int jobType) {
        if (jobTypeList != null) {
            for (JobTypeListBean.DataBean.ListBean bean : jobTypeList) {
                // The cached value is text, so the int code is turned into a string before
                // comparing: code 3 matches "3" but not "03". The first match wins.
                if (String.valueOf(jobType).equals(bean.getValue())) {
                    return bean.getLable();
                }
            }
        }
        return "";
    }
}
