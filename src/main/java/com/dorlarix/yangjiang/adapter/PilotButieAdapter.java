/*
 * Shows pilot subsidy records from PilotButieBean.ListBean in a RecyclerView, one
 * item_person_butie_layout row each, and opens VisaWebActivity_ for a tapped record. The owner
 * adds rows with addAllData and empties the list with clearData, and each call redraws the whole
 * list. onBindViewHolder reads each row's fields from mDatalist by position. A type code picks the
 * icon, and the job-type code is turned into text using the list copied in the constructor. Night
 * and holiday flags show or hide two tags.
 */
package com.dorlarix.yangjiang.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.visa.VisaWebActivity_;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.bean.PilotButieBean;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.JobTypeSelectutils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PilotButieAdapter extends RecyclerView.Adapter<PilotButieAdapter.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    /**
     * Holds the rows in display order; only addAllData and clearData change it here, and getData
     * hands out this same list.
     */
    private List<PilotButieBean.ListBean> mDatalist = new ArrayList<>();
    private DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DateFormat showFormat = new SimpleDateFormat("dd/HHmm");
    private DecimalFormat df = new DecimalFormat("#.##");
    private Context context;
    /**
     * The adapter's own copy of the job-type list given to the constructor, used to turn each
     * row's numeric job type into text.
     */
    private List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();

    public PilotButieAdapter(Context context, List<JobTypeListBean.DataBean.ListBean> jobTypeList) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        // A null list leaves jobTypeList empty; the items are copied, so later changes to the
        // caller's list are not seen here.
        if (jobTypeList != null) {
            this.jobTypeList.clear();
            this.jobTypeList.addAll(jobTypeList);
        }
    }

    /**
     * Appends rather than replaces, so loading page after page keeps the earlier rows; call
     * clearData first to start over. A null argument makes addAll throw.
     */
    public void addAllData(List<PilotButieBean.ListBean> dataList) {
        this.mDatalist.addAll(dataList);
        notifyDataSetChanged();
    }

    public void clearData() {
        this.mDatalist.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; edits made through it show only after the adapter
     * is notified.
     */
    public List<PilotButieBean.ListBean> getData() {
        return this.mDatalist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row keep its layout params while
        // RecyclerView does the attaching.
        View itemView = mLayoutInflater.inflate(R.layout.item_person_butie_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Types 1, 2, 6 and 7 each get their own drawable; any other value, for example 3, falls
        // through to butie_shixi.
        if (1 == mDatalist.get(position).getType()) {
            holder.img_main.setImageResource(R.drawable.butie_zhuyin);
        } else if (2 == mDatalist.get(position).getType()) {
            holder.img_main.setImageResource(R.drawable.butie_fuyin);
        } else if (6 == mDatalist.get(position).getType()) {
            holder.img_main.setImageResource(R.drawable.butie_suiyin);
        } else if (7 == mDatalist.get(position).getType()) {
            holder.img_main.setImageResource(R.drawable.butie_xueyin);
        } else {
            holder.img_main.setImageResource(R.drawable.butie_shixi);
        }
        holder.tv_ship_cname.setText(mDatalist.get(position).getShipName());
        holder.tv_agent.setText(mDatalist.get(position).getAgentName());
        // Any exception while reading or showing the start time leaves the field blank instead of
        // failing the whole bind; the end time below is handled the same way.
        try{
            holder.tv_start_time.setText(mDatalist.get(position).getStartTime());
        }catch (Exception e){
            holder.tv_start_time.setText("");
        }
        try{
            holder.tv_end_time.setText(mDatalist.get(position).getEndTime());
        }catch (Exception e){
            holder.tv_end_time.setText("");
        }
        // The job type arrives as a string and must be a decimal integer, because Integer.parseInt
        // throws on null or other text; the number and jobTypeList go to
        // JobTypeSelectutils.jobType, and its result is shown.
        String s = mDatalist.get(position).getJobType();
        holder.tv_job_type.setText(JobTypeSelectutils.jobType(Integer.parseInt(s), jobTypeList));
        holder.tv_start_point.setText(mDatalist.get(position).getStartSite());
        holder.tv_aim_point.setText(mDatalist.get(position).getEndSite());
        holder.tv_length.setText(mDatalist.get(position).getShipLongStr());
        holder.tv_draft.setText(mDatalist.get(position).getFrontDraughtStr());
        holder.tv_fee.setText(String.valueOf(mDatalist.get(position).getSubsidy()));
        // Only the value 1 shows the night tag; 0 or any other value hides it with GONE so it
        // takes no space. The holiday tag below follows the same rule.
        if (1 == mDatalist.get(position).getIsNight()) {
            holder.tv_ye.setVisibility(View.VISIBLE);
        } else {
            holder.tv_ye.setVisibility(View.GONE);
        }
        if (1 == mDatalist.get(position).getIsHoliday()) {
            holder.tv_jia.setVisibility(View.VISIBLE);
        } else {
            holder.tv_jia.setVisibility(View.GONE);
        }
        //点击跳转
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the row at the position captured when it was bound and sends its
                // visaId, with type set to an empty string and v set to "true"; the cast below
                // requires the constructor's Context to be an Activity.
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("visaId", mDatalist.get(position).getVisaId());
                maps.put("type", "");
                maps.put("v", "true");
                ActivityHelper.showActivity((Activity) context, VisaWebActivity_.class, maps);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatalist.size();
    }

    /**
     * Looks up every child view once when the row is created, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lin_item;
        ImageView img_main;
        TextView tv_ship_cname, tv_agent, tv_start_time, tv_end_time, tv_job_type;
        TextView tv_start_point, tv_aim_point, tv_length, tv_draft, tv_fee, tv_ye, tv_jia;

        public ViewHolder(View itemView) {
            super(itemView);
            lin_item = (LinearLayout) itemView.findViewById(R.id.lin_item);
            img_main = (ImageView) itemView.findViewById(R.id.img_main);
            tv_ship_cname = (TextView) itemView.findViewById(R.id.tv_ship_cname);
            tv_agent = (TextView) itemView.findViewById(R.id.tv_agent);
            tv_start_time = (TextView) itemView.findViewById(R.id.tv_start_time);
            tv_end_time = (TextView) itemView.findViewById(R.id.tv_end_time);
            tv_job_type = (TextView) itemView.findViewById(R.id.tv_job_type);
            tv_start_point = (TextView) itemView.findViewById(R.id.tv_start_point);
            tv_aim_point = (TextView) itemView.findViewById(R.id.tv_aim_point);
            tv_length = (TextView) itemView.findViewById(R.id.tv_length);
            tv_draft = (TextView) itemView.findViewById(R.id.tv_draft);
            tv_fee = (TextView) itemView.findViewById(R.id.tv_fee);
            tv_ye = (TextView) itemView.findViewById(R.id.tv_ye);
            tv_jia = (TextView) itemView.findViewById(R.id.tv_jia);
        }

    }

    private void checkTag(View view, String smartTag) {
        if ("1".equals(smartTag))
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.GONE);
    }
}
