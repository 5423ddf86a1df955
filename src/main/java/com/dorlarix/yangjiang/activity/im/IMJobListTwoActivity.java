/*
 * Runs a date-driven job list screen. Picking a day in the CalendarView stores it in dataTime and
 * starts three separate service calls: one marks working days on the calendar, one fills four
 * counters, and one loads a paged job list into the RecyclerView. mCount is the page number that
 * refresh, load-more, date selection and onResume all share; page 1 replaces the list and later
 * pages append to it. Results go both to the data list and to the adapter. The header's right-hand
 * button opens a web briefing for the current dataTime.
 */
package com.dorlarix.yangjiang.activity.im;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.ImJobListAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.im.IMJob;
import com.dorlarix.yangjiang.httpinterface.im.IMJobListRequest;
import com.dorlarix.yangjiang.httpinterface.im.IMJobServiceImpl;
import com.dorlarix.yangjiang.httpinterface.im.ImWeek;
import com.dorlarix.yangjiang.httpinterface.im.WeekStatis;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_imjoblist)
public class IMJobListTwoActivity extends BaseActivity {
    @ViewById
    CalendarView calendarView;
    @ViewById
    TextView tv_title;
    @ViewById
    LinearLayout ll_pre, ll_next,lin_empty_data,img_back;
    @ViewById
    LinearLayout ll_tv_right;
    @ViewById
    TextView tv_right;
    @ViewById
    TextView tv_job_count, tv_job_non_count, tv_job_finished, tv_job_unfinished;
    @ViewById
    SmartRefreshLayout swipe_ly;
    @ViewById
    RecyclerView mRecyclerView;
    /**
     * Page to request next. It is reset to 1 whenever the date changes, the list is refreshed or
     * the screen resumes, and it is raised by one for each load-more.
     */
    private int mCount = 1;
    ImJobListAdapter mAdapter;
    private final List<IMJob> data = new ArrayList<>();
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
    /**
     * Marked calendar days, keyed by the toString of the library Calendar. This code adds entries
     * but never removes them, so days marked in earlier weeks stay in the map and are passed again
     * on every setSchemeDate.
     */
    Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();
    private Date date;
    /**
     * Selected date in yyyy-MM-dd form. begin sets it to today, and a calendar selection replaces
     * it. Refresh, load-more, onResume and the briefing link all read it.
     */
    String dataTime = "";

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void begin() {
        if (SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
        }.getType()) != null) {
            jobTypeList.addAll((List<JobTypeListBean.DataBean.ListBean>) SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
            }.getType()));
        }
        dataTime = dateFormat.format(calendar.getTime());
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                try {
                    // A new date restarts paging, so the loadData below replaces the list instead
                    // of appending to it.
                    mCount = 1;
                    // The parameter here is the library's Calendar, which hides the
                    // java.util.Calendar field. Its millis are formatted into the same pattern as
                    // dataTime.
                    dataTime = dateFormat.format(calendar.getTimeInMillis());
                    onGetData(dataTime);
                    getWeekStatis(dataTime);
                    loadData(dataTime);
                } catch (Exception e) {
                    // Any exception from the three loads is shown as a toast instead of escaping
                    // the selection callback.
                    ToastUtils.showLongToast("" + e);
                }
            }

            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // The adapter is handed both the data list and jobTypeList at construction.
        mAdapter = new ImJobListAdapter(IMJobListTwoActivity.this, R.layout.im_job_item_layout, data, jobTypeList);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the stats and page 1 for the current date, but does not
                // reload the calendar marks.
                mCount = 1;

                try {
                    getWeekStatis(dataTime);
                    loadData(dataTime);
                } catch (Exception e) {

                }


            }
        });
        swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is increased before loadData, which reads it into pageNumber; two
                // pulls give pages 2 and 3.
                mCount++;
                loadData(dataTime);
            }
        });

        // First load for today. It follows the same order as a calendar selection: marks, then
        // stats, then the list.
        onGetData(dataTime);
        getWeekStatis(dataTime);
        loadData(dataTime);

    }

    @Click(R.id.ll_pre)
    void onToPre() {
        // Resets paging before the calendar scrolls. No data load is started from this method
        // itself.
        mCount = 1;
        calendarView.scrollToPre();
    }

    @Click(R.id.ll_next)
    void onToNext() {
        mCount = 1;
        calendarView.scrollToNext();
    }

    /**
     * Builds a library Calendar for one marked day. month is 1-based, as onGetData passes it, and
     * text and color set the main scheme before three extra schemes are added. onGetData calls it
     * twice per day, once for the map key and once for the value.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color,
                                       String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new com.haibin.calendarview.Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    /**
     * Fetches the week's jobs for the given date. Each entry whose flag is "1" has its yyyy-MM-dd
     * date split into year, month and day and is added to map, and the full map is then pushed to
     * the calendar. An empty result returns before setSchemeDate. A date that fails to parse is
     * toasted and skipped, and the loop goes on with the rest.
     */
    public void onGetData(String date) {
        IMJobServiceImpl.getWeekJobs(date, new CallHandler<List<ImWeek>>() {
            @Override
            public void onSuccess(Response<List<ImWeek>> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast("周数据获取失败：" + response.getError().getMessage());
                    HttpDialogHelper.getInstance().hide();
                    return;
                }
                if (response.getResult().size() == 0) {
                    return;
                }
                for (int i = 0; i < response.getResult().size(); i++) {
                    if (response.getResult().get(i).getFlag().equals("1")) {
                        try {
                            Date date = dateFormat.parse(response.getResult().get(i).getDate());
                            // This reuses the shared java.util.Calendar field, which changes its
                            // time.
                            calendar.setTime(date);
                            int year = calendar.get(Calendar.YEAR);
                            // java.util.Calendar months start at 0, so MONTH 2 becomes 3 for
                            // March.
                            int month = calendar.get(Calendar.MONTH) + 1;
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            map.put(getSchemeCalendar(year, month, day,
                                    0xFFE69138, "作").toString(), getSchemeCalendar(year, month, day,
                                    0xFFE69138, "作"));
                        } catch (Exception e) {
                            ToastUtils.showLongToast("" + e);
                        }
                    }
                }

                // Called only after the loop, so every parsed day is applied in a single update.
                calendarView.setSchemeDate(map);
            }
        });
    }

    /**
     * Loads the four counters for the week that contains date. The request always asks for page 1
     * with size 10. When the error message is not empty, a toast shows it and every counter is set
     * to "0".
     */
    private void getWeekStatis(String date) {
        IMJobListRequest request = new IMJobListRequest();
        request.setDate(date);
        request.setPageNumber(1);
        request.setPageSize(10);
        IMJobServiceImpl.getJobStatis(request, new CallHandler<WeekStatis>() {
            @Override
            public void onSuccess(Response<WeekStatis> response) {
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast(response.getError().getMessage());
                    tv_job_count.setText("0");
                    tv_job_non_count.setText("0");
                    tv_job_finished.setText("0");
                    tv_job_unfinished.setText("0");
                } else {
                    tv_job_count.setText(String.valueOf(response.getResult().getPilot()));
                    tv_job_non_count.setText(String.valueOf(response.getResult().getUnPilot()));
                    tv_job_finished.setText(String.valueOf(response.getResult().getFinished()));
                    tv_job_unfinished.setText(String.valueOf(response.getResult().getUnfinished()));
                }
            }
        });
    }

    /**
     * Requests one page of 10 jobs for date, using the page in mCount. The reply closes both
     * refresh indicators, shows or hides the empty placeholder on page 1, and updates data and the
     * adapter.
     */
    public void loadData(String date) {
        IMJobListRequest request = new IMJobListRequest();
        request.setDate(date);
        // Copied into a final value so the callback acts on the page this request asked for, even
        // if mCount changes before the reply arrives.
        final int pageNumber = mCount;
        request.setPageNumber(pageNumber);
        request.setPageSize(10);
        IMJobServiceImpl.getJobList(request, new CallListHandler<IMJob>() {
            @Override
            public void onSuccess(PagableResponse<IMJob> response) {
                // Both finish calls are made because either a refresh or a load-more could have
                // started this request.
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadMore();
                RecyclerView mRecyclerView = IMJobListTwoActivity.this.mRecyclerView;
                if (response == null) {
                    return;
                } else {
                    new BuriedpointUtils().getBuriedpoint(IMJobListTwoActivity.this, "todayPlan_anotherDay");
                    // The no-more-data flag is cleared on every reply and set again only when the
                    // returned page is empty. For example, if page 3 comes back with 0 items,
                    // further load-more stops.
                    swipe_ly.setNoMoreData(false);
                    // A null list is treated as empty, so the size checks below work for null too.
                    List<IMJob> list = response.getList() == null ? new ArrayList<>() : response.getList();
                    if (list.size() == 0) {
                        swipe_ly.finishLoadMoreWithNoMoreData();
                    }
                    // Page 1 replaces the list and toggles the empty placeholder. Later pages are
                    // appended to both data and the adapter; a later page with no list at all
                    // leaves both untouched.
                    if (pageNumber == 1) {

                        if (list.size() == 0) {
                            lin_empty_data.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            lin_empty_data.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        data.clear();
                        data.addAll(list);
                        mAdapter.setNewData(list);
                        mAdapter.notifyDataSetChanged();
                    } else if (response.getList() != null) {
                        data.addAll(list);
                        mAdapter.addData(list);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }
    @Click(R.id.img_back)
    void back() {
        finish();
    }

    @Click(R.id.ll_tv_right)
    void gotoShip() {
        Map<String, String> map = new HashMap<>();
        if (UserCacheManager.getUser() != null) {
            // With a cached user, the briefing URL also carries that user's station. Both URLs use
            // dataTime as the date.
            map.put("url", HttpUrl.getBaseWeb() + "jianbao.html?date=" + dataTime + "&station=" + UserCacheManager.getUser().getStation());
        } else {
            map.put("url", HttpUrl.getBaseWeb() + "jianbao.html?date=" + dataTime);
        }
        map.put("type", "1");
        map.put("name", "今日简报");
        ActivityHelper.showActivity(this, WebActivity_.class, map);
        new BuriedpointUtils().getBuriedpoint(IMJobListTwoActivity.this, "todayPlan_pilotArrangement");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back reloads from page 1, which replaces the list.
        mCount = 1;
        loadData(dataTime);
    }
}
