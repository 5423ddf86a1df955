/*
 * Shows one card per ship request from list in a RecyclerView, and each card holds a nested
 * RecyclerView of that request's jobs. AddDataList and getJobTypeList replace their lists and
 * redraw everything; the nested adapter reads the job type list to turn job type codes into short
 * names. onBindViewHolder fills the card's text, uses findCurrentJob to pick one job for the route
 * and pilot line, and builds a new nested adapter for that position. The type given at
 * construction decides whether the job row and pilot line appear, and taps on a card open
 * PredictionJobActivity_ or JobTicketActivity_ with the request id.
 */
package com.dorlarix.yangjiang.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.JobTicketActivity_;
import com.dorlarix.yangjiang.activity.im.PredictionJobActivity_;
import com.dorlarix.yangjiang.bean.ApplyViewBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.JobTypeSelectutils;
import com.dorlarix.yangjiang.utils.StringUtil;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImShipListTwoAdapter extends RecyclerView.Adapter<ImShipListTwoAdapter.ImShipListHolder> {
    /**
     * fullFormat parses the createTime and jobTime strings, so those must match yyyy-MM-dd
     * HH:mm:ss or parse throws ParseException.
     */
    private DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The nested adapter uses this for job times: hours and minutes run together with no colon, so
     * 09:05 prints as 0905, followed by the day/month part.
     */
    private DateFormat displayFormat = new SimpleDateFormat("HHmm dd/MM");
    private DateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * mmddFormat and hhmmFormat split the parsed createTime into an MM-dd part and an HH:mm part
     * for the submit line.
     */
    private DateFormat mmddFormat = new SimpleDateFormat("MM-dd");
    private DateFormat hhmmFormat = new SimpleDateFormat("HH:mm");
    private DecimalFormat df = new DecimalFormat("#.##");

    private Gson gson = new Gson();
    private Activity context;
    /**
     * Backing data for the cards; AddDataList replaces its content, and the nested adapter and
     * click handlers read it by position.
     */
    public List<ApplyViewBean.ListBean> list = new ArrayList<>();
    /**
     * Job type entries that the nested adapter hands to JobTypeSelectutils.jobTypeShortName.
     */
    private List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();
    private boolean history;
    private boolean mine;
    /**
     * When 1, every card hides ll_job, img_need_pilot and tv_piloter; any other value shows the
     * job route and the pilot line.
     */
    private int type;

    public ImShipListTwoAdapter(Activity context, boolean mine, boolean history, int type) {
        this.history = history;
        this.mine = mine;
        this.context = context;
        this.type = type;
    }


    /**
     * Replaces the cards with list1; a null list1 keeps the current cards but still triggers a
     * full redraw.
     */
    public void AddDataList(List<ApplyViewBean.ListBean> list1) {
        if (list1 != null) {
            list.clear();
            list.addAll(list1);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the job type entries. The redraw matters because nested adapters are rebuilt on
     * bind and only read the new names then. A null argument keeps the old entries.
     */
    public void getJobTypeList(List<JobTypeListBean.DataBean.ListBean> jobTypeList1) {
        if (jobTypeList1 != null) {
            jobTypeList.clear();
            jobTypeList.addAll(jobTypeList1);
        }
        notifyDataSetChanged();
    }


    /**
     * Picks the job shown on the card, and a state 6 job is never picked. If any job is in state 1
     * or 2, the first such job wins at once. Otherwise the last job not in state 6 wins. For
     * example, states [3,6,4] give the state 4 job, [3,2,1] give the state 2 job, and all-6 or an
     * empty list give null. A null list gives null.
     */
    private ApplyViewBean.ListBean.JobsBean findCurrentJob(List<ApplyViewBean.ListBean.JobsBean> jobs) {
        ApplyViewBean.ListBean.JobsBean jobsBean = null;
        if (jobs == null || jobs.size() == 0) {
            return null;
        } else if (jobs.size() == 1) {
            return jobs.get(0).getState() != 6 ? jobs.get(0) : null;
        }
        for (ApplyViewBean.ListBean.JobsBean job : jobs) {
            if (job.getState() == 1 || job.getState() == 2) {
                return job;
            } else if (job.getState() != 6) {
                jobsBean = job;
            }
        }
        return jobsBean;
    }


    @Override
    public ImShipListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the card the RecyclerView's
        // layout params and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.im_ship_item_layout, parent,false);
        return new ImShipListHolder(view);
    }

    @Override
    public void onBindViewHolder(ImShipListHolder holder, final int position) {
        // An exception anywhere in this block, such as a createTime that fullFormat cannot parse,
        // stops the rest of this card's binding, but lin_im and lin_add below are still set.
        try {
            // This method hides ll_job here and when no job is picked, and shows it otherwise.
            if (type == 1) {
                holder.ll_job.setVisibility(View.GONE);
            } else {
                holder.ll_job.setVisibility(View.VISIBLE);
            }
            holder.tv_ship_name.setText(list.get(position).getShipName());
            holder.tv_agent_name.setText(list.get(position).getAgentName());
            // Arrival time text followed directly by whatever StringUtil.getDateWeek returns for
            // the standard time, with no separator.
            holder.advance_time.setText(list.get(position).getArrivalTime() + StringUtil.getDateWeek(list.get(position).getStandardTime()));
            holder.engName.setText(list.get(position).getEngName());
            // A non-empty createTime becomes MM-dd, the getDateWeek text, HH:mm and the 提交 suffix,
            // joined by spaces. An empty one clears the view, so a reused holder does not keep
            // another card's time.
            if (!TextUtils.isEmpty(list.get(position).getCreateTime())) {
                Date date = fullFormat.parse(list.get(position).getCreateTime());
                holder.visa_time.setText(mmddFormat.format(date) + " " + StringUtil.getDateWeek(list.get(position).getCreateTime()) + " " + hhmmFormat.format(date) + " 提交");
            } else {
                holder.visa_time.setText("");
            }

            // Cards that already have jobs get the D3DEEF background and text color on the arrival
            // label; cards with a null or empty job list get the agency style.
            if (list.get(position) != null && list.get(position).getJobs() != null && list.get(position).getJobs().size() > 0) {
                holder.yudao.setBackground(context.getResources().getDrawable(R.drawable.bg_dialog_d3deef));
                holder.advance_time.setTextColor(context.getResources().getColor(R.color.color_D3DEEF));
            } else {
                holder.yudao.setBackground(context.getResources().getDrawable(R.drawable.bg_dialog_shipagency));
                holder.advance_time.setTextColor(context.getResources().getColor(R.color.color_text_dialog_text));
            }

            // Only this picked job feeds the route and the pilot line; the nested list below still
            // shows every job.
            ApplyViewBean.ListBean.JobsBean jobsBean = findCurrentJob(list.get(position).getJobs());
            if (jobsBean != null) {
                // Each text is set or cleared explicitly because holders are reused across cards.
                if (!TextUtils.isEmpty(jobsBean.getStartPoint())) {
                    holder.tv_job_start.setText(jobsBean.getStartPoint());
                } else {
                    holder.tv_job_start.setText("");
                }
                if (!TextUtils.isEmpty(jobsBean.getEndPoint())) {
                    holder.tv_job_end.setText(jobsBean.getEndPoint());
                } else {
                    holder.tv_job_end.setText("");
                }
            } else {
                // When no job is picked, for example when every job is in state 6, the route row
                // is hidden even if type is not 1.
                holder.ll_job.setVisibility(View.GONE);
            }


            // A picked job with isPilot 1 shows the pilot icon and either the piloter name in
            // #01265A or 未排班 in #A9B5C3 when no name is set. A job with any other isPilot, or no
            // picked job, shows 非引航船.
            if (type != 1) {
                if (jobsBean != null) {
                    String piloter = jobsBean.getPiloter();
                    if (jobsBean.getIsPilot() == 1) {
                        holder.img_need_pilot.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(piloter)) {
                            holder.tv_piloter.setText("未排班");
                            holder.tv_piloter.setTextColor(Color.parseColor("#A9B5C3"));
                        } else {
                            holder.tv_piloter.setText(piloter);
                            holder.tv_piloter.setTextColor(Color.parseColor("#01265A"));
                        }
                    } else {
                        holder.img_need_pilot.setVisibility(View.GONE);
                        holder.tv_piloter.setText("非引航船");
                        holder.tv_piloter.setTextColor(Color.parseColor("#01265A"));
                    }
                } else {
                    holder.img_need_pilot.setVisibility(View.GONE);
                    holder.tv_piloter.setText("非引航船");
                    holder.tv_piloter.setTextColor(Color.parseColor("#01265A"));
                }
            } else {
                holder.img_need_pilot.setVisibility(View.GONE);
                holder.tv_piloter.setVisibility(View.GONE);
            }

            // A fresh layout manager and nested adapter are made on every bind; the nested adapter
            // takes this position's job list reference when it is constructed.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            holder.jobList.setLayoutManager(linearLayoutManager);
            holder.jobList.setAdapter(new IMShipJobItemAdapter(context, position));

            // position is the bind-time value, while the request id is read from list when the tap
            // happens. The extras open the prediction job screen in add mode, with an empty jobId
            // and history passed as the text true or false.
            holder.lin_job.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    map.put("predictionId", list.get(position).getId());
                    map.put("mode", "add");
                    map.put("history", String.valueOf(history));
                    map.put("jobId", "");
                    ActivityHelper.showActivity(context, PredictionJobActivity_.class, map);
                }
            });

        } catch (Exception e) {

        }
        // Runs outside the try, so the message area is hidden and the add button is wired even
        // when the binding above failed.
        holder.lin_im.setVisibility(View.GONE);
        // Opens the job ticket screen in add mode for this request, with the same extras as
        // lin_job except history.
        holder.lin_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("predictionId", list.get(position).getId());
                map.put("mode", "add");
                map.put("jobId", "");
                ActivityHelper.showActivity(context, JobTicketActivity_.class, map);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One card per entry in list.
        return list.size();
    }

    /**
     * job展示
     */
    private class IMShipJobItemAdapter extends RecyclerView.Adapter<IMShipJobItemAdapter.viewHolder> {
        private Context context;
        /**
         * Points at the jobs list of the outer item at predictionPosition, which may be null;
         * getItemCount treats null as no rows.
         */
        List<ApplyViewBean.ListBean.JobsBean> jobs = new ArrayList<>();
        private int predictionPosition;

        public IMShipJobItemAdapter(Context context, int predictionPosition) {
            this.context = context;
            jobs = list.get(predictionPosition).getJobs();
            this.predictionPosition = predictionPosition;
        }

        @Override
        public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the row root's layout_ attributes are not applied and
            // RecyclerView gives the row default layout params.
            View contentView =  View.inflate(context, R.layout.im_ship_job_item_layout, null);
            viewHolder holder = new viewHolder(contentView);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull viewHolder holder, final int position) {
            if (!"".equals(jobs.get(position).getJobType())) {
                // The label is the short name looked up in the outer jobTypeList. State 3 jobs get
                // the D3DEEF background; other states get the drawable JobTypeSelectutils picks
                // for the type.
                holder.tv_job_type.setText(JobTypeSelectutils.jobTypeShortName(jobs.get(position).getJobType(), jobTypeList));
                if (jobs.get(position).getState() == 3) {
                    holder.tv_job_type.setBackground(context.getResources().getDrawable(R.drawable.bg_dialog_d3deef));
                } else {
                    holder.tv_job_type.setBackground(JobTypeSelectutils.jobTypeDrawable(context, jobs.get(position).getJobType()));
                }
                // Type 1 jobs show a time only once confirmFlag is 1, and show 时间待定 otherwise.
                // Other types always show jobTime as displayFormat text plus the getDateWeek text.
                // A jobTime that fails to parse leaves the time empty.
                if (jobs.get(position).getJobType() == 1) {
                    if (jobs.get(position).getConfirmFlag() == 1) {
                        try {
                            Date date = fullFormat.parse(jobs.get(position).getJobTime());
                            holder.tv_job_time.setText(displayFormat.format(date) + " " + StringUtil.getDateWeek(jobs.get(position).getJobTime()));
                            // State 3 greys the time with color_D3DEEF, matching the card style;
                            // other states use the normal dialog text color.
                            if (jobs.get(position).getState() == 3) {
                                holder.tv_job_time.setTextColor(context.getResources().getColor(R.color.color_D3DEEF));
                            } else {
                                holder.tv_job_time.setTextColor(context.getResources().getColor(R.color.color_text_dialog_text));
                            }
                        } catch (Exception e) {
                            holder.tv_job_time.setText("");
                        }
                    } else {
                        try {
                            holder.tv_job_time.setText("时间待定");
                        } catch (Exception e) {
                            holder.tv_job_time.setText("");
                        }
                    }
                } else {
                    try {
                        Date date = fullFormat.parse(jobs.get(position).getJobTime());
                        holder.tv_job_time.setText(displayFormat.format(date) + " " + StringUtil.getDateWeek(jobs.get(position).getJobTime()));
                        if (jobs.get(position).getState() == 3) {
                            holder.tv_job_time.setTextColor(context.getResources().getColor(R.color.color_D3DEEF));
                        } else {
                            holder.tv_job_time.setTextColor(context.getResources().getColor(R.color.color_text_dialog_text));
                        }
                    } catch (Exception e) {
                        holder.tv_job_time.setText("");
                    }
                }

                // This list never shows the state and cancel icons; only the pilot icon varies,
                // following each job's isPilot.
                holder.tv_job_state.setVisibility(View.GONE);
                holder.tv_job_cancel.setVisibility(View.GONE);
                if (jobs.get(position).getIsPilot() == 1) {
                    holder.img_need_pilot.setVisibility(View.VISIBLE);
                } else {
                    holder.img_need_pilot.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A request whose jobs list is null shows no rows.
            return jobs == null ? 0 : jobs.size();
        }

        /**
         * Row views are looked up once, when the row is inflated.
         */
        class viewHolder extends RecyclerView.ViewHolder {
            private ImageView img_need_pilot;
            private TextView tv_job_type;
            private TextView tv_job_time;
            private TextView tv_job_start;
            private TextView tv_job_end;
            private ImageView tv_job_state;
            private ImageView tv_job_cancel;
            private LinearLayout ll_lin;

            public viewHolder(@NonNull View itemView) {
                super(itemView);
                ll_lin = (LinearLayout) itemView.findViewById(R.id.ll_lin);
                tv_job_type = (TextView) itemView.findViewById(R.id.tv_job_type);
                tv_job_time = (TextView) itemView.findViewById(R.id.tv_job_time);
                tv_job_start = (TextView) itemView.findViewById(R.id.tv_job_start);
                tv_job_end = (TextView) itemView.findViewById(R.id.tv_job_end);
                tv_job_state = (ImageView) itemView.findViewById(R.id.tv_job_state);
                tv_job_cancel = (ImageView) itemView.findViewById(R.id.tv_job_cancel);
                img_need_pilot = (ImageView) itemView.findViewById(R.id.img_need_pilot);
            }

        }
    }

    /**
     * Card views are looked up once per inflated card; onBindViewHolder only changes their
     * content, visibility and listeners.
     */
    class ImShipListHolder extends RecyclerView.ViewHolder {
        private TextView tv_ship_name;
        private TextView tv_agent_name;
        private TextView advance_time;
        private TextView tv_piloter;
        private TextView tv_message_count;
        private RecyclerView jobList;
        private ImageView img_need_pilot;
        private LinearLayout lin_im;
        private LinearLayout lin_add;
        private TextView yudao;
        private TextView tv_job_start;
        private TextView tv_job_end;
        private TextView engName;
        private TextView visa_time;
        private LinearLayout ll_job;
        private LinearLayout lin_job;

        protected ImShipListHolder(View itemView) {
            super(itemView);
            tv_ship_name = (TextView) itemView.findViewById(R.id.tv_ship_name);
            tv_agent_name = (TextView) itemView.findViewById(R.id.tv_agent_name);
            advance_time = (TextView) itemView.findViewById(R.id.advance_time);
            tv_piloter = (TextView) itemView.findViewById(R.id.tv_piloter);
            tv_message_count = (TextView) itemView.findViewById(R.id.tv_message_count);
            jobList = (RecyclerView) itemView.findViewById(R.id.jobList);
            img_need_pilot = (ImageView) itemView.findViewById(R.id.img_need_pilot);
            lin_im = (LinearLayout) itemView.findViewById(R.id.lin_im);
            lin_add = (LinearLayout) itemView.findViewById(R.id.lin_add);
            yudao = (TextView) itemView.findViewById(R.id.yudao);
            tv_job_start = (TextView) itemView.findViewById(R.id.tv_job_start);
            tv_job_end = (TextView) itemView.findViewById(R.id.tv_job_end);
            engName = (TextView) itemView.findViewById(R.id.engName);
            visa_time = (TextView) itemView.findViewById(R.id.visa_time);
            ll_job = (LinearLayout) itemView.findViewById(R.id.ll_job);
            lin_job = (LinearLayout) itemView.findViewById(R.id.lin_job);
        }
    }
}
