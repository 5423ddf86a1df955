/*
 * Binds each IMJob to a today's-job row showing the ship names, the job time cut down to hours and
 * minutes, the call sign, the ship length, the start and end points and the first pilot. When the
 * user holds the named privilege, tapping the row opens a group conversation through an
 * ACTION_VIEW intent whose URI carries the job id and the whole job as JSON. It then records a
 * tracking event.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.httpinterface.im.IMJob;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;

import io.rong.imlib.model.Conversation;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class TodayJobListRzAdapter extends BaseQuickAdapter<IMJob> {

    /**
     * fullFormat parses the full job timestamp, and displayFormat re-renders it so that only hour
     * and minute remain; a job time whose clock part is 08:30:00 shows as "08:30".
     */
    private DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DateFormat displayFormat = new SimpleDateFormat("HH:mm");
    /**
     * The pattern "#.##" rounds to at most two decimals and drops trailing zeros: 120.456 shows as
     * "120.46" and 95.0 shows as "95".
     */
    private DecimalFormat df = new DecimalFormat("#.##");
    private Gson gson = new Gson();
    private Context context;

    public TodayJobListRzAdapter(Context context, int layoutResId, List<IMJob> data) {
        super(context, layoutResId, data);
        this.context = context;
    }


    @Override
    public void convert(BaseViewHolder holder, IMJob data) {
        holder.setText(R.id.tv_ship_name, data.getShipName());
        holder.setText(R.id.tv_ship_ename, data.getEngName());
        // A null or malformed job time makes parse throw, and the catch shows "-" instead.
        try {
            String time = displayFormat.format(fullFormat.parse(data.getJobTime()));
            holder.setText(R.id.tv_job_time, time);
        } catch (Exception e) {
            holder.setText(R.id.tv_job_time, "-");
        }

        if (TextUtils.isEmpty(data.getCallSign())) {
            holder.setText(R.id.tv_call_sign, "—");
        } else {
            holder.setText(R.id.tv_call_sign, data.getCallSign());
        }
        holder.setText(R.id.tv_ship_length, df.format(data.getShipLong()));
        holder.setText(R.id.tv_start_site, data.getStartPoint());
        holder.setText(R.id.tv_aim_site, data.getEndPoint());
        //处理引航员
        if (TextUtils.isEmpty(data.getPiloter())) {
            holder.setText(R.id.tv_pilotor, "未排班");
        } else {
            // Piloter holds comma-separated names and only the first is shown, so "A,B" shows "A";
            // a value of just "," splits into an empty array and takes the "-" branch.
            String[] str = data.getPiloter().split(",");
            if (str.length > 0) {
                holder.setText(R.id.tv_pilotor, str[0]);
            } else {
                holder.setText(R.id.tv_pilotor, "-");
            }
        }

        // Without this privilege no click listener is set on the row by this method.
        if (AppPrivilegeUtil.hasPrivilege("今日计划,调度")) {
            holder.setOnClickListener(R.id.lin_job, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                            .appendPath("jobgroup")
                            .appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase(Locale.US))
                            .appendQueryParameter("targetId", data.getId())
                            .appendQueryParameter("history", String.valueOf(false))
                            .appendQueryParameter("data", gson.toJson(data))
                            .build();
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);
                    // The tracking event is sent after the conversation screen has been started.
                    new BuriedpointUtils().getBuriedpoint(context,"todayPlan_enterIM");
                }
            });
        }


    }

    public class ViewHolser extends RecyclerView.ViewHolder {

        public ViewHolser(View itemView) {
            super(itemView);
        }
    }
}
