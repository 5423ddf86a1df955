/*
 * Binds a list of bills to RecyclerView rows, each row showing agent, ship, amounts, tonnage,
 * dates and a nested list of per-job charges. The host passes a callback and the job-type list at
 * construction, then supplies bills through addAllData. onBindViewHolder reads the bill at each
 * position, formats its dates and picks which status badge to show. It also builds a
 * BillListAdapter over that bill's charging entries, which shares the outer jobTypeList and
 * decimalFormat. Tapping huitui hands the bill id to the callback, and tapping money_detail opens
 * the charge detail screen for that invoice.
 */
package com.dorlarix.yangjiang.activity.fee;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codingending.popuplayout.PopupLayout;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.FeeInvoiceBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.BigDecimalUtils;
import com.dorlarix.yangjiang.utils.JobTypeSelectutils;
import com.dorlarix.yangjiang.utils.TimeUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillAdapter extends RecyclerView.Adapter {
    private Activity context;
    private LayoutInflater mLayoutInflater;
    /**
     * Bills owned by the adapter; addAllData copies entries in rather than keeping the caller's
     * list, so later changes to the caller's list reach the rows only when addAllData is called
     * again.
     */
    private List<FeeInvoiceBean.ListBean> list = new ArrayList<>();
    /**
     * Popup state written by showTongzhiqupiao; the cancel button's listener dismisses the popup
     * stored here.
     */
    View view_tongzhiqupiao;
    PopupLayout popupLayout_tongzhiqupiao;

    /**
     * Id of the last bill whose huitui button was tapped, written just before the callback fires.
     */
    String id;

    /**
     * Shared formats: fullFormat parses a bill's create time, monthFormat renders it, and
     * decimalFormat renders each charge in the nested adapter with two decimals, so 12.5 shows as
     * 12.50 and 3 as 3.00.
     */
    DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    DateFormat monthFormat = new SimpleDateFormat("MM-dd ");
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    private BillAdapter.Huitui huitui;

    /**
     * Job-type entries used to turn a numeric job type into a label; filled once in the
     * constructor and read by every BillListAdapter.
     */
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();

    /**
     * A null job-type list leaves jobTypeList empty; otherwise its entries are copied in.
     */
    public BillAdapter(Activity context, Huitui huitui, List<JobTypeListBean.DataBean.ListBean> list) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.huitui = huitui;
        if (list != null) {
            jobTypeList.clear();
            jobTypeList.addAll(list);
        }
    }

    /**
     * Expects a non-null list, since addAll throws on null; replaces every bill and redraws all
     * rows.
     */
    public void addAllData(List<FeeInvoiceBean.ListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    double sum = 0;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the attach to the RecyclerView itself.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_datalist_fee_zhangdan_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.agentName.setText(list.get(position).getAgentName());
        viewHolder.totalAmount.setText(list.get(position).getTotalAmountStr());
        viewHolder.shipName.setText(list.get(position).getShipName());
        viewHolder.timeStr.setText(list.get(position).getTimeStr());
        // The bill id is written into a TextView here, and the huitui click reads it back from
        // that view.
        viewHolder.id.setText(list.get(position).getId());
        viewHolder.netTon.setText(BigDecimalUtils.BigFecimal(String.valueOf(list.get(position).getNetTon())));
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        final SimpleDateFormat format1 = new SimpleDateFormat("MM.dd");
        // The overdue date arrives as year-month-day and is shown as month.day only. A missing or
        // unparsable value clears the text.
        try {
            Date date = format.parse(list.get(position).getOverdueTime());
            viewHolder.overdue_time.setText(format1.format(date));
        } catch (Exception e) {
            viewHolder.overdue_time.setText("");
        }
        // The create time must match yyyy-MM-dd HH:mm:ss; it is shown as month-day followed by the
        // weekday from TimeUtils, and any parse failure, including a null time, blanks the field.
        try {
            Date date = fullFormat.parse(list.get(position).getCreateTime());
            viewHolder.createTime.setText(monthFormat.format(date) + TimeUtils.getWeek(list.get(position).getCreateTime()));
        } catch (Exception e) {
            viewHolder.createTime.setText("");
        }
        // A fresh layout manager and a BillListAdapter over this bill's charging entries are
        // attached on every bind, so a recycled row never shows the previous bill's charges.
        viewHolder.job_recycler.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.job_recycler.setAdapter(new BillListAdapter(position));

        // Badge choice: overdue bills show only yuqi and color both overdue labels with
        // color_shipagency; otherwise the labels use color_A9B5C3, and invoice state "WKP" shows
        // huitui, else examine state "LSJL" shows yikaipiao, else jiaoqianle shows. Example: a
        // bill that is not overdue with invoice state "WKP" gets huitui visible and jiaoqianle and
        // yikaipiao hidden.
        if (list.get(position).isOverdueFlag()) {
            viewHolder.huitui.setVisibility(View.GONE);
            viewHolder.jiaoqianle.setVisibility(View.GONE);
            viewHolder.yikaipiao.setVisibility(View.GONE);
            viewHolder.yuqi.setVisibility(View.VISIBLE);
            viewHolder.overdue_time.setTextColor(context.getResources().getColor(R.color.color_shipagency));
            viewHolder.tv_overdue_time.setTextColor(context.getResources().getColor(R.color.color_shipagency));

        } else {
            viewHolder.overdue_time.setTextColor(context.getResources().getColor(R.color.color_A9B5C3));
            viewHolder.tv_overdue_time.setTextColor(context.getResources().getColor(R.color.color_A9B5C3));
            if ("WKP".equals(list.get(position).getInvoiceState())) {
                viewHolder.huitui.setVisibility(View.VISIBLE);
                viewHolder.jiaoqianle.setVisibility(View.GONE);
                viewHolder.yikaipiao.setVisibility(View.GONE);
            } else {
                viewHolder.huitui.setVisibility(View.GONE);
                if ("LSJL".equals(list.get(position).getExamineState())) {
                    viewHolder.jiaoqianle.setVisibility(View.GONE);
                    viewHolder.yikaipiao.setVisibility(View.VISIBLE);
                    viewHolder.yuqi.setVisibility(View.GONE);

                } else {
                    viewHolder.jiaoqianle.setVisibility(View.VISIBLE);
                    viewHolder.yikaipiao.setVisibility(View.GONE);
                    viewHolder.yuqi.setVisibility(View.GONE);
                }
            }
        }

        // Runs after the badge choice so that, without the privilege, huitui stays hidden even
        // when the invoice state would show it; placed earlier, the state branch could make it
        // visible again.
        if (AppPrivilegeUtil.hasPrivilege("计费列表,账单,回退")) {
            viewHolder.huitui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    id = viewHolder.id.getText().toString();
                    huitui.onHuitui(id);
                }
            });
        } else {
            viewHolder.huitui.setVisibility(View.GONE);
        }

        // position is captured at bind time; the opened screen gets this bill's id as invoiceId
        // and type "1", which makes ChargeDetailActivity load by invoice id.
        viewHolder.money_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("invoiceId", list.get(position).getId());
                map.put("type", "1");
                ActivityHelper.showActivity(context, ChargeDetailActivity_.class, map);
            }
        });
    }

    /**
     * Returns the screen width in dp through px2dip, e.g. 1080 px at density 3.0 gives 360; the
     * log lines only report the metrics.
     */
    private int getWidth() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        Log.e("ltx", "density:" + density);

        int screenWidth = dm.widthPixels; // 屏幕宽（像素，如：480px）
        int screenHeight = dm.heightPixels;
        // 屏幕高（像素，如：800px）
        Log.e("ltx", "widthPixels:" + screenWidth + ",heightPixels:" + screenHeight);
        return px2dip(context, screenWidth);
    }

    /**
     * Builds the confirmation popup from layout_confirm_zhangdan, wires its quxiao button to
     * dismiss it and shows it centered; the width passed is the screen's dp width minus 60, so 360
     * becomes 300.
     */
    void showTongzhiqupiao() {
        view_tongzhiqupiao = View.inflate(context, R.layout.layout_confirm_zhangdan, null);
        popupLayout_tongzhiqupiao = PopupLayout.init(context, view_tongzhiqupiao);
        view_tongzhiqupiao.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout_tongzhiqupiao.dismiss();
            }
        });
        popupLayout_tongzhiqupiao.setWidth(getWidth()-60, true);
        popupLayout_tongzhiqupiao.show(PopupLayout.POSITION_CENTER);
    }

    /**
     * Implemented by the host to act on a huitui tap; receives the bill id shown in the row.
     */
    public interface Huitui {
        void onHuitui(String id);
    }

    /**
     * Divides by density and adds 0.5 before the int cast truncates, which rounds to nearest for
     * positive values: 1080 px at density 2.75 gives 392.73 + 0.5, so 393.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Views are looked up once per inflated row and reused across every later bind of this holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView id, agentName, totalAmount, shipName, timeStr, huitui,overdue_time,tv_overdue_time,money_detail;
        ImageView jiaoqianle, yikaipiao,yuqi;
        RelativeLayout opFlag;
        TextView netTon,createTime;
        RecyclerView job_recycler;
        TextView totalFees1, rateStr1, totalFees2, rateStr2, totalFees3, rateStr3;

        public ViewHolder(View view) {
            super(view);
            id = view.findViewById(R.id.id);
            agentName = view.findViewById(R.id.agentName);
            totalAmount = view.findViewById(R.id.totalAmount);
            shipName = view.findViewById(R.id.shipName);
            timeStr = view.findViewById(R.id.timeStr);
            huitui = view.findViewById(R.id.huitui);
            jiaoqianle = view.findViewById(R.id.jiaoqianle);
            opFlag = view.findViewById(R.id.opFlag);
            yikaipiao = view.findViewById(R.id.yikaipiao);
            netTon = view.findViewById(R.id.netTon);
            createTime = view.findViewById(R.id.createTime);

            job_recycler = view.findViewById(R.id.job_recycler);

            yuqi = view.findViewById(R.id.yuqi);
            overdue_time = view.findViewById(R.id.overdue_time);
            tv_overdue_time = view.findViewById(R.id.tv_overdue_time);
            money_detail = view.findViewById(R.id.money_detail);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Only prints the screen height and width in pixels to standard output; returns nothing.
     */
    private void getWH() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int screenWidth = dm.widthPixels; // 屏幕宽（像素，如：480px）
        int screenHeight = dm.heightPixels;
        System.out.println("heigth2 : " + screenHeight);
        System.out.println("width2 : " + screenWidth);
    }


    /**
     * Inner, not static, so it reads the outer context, list, jobTypeList and decimalFormat; one
     * instance is built per bind for a single bill's charging entries.
     */
    public class BillListAdapter extends RecyclerView.Adapter<BillListAdapter.ViewHolder> {
        private List<FeeInvoiceBean.ListBean.ChargingInfoListBean> dataList = new ArrayList<>();

        /**
         * Takes bill i's charging entry list as is, without copying; that list must be non-null
         * for getItemCount to work.
         */
        public BillListAdapter(int i) {
            dataList = list.get(i).getChargingInfoList();
        }

        @Override
        public BillListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.item_feetwo_list, null);
            return new BillListAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BillListAdapter.ViewHolder holder, int position) {
            // A job type of 0 leaves the label's text and background untouched; any other value is
            // resolved to a name through jobTypeList and to a drawable by JobTypeSelectutils.
            int jobType = dataList.get(position).getJobType();
            if (jobType != 0) {
                holder.jobType.setText(JobTypeSelectutils.jobType(jobType, jobTypeList));
                holder.jobType.setBackground(JobTypeSelectutils.jobTypeDrawable(context, jobType));
            }
            holder.totalFees.setText(decimalFormat.format(dataList.get(position).getTotalFees()));
            holder.rateStr.setText(dataList.get(position).getRateStr());

            // Night and holiday markers show only when their flag is exactly 1; any other value
            // hides them.
            if (dataList.get(position).getIsNight() == 1) {
                holder.ye.setVisibility(View.VISIBLE);
            } else {
                holder.ye.setVisibility(View.GONE);
            }
            if (dataList.get(position).getIsHoliday() == 1) {
                holder.jia.setVisibility(View.VISIBLE);
            } else {
                holder.jia.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView jobType, totalFees, rateStr, ye;
            private ImageView jia;

            public ViewHolder(View itemView) {
                super(itemView);
                jobType = itemView.findViewById(R.id.jobType);
                totalFees = itemView.findViewById(R.id.totalFees);
                rateStr = itemView.findViewById(R.id.rateStr);
                ye = itemView.findViewById(R.id.ye);
                jia = itemView.findViewById(R.id.jia);
            }
        }
    }

}
