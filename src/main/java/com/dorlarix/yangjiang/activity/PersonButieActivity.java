/*
 * Shows per-month rows and totals returned by getListSubsidy for a chosen year and month, in a
 * RecyclerView with an empty-state view. The shared state is currentYear, currentMonth and
 * currentTime. The year arrows, the year picker and the twelve month tabs each change that state
 * and call getData. getData marks the selected month tab and then calls getDataList for the
 * network request. The response either fills dataList, the two totals and the adapter, or switches
 * to the no-data view. begin must run after the views are bound, because it uses the bound widgets
 * and starts the first load.
 */
package com.dorlarix.yangjiang.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.PilotButieAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.bean.PilotButieBean;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.TimeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the year picker's result through OnDateSetListener, which showTimePicker registers with
 * setCallBack(this).
 */
@EActivity(R.layout.activity_person_butie)
public class PersonButieActivity extends BaseActivity implements OnDateSetListener {
    /**
     * Bound by id from the layout. tv_month01 to tv_month12 are per-month indicators, and getData
     * keeps only the selected month's indicator visible.
     */
    @ViewById
    TextView tv_year, tv_total, time, tv_month01, tv_month02, tv_month03, tv_month04,
            tv_month05, tv_month06, tv_month07, tv_month08, tv_month09, tv_month10, tv_month11, tv_month12, tv_other;
    @ViewById
    LinearLayout not_data, ll_time;
    @ViewById
    RecyclerView mRecyclerView;
    @ViewById
    HorizontalScrollView scrollView;
    private DecimalFormat df = new DecimalFormat("#.##");


    /**
     * Both are overwritten in initData from the device clock. currentMonth is 1-based (1–12) and
     * selects both the indicator and the month in the request string.
     */
    private int currentYear = 2020, currentMonth = 1;//当前的月
    /**
     * Holds the rows of the last successful response. It is cleared and refilled on each
     * successful response and cleared on failure.
     */
    private List<PilotButieBean.ListBean> dataList = new ArrayList<>();
    //日历相关
    private TimePickerDialog pickerDialog;
    /**
     * Milliseconds of the last chosen time. It sets the picker's initial position, and each picker
     * selection replaces it.
     */
    private long currentTime;
    /**
     * The year-month string sent to getListSubsidy, rebuilt on every getDataList call.
     */
    String date;
    PilotButieAdapter adapter;
    /**
     * Filled in begin with 61 year strings.
     */
    List<String> dateList = new ArrayList<>();
    /**
     * Loaded from the local cache in initData and passed to the adapter in begin.
     */
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData() {
        // The clock is read once, so currentYear, currentMonth and the picker's start position all
        // come from the same instant.
        currentTime = Calendar.getInstance().getTimeInMillis();
        Calendar date = Calendar.getInstance();
        date.clear();
        date.setTimeInMillis(currentTime);
        currentYear = date.get(Calendar.YEAR);
        //java中的月是从0-11,比实际的月份小一月
        currentMonth = date.get(Calendar.MONTH) + 1;

        // The cache lookup with key 15 runs twice: once to test for null and once to copy the
        // result. When nothing is cached, the list stays empty.
        if (SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
        }.getType()) != null) {
            jobTypeList.addAll((List) SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
            }.getType()));
        }
    }

    @AfterViews
    void begin() {
        setTitle("个人艘次统计");
        setBack();
        tv_title.setTextColor(getResources().getColor(R.color.color_text_dialog));
        tv_year.setText(String.valueOf(currentYear));
        // The adapter gets jobTypeList as initData filled it. Data rows are added later through
        // addAllData.
        adapter = new PilotButieAdapter(this, jobTypeList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        // Starts the first load for the current month before the scroll below runs.
        getData();
        // The scroll is posted 100 ms later instead of run here, so it happens after begin
        // returns. Months 7–12 scroll the month strip to its right end and months 1–6 to its left
        // end.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentMonth > 6) {
                    scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                } else {
                    scrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
                }
            }
        }, 100);

        // Builds 61 entries, from 30 years before to 30 years after currentYear inclusive, and
        // logs each one.
        for (int i = currentYear - 30; i <= currentYear + 30; i++) {
            dateList.add(String.valueOf(i));
            Log.e("item", i + "  ++");
        }
        // The picker row's label starts at the same year as tv_year.
        time.setText(String.valueOf(currentYear));

    }

    /**
     * 时间减少
     */
    @Click(R.id.lin_year_left)
    void minusYear() {
        // Only the year changes. currentMonth is kept, so the same month of the previous year is
        // loaded.
        currentYear--;
        tv_year.setText(String.valueOf(currentYear));
        getData();
    }

    /**
     * 时间增加
     */
    @Click(R.id.lin_year_right)
    void addYear() {
        // Same as minusYear but one year forward; the selected month is kept.
        currentYear++;
        tv_year.setText(String.valueOf(currentYear));
        getData();
    }

    /**
     * 选择时间
     */
    @Click(R.id.ll_time)
    void selectTime() {
        showTimePicker();
    }


    /**
     * 切换月份
     *
     * @param view
     */
    @Click({R.id.lin_month01, R.id.lin_month02, R.id.lin_month03, R.id.lin_month04, R.id.lin_month05, R.id.lin_month06,
            R.id.lin_month07, R.id.lin_month08, R.id.lin_month09, R.id.lin_month10, R.id.lin_month11, R.id.lin_month12})
    void changeMonth(View view) {
        // Each month container's tag is expected to hold its month number. If the tag is missing
        // or not a number, tag stays 0, which never equals a month in 1–12. currentMonth then
        // becomes 0, no indicator is shown and the request uses month "00".
        int tag = 0;
        try {
            tag = Integer.parseInt(view.getTag().toString());
        } catch (Exception e) {
        }
        // Tapping the month that is already selected makes no request.
        if (tag != currentMonth) {
            currentMonth = tag;
            getData();
        }
    }

    void getData() {
        // All twelve indicators are hidden first. After the switch exactly one is visible, or none
        // for a value outside 1–12.
        tv_month01.setVisibility(View.INVISIBLE);
        tv_month02.setVisibility(View.INVISIBLE);
        tv_month03.setVisibility(View.INVISIBLE);
        tv_month04.setVisibility(View.INVISIBLE);
        tv_month05.setVisibility(View.INVISIBLE);
        tv_month06.setVisibility(View.INVISIBLE);
        tv_month07.setVisibility(View.INVISIBLE);
        tv_month08.setVisibility(View.INVISIBLE);
        tv_month09.setVisibility(View.INVISIBLE);
        tv_month10.setVisibility(View.INVISIBLE);
        tv_month11.setVisibility(View.INVISIBLE);
        tv_month12.setVisibility(View.INVISIBLE);
        switch (currentMonth) {
            case 1:
                tv_month01.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_month02.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_month03.setVisibility(View.VISIBLE);
                break;
            case 4:
                tv_month04.setVisibility(View.VISIBLE);
                break;
            case 5:
                tv_month05.setVisibility(View.VISIBLE);
                break;
            case 6:
                tv_month06.setVisibility(View.VISIBLE);
                break;
            case 7:
                tv_month07.setVisibility(View.VISIBLE);
                break;
            case 8:
                tv_month08.setVisibility(View.VISIBLE);
                break;
            case 9:
                tv_month09.setVisibility(View.VISIBLE);
                break;
            case 10:
                tv_month10.setVisibility(View.VISIBLE);
                break;
            case 11:
                tv_month11.setVisibility(View.VISIBLE);
                break;
            case 12:
                tv_month12.setVisibility(View.VISIBLE);
                break;
        }
        // The indicator is updated before the request, so the tab changes at once while the data
        // loads.
        getDataList();
    }


    public void getDataList() {
        // Pads single-digit months: month 3 gives the year plus "-03", month 11 gives the year
        // plus "-11".
        if (currentMonth > 9) {
            date = currentYear + "-" + currentMonth;

        } else {
            date = currentYear + "-0" + currentMonth;
        }
        // Reset before the request so the previous period's total is not left on screen while it
        // runs.
        tv_total.setText("0");
        FeeInterfaceService loginServer;
        // A new service is built from the base URL on every call. The user token is passed with
        // the date as a request argument.
        loginServer = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        // enqueue runs asynchronously. Retrofit on Android delivers both callbacks on the main
        // thread, which lets them update views directly.
        loginServer.getListSubsidy(date, UserCacheManager.getToken()).enqueue(new Callback<PilotButieBean>() {


            @Override
            public void onResponse(Call<PilotButieBean> call, Response<PilotButieBean> response) {
                // Non-2xx responses do nothing here, so the previously shown rows, other total and
                // empty-state view stay as they were.
                if (response.isSuccessful()) {

                    PilotButieBean myBean = new PilotButieBean();
                    myBean = response.body();
                    // dataList is replaced, not appended to, so it mirrors the latest successful
                    // response.
                    dataList.clear();
                    dataList.addAll(myBean.getList());

                    if (dataList.size() > 0) {
                        for (PilotButieBean.ListBean listBean : dataList) {
                            try
                            {
                                double pilotWege = Double.parseDouble(String.valueOf(listBean.getSubsidy()));

                            }
                            catch (Exception e)
                            {

                            }
                        }
                        // The totals come from the response's own fields, not from summing the
                        // rows.
                        tv_total.setText(String.valueOf(myBean.getTotalSubsidy()));
                        tv_other.setText(String.valueOf(myBean.getOtherSubsidy()));
                        // The adapter is cleared before the new rows are added, so rows from an
                        // earlier period don't remain.
                        adapter.clearData();
                        adapter.addAllData(dataList);
                        not_data.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        // An empty list shows the no-data view and hides the list. tv_total stays
                        // at the "0" set before the request, and tv_other and the adapter keep
                        // their earlier content.
                        not_data.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(Call<PilotButieBean> call, Throwable t) {
                // On network failure the local list and the adapter are both emptied and the
                // no-data view is shown, then a short toast reports the failure.
                dataList.clear();
                adapter.clearData();
                not_data.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                Toast.makeText(PersonButieActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * 365*24*60*60 = 31,536,000 fits in an int. The trailing long literal 1000l makes the final
     * product the long value 31,536,000,000 ms, a 365-day year with no leap days.
     */
    long oneYear = 365 * 24 * 60 * 60 * 1000l;

    /**
     * 选择年份的日历
     */
    private void showTimePicker() {
        // The allowed range starts at this instant and ends 9*oneYear later, nine 365-day years.
        // The picker opens at currentTime and shows only the year wheel.
        Calendar instance = Calendar.getInstance();
        // Month index 0 with day 0 rolls back, under Calendar's lenient default, to the last day
        // of the year before. Seconds and milliseconds keep the values read from the clock.
        instance.set(2022, 0, 0, 0, 0);
        //时间选择器
        pickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(true)
                .setMinMillseconds(instance.getTimeInMillis())
                .setMaxMillseconds(instance.getTimeInMillis() + 9 * oneYear)
                .setCurrentMillseconds(currentTime)
                .setThemeColor(Color.parseColor("#001F5D"))
                .setType(Type.YEAR)
                .setWheelItemTextNormalColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSelectorColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSize(12)
                .build();

        // Shown through the support fragment manager under the tag "all"; the picked value comes
        // back through onDateSet.
        pickerDialog.show(getSupportFragmentManager(), "all");
    }

    /**
     * Only the year is taken from the chosen milliseconds. currentMonth is kept, and only the
     * picker row label is updated, not tv_year.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        //获取选择的日期
        currentTime = millseconds;
        String selectTime = TimeUtil.format(millseconds, "yyyy-MM-dd HH:mm:ss");
        currentYear = Integer.parseInt(TimeUtil.format(millseconds, "yyyy"));
        time.setText(TimeUtil.format(millseconds, "yyyy"));
        // Reloads for the picked year and the month that is still selected.
        getData();

    }
}
