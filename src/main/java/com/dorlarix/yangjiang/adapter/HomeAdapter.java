/*
 * Builds a home-screen menu from a list of string keys. For each key, getView inflates a new cell,
 * and a switch on the key picks the cell's Chinese label and icon. The list is held by reference,
 * so the caller's current list decides how many cells there are and their order. A key that
 * matches no case still gets a cell, but the layout's own text and image stay unchanged.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

import java.util.List;

public class HomeAdapter extends BaseAdapter {

    /**
     * Created once from the constructor's context and reused for every cell inflated in getView.
     */
    private LayoutInflater mInflater;
    Context context;
    /**
     * The caller's list of feature keys, stored as the same reference, so any change the caller
     * makes shows up on the next getCount or getView.
     */
    List<String> mDataList;

    public HomeAdapter(Context context, List<String> data) {

        this.context = context;
        this.mDataList = data;
        this.mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = mInflater.inflate(R.layout.home_item_layout, null);
        final ImageView titleImage = (ImageView) view.findViewById(R.id.img_item);
        final TextView titleText = (TextView) view.findViewById(R.id.tv_item);

        // A switch on a String compares with equals, so keys are case-sensitive: "myJob" matches,
        // but "MyJob" falls to default. A null key at this position throws NullPointerException.
        switch (mDataList.get(position)) {
            case "rizhiList":
                titleText.setText("调度日志");
                titleImage.setImageResource(R.mipmap.icon_rizhi_list);
                break;

            case "todayPlan":
                titleText.setText("今日计划");
                titleImage.setImageResource(R.mipmap.icon_today_plan);
                break;

            case "jobApproval":
                titleText.setText("审批办理");
                titleImage.setImageResource(R.drawable.ic_examine_manage);
                break;

            case "myJob":
                titleText.setText("我的作业");
                titleImage.setImageResource(R.drawable.ic_my_work);
                break;

            case "dispatcherJob":
                titleText.setText("调度排班");
                titleImage.setImageResource(R.mipmap.icon_scheduling);
                break;

            case "portPlan":
                titleText.setText("港口计划");
                titleImage.setImageResource(R.drawable.ic_port_plan);
                break;

            case "shipList":
                // Several keys share an icon: shipList, todayPlan and diaoduList all use
                // icon_today_plan, myJob and myApplication both use ic_my_work, and statAnalyse
                // and pilotStats both use icon_statistical_analysis.
                titleText.setText("申请一览");
                titleImage.setImageResource(R.mipmap.icon_today_plan);
                break;
            case "pilotOrder":
                titleText.setText("排班一览");
                titleImage.setImageResource(R.mipmap.icon_pilot_order);
                break;
            case "pilotCheck":
                titleText.setText("引航费试算");
                titleImage.setImageResource(R.mipmap.icon_try_calculate);
                break;
            case "dongtaiList":
                titleText.setText("动态一览");
                titleImage.setImageResource(R.mipmap.icon_ship);
                break;
            case "maodiList":
                titleText.setText("锚地一览");
                titleImage.setImageResource(R.mipmap.icon_anchor_list);
                break;
            case "boweiList":
                titleText.setText("泊位一览");
                titleImage.setImageResource(R.mipmap.icon_bowei_list);
                break;
            case "statAnalyse":
                titleText.setText("统计分析");
                titleImage.setImageResource(R.mipmap.icon_statistical_analysis);
                break;
            case "reputationManage":
                titleText.setText("信誉评估");
                titleImage.setImageResource(R.drawable.ic_repute_evaluation);
                break;
            case "leaveManage":
                titleText.setText("请假管理");
                titleImage.setImageResource(R.drawable.ic_leave_main);
                break;
            case "documentManage":
                titleText.setText("公文管理");
                titleImage.setImageResource(R.mipmap.icon_document);
                break;
            case "carManage":
                titleText.setText("车辆管理");
                titleImage.setImageResource(R.drawable.ic_card_apply);
                break;
            case "certificateManage":
                titleText.setText("证书管理");
                titleImage.setImageResource(R.mipmap.icon_certificate);
                break;

            case "oaManage":
                titleText.setText("办公审批");
                titleImage.setImageResource(R.drawable.ic_office_examine);
                break;

            case "employList":
                titleText.setText("员工动态");
                titleImage.setImageResource(R.mipmap.icon_employees);
                break;

            case "myApplication":
                titleText.setText("我的申请");
                titleImage.setImageResource(R.drawable.ic_my_work);
                break;
            case "myVisa":
                titleText.setText("我的签证单");
                titleImage.setImageResource(R.mipmap.icon_visa);
                break;
            case "shipManage":
                titleText.setText("船舶管理");
                titleImage.setImageResource(R.mipmap.icon_ship_managment);
                break;
            case "pilotStats":
                titleText.setText("数据统计");
                titleImage.setImageResource(R.mipmap.icon_statistical_analysis);
                break;
            case "diaoduList":
                titleText.setText("调度一览");
                titleImage.setImageResource(R.mipmap.icon_today_plan);
                break;

            // Unknown keys keep the inflated layout's default text and image, and the cell is
            // still shown.
            default:
                break;
        }

        return view;
    }
}
