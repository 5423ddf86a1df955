/*
 * Lists visa records and opens VisaAddActivity_ with the record's job id when a row is tapped. The
 * constructor also reads the current user's cached visa list from SQLiteUtils into cacheList. Rows
 * are added with addAllData and removed with clearData. Each bind shows the first line of the
 * name, the reformatted job time, the route, a cache icon for records flagged isIsendJobNosubmit,
 * and a job type label.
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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.JobTypeSelectutils;
import com.dorlarix.yangjiang.utils.SQLiteUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisaListTwoAdapter extends RecyclerView.Adapter<VisaListTwoAdapter.ViewHolder> {
    private LayoutInflater _LayoutInflater;

    /**
     * jobTime is parsed with fullFormat and shown with showFormat, so a stored 08:05:00 becomes
     * 0805 followed by day/month.
     */
    DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    DateFormat showFormat = new SimpleDateFormat("HHmm dd/MM");
    List<VisaNoBean.ListBean> list = new ArrayList<>();
    /**
     * Filled only in the constructor from stored data; it stays empty when nothing is cached or
     * when parsing fails.
     */
    List<VisaNoBean.ListBean> cacheList = new ArrayList<>();
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();
    Gson gson = new Gson();
    VisaListActivity context;
    /**
     * Raw cached value. The cast to JsonObject below sits inside the try, so a value of another
     * type is caught there.
     */
    Object cache;

    public VisaListTwoAdapter(VisaListActivity visaActivity, List<JobTypeListBean.DataBean.ListBean> jobTypeList) {
        context = visaActivity;

        _LayoutInflater = LayoutInflater.from(context);
        if (jobTypeList != null) {
            this.jobTypeList.clear();
            this.jobTypeList.addAll(jobTypeList);
        }
        // Load the current user's cached visa list
        cache = SQLiteUtils.getInstance().
                getCache(6, "No_" + UserCacheManager.getUserId(), new TypeToken<JsonObject>() {
                }.getType());
        // The lookup key is No_ followed by the current user id, so a different user id reads a
        // different cache entry.
        if (cache != null) {
            try {
                // A failed cast, unreadable JSON or a null list from getList throws and is caught,
                // which leaves cacheList empty.
                JsonObject object = (JsonObject) cache;
                VisaNoBean jobInfoEntity = gson.fromJson(object, VisaNoBean.class);
                cacheList.clear();
                cacheList.addAll(jobInfoEntity.getList());

            } catch (Exception e) {
            }

        }

    }

    public void addAllData(List<VisaNoBean.ListBean> list) {
        // Appends without clearing, so replacing the rows requires calling clearData first.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        return new ViewHolder(
                _LayoutInflater.inflate(R.layout.activity_visa_list_item, arg0, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Only the text before the first newline is shown: a name of A\nB displays A. An empty
        // name leaves the previous text in place.
        if (!TextUtils.isEmpty(list.get(position).getChn_name())) {
            if (list.get(position).getChn_name().contains("\n")) {
                holder.chn_name.setText(list.get(position).getChn_name().substring(0, list.get(position).getChn_name().indexOf("\n")));
            } else {
                holder.chn_name.setText(list.get(position).getChn_name());
            }
        }
        try {
            // An empty job time clears the field, while an unparsable one is swallowed and leaves
            // the old text.
            if (!TextUtils.isEmpty(list.get(position).getJobTime())) {
                Date date = fullFormat.parse(list.get(position).getJobTime());
                holder.start_time.setText(showFormat.format(date));
            }else {
                holder.start_time.setText("");
            }

        } catch (Exception e) {
        }
        holder.start_point.setText(list.get(position).getStart_point());
        holder.end_point.setText(list.get(position).getEnd_point());
        // Visibility is set in both branches so a recycled row does not keep the cache icon.
        if(list.get(position).isIsendJobNosubmit()){
            holder.cache.setVisibility(View.VISIBLE);
        }else {
            holder.cache.setVisibility(View.GONE);
        }
        int jobType = list.get(position).getJob_type();
        // Zero means no job type, and the label is then left as it was.
        if (jobType != 0) {
            holder.tv_job_type.setText(JobTypeSelectutils.jobType(jobType, jobTypeList));
            holder.tv_job_type.setBackground(JobTypeSelectutils.jobTypeDrawable(context, jobType));
        }
        holder.id.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>();
                // The size check guards against a list that has shrunk since binding. Rows without
                // a job_id do nothing when tapped.
                if (list.size() > position && !TextUtils.isEmpty(list.get(position).getJob_id())) {
                    map.put("jobId", list.get(position).getJob_id());
                    map.put("type", "2");
                    map.put("isFlag", "false");
                    map.put("change", "true");
                    try {
                        // Throwable is caught, so a failed launch is only logged and the tap has
                        // no other effect.
                        ActivityHelper.showActivity(context,
                                VisaAddActivity_.class, map);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView cache;
        LinearLayout id;
        TextView chn_name;
        TextView start_time;
        TextView tug_name;
        TextView start_point;
        TextView end_point;
        TextView tv_job_type;

        public ViewHolder(View view) {
            super(view);
            tv_job_type = (TextView) view.findViewById(R.id.tv_job_type);
            chn_name = (TextView) view.findViewById(R.id.chn_name);
            start_time = (TextView) view.findViewById(R.id.start_time);
            tug_name = (TextView) view.findViewById(R.id.tug_name);
            start_point = (TextView) view.findViewById(R.id.start_point);
            end_point = (TextView) view.findViewById(R.id.end_point);
            cache = (ImageView) view.findViewById(R.id.cache);
            id = (LinearLayout) view.findViewById(R.id.id);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
