/*
 * Shows visa records in a RecyclerView, one activity_visa_list_item row per VisaNoBean.ListBean,
 * and opens VisaWebActivity_ when a row is tapped. Callers fill the public list by replacing it
 * with setData, appending with addAllData or emptying it with clearData, and each call redraws the
 * whole view. Each bind writes the name, a reformatted start time, a badge for some record types,
 * the route, and a job type label looked up from jobTypeList.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.JobTypeSelectutils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisaListAdapter extends RecyclerView.Adapter<VisaListAdapter.ViewHolder> {
    private LayoutInflater _LayoutInflater;
    private String userId = "";

    /**
     * fullFormat parses the stored time and showFormat renders it as hours and minutes with no
     * separator, then day/month; a stored time of 13:45:00 shows as 1345 followed by the day and
     * month.
     */
    DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    DateFormat timeFormat = new SimpleDateFormat("HH:mm");
    DateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd ");
    DateFormat showFormat = new SimpleDateFormat("HHmm dd/MM");
    public List<VisaNoBean.ListBean> list = new ArrayList<>();
    /**
     * Filled by copying in the constructor, so adding to or removing from the caller's list later
     * does not change these labels.
     */
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();
    Gson gson = new Gson();
    VisaListActivity context;

    public VisaListAdapter(VisaListActivity visaActivity, String id, List<JobTypeListBean.DataBean.ListBean> jobTypeList) {
        context = visaActivity;
        userId = id;
        _LayoutInflater = LayoutInflater.from(context);
        // A null job type list leaves jobTypeList empty instead of failing.
        if (jobTypeList != null) {
            this.jobTypeList.clear();
            this.jobTypeList.addAll(jobTypeList);
        }
    }

    public void addAllData(List<VisaNoBean.ListBean> list) {
        // Appends to the current rows without clearing them. A null argument makes addAll throw.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     */
    public void setData(List<VisaNoBean.ListBean> list) {
        // Clearing first turns this into a full replacement of the rows before the redraw.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and notifies the adapter.
     */
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        // attachToRoot is false because RecyclerView adds the row itself, while arg0 still
        // supplies the layout params.
        return new ViewHolder(_LayoutInflater.inflate(R.layout.activity_visa_list_item, arg0, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.chn_name.setText(list.get(position).getChn_name());
        try {
            // Uses the abbreviated start time field. If that value is empty, or fullFormat cannot
            // parse it, start_time is left unchanged and the exception is swallowed.
            String visatime = list.get(position).getStart_time_abbr();
            if (!TextUtils.isEmpty(userId)) {
                list.get(position).getStart_time();
                if (!TextUtils.isEmpty(visatime)) {
                    Date startTimeDate = fullFormat.parse(visatime);
                    holder.start_time.setText(showFormat.format(startTimeDate));
                }
            } else {
                if (!TextUtils.isEmpty(visatime)) {
                    Date startTimeDate = fullFormat.parse(visatime);
                    holder.start_time.setText(showFormat.format(startTimeDate));
                }
            }
        } catch (Exception e) {
        }
        // Types 2 and 9 each load their own badge image into xieyin. Any other type hides it, so a
        // recycled row does not keep an earlier badge.
        if (list.get(position).getType().equals("2")) {
            holder.xieyin.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(R.mipmap.fuyin)
                    .into(holder.xieyin);
        } else if (list.get(position).getType().equals("9")) {
            holder.xieyin.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(R.mipmap.shixi)
                    .into(holder.xieyin);
        } else {
            holder.xieyin.setVisibility(View.GONE);
        }

        holder.start_point.setText(list.get(position).getStart_point());
        holder.end_point.setText(list.get(position).getEnd_point());
        int jobType = list.get(position).getJob_type();
        // A job type of zero skips the label, so job_type keeps whatever it showed before.
        if (jobType != 0) {
            holder.job_type.setText(JobTypeSelectutils.jobType(jobType, jobTypeList));
            holder.job_type.setBackground(JobTypeSelectutils.jobTypeDrawable(context, jobType));
        }
        // position is fixed at bind time, and the click reads the row at that index when it is
        // tapped.
        holder.id.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Map<String, String> map = new HashMap<String, String>();
                    // The visa id wins: jobId is sent only when the record has no id. isFlag is
                    // always sent as true and type as 2.
                    if (TextUtils.isEmpty(list.get(position).getId())) {
                        map.put("jobId", list.get(position).getJob_id());
                    } else {
                        map.put("visaId", list.get(position).getId());
                    }
                    map.put("isFlag", "true");
                    map.put("type", "2");
                    map.put("jobTime", list.get(position).getJobTime());
                    map.put("visapic", list.get(position).getShip_certificate());
                    // Any failure while building the map or starting the activity is silently
                    // ignored.
                    ActivityHelper.showActivity(context,
                            VisaWebActivity_.class, map);
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout id;
        TextView chn_name;
        TextView start_time;
        TextView tug_name;
        TextView start_point;
        TextView end_point;
        TextView job_type;
        ImageView xieyin;

        public ViewHolder(View view) {
            super(view);
            job_type = (TextView) view.findViewById(R.id.tv_job_type);
            chn_name = (TextView) view.findViewById(R.id.chn_name);
            start_time = (TextView) view.findViewById(R.id.start_time);
            tug_name = (TextView) view.findViewById(R.id.tug_name);
            start_point = (TextView) view.findViewById(R.id.start_point);
            end_point = (TextView) view.findViewById(R.id.end_point);
            id = (LinearLayout) view.findViewById(R.id.id);
            xieyin = (ImageView) view.findViewById(R.id.xieyin);
        }

        @Override
        public void onClick(View v) {

        }
    }


}
