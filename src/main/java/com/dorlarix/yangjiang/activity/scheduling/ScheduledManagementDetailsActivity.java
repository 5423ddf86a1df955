package com.dorlarix.yangjiang.activity.scheduling;

import android.os.Bundle;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.ScheduleDetailBean;
import com.dorlarix.yangjiang.fragment.SchedulingInfoFragment;

import org.androidannotations.annotations.EActivity;

/**
 * Detail screen of a scheduled job (the "已排班" list): the screen of ScheduleManagementDetailsActivity
 * with the current scheduling as a first tab. The bottom button opens SchedulingActivity with from
 * "2" to change the scheduling, which closes this screen through finishActivity() after a save.
 */
@EActivity(R.layout.activity_schedule_management_details)
public class ScheduledManagementDetailsActivity extends ScheduleManagementDetailsActivity {

    private static ScheduledManagementDetailsActivity instance;

    private SchedulingInfoFragment schedulingInfoFragment;

    @Override
    protected void remember() {
        instance = this;
    }

    @Override
    protected void addPages() {
        schedulingInfoFragment = new SchedulingInfoFragment();
        addPage("排班信息", schedulingInfoFragment);
        super.addPages();
    }

    @Override
    protected void show(ScheduleDetailBean bean) {
        Bundle bds = new Bundle();
        bds.putParcelable("arg", bean.getDispatchBean());
        schedulingInfoFragment.setArguments(bds);
        schedulingInfoFragment.setArg();
        super.show(bean);
    }

    @Override
    protected String from() {
        return "2";
    }

    /**
     * Closes the open screen. SchedulingActivity calls it after a successful save.
     */
    public static void finishActivity() {
        if (instance != null) {
            instance.finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
