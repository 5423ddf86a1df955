/*
 * Shows scheduling work in three tabs (unscheduled, scheduled, history) in a pager, and lets the
 * user pick a port that filters all three. When the views are bound, begin reads the saved port
 * label and key from shared preferences and shows the label. It then builds the pager, starts the
 * async port-list fetch, and hooks the fragments' count callbacks so the tab titles follow their
 * totals. It also hands the key to every fragment. Tapping the history view opens a port picker
 * built from the fetched list; a choice saves the port, passes the new key to the fragments and
 * reloads the tab recorded in currentPosition. The static instance lets TabLayout(int) switch tabs
 * from outside, but only after begin has run.
 */
package com.dorlarix.yangjiang.activity.scheduling;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.MyPagerAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.PortInfo;
import com.dorlarix.yangjiang.bean.PortInfoList;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog;
import com.dorlarix.yangjiang.fragment.scheduling.HaveSchedulingFragment;
import com.dorlarix.yangjiang.fragment.scheduling.HaveSchedulingFragment_;
import com.dorlarix.yangjiang.fragment.scheduling.NotSchedulingFragment;
import com.dorlarix.yangjiang.fragment.scheduling.NotSchedulingFragment_;
import com.dorlarix.yangjiang.fragment.scheduling.SchedulingHistoryFragment;
import com.dorlarix.yangjiang.fragment.scheduling.SchedulingHistoryFragment_;
import com.dorlarix.yangjiang.utils.Constantes;
import com.dorlarix.yangjiang.utils.SharedPreferenceUtil;
import com.dorlarix.yangjiang.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 排班管理
 */
@EActivity(R.layout.activity_scheduling_manage)
public class SchedulingManagementActivity extends BaseActivity {


    /**
     * key is the port key given to each fragment's setRefreshData and saved under DEFAULT_PORTS;
     * value is the label shown in tv_ports and saved under DEFAULT_PORT. Both are loaded in begin
     * and replaced together when a picker entry is clicked.
     */
    private String key;
    private String value;
    /**
     * Stays null until getData's callback receives a successful response with a non-null body;
     * showPort builds no dialog while it is null.
     */
    private PortInfo schedulingBean;
    /**
     * Index of the last selected tab, starting at 0 to match setCurrentTab(0); the picker uses it
     * to decide which fragment to reload.
     */
    private int currentPosition;


    /**
     * Left empty; setup happens in begin, once the view fields are bound.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * These fields are assigned by id in the subclass's onViewChanged and are null before that
     * runs.
     */
    @ViewById
    CalendarLayout calendarLayout;
    @ViewById
    CalendarView calendarView;
    @ViewById
    CheckBox checkbox;
    @ViewById
    EditText et_shear;
    @ViewById
    LinearLayout history;
    @ViewById
    ImageView iv_clear;
    @ViewById
    LinearLayout ll_calendar;
    @ViewById
    LinearLayout ll_empty;
    @ViewById
    LinearLayout personaldata_back;
    @ViewById
    RecyclerView recycler;
    @ViewById
    SlidingTabLayout tablayout;
    @ViewById
    NoScrollViewPager viewpager;
    @ViewById
    TextView tv_ports;
    private MyPagerAdapter adapter;

    /**
     * The order here must match titleList and the indices 0, 1 and 2 used by setPageTitle,
     * onTabSelect and the picker.
     */
    private ArrayList<Fragment> mFagments = new ArrayList<>();
    /**
     * Each fragment is created once with the activity, so the instances that receive callbacks and
     * setRefreshData are the same ones the pager shows.
     */
    private NotSchedulingFragment notSchedulingFragment = NotSchedulingFragment_.builder().build();
    private HaveSchedulingFragment haveSchedulingFragment = HaveSchedulingFragment_.builder().build();
    private SchedulingHistoryFragment schedulingHistoryFragment = SchedulingHistoryFragment_.builder().build();

    ArrayList<String> titleList = new ArrayList<>();

    @AfterViews
    void begin() {
        // Both lookups default to an empty string when nothing has been saved yet.
        value = (String) SharedPreferenceUtil.getInstance().get(this, Constantes.DEFAULT_PORT, "");
        key = (String) SharedPreferenceUtil.getInstance().get(this, Constantes.DEFAULT_PORTS, "");
        // With no saved label, the same fallback text is shown that the picker's first entry uses.
        if (TextUtils.isEmpty(value)) {
            tv_ports.setText("全部港区");
        } else {
            tv_ports.setText(value);
        }

        // The titles start with a count of 0 until the fragments report their totals through getC.
        titleList.add("未排班(0)");
        titleList.add("已排班(0)");
        titleList.add("历史");
        mFagments.add(notSchedulingFragment);
        mFagments.add(haveSchedulingFragment);
        mFagments.add(schedulingHistoryFragment);
        adapter = new MyPagerAdapter(getSupportFragmentManager(), titleList, mFagments);
        viewpager.setAdapter(adapter);
        // The tab strip takes its titles from the pager adapter, so the adapter must be set first.
        tablayout.setViewPager(viewpager);
        tablayout.setCurrentTab(0);

        // Set before any use of TabLayout(int), which dereferences it.
        instance = SchedulingManagementActivity.this;
        getData();

        //从fragment传来的 数据 设置 tablayout 的值
        notSchedulingFragment.getC(new NotSchedulingFragment.GetCount() {
            @Override
            public void getCount(String counts) {
                // For example, counts "5" gives title 0 the suffix "(5)". setViewPager is called
                // again after notifyDataSetChanged so the tab strip rebuilds its tabs with the new
                // title.
                adapter.setPageTitle(0, "未排班(" + counts + ")");
                adapter.notifyDataSetChanged();
                tablayout.setViewPager(viewpager);
            }
        });
        haveSchedulingFragment.getC(new HaveSchedulingFragment.GetCount() {
            @Override
            public void getCount(String counts) {
                adapter.setPageTitle(1, "已排班(" + counts + ")");
                adapter.notifyDataSetChanged();
                tablayout.setViewPager(viewpager);
            }
        });

        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Recorded so a later port choice reloads the tab the user is on.
                currentPosition = position;
                if (position == 0) {
                    // onResume is called directly to make the selected fragment reload with its
                    // current key.
                    notSchedulingFragment.onResume();
                } else if (position == 1) {
                    haveSchedulingFragment.onResume();
                } else {
                    schedulingHistoryFragment.onResume();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Each fragment receives the saved key before its first load.
        notSchedulingFragment.setRefreshData(key);
        haveSchedulingFragment.setRefreshData(key);
        schedulingHistoryFragment.setRefreshData(key);
    }

    @SuppressLint("StaticFieldLeak")
    private static SchedulingManagementActivity instance = null;

    /**
     * Switches the tab on the activity stored in instance by begin.
     */
    public static void TabLayout(int position) {
        instance.tablayout.setCurrentTab(position);
    }


    @Click(R.id.history)
    void onStarHistory() {
        showPort();
    }


    /**
     * Requests the port list with the cached token. Only a successful response with a body is
     * stored; on failure schedulingBean keeps its old value, so the next picker tap requests it
     * again.
     */
    private void getData() {
        HttpUrl.getRetrofit(HttpUrl.getBaseDataUrl()).create(FeeInterfaceService.class)
                .getPortInfo(UserCacheManager.getToken()).enqueue(new Callback<PortInfo>() {
            @Override
            public void onResponse(Call<PortInfo> call, Response<PortInfo> response) {
                if (response.isSuccessful() && response.body() != null) {
                    schedulingBean = response.body();
                }
            }

            @Override
            public void onFailure(Call<PortInfo> call, Throwable t) {

            }
        });
    }

    @Click(R.id.personaldata_back)
    void onFinish() {
        finish();
    }

    private void showPort() {
        // The dialog is configured before the data check but is shown only when the port list is
        // available.
        ActionSheetDialog builder = new ActionSheetDialog(this).builder()
                .setTitle("请选择港区").setCancelable(false).setCanceledOnTouchOutside(true);

        // Until the port list has loaded, tapping the picker only requests it again.
        if (schedulingBean == null) {
            getData();
        }
        if (schedulingBean != null) {
            List<PortInfoList> list = new ArrayList<>();

            // The first entry has an empty key and the fallback label, and the server's ports
            // follow it. For example, two ports from the server give three sheet items.
            PortInfoList portInfoList = new PortInfoList();
            portInfoList.setKey("");
            portInfoList.setValue("全部港区");

            list.add(portInfoList);
            list.addAll(schedulingBean.getResult());

            if (list.size() > 0) {
                for (final PortInfoList port : list) {
                    builder.addSheetItem(port.getValue(), ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Each listener captures its own port, so a click applies that
                                    // entry's key and label.
                                    key = port.getKey();
                                    value = port.getValue();
                                    tv_ports.setText(value);
                                    // Saved so that the next begin restores this selection.
                                    SharedPreferenceUtil.getInstance().put(SchedulingManagementActivity.this, Constantes.DEFAULT_PORT, value);
                                    SharedPreferenceUtil.getInstance().put(SchedulingManagementActivity.this, Constantes.DEFAULT_PORTS, key);
                                    notSchedulingFragment.setRefreshData(key);
                                    haveSchedulingFragment.setRefreshData(key);
                                    schedulingHistoryFragment.setRefreshData(key);
                                    // Only the visible tab reloads now; the others already hold
                                    // the new key and reload through onTabSelect when they are
                                    // selected.
                                    if (currentPosition == 0) {
                                        notSchedulingFragment.onResume();
                                    } else if (currentPosition == 1) {
                                        haveSchedulingFragment.onResume();
                                    } else {
                                        schedulingHistoryFragment.onResume();
                                    }
                                }
                            });
                }
                builder.show();
            }
        }
    }

}
