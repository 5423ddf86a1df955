/*
 * Shows a week of job lists as seven swipeable day pages under a tab strip, with buttons to step a
 * week back or forward. A shared calendar holds the reference day. init, previousWeek and nextWeek
 * each send it as a yyyy-MM-dd date to getWeekJobs, and on success they pass the returned days to
 * the adapter, rebuild the tabs, select a page and call lazyLoad. lazyLoad refreshes the selected
 * page and its neighbours, then redraws the custom tabs with each day's number and red marker. The
 * adapter is created in begin once the views are bound, and the request callbacks rely on it
 * existing by then.
 */
package com.dorlarix.yangjiang.activity.im;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.fragment.ImJobListFragment;
import com.dorlarix.yangjiang.fragment.ImJobListFragment_;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.im.IMJobServiceImpl;
import com.dorlarix.yangjiang.httpinterface.im.ImWeek;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.im_job_list_activity)
public class IMJobListActivity extends BaseActivity {

    @ViewById
    TabLayout tabLayout;
    @ViewById
    ViewPager viewPager;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_right;
    private IMFragmentAdapter adapter;

    /**
     * Formats the request date and also parses each returned day's date, so server dates must
     * follow this pattern.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat monthFormat = new SimpleDateFormat("M月");
    /**
     * Number of day pages; the edge cases 0 and 6 in lazyLoad assume it is 7.
     */
    private final int COUNT = 7;

    /**
     * Reference day for the week on screen, moved by seven days per week step and shared by every
     * request.
     */
    Calendar calendar = Calendar.getInstance();

    // 收到 what == 0 的消息时重新加载本周数据
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Other message codes are ignored.
            if (msg.what == 0) {
                init();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Starts the request for the current week; its callback uses the adapter and views that
        // begin sets up after the layout is bound.
        init();


    }



    @AfterViews
    void begin() {
        tv_title.setText("今日计划");
        tv_right.setVisibility(View.GONE);

        // Seven placeholder pages are created here, so the pager has content before any week data
        // arrives.
        adapter = new IMFragmentAdapter(getSupportFragmentManager(), getApplicationContext());

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Keeps the pager in step with taps, including a tap on the tab that is already selected.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });



    }



    @Override
    protected void onResume() {
        super.onResume();

    }


    private void init() {

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this gives page 0 for Sunday
        // through page 6 for Saturday; on a Wednesday (4) page 3 is selected.
        int clickPos = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        IMJobServiceImpl.getWeekJobs(dateFormat.format(calendar.getTime()), new CallHandler<List<ImWeek>>() {
            @Override
            public void onSuccess(Response<List<ImWeek>> data) {

                // A response counts as an error only when its error carries a non-empty message;
                // otherwise the result is used.
                if (data.getError() != null && !TextUtils.isEmpty(data.getError().getMessage())) {
                    ToastUtils.showLongToast("周数据获取失败：" + data.getError().getMessage());
                } else {
                    adapter.setWeekStatus(data.getResult());
                    // Called again so the tabs are rebuilt from the new page titles; this drops
                    // the custom tab views, which lazyLoad restores through initView.
                    tabLayout.setupWithViewPager(viewPager);
                    viewPager.setCurrentItem(clickPos);
                    lazyLoad(clickPos);


                }
            }
        });


    }

    @Click(R.id.img_back)
    void back() {
        finish();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Click(R.id.tv_right)
    void gotoShip() {

        // Users of type 4 go to the pilot ship list, and all others go to the general ship list.
        if (UserCacheManager.getUser().getType() == 4)
            ActivityHelper.openActivity(this, IMPilotShipListActivity_.class);
        else
            ActivityHelper.openActivity(this, IMShipListActivity_.class);

    }


    private class IMFragmentAdapter extends FragmentPagerAdapter {

       /**
        * Per-page tab data: day is the two-digit day of month shown as the title, and flag is "0"
        * when no marker should show.
        */
       private class InnerIMWeek {
            public String day = "";
            public String flag = "0";
        }

        DateFormat sdf = new SimpleDateFormat("dd");

        private List<InnerIMWeek> fragmentTitles = new ArrayList<>();
        /**
         * The seven page fragments are built once and reused across weeks; only their dates
         * change.
         */
        private List<ImJobListFragment> fragments = new ArrayList<>();

        public IMFragmentAdapter(FragmentManager fm, Context context) {

            super(fm);


            for (int i = 0; i < COUNT; i++) {
                fragmentTitles.add(new InnerIMWeek());

                ImJobListFragment fragment = ImJobListFragment_.builder().build();
                // Every page starts on the current date until setWeekStatus assigns the real days.
                fragment.setDate(new Date());
                fragments.add(fragment);
            }


        }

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
            // Covers the case where setWeekStatus has cleared the titles or has returned fewer
            // days than pages; a missing title shows as empty.
            if (fragmentTitles.size() > position && fragmentTitles.get(position) != null) {
                return fragmentTitles.get(position).day;
            } else {
                return "";
            }

        }

        public void loadItem(int position) {
            fragments.get(position).onRefresh();
        }

        public Date getDate(int position) {
            return fragments.get(position).getDate();
        }

        public void setWeekStatus(List<ImWeek> data) {

            // Titles are rebuilt from scratch while the fragments are kept, so entry i of data
            // maps to page i.
            fragmentTitles.clear();

            for (int i = 0; i < data.size(); i++) {

                InnerIMWeek iw = new InnerIMWeek();


                // If the flag or the date can't be read, the entry keeps its default values for
                // the remaining fields and is still added, which keeps titles aligned with pages.
                try {
                    iw.flag = data.get(i).getFlag();

                    Date date = dateFormat.parse(data.get(i).getDate());
                    fragments.get(i).setDate(date);

                    // For example, a parsed date on the 5th of a month becomes the title "05".
                    iw.day = sdf.format(date);

                } catch (Exception e) {
                }

                fragmentTitles.add(iw);
            }

        }


        public  void initView(){
            for (int i = 0; i < fragments.size(); i++) {

                TabLayout.Tab tab = tabLayout.getTabAt(i);

                if (tab != null) {

                    // Tabs come back plain after each setupWithViewPager, so the custom layout has
                    // to be applied again on every call.
                    tab.setCustomView(R.layout.im_job_list_tab);
                    TextView tvTitle = (tab.getCustomView().findViewById(R.id.tv_tab_title));
                    tvTitle.setText(fragmentTitles.get(i).day);


                    // Any flag other than "0" shows the red marker.
                    if ("0".equals(fragmentTitles.get(i).flag))
                        tab.getCustomView().findViewById(R.id.tabRed).setVisibility(View.GONE);
                    else
                        tab.getCustomView().findViewById(R.id.tabRed).setVisibility(View.VISIBLE);


                }
            }


        }



    }

    // 向前一周
    @Click(R.id.lin_previous_week)
    void previousWeek() {

        // Kept so the same weekday stays selected after the earlier week loads. The calendar is
        // shifted back if the request returns an error.
        int index = viewPager.getCurrentItem();

        // The calendar is moved before the request so that the request asks for the earlier week;
        // a successful response leaves it moved, so repeated presses keep stepping back.
        calendar.add(Calendar.DAY_OF_MONTH, -7);

        Log.i("im", "previous week tab");

        IMJobServiceImpl.getWeekJobs(dateFormat.format(calendar.getTime()), new CallHandler<List<ImWeek>>() {
            @Override
            public void onSuccess(Response<List<ImWeek>> data) {

                if (data.getError() != null && !TextUtils.isEmpty(data.getError().getMessage())) {
                    calendar.add(Calendar.DAY_OF_MONTH, 7);
                    ToastUtils.showLongToast("周数据获取失败：" + data.getError().getMessage());
                } else {
                    adapter.setWeekStatus(data.getResult());
                    tabLayout.setupWithViewPager(viewPager);


                    viewPager.setCurrentItem(index);
                    lazyLoad(index);


                }
            }
        });



    }

    @Click(R.id.lin_next_week)
    void nextWeek() {

        // Kept so the same weekday stays selected after the later week loads. The calendar is
        // shifted back if the request returns an error.
        int index = viewPager.getCurrentItem();

        calendar.add(Calendar.DAY_OF_MONTH, 7);

        Log.i("im", "next week tab");

        IMJobServiceImpl.getWeekJobs(dateFormat.format(calendar.getTime()), new CallHandler<List<ImWeek>>() {
            @Override
            public void onSuccess(Response<List<ImWeek>> data) {

                if (data.getError() != null && !TextUtils.isEmpty(data.getError().getMessage())) {
                    calendar.add(Calendar.DAY_OF_MONTH, -7);
                    ToastUtils.showLongToast("周数据获取失败：" + data.getError().getMessage());
                } else {
                    adapter.setWeekStatus(data.getResult());
                    tabLayout.setupWithViewPager(viewPager);
                    viewPager.setCurrentItem(index);
                    lazyLoad(index);


                }
            }
        });

    }

    private void lazyLoad(int position) {

        // Refreshes the selected page and the pages on either side of it; at the ends only the one
        // existing neighbour is loaded. For example, position 0 loads 1 then 0, and position 3
        // loads 2, 4 then 3.
        if (position == 0)
            adapter.loadItem(1);
        else if (position == 6)
            adapter.loadItem(5);
        else {
            adapter.loadItem(position - 1);
            adapter.loadItem(position + 1);
        }

        adapter.loadItem(position);

        // Runs last so the tab titles and markers reflect the titles just set by setWeekStatus.
        adapter.initView();

    }


}
