/*
 * Shows one predicted job's ship details in a row that stays hidden until setData gets a job with
 * a ship. A click on the surrounding layout opens PortApplyActivity_. The extras passed to
 * ActivityHelper.showActivity hold the job id, the caller-supplied history and job count, and a
 * Gson JSON copy of the job. The views looked up in init must already be set when setData runs,
 * since setData writes straight into them.
 */
package com.dorlarix.yangjiang.activity.im.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.agent.PortApplyActivity_;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.bean.ListJobBean;
import com.dorlarix.yangjiang.utils.ActivityHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PredictionView extends BaseView {

    private LinearLayout predictionLin;
    private ListJobBean.ResultBean predictionData;
    /**
     * The arrival time is parsed with fullFormat and shown with showFormat, which drops the year
     * and the seconds.
     */
    private DateFormat showFormat = new SimpleDateFormat("MM-dd HH:mm");
    private DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private TextView shipCname;
    private TextView shipEname;
    private TextView shipType;
    private TextView shipNational;
    private TextView jobTime;
    private LinearLayout predictionRow;

    private Gson gson = new Gson();
    /**
     * These defaults mean the click extras always carry a history and a jobSize, even if
     * setHistory or setJobSize is never called.
     */
    private String history = "";
    private int jobSize = 0;

    public PredictionView(BaseActivity context) {
        super(context);
    }

    @Override
    public void init() {
        shipCname = context.findViewById(R.id.tv_ship_cname);
        shipEname = context.findViewById(R.id.tv_ship_ename);
        shipType = context.findViewById(R.id.tv_ship_typename);
        shipNational = context.findViewById(R.id.tv_national);
        jobTime = context.findViewById(R.id.tv_arrive_time);

        predictionLin = context.findViewById(R.id.ll_prediction);
        predictionRow = context.findViewById(R.id.prediction_lin_row);
        predictionLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> result = new HashMap<>();
                // A click before setData, or after setData(null), does nothing because there is no
                // job id to pass on.
                if (predictionData != null) {
                    result.put("jobId", predictionData.getId());
                    result.put("history", history);
                    result.put("jobSize", String.valueOf(jobSize));
                    // The whole job is serialized so the next screen can rebuild it from a string
                    // extra.
                    result.put("prediction", gson.toJson(predictionData));
                    ActivityHelper.showActivity(context, PortApplyActivity_.class, result);
                }
            }
        });
        // The row starts hidden; only a setData call with a job that has a ship shows it.
        predictionRow.setVisibility(View.GONE);
    }

    public void setData(ListJobBean.ResultBean data){
        this.predictionData = data;
        // predictionData is replaced even when this check fails, so a job without a ship leaves
        // the old texts on screen while a later click sends the new job.
        if (predictionData != null && predictionData.getShip() != null) {
            predictionRow.setVisibility(View.VISIBLE);
            ListJobBean.ResultBean.ShipBean shipBean = predictionData.getShip();
            shipCname.setText(shipBean.getChnName());
            shipEname.setText(shipBean.getEngName());
            shipType.setText(shipBean.getShipType());
            shipNational.setText(shipBean.getNationality());

            // If the arrival time does not match fullFormat or is null, parse throws and the raw
            // string is shown instead.
            try {
                Date date = fullFormat.parse(predictionData.getArrivalTime());
                jobTime.setText(showFormat.format(date));
            } catch (Exception e){
                jobTime.setText(predictionData.getArrivalTime());
            }
        }
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public void setJobSize(int size) {
        this.jobSize = size;
    }
}
