/*
 * Binds one charging record per row: a job type label with a matching background, the total fee,
 * night and holiday markers, and the start time reformatted for display.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.DIalogShipBean;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class AgentInvoiceNoticeAdapter extends BaseQuickAdapter<DIalogShipBean.ChargingInfoListBean> {



    DecimalFormat df = new DecimalFormat("#.##");
    /**
     * Start times are parsed with the first pattern and shown with the second.
     */
    private DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DateFormat showFormat = new SimpleDateFormat("HHmm dd/MM");
    private Context context;
    public AgentInvoiceNoticeAdapter(Context context, int layoutResId, List<DIalogShipBean.ChargingInfoListBean> data) {
        super(context, layoutResId, data);
        this.context = context;
    }


    @Override
    public void convert(BaseViewHolder helper, DIalogShipBean.ChargingInfoListBean item) {


        // Job types 1, 2 and 3 each set a label and a background; any other value sets neither, so
        // the view keeps whatever it already showed.
        if (item.getJobType()==1){
            helper.setText(R.id.tv_type,"进");
            helper.setBackgroundRes(R.id.tv_type,R.drawable.yp_radius);

        }else if(item.getJobType()==2){
            helper.setText(R.id.tv_type,"移");
            helper.setBackgroundRes(R.id.tv_type,R.drawable.yp_radius_78ac3d);
        }else if (item.getJobType()==3) {
            helper.setText(R.id.tv_type, "出");
            helper.setBackgroundRes(R.id.tv_type, R.drawable.yp_radius_72a8ff);
        }


        // "#.##" keeps at most two decimals and drops trailing zeros: 3.0 shows "3", 12.5 shows
        // "12.5", 7.126 shows "7.13".
        helper.setText(R.id.tv_money, df.format(item.getTotalFees()));

        // Only 0 hides the night marker; any other value shows it. The holiday marker below
        // follows the same rule.
        if (item.getIsNight()==0){
            helper.setVisible(R.id.tv_night,false);
        }else {
            helper.setVisible(R.id.tv_night,true);
        }

        if (item.getIsHoliday()==0){
            helper.setVisible(R.id.tv_holiday,false);
        }else {
            helper.setVisible(R.id.tv_holiday,true);
        }

        // The time is shown as hours and minutes with no separator, then day/month. Any exception,
        // such as text that does not match the full pattern, blanks the field rather than leaving
        // the time of a recycled row.
        try {
            helper.setText(R.id.tv_time, showFormat.format(fullFormat.parse(item.getStartTime())));
        } catch (Exception e) {
            helper.setText(R.id.tv_time, "");
        }
    }
}
