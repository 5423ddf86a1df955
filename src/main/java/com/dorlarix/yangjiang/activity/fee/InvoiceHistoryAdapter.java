/*
 * Lists fee payment records in a RecyclerView, one card per InvoiceHistoryBean.ListBean, and nests
 * a second adapter in each card for that record's charging lines. The owning
 * InvoiceHistoryActivity feeds it through addAllData and clearData. onBindViewHolder formats the
 * amount, the pay time and the arrival and departure dates, then wires buttons that open the
 * upload screen, the payment notice screen (only with the matching privilege) or a detail dialog.
 * Job type labels in the nested list are resolved against the jobTypeList copied in the
 * constructor, and getWeek supplies weekday labels for the dates.
 */
package com.dorlarix.yangjiang.activity.fee;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.agent.UploadImageActivity_;
import com.dorlarix.yangjiang.activity.visa.PaymentNoticeActivity_;
import com.dorlarix.yangjiang.bean.CredentialsBean;
import com.dorlarix.yangjiang.bean.InvoiceHistoryBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.dialog.InvoiceHistoryDialog;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.JobTypeSelectutils;
import com.dorlarix.yangjiang.utils.TimeUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Host activity, used as the Context for inflating, launching screens and showing the dialog.
     */
    private InvoiceHistoryActivity context;
    private LayoutInflater mLayoutInflater;
    /**
     * Backing data shared with the nested adapters and the detail dialog, which read it by
     * position.
     */
    public List<InvoiceHistoryBean.ListBean> list = new ArrayList<>();
    DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    DateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * arrivalTime, departureTime and yearTime are per-row scratch values overwritten on each bind,
     * so they only hold meaning during one onBindViewHolder call.
     */
    private String arrivalTime = "";
    private String departureTime = "";
    private String yearTime = "";
    /**
     * Always two decimals: 12.5 shows as "12.50" and 3 as "3.00".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();
    private final int REPORT_IMAGE = 200;


    /**
     * Copies the job type entries into the adapter's own list, so later changes to the caller's
     * list do not reach it; a null list leaves it empty.
     */
    public InvoiceHistoryAdapter(InvoiceHistoryActivity context, List<JobTypeListBean.DataBean.ListBean> jobTypeList) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        if (jobTypeList != null) {
            this.jobTypeList.clear();
            this.jobTypeList.addAll(jobTypeList);
        }

    }

    public void addAllData(List<InvoiceHistoryBean.ListBean> data) {
        list.addAll(data);
        // Refreshes the whole list rather than only the appended range.
        notifyDataSetChanged();
    }

    public void clearData() {
        // Only empties the list; the display changes at the next notify, such as the one
        // addAllData sends.
        list.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.invoice_item_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewholder = (ViewHolder) holder;
        viewholder.agentName.setText(list.get(position).getAgentName());

        viewholder.totalAmount.setText(decimalFormat.format(list.get(position).getTotalAmount()));
        viewholder.shipName.setText(list.get(position).getShipName());
        viewholder.id.setText(list.get(position).getId());

        viewholder.paycost_name.setText(list.get(position).getApplicant());
        try {
            // The pay time is parsed in full yyyy-MM-dd HH:mm:ss form and shown as yyyy-MM-dd
            // followed by a weekday from TimeUtils.
            viewholder.paycost_time.setText(showFormat.format(fullFormat.parse(String.valueOf(list.get(position).getPayTime()))) + " " + TimeUtils.getWeek(list.get(position).getPayTime()));
        } catch (Exception e) {
            // pay time that cannot be parsed is shown blank
            viewholder.paycost_time.setText("");
        }
        arrivalTime = list.get(position).getArrivalTime();
        departureTime = list.get(position).getDepartureTime();
        // Reset so that a year left over from the previous row is never compared against this
        // row's departure.
        yearTime = "";

        // The separator shows only when both dates are present.
        if (TextUtils.isEmpty(arrivalTime) || TextUtils.isEmpty(departureTime)) {
            viewholder.line.setVisibility(View.GONE);
        } else {
            viewholder.line.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(arrivalTime)) {

            viewholder.arrival_Time.setVisibility(View.GONE);
            viewholder.weeks_one.setVisibility(View.GONE);
        } else {
            Date date = null;
            try {
                // yearTime is set only when this parse succeeds, so a failed arrival parse leaves
                // it empty and the departure date is then shown with its year.
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(arrivalTime);
                SimpleDateFormat arrivalSdf = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdfyeat = new SimpleDateFormat("yyyy");
                SimpleDateFormat unarrivalSdf = new SimpleDateFormat("MM-dd");
                String arrivalTimes = arrivalSdf.format(date);
                String time = sdfyeat.format(date);
                yearTime = time;

                viewholder.arrival_Time.setText(arrivalTimes);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // getWeek reads just the leading yyyy-MM-dd part of the full timestamp, because
            // SimpleDateFormat.parse(String) stops at the end of its pattern.
            viewholder.weeks_one.setText(getWeek(arrivalTime));
            viewholder.arrival_Time.setVisibility(View.VISIBLE);
            viewholder.weeks_one.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(departureTime)) {

            viewholder.arrivalTime_two.setVisibility(View.GONE);
            viewholder.weeks_two.setVisibility(View.GONE);
        } else {
            Date date = null;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(departureTime);
                SimpleDateFormat unarrivalSdf = new SimpleDateFormat("MM-dd");
                SimpleDateFormat sdfyeat = new SimpleDateFormat("yyyy");
                SimpleDateFormat arrivalSdf = new SimpleDateFormat("yyyy-MM-dd");
                // Example: arrival and departure both in year Y show the departure as MM-dd, while
                // a departure in year Y+1 keeps the full yyyy-MM-dd.
                String time = sdfyeat.format(date);


                // the year is left out when departure falls in the arrival year
                if (yearTime.equals(time)) {
                    String unarrivTime = unarrivalSdf.format(date);
                    viewholder.arrivalTime_two.setText(unarrivTime);
                } else {
                    String arrivalTimes = arrivalSdf.format(date);
                    viewholder.arrivalTime_two.setText(arrivalTimes);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
            viewholder.weeks_two.setText(getWeek(departureTime));
            viewholder.arrivalTime_two.setVisibility(View.VISIBLE);
            viewholder.weeks_two.setVisibility(View.VISIBLE);
        }


        // Each bind creates a new layout manager and a nested adapter built from this row's
        // charging list.
        viewholder.invoice_recycler.setLayoutManager(new LinearLayoutManager(context));
        viewholder.invoice_recycler.setAdapter(new InvoiceHistyListAdapter(position));

        viewholder.invoice_item_btn.setVisibility(View.VISIBLE);
        viewholder.invoice_item_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Packs the id, the payment forms, their count and the remark into one JSON extra,
                // along with type 2, for UploadImageActivity_.
                CredentialsBean credentialsBean = new CredentialsBean();
                credentialsBean.setId(list.get(position).getId());
                credentialsBean.setPaymentFormList(list.get(position).getPaymentFormList());
                credentialsBean.setImageNumber(list.get(position).getPaymentFormList().size());
                credentialsBean.setRealRemark(list.get(position).getRealRemark());
                credentialsBean.setType(2);
                Map<String, String> map = new HashMap<>();
                map.put("credentialsBean", new Gson().toJson(credentialsBean));
                ActivityHelper.showActivity(context, UploadImageActivity_.class, map);

            }

        });

        // Visibility is set in both branches because a recycled holder may still carry the
        // previous row's state.
        if (AppPrivilegeUtil.hasPrivilege("计费历史,通知单")) {
            viewholder.openVisa.setVisibility(View.VISIBLE);
            viewholder.openVisa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Map<String, String> map = new HashMap<>();
                    map.put("id", list.get(position).getId());

                    ActivityHelper.showActivity(context, PaymentNoticeActivity_.class, map);
                }
            });
        } else {
            viewholder.openVisa.setVisibility(View.GONE);
        }

        viewholder.invoice_item_info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the whole list plus the position and picks the record
                // itself.
                new InvoiceHistoryDialog(context, R.style.MyDialog, list, position).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Views are resolved once per inflated card; onClick here is empty, and the clicks are set on
     * each bind in onBindViewHolder instead.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView id, agentName, totalAmount, shipName;
        Button invoice_item_btn;
        ImageView openVisa;
        LinearLayout opFlag;
        TextView arrival_Time, arrivalTime_two, weeks_one, weeks_two, line;
        Button invoice_item_info_btn;
        TextView paycost_name, paycost_time;
        RecyclerView invoice_recycler;

        public ViewHolder(View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.id);
            agentName = itemView.findViewById(R.id.agentName);
            totalAmount = itemView.findViewById(R.id.totalAmount);
            shipName = itemView.findViewById(R.id.shipName);
            invoice_item_btn = itemView.findViewById(R.id.invoice_item_btn);
            openVisa = itemView.findViewById(R.id.openVisa);
            opFlag = itemView.findViewById(R.id.opFlag);
            arrival_Time = itemView.findViewById(R.id.arrival_Time);
            arrivalTime_two = itemView.findViewById(R.id.arrivalTime_two);
            weeks_one = itemView.findViewById(R.id.weeks_one);
            weeks_two = itemView.findViewById(R.id.weeks_two);
            line = itemView.findViewById(R.id.line);
            invoice_item_info_btn = itemView.findViewById(R.id.invoice_item_info_btn);
            paycost_name = itemView.findViewById(R.id.paycost_name);
            paycost_time = itemView.findViewById(R.id.paycost_time);
            invoice_recycler = itemView.findViewById(R.id.invoice_recycler);
        }

        @Override
        public void onClick(View v) {

        }

    }

    /**
     * Inner adapter that reads the outer adapter's list and jobTypeList directly.
     */
    public class InvoiceHistyListAdapter extends RecyclerView.Adapter<InvoiceHistyListAdapter.ViewHolder> {

        private List<InvoiceHistoryBean.ListBean.ChargingInfoListBean> dataList = new ArrayList<>();

        public InvoiceHistyListAdapter(int position) {
            // Uses the record's own charging list object, replacing the initial empty list.
            this.dataList = list.get(position).getChargingInfoList();
        }

        @NonNull
        @Override
        public InvoiceHistyListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so the layout's root layout params are not applied
            // against the RecyclerView.
            View view = View.inflate(context, R.layout.item_invoicehistory, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull InvoiceHistyListAdapter.ViewHolder holder, int position) {

            int jobType = dataList.get(position).getJobType();
            // A job type of 0 sets neither the label nor the background.
            if(jobType != 0) {
                holder.jobType.setText(JobTypeSelectutils.jobType(jobType, jobTypeList));
                holder.jobType.setBackground(JobTypeSelectutils.jobTypeDrawable(context,jobType));
            }
            // Shown with String.valueOf, without the two-decimal formatting used for the card
            // total.
            holder.totalFees.setText(String.valueOf(dataList.get(position).getTotalFees()));
            holder.rateStr.setText(dataList.get(position).getRateStr());
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView jobType, totalFees, rateStr;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                jobType = itemView.findViewById(R.id.jobType);
                totalFees = itemView.findViewById(R.id.totalFees);
                rateStr = itemView.findViewById(R.id.rateStr);
            }
        }

    }


    /**
     * Parses the leading yyyy-MM-dd of pTime and returns the label for its Calendar day of week,
     * where 1 is Sunday and 7 is Saturday; a parse failure is only printed.
     */
    public static String getWeek(String pTime){
        String Week = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Exactly one of the seven checks matches any value Calendar returns, so Week ends up with
        // a single label.
        int dayForWeek = c.get(c.DAY_OF_WEEK);
        if(dayForWeek == 1){
            Week += "周日";
        }
        if(dayForWeek == 2){
            Week += "周一";
        }
        if(dayForWeek == 3){
            Week += "周二";
        }
        if(dayForWeek == 4){
            Week += "周三";
        }
        if(dayForWeek == 5){
            Week += "周四";
        }
        if(dayForWeek == 6){
            Week += "周五";
        }
        if(dayForWeek == 7){
            Week += "周六";
        }
        return Week;
    }

}
