/*
 * Shows visa forms in two modes, picked by the "userId" intent extra. With no extra, it shows the
 * signed-in user's filled-in list and a pending list. With an extra, it shows only that user's
 * list. Each resume auto-refreshes the layout, which runs reloadFirstPage, and that reload is also
 * reached from the clear button and a VisaListEvent. Its requests share pageNumber and isRefresh,
 * write into dataList or dataNoList, and end in processJobList or processNotFinishedVisa, which
 * push the data into the two adapters. Successful results are written to SQLiteUtils cache slots 8
 * and 6, and failed requests fall back to those slots. The start and end date filters come from a
 * TimePickerDialog whose result arrives in onDateSet.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.eventbus.VisaListEvent;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.TimeUtil;
import com.dorlarix.yangjiang.utils.Tool;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_visa_list)
public class VisaListActivity extends BaseActivity implements OnDateSetListener {

    @ViewById
    TextView tv_mainpilot;
    @ViewById
    TextView tv_vicepilot;
    @ViewById
    TextView guide_edittext;
    @ViewById
    TextView guide_edittext_two;
    @ViewById
    LinearLayout guidecleared;
    @ViewById
    LinearLayout personaldata_back;
    @ViewById(R.id.listView)
    RecyclerView listView;
    @ViewById
    SmartRefreshLayout swipe_ly;
    @ViewById
    RecyclerView recycler_view;
    @ViewById
    ImageView visa_open;
    @ViewById
    RelativeLayout visa_list_tianjia;
    @ViewById
    LinearLayout ll_open_image;
    /**
     * adapter backs listView, which holds the filled-in or queried list; adapterTwo backs
     * recycler_view, which holds the pending list.
     */
    VisaListAdapter adapter;
    VisaListTwoAdapter adapterTwo;
    @ViewById
    RelativeLayout rl_recyclerview;
    @ViewById
    LinearLayout nothing;
    @ViewById
    ImageView tv_dai;
    @ViewById
    ImageView tv_yi;
    private RecyclerView recyclerView;
    /**
     * Both filter dates hold yyyy-MM-dd text from the picker, and an empty string means no bound.
     */
    String selectStartTime = "";
    String selectEndTime = "";
    /**
     * Read from the intent in begin; empty selects the signed-in user's own view, while any other
     * value selects the queried-user view.
     */
    String userId = "";

    Gson gson = new Gson();
    /**
     * visaNoBean keeps the last pending response or its cached copy; visaNoBeanTwo keeps the last
     * successful list response, which supplies the pilot counts and part of the empty check in
     * processJobList.
     */
    VisaNoBean visaNoBean = new VisaNoBean();
    VisaNoBean visaNoBeanTwo = new VisaNoBean();
    /**
     * Rows shown by adapter: replaced on a page-1 load and appended to on load-more.
     */
    List<VisaNoBean.ListBean> dataList = new ArrayList<>();
    /**
     * True while the history panel rl_recyclerview is visible; onImageOpen flips it.
     */
    private boolean isType = false;
    private int mainPilot = 0;
    private int vicePilot = 0;
    private TimePickerDialog pickerDialog;
    /**
     * 1 while the start date is being picked, 2 for the end date, and reset to 0 once onDateSet
     * has handled the pick.
     */
    private int selectTimeIndex = 0;
    /**
     * Every list request sends this page number with a page size of 10.
     */
    int pageNumber = 1;
    /**
     * Rows shown by adapterTwo; reassigned to the list from each pending response or cache read.
     */
    List<VisaNoBean.ListBean> dataNoList = new ArrayList<>();
    /**
     * Filled in begin from cache slot 15 and passed to both adapters.
     */
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();//飞行任务类型列表

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("StaticFieldLeak")
    private static VisaListActivity instance;
    private String name;

    @AfterViews
    void begin() {
        // Each registration here is undone in onDestroy.
        instance = this;
        EventBus.getDefault().register(this);
        userId = getIntent().getStringExtra("userId");
        rl_recyclerview.setVisibility(View.GONE);
        visa_list_tianjia.setVisibility(View.GONE);
        // getCache is called twice: first only to test for a stored value, then again to copy that
        // value into jobTypeList.
        if (SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
        }.getType()) != null) {
            jobTypeList.addAll((List<JobTypeListBean.DataBean.ListBean>) SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
            }.getType()));
        }
        // For another user's list the pending section stays hidden and the history panel starts
        // open with the shut icon.
        if (!TextUtils.isEmpty(userId)) {
            tv_dai.setVisibility(View.GONE);
            recycler_view.setVisibility(View.GONE);
            isType = true;
            rl_recyclerview.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.mipmap.shut).into(visa_open);
        }
    }

    @Click(R.id.personaldata_back)
    void onBreak() {
        finish();
    }

    @Click(R.id.ll_open_image)
    void onImageOpen() {
        // Toggles the history panel and swaps the arrow icon to match; only the opening branch
        // records an analytics event.
        if (isType) {
            isType = false;
            rl_recyclerview.setVisibility(View.GONE);
            Glide.with(this).load(R.mipmap.open).into(visa_open);
        } else {
            isType = true;
            rl_recyclerview.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.mipmap.shut).into(visa_open);
            new BuriedpointUtils().getBuriedpoint(this, "visa_checkHistory");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (swipe_ly != null) {
            // autoRefresh fires the OnRefreshListener set in afterViews, so each return to this
            // screen reloads page 1 with the current date filters.
            swipe_ly.autoRefresh();
        }
    }

    @Click(R.id.visa_list_tianjia)
    void addVisa() {
        Map<String, String> values = new HashMap<>();
        values.put("type", "0");
        ActivityHelper.showActivity(this, VisaAddActivity_.class, values);
    }

    /**
     * Clears both date filters and reloads from page 1. As with a pull refresh, the pending list is
     * requested only for the signed-in user's own view.
     */
    @Click(R.id.guidecleared)
    void clearAll() {
        guide_edittext.setText("");
        guide_edittext_two.setText("");
        selectStartTime = "";
        selectEndTime = "";
        reloadFirstPage("", "");
    }

    /**
     * Restarts at page 1 with both lists cleared. The pending list is fetched only for the
     * signed-in user's own view.
     */
    private void reloadFirstPage(String start, String end) {
        // isRefresh makes the callbacks replace dataList instead of appending to it.
        pageNumber = 1;
        isRefresh = true;
        adapter.clearData();
        adapterTwo.clearData();
        if (TextUtils.isEmpty(userId)) {
            http_getNotFinishedJobList();
            http_listVist(start, end);
        } else {
            getQueryVisaListData(start, end);
        }
    }

    @AfterViews
    public void afterViews() {
        setBack();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        listView.setLayoutManager(manager);
        // The adapter receives userId and jobTypeList as they stand when this method runs.
        adapter = new VisaListAdapter(this, userId, jobTypeList);
        listView.setNestedScrollingEnabled(false);
        listView.setAdapter(adapter);
        LinearLayoutManager managerTwo = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(managerTwo);
        adapterTwo = new VisaListTwoAdapter(this, jobTypeList);
        recycler_view.setAdapter(adapterTwo);
        recycler_view.setNestedScrollingEnabled(false);

        // listView stays hidden until processJobList finds rows to show.
        listView.setVisibility(View.GONE);
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull refresh restarts at page 1 and replaces the lists.
                reloadFirstPage(guide_edittext.getText().toString(), guide_edittext_two.getText().toString());
            }
        });
        swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more pages only the main list; the pending list is never asked for a later
                // page.
                pageNumber++;
                isRefresh = false;
                if (TextUtils.isEmpty(userId)) {
                    http_listVist(guide_edittext.getText().toString(), guide_edittext_two.getText().toString());
                } else {
                    getQueryVisaListData(guide_edittext.getText().toString(), guide_edittext_two.getText().toString());
                }
            }
        });

    }

    //开始时间
    @Click(R.id.guide_edittext)
    void getEdittext() {
        selectTimeIndex = 1;
        // If selectStartTime is empty or doesn't parse as yyyy-MM-dd, the picker opens at the
        // current time.
        Date t = TimeUtil.getDate(selectStartTime, "yyyy-MM-dd");
        long times = t != null ? t.getTime() : System.currentTimeMillis();
        showTimePicker(times);
    }

    //结束时间
    @Click(R.id.guide_edittext_two)
    void getEdittextTwo() {
        selectTimeIndex = 2;
        // An empty or unparsable selectEndTime opens the picker at the current time.
        Date t = TimeUtil.getDate(selectEndTime, "yyyy-MM-dd");
        long times = t != null ? t.getTime() : System.currentTimeMillis();
        showTimePicker(times);
    }

    private boolean isRefresh = true;
    /**
     * The long suffix keeps the product in long arithmetic: 365 × 86,400,000 = 31,536,000,000 ms,
     * which is past the int maximum of about 2.1 billion.
     */
    long oneYear = 365l * 24 * 60 * 60 * 1000;

    /**
     * 查询签证单列表
     */
    void http_listVist(String start_time, String end_time) {
        // The end time is passed first and the start time fourth, with 10 as the page size.
        Call<VisaNoBean> call = Tool.getInterface().queryVisaFormList(end_time, pageNumber, 10, start_time, UserCacheManager.getToken());
        call.enqueue(new Callback<VisaNoBean>() {
            @Override
            public void onResponse(Call<VisaNoBean> call, Response<VisaNoBean> response) {
                HttpDialogHelper.getInstance().hide();
                Log.d("查询签证单列表成功", response.toString());
                if (response != null && response.isSuccessful()) {
                    visaNoBeanTwo = response.body();
                    if (isRefresh) {
                        swipe_ly.finishRefresh();
                        dataList.clear();
                        dataList.addAll(response.body().getList());
                        // A short first page marks the end: 7 rows stops further load-more, while
                        // exactly 10 rows resets the flag so the next page can be requested.
                        if (dataList.size() < 10) {
                            swipe_ly.finishLoadMoreWithNoMoreData();
                        } else {
                            swipe_ly.setNoMoreData(false);
                        }
                    } else {
                        swipe_ly.finishLoadMore();
                        dataList.addAll(response.body().getList());
                    }
                    // Only a non-empty result replaces the slot 8 entry (delete, then add) and
                    // redraws, so an empty result leaves both the cache and the screen as they
                    // were.
                    if (dataList != null) {
                        if (dataList.size() > 0) {
                            SQLiteUtils.getInstance().deleteCache(8, "Yes_" + UserCacheManager.getUserId());
                            SQLiteUtils.getInstance().addCache(dataList, 8, "Yes_" + UserCacheManager.getUserId());
                            processJobList();
                        }
                    }
                } else {//查询失败时读取缓存
                    // On failure, cached entries replace whatever dataList already holds.
                    // If the cache is missing, the exception is caught and the screen stays as it
                    // was.
                    swipe_ly.finishRefresh();
                    swipe_ly.finishLoadMore();
                    showCachedList("Yes_" + UserCacheManager.getUserId());
                }
            }

            @Override
            public void onFailure(Call<VisaNoBean> call, Throwable throwable) {
                try {
                    swipe_ly.finishRefresh();
                    swipe_ly.finishLoadmore();
                    HttpDialogHelper.getInstance().hide();
                    showCachedList("Yes_" + UserCacheManager.getUserId());
                } catch (Exception e) {
                }
            }
        });
    }

    private void showCachedList(String key) {
        // Reads slot 8 under the given key as a list. If that value is missing or unreadable, the
        // failure is caught and the views stay unchanged.
        try {
            // The cached copy is built before dataList is cleared, so a failed read leaves the
            // current rows in place.
            List<VisaNoBean.ListBean> cached = new ArrayList<>((Collection<VisaNoBean.ListBean>) SQLiteUtils.getInstance().getCache(8, key, new TypeToken<List<VisaNoBean.ListBean>>() {
            }.getType()));
            dataList.clear();
            dataList.addAll(cached);
            processJobList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processJobList() {
//显示主飞和副飞次数
        if (!TextUtils.isEmpty(visaNoBeanTwo.getMainPilotCounts())) {
            // A missing or empty count from the server is shown as "0".
            tv_mainpilot.setText(getString(R.string.visa_list_main_pilot, visaNoBeanTwo.getMainPilotCounts()));
        } else {
            tv_mainpilot.setText(getString(R.string.visa_list_main_pilot, "0"));
        }
        if (!TextUtils.isEmpty(visaNoBeanTwo.getAssistantpilotCounts())) {
            tv_vicepilot.setText(getString(R.string.visa_list_vice_pilot, visaNoBeanTwo.getAssistantpilotCounts()));
        } else {
            tv_vicepilot.setText(getString(R.string.visa_list_vice_pilot, "0"));
        }
        adapter.setData(dataList);
        // The placeholder shows, and the history toggle hides, only when both the adapter's rows
        // and the last response's list are empty.
        if (adapter.list.size() == 0 && visaNoBeanTwo.getList().size() == 0) {
            listView.setVisibility(View.GONE);
            ll_open_image.setVisibility(View.GONE);
            nothing.setVisibility(View.VISIBLE);
        } else {
            nothing.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            ll_open_image.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 查询未填写签证单列表
     */
    void http_getNotFinishedJobList() {
        // Page size 10; the only caller is reloadFirstPage, which sets pageNumber to 1 before this
        // call.
        Call<VisaNoBean> call = Tool.getInterface().getNotFinishedJobList(pageNumber, 10, UserCacheManager.getToken());
        call.enqueue(new Callback<VisaNoBean>() {
            @Override
            public void onResponse(Call<VisaNoBean> call, Response<VisaNoBean> response) {
                HttpDialogHelper.getInstance().hide();
                swipe_ly.finishRefresh();
                Log.d("查询未填写签证单列表成功", response.toString());
                if (response != null && response.isSuccessful()) {
                    visaNoBean = response.body();
                    Log.d("qweqwe", new Gson().toJson(visaNoBean.getList()));
                    if (pageNumber == 1) {
                        dataNoList.clear();
                        adapterTwo.clearData();
                    }
                    // The list from the response becomes dataNoList, and the merge below modifies
                    // it.
                    dataNoList = visaNoBean.getList();

                    // 用缓存中的条目替换同一任务的条目，并补上缓存中已结束但未提交的条目
                    List<VisaNoBean.ListBean> dataCacheList = new ArrayList<>();
                    Object mList = SQLiteUtils.getInstance().getCache(6, "No_" + UserCacheManager.getUserId(), new TypeToken<JsonObject>() {
                    }.getType());
                    if (mList != null) {
                        JsonObject objectList = (JsonObject) mList;
                        VisaNoBean list = gson.fromJson(objectList, VisaNoBean.class);
                        dataCacheList.clear();
                        dataCacheList.addAll(list.getList());
                    }
                    // Example: the server returns jobs A and B, and the cache holds A', C flagged
                    // as ended-but-unsubmitted, and D without that flag; the result is A', B, C.
                    List<VisaNoBean.ListBean> tempList = new ArrayList<>();
                    for (int i = 0; i < dataCacheList.size(); i++) {
                        boolean equal = false;
                        for (int j = 0; j < dataNoList.size(); j++) {
                            if (dataCacheList.get(i).getJob_id().equals(dataNoList.get(j).getJob_id())) {
                                dataNoList.set(j, dataCacheList.get(i));
                                equal = true;
                                break;
                            }
                        }
                        if (!equal && dataCacheList.get(i).isIsendJobNosubmit()) {
                            tempList.add(dataCacheList.get(i));
                        }
                    }
                    dataNoList.addAll(tempList);
                    // Slot 6 is then overwritten with the new response.
                    SQLiteUtils.getInstance().deleteCache(6, "No_" + UserCacheManager.getUserId());
                    SQLiteUtils.getInstance().addCache(visaNoBean, 6, "No_" + UserCacheManager.getUserId());
                    processNotFinishedVisa();
                } else {//查询失败时读取缓存
                    getCacheNotFinishedVisa();
                }
            }

            @Override
            public void onFailure(Call<VisaNoBean> call, Throwable throwable) {
                try {
                    swipe_ly.finishRefresh();
                    HttpDialogHelper.getInstance().hide();
                    getCacheNotFinishedVisa();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * With no slot 6 entry nothing changes; a read or parse error is caught and logged.
     */
    private void getCacheNotFinishedVisa() {
        try {
            Object mList = SQLiteUtils.getInstance().getCache(6, "No_" + UserCacheManager.getUserId(), new TypeToken<JsonObject>() {
            }.getType());
            if (mList != null) {
                JsonObject objectList = (JsonObject) mList;
                visaNoBean = gson.fromJson(objectList, VisaNoBean.class);
                dataNoList = visaNoBean.getList();
                processNotFinishedVisa();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processNotFinishedVisa() {
        // The pending header and list are shown only when there is at least one pending row.
        if (dataNoList != null && dataNoList.size() > 0) {
            tv_dai.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.VISIBLE);
        } else {
            tv_dai.setVisibility(View.GONE);
            recycler_view.setVisibility(View.GONE);
        }
        Log.e("visasaver", dataNoList.size() + "");
        adapterTwo.addAllData(dataNoList);
        adapterTwo.notifyDataSetChanged();
        Log.e("visalsit", "更新数据");
    }


    //查询指定用户的签证单列表
    void getQueryVisaListData(String start_time, String end_time) {
        // The query uses a map of parameters: the date filters, the shared page number, a page
        // size of 10, and the queried userId.
        Map<Object, Object> map = new HashMap<>();
        map.put("startTime", start_time);
        map.put("endTime", end_time);
        map.put("pageNumber", pageNumber);
        map.put("pageSize", 10);
        map.put("userId", userId);
        Call<VisaNoBean> call = Tool.getInterface().getQueryVisaList(map, UserCacheManager.getToken());
        call.enqueue(new Callback<VisaNoBean>() {
            @Override
            public void onResponse(Call<VisaNoBean> call, Response<VisaNoBean> response) {
                HttpDialogHelper.getInstance().hide();
                // Both the refresh and load-more indicators are stopped first, whatever the
                // outcome.
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadmore();
                if (response != null && response.isSuccessful()) {
                    visaNoBeanTwo = response.body();
                    if (isRefresh) {
                        swipe_ly.finishRefresh();
                        dataList.clear();
                        dataList.addAll(response.body().getList());
                        if (dataList.size() < 10) {
                            swipe_ly.finishLoadMoreWithNoMoreData();
                        } else {
                            swipe_ly.setNoMoreData(false);
                        }
                    } else {
                        swipe_ly.finishLoadMore();
                        dataList.addAll(response.body().getList());
                    }
                    if (dataList != null) {
                        if (dataList.size() > 0) {
                            // This cache key is per queried user, kept apart from the "Yes_" key
                            // of the own view.
                            SQLiteUtils.getInstance().deleteCache(8, "getQueryVisaListData_" + userId);
                            SQLiteUtils.getInstance().addCache(dataList, 8, "getQueryVisaListData_" + userId);
                            processJobList();
                        }
                    }
                } else {//查询失败时读取缓存
                    // On failure, cached rows for this queried user replace dataList.
                    showCachedList("getQueryVisaListData_" + userId);
                }
            }

            @Override
            public void onFailure(Call<VisaNoBean> call, Throwable throwable) {
                HttpDialogHelper.getInstance().hide();
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadmore();
                showCachedList("getQueryVisaListData_" + userId);
            }

        });
    }

    private void showTimePicker(long time) {
        // A new dialog is built on each call, limited to one year either side of now and opening
        // at the given time; it reports back to onDateSet.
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
                .setMinMillseconds(System.currentTimeMillis() - oneYear)
                .setMaxMillseconds(System.currentTimeMillis() + oneYear)
                .setCurrentMillseconds(time)
                .setThemeColor(Color.parseColor("#001F5D"))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSelectorColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSize(12)
                .build();
        pickerDialog.show(getSupportFragmentManager(), "all");
    }

    @Override
    public void onDateSet(TimePickerDialog dialog, long millSeconds) {
        // The picked millisecond value is turned into yyyy-MM-dd text, which is then used both as
        // the field text and as the filter value.
        String text = TimeUtil.format(millSeconds, "yyyy-MM-dd");
        if (selectTimeIndex == 1) {
            guide_edittext.setText(text);
            selectStartTime = text;
            // A start date is applied only when the formatted text is non-empty; the end-date
            // branch has no such check.
            if (TextUtils.isEmpty(text)) {
            } else {
                // A date change reloads page 1 of the main list only: adapterTwo is not cleared,
                // and the pending section is hidden instead of being fetched again.
                adapter.clearData();
                pageNumber = 1;
                isRefresh = true;
                HttpDialogHelper.getInstance().show();
                if (TextUtils.isEmpty(userId)) {
                    http_listVist(selectStartTime, selectEndTime);
                } else {
                    getQueryVisaListData(selectStartTime, selectEndTime);
                }
                tv_dai.setVisibility(View.GONE);
                recycler_view.setVisibility(View.GONE);
            }
        } else if (selectTimeIndex == 2) {
            guide_edittext_two.setText(text);
            selectEndTime = text;
            adapter.clearData();
            pageNumber = 1;
            isRefresh = true;
            HttpDialogHelper.getInstance().show();
            if (TextUtils.isEmpty(userId)) {
                http_listVist(selectStartTime, selectEndTime);
            } else {
                getQueryVisaListData(selectStartTime, selectEndTime);
            }
            tv_dai.setVisibility(View.GONE);
            recycler_view.setVisibility(View.GONE);
        }
        // The requests above are asynchronous, so this runs as soon as they are enqueued.
        HttpDialogHelper.getInstance().hide();
        // Resetting the index makes a later callback with no pick in progress change neither
        // filter.
        selectTimeIndex = 0;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)//ui线程
    public void getNotice(VisaListEvent visaListEvent) {
        // Only events with isRefresh set cause a reload; a null swipe_ly means the views are not
        // bound yet.
        if (visaListEvent.isRefresh) {
            if (swipe_ly == null) {
                return;
            }
            reloadFirstPage(guide_edittext.getText().toString(), guide_edittext_two.getText().toString());
            Log.e("visalsit", "当前EventBus");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//ui线程
    public void onMessageEvent(Object sendBean) {
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering to this activity
        // after it is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
