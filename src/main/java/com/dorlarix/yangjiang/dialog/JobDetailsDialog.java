/*
 * Shows one invoice as a blocking dialog, with a header (ship name, time, total amount) above a
 * list of charging rows. onCreate binds the views and builds the adapter first, then getData
 * requests the invoice by the constructor's id, using the cached user token. When a usable
 * response arrives, the callback replaces jobDetails, fills the header and refills dataList, which
 * the inner adapter reads directly. Tapping a row records a tracking event and opens the visa web
 * page for that row's visa, passing along the ship certificate from the header.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.visa.VisaWebActivity_;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.JobDetailsBean;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobDetailsDialog extends Dialog implements View.OnClickListener {
    private TextView pop_shipName, timeStr, zongji, queren;
    private ImageView pop_close;
    /**
     * Starts as an empty bean rather than null and is replaced wholesale by the request's result;
     * the row click handler reads the ship certificate from it.
     */
    private JobDetailsBean.ResultBean jobDetails = new JobDetailsBean.ResultBean();
    private RecyclerView job_details_recycler;
    private JobDetailsAdapter adapter;
    /**
     * Shared with the inner adapter, which reads rows by position; it changes only in the response
     * callback, and each change is followed by notifyDataSetChanged.
     */
    private List<JobDetailsBean.ResultBean.ChargingInfoListBean> dataList = new ArrayList<>();
    private Activity context;
    private String id;

    public JobDetailsDialog(@NonNull Activity context, int themeResId, String id) {
        super(context, themeResId);
        this.context = context;
        this.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_agent_jobinfo);
        // Back presses and outside touches are both disabled, so the close icon and the confirm
        // button are how the user leaves.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        // init must come before getData, because the response callback writes to the views and
        // notifies the adapter that init creates.
        init();
        getData();
    }

    public void init() {
        pop_shipName = (TextView) findViewById(R.id.pop_shipName);
        timeStr = (TextView) findViewById(R.id.timeStr);
        zongji = (TextView) findViewById(R.id.zongji);
        queren = (TextView) findViewById(R.id.queren);
        pop_close = (ImageView) findViewById(R.id.pop_close);
        pop_close.setOnClickListener(this);
        queren.setOnClickListener(this);

        job_details_recycler = (RecyclerView) findViewById(R.id.job_details_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        job_details_recycler.setLayoutManager(layoutManager);
        adapter = new JobDetailsAdapter();
        job_details_recycler.setAdapter(adapter);
    }

    public void setData() {
        pop_shipName.setText(jobDetails.getShipName());
        // A null or empty time string is shown as blank rather than leaving whatever text the
        // layout held.
        if (!TextUtils.isEmpty(jobDetails.getTimeStr())) {
            timeStr.setText(jobDetails.getTimeStr());
        } else {
            timeStr.setText("");
        }
        zongji.setText(String.valueOf(jobDetails.getTotalAmount()));
    }

    @Override
    public void onClick(View v) {
        // Both buttons only dismiss; confirming sends nothing and changes no data.
        switch (v.getId()) {
            case R.id.pop_close:
                dismiss();
                break;
            case R.id.queren:
                dismiss();
                break;
        }
    }

    //获取数据
    public void getData() {
        // The request is asynchronous; until it answers, the header stays empty and the list shows
        // no rows because dataList starts empty.
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).getInvoiceById(id, UserCacheManager.getToken()).enqueue(new Callback<JobDetailsBean>() {
            @Override
            public void onResponse(Call<JobDetailsBean> call, Response<JobDetailsBean> response) {
                // A non-success status, an empty body or a missing result leaves the dialog as it
                // was, with an empty list.
                if (response.isSuccessful() && response.body() != null && response.body().getResult() != null) {
                    jobDetails = response.body().getResult();
                    setData();
                    // Clearing first means a repeated response replaces the rows instead of
                    // appending duplicates.
                    dataList.clear();
                    // A missing charging list gives zero rows instead of failing.
                    if (jobDetails.getChargingInfoList() != null) {
                        dataList.addAll(jobDetails.getChargingInfoList());
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<JobDetailsBean> call, Throwable t) {
                // Failures are only logged; the dialog stays open with no data.
                Log.d("修改请求失败", call.toString());
            }
        });
    }

    public class JobDetailsAdapter extends RecyclerView.Adapter<JobDetailsAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.item_jobdetails, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Job type codes 1 to 4 each get a one-character label and a matching background. Any
            // other code clears both, so a recycled holder keeps nothing from the previous row.
            if (1 == dataList.get(position).getJobType()) {
                holder.jobType.setText("进");
                holder.jobType.setBackground(context.getResources().getDrawable(R.drawable.im_job_item_type1_bg));
            } else if (2 == dataList.get(position).getJobType()) {
                holder.jobType.setText("移");
                holder.jobType.setBackground(context.getResources().getDrawable(R.drawable.im_job_item_type2_bg));
            } else if (3 == dataList.get(position).getJobType()) {
                holder.jobType.setText("出");
                holder.jobType.setBackground(context.getResources().getDrawable(R.drawable.im_job_item_type3_bg));
            } else if (4 == dataList.get(position).getJobType()) {
                holder.jobType.setText("锚");
                holder.jobType.setBackground(context.getResources().getDrawable(R.drawable.im_job_item_type4_bg));
            } else {
                holder.jobType.setText("");
                holder.jobType.setBackground(null);
            }
            // String.valueOf turns the fee into text as it is, with no currency sign or formatting
            // applied.
            holder.totalFees.setText(String.valueOf(dataList.get(position).getTotalFees()));
            holder.rateStr.setText(dataList.get(position).getRateStr());
            // A fresh listener is set on each bind, replacing the one left from the holder's
            // previous row.
            holder.line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new BuriedpointUtils().getBuriedpoint(context, "myBill_checkVisa");
                    // visaId comes from the tapped row, while visapic is the header's ship
                    // certificate, so it is the same for every row.
                    Map<String, String> map = new HashMap<>();
                    map.put("visaId", dataList.get(position).getVisaId());
                    map.put("visapic", jobDetails.getShip_certificate());
                    ActivityHelper.showActivity(context, VisaWebActivity_.class, map);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows dataList, so the list stays empty until a response has been
            // loaded.
            return dataList.size();
        }

        /**
         * Looks up the row views once per holder, so binding only has to set their contents.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout line;
            private TextView jobType, totalFees, rateStr;
            private ImageView qian;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                line = (LinearLayout) itemView.findViewById(R.id.line);
                jobType = (TextView) itemView.findViewById(R.id.jobType);
                totalFees = (TextView) itemView.findViewById(R.id.totalFees);
                rateStr = (TextView) itemView.findViewById(R.id.rateStr);
                qian = (ImageView) itemView.findViewById(R.id.qian);
            }
        }
    }
}
