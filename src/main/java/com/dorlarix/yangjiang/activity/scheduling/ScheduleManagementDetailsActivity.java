package com.dorlarix.yangjiang.activity.scheduling;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.bean.ScheduleDetailBean;
import com.dorlarix.yangjiang.fragment.JobInformationFragment;
import com.dorlarix.yangjiang.fragment.ShipInformationFragment;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Detail screen of a job that is not scheduled yet (the "未排班" list). Its tabs show the job info,
 * editable here (time, berths, drafts), and the ship info. The bottom button opens
 * SchedulingActivity with from "1", which closes this screen through finishActivity() after a
 * save. Reads the extras jobId, portId and chnName.
 */
@EActivity(R.layout.activity_schedule_management_details)
public class ScheduleManagementDetailsActivity extends BaseActivity {

    private static ScheduleManagementDetailsActivity instance;

    private ArrayList<String> titles = new ArrayList<>();
    @ViewById
    ViewPager detail_vp;
    @ViewById
    SlidingTabLayout tab_sliding;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private JobInformationFragment jobInformationFragment;
    private ShipInformationFragment shipInformationFragment;
    private String jobId;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void begin() {
        remember();
        Intent intent = getIntent();
        jobId = intent.getStringExtra("jobId");
        setTitle(intent.getStringExtra("chnName"));
        setBack();
        jobInformationFragment = new JobInformationFragment(intent.getStringExtra("portId"), jobId, 0);
        shipInformationFragment = new ShipInformationFragment();
        titles.clear();
        fragments.clear();
        addPages();

        // Sent once the pager's first layout has created the pages' views that setArg fills.
        detail_vp.post(() -> ScheduleManagementDetailsImpl.getDetailInfo(jobId, new CallHandler<ScheduleDetailBean>() {
            @Override
            public void onSuccess(Response<ScheduleDetailBean> response) {
                if (response != null && response.getResult() != null) {
                    show(response.getResult());
                }
            }
        }));

        detail_vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        detail_vp.setOffscreenPageLimit(titles.size());
        tab_sliding.setViewPager(detail_vp);
    }

    /** Keeps this screen for finishActivity(). */
    protected void remember() {
        instance = this;
    }

    /** The tabs, in order, each through addPage. */
    protected void addPages() {
        addPage("作业信息", jobInformationFragment);
        addPage("船舶信息", shipInformationFragment);
    }

    protected final void addPage(String title, Fragment page) {
        titles.add(title);
        fragments.add(page);
    }

    /** Fills the tabs from the job's details. */
    protected void show(ScheduleDetailBean bean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg", bean.getJobDetail());
        jobInformationFragment.setArguments(bundle);
        jobInformationFragment.setArg();

        Bundle bundle1 = new Bundle();
        bundle1.putParcelable("arg", bean.getShip());
        shipInformationFragment.setArguments(bundle1);
        shipInformationFragment.setArg();
    }

    /** The "from" SchedulingActivity is opened with: "1" schedules a job. */
    protected String from() {
        return "1";
    }

    @Click(R.id.btn_scheduling)
    void scheduling() {
        Intent intent = new Intent(this, SchedulingActivity_.class);
        intent.putExtra("jobId", jobId);
        intent.putExtra("from", from());
        startActivity(intent);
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
