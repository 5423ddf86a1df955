/*
 * Shows the pilot, traffic, tug and remarks text of a DispatchBean inside a scroll view, showing
 * "无" for any value that is missing or empty. onCreateView inflates the layout and finds the five
 * views, and setArg then fills the text from the "arg" parcelable in the arguments. setArg
 * therefore needs the view created and arguments set first. setScrollTop moves the scroll view
 * back to the top.
 */
package com.dorlarix.yangjiang.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseFragment;
import com.dorlarix.yangjiang.bean.DispatchBean;

public class SchedulingInfoFragment extends BaseFragment {

    private TextView scheduling_info_pilot;

    private TextView scheduling_info_traffic;

    private TextView scheduling_info_tug;

    private TextView scheduling_info_remarks;

    private ScrollView scheduling_info_scroll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_scheduling_information, container, false);
        scheduling_info_pilot = view.findViewById(R.id.scheduling_info_pilot);
        scheduling_info_traffic = view.findViewById(R.id.scheduling_info_traffic);
        scheduling_info_tug = view.findViewById(R.id.scheduling_info_tug);
        scheduling_info_remarks = view.findViewById(R.id.scheduling_info_remarks);
        scheduling_info_scroll = view.findViewById(R.id.scheduling_info_scroll);
        return view;
    }

    /**
     * Needs non-null arguments and views that exist; without a bean, all four fields show "无".
     */
    public void setArg() {
        Bundle arg = getArguments();
        DispatchBean bean = arg.getParcelable("arg");
        if (bean != null) {
            String pilot = bean.getPilot();
            String traffic = bean.getTraffic();
            String tug = bean.getTug();
            String remarks = bean.getRemarks();
            // Each field falls back to "无" when it is null or empty; for example, a tug of ""
            // shows "无".
            if (TextUtils.isEmpty(pilot)) {
                scheduling_info_pilot.setText("无");
            } else {
                scheduling_info_pilot.setText(pilot);
            }
            if (TextUtils.isEmpty(traffic)) {
                scheduling_info_traffic.setText("无");
            } else {
                scheduling_info_traffic.setText(traffic);
            }
            if (TextUtils.isEmpty(tug)) {
                scheduling_info_tug.setText("无");
            } else {
                scheduling_info_tug.setText(tug);
            }
            if (TextUtils.isEmpty(remarks)) {
                scheduling_info_remarks.setText("无");
            } else {
                scheduling_info_remarks.setText(remarks);
            }
        } else {
            // With no bean at all, every field shows the same placeholder.
            scheduling_info_pilot.setText("无");
            scheduling_info_traffic.setText("无");
            scheduling_info_tug.setText("无");
            scheduling_info_remarks.setText("无");
        }
    }

    public void setScrollTop() {
        // The field is null until onCreateView runs, so an earlier call does nothing.
        if (scheduling_info_scroll != null) {
            scheduling_info_scroll.scrollTo(0, 0);
        }
    }

}
