/*
 * Shows one page-filtered job list from IMJobServiceImpl.getJobListRz, filtered by date, area and
 * sort order. On start, begin() sets the date to today and wires the calendar, the RecyclerView
 * adapter and pull-to-refresh. It then requests the area list. The first area returned becomes the
 * selected area and triggers the first loadData, so no list request is made at start if that
 * request fails or returns no areas. The date, area and order fields are shared filter state. Each
 * change resets or advances the page counter mCount and reloads.
 */
package com.dorlarix.yangjiang.activity.im;

import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.TodayJobListRzAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.DataService;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.agent.Pair;
import com.dorlarix.yangjiang.httpinterface.im.IMJob;
import com.dorlarix.yangjiang.httpinterface.im.IMJobListRequest;
import com.dorlarix.yangjiang.httpinterface.im.IMJobServiceImpl;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_today_jobs_rz)
public class IMJobListRzActivity extends BaseActivity {
    /**
     * Bound to views with matching ids by IMJobListRzActivity_.onViewChanged before begin() runs.
     */
    @ViewById
    LinearLayout img_back, lin_empty_data, ll_calendar, ll_pre, ll_next, ll_tv_right;
    @ViewById
    CalendarView calendarView;
    @ViewById
    TextView tv_job_count, tv_time_filter, tv_time_sort, tv_area_filter, tv_title, tv_right;
    @ViewById
    RecyclerView mRecyclerView;
    @ViewById
    SmartRefreshLayout swipe_ly;

    /**
     * One-based page index: refresh and every filter change reset it to 1, and load-more
     * increments it.
     */
    private int mCount = 1;
    /**
     * Mirrors the rows shown; page 1 replaces its contents and later pages append.
     */
    private final List<IMJob> data = new ArrayList<>();
    /**
     * Filled only by parseAreaList and used as the choices in selectArea.
     */
    private List<Pair> areaList = new ArrayList<>();

    /**
     * Date text sent with the request, four-digit year and two-digit month and day separated by
     * dashes.
     */
    DateFormat requestFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Same date with slashes for the tv_time_filter label.
     */
    DateFormat showFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Parses the non-padded year/month/day string built by the calendar listener.
     */
    DateFormat getFormat = new SimpleDateFormat("yyyy/M/d");

    TodayJobListRzAdapter mAdapter;

    /**
     * dataTime, orderMethod and selectArea are sent as-is by loadData; selectArea stays empty
     * until the area list arrives.
     */
    String dataTime = "", orderMethod = "0",
    //选中的港区id
    selectArea = "";

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void begin() {
        //初始化时间
        Date nowDate = new Date();
        // Today is the default filter date before any calendar pick.
        dataTime = requestFormat.format(nowDate);
        tv_time_filter.setText(showFormat.format(nowDate));
        calendarView.setOnDateChangeListener((calendarView, i, i1, i2) -> {
            // CalendarView months are zero-based, so a pick of day 5 in month index 0 of year y
            // builds "y/1/5".
            String pickDataString = i + "/" + (i1 + 1) + "/" + i2;

            Date pickDataTime = new Date();
            try {
                // If parsing fails, pickDataTime keeps the current date set above.
                pickDataTime = getFormat.parse(pickDataString);
            } catch (ParseException e) {
                //解析失败时使用当前日期
            }

            dataTime = requestFormat.format(pickDataTime);
            tv_time_filter.setText(showFormat.format(pickDataTime));
            // Closing the calendar on selection means one tap both picks the date and reloads.
            ll_calendar.setVisibility(View.GONE);
            // mCount is not reset here, so the page number in effect at the time is reused with
            // the new date.
            loadData();
        });

        //初始化列表组件
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        //初始化Adapter
        mAdapter = new TodayJobListRzAdapter(this, R.layout.today_jobs_item_layout_rz, data);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);

        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts from page 1, so the response path below replaces the
                // list.
                mCount = 1;
                loadData();
            }
        });
        swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter advances before the request; it is not rolled back if that page
                // comes back empty.
                mCount++;
                loadData();
            }
        });

        // The list itself is first loaded from parseAreaList once an area is known.
        getAreaList();
    }

    public void loadData() {
        //按筛选条件加载数据，更新列表
        IMJobListRequest request = new IMJobListRequest();
        request.setDate(dataTime);
        // Captured in a final local so the callback handles the page that was requested, even if
        // mCount changes before the reply.
        final int pageNumber = mCount;
        request.setPageNumber(pageNumber);
        // Fixed page size of 20 rows per request.
        request.setPageSize(20);
        request.setAreaId(selectArea);
        request.setOrder(orderMethod);

        IMJobServiceImpl.getJobListRz(request, new CallListHandler<IMJob>() {


            @Override
            public void onSuccess(PagableResponse<IMJob> response) {
                // Both spinners are stopped on every success, whichever gesture started the
                // request.
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadMore();
                // A null response changes only the spinners above; the list and counts stay as
                // they were.
                if (response != null) {

                    //记录埋点
                    BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
                    buriedpointUtils.getBuriedpoint(IMJobListRzActivity.this, "todayPlan_anotherDay");

                    // Clears any earlier no-more flag so load-more works again after a refresh or
                    // filter change.
                    swipe_ly.setNoMoreData(false);
                    // A missing list is treated as empty, so the size checks below need no null
                    // handling.
                    List<IMJob> list = response.getList() == null ? new ArrayList<>() : response.getList();
                    if (list.size() == 0) {
                        // An empty page, on any page number, disables further load-more until the
                        // flag is cleared again.
                        swipe_ly.finishLoadMoreWithNoMoreData();
                    }
                    // Page 1 replaces the list and updates the total and empty-state views; later
                    // pages only append.
                    if (pageNumber == 1) {
                        // Shows the server's total count, not the number of rows loaded so far.
                        tv_job_count.setText(String.valueOf(response.getTotal()));
                        if (list.size() == 0) {
                            lin_empty_data.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            lin_empty_data.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        // Rebuilds data from the new page; the adapter then receives the same page
                        // through setNewData.
                        data.clear();
                        data.addAll(list);
                        mAdapter.setNewData(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        data.addAll(list);
                        mAdapter.addData(list);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    public void getAreaList() {
        // Calls DataService.getAreaList directly with Retrofit instead of going through
        // IMJobServiceImpl.
        DataService dataService = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(DataService.class);
        JsonObject params = new JsonObject();
        params.addProperty("order", "");
        params.addProperty("pageNumber", 1);
        params.addProperty("total", 0);
        // Asks for a single page of up to 100 areas, so only those are offered in the area picker.
        params.addProperty("pageSize", 100);
        // Areas are restricted to the cached user's station.
        params.addProperty("station", UserCacheManager.getUser().getStation());
        Call<JsonObject> post = dataService.getAreaList(params, UserCacheManager.getToken());
        post.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Non-success HTTP replies are ignored without a message; only transport failures
                // reach onFailure.
                if (response.isSuccessful()) {
                    parseAreaList(response.body());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Shows a toast only; nothing retries, and the list stays unloaded.
                ToastUtils.showLongToast("获取港区失败，请重试！");
            }
        });
    }

    /**
     * Expects a body shaped as page.list, an array of objects, each with string fields id and
     * name.
     */
    void parseAreaList(JsonObject areaPage) {
        // Each level is checked before it is read, so a body without page.list is ignored with no
        // change to areaList.
        if (areaPage != null && areaPage.has("page") && areaPage.get("page").isJsonObject() && areaPage.get("page").getAsJsonObject().has("list")) {
            JsonArray areas = areaPage.get("page").getAsJsonObject().get("list").getAsJsonArray();
            if (areas != null) {
                // A successful parse replaces the previous choices rather than adding to them.
                areaList.clear();
                for (int i = 0; i < areas.size(); i++) {
                    JsonObject area = areas.get(i).getAsJsonObject();
                    if (area != null) {
                        Pair areaObj = new Pair();
                        areaObj.setId(area.get("id").getAsString());
                        areaObj.setName(area.get("name").getAsString());
                        areaList.add(areaObj);
                    }
                }
                // The first area becomes the default filter; its name fills the label, and the
                // first list request is sent.
                if (areaList.size() > 0) {
                    selectArea = areaList.get(0).getId();
                    tv_area_filter.setText(areaList.get(0).getName());
                    loadData();
                }
            }
        }
    }

    @Click(R.id.img_back)
    void back() {
        finish();
    }

    @Click(R.id.iv_calendar_close)
    void closeCalendar() {
        ll_calendar.setVisibility(View.GONE);
    }

    @Click(R.id.ll_time_filter)
    void openCalendar() {
        //日历控件控制
        ll_calendar.setVisibility(View.VISIBLE);
    }

    /**
     * The order picker: the chosen item's which value becomes the order parameter, and the list
     * reloads from page 1.
     */
    @Click(R.id.ll_time_sort)
    void selectOrder() {
        //排序选择，更改列表
        ActionSheetDialog dialog = new ActionSheetDialog(this)
                .builder()
                .setTitle("请选择排序")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        final String[] orderArray = new String[]{"时间升序", "码头"};
        for (String orderName : orderArray) {
            dialog.addSheetItem(orderName, ActionSheetDialog.SheetItemColor.Blue, which -> {
                // Negative which values are ignored, so they leave the filters and list unchanged.
                if (which > -1) {
                    mCount = 1;
                    tv_time_sort.setText(orderName);
                    // Sent as decimal text, so which 1 becomes order "1".
                    orderMethod = String.valueOf(which);
                    loadData();
                }
            });
        }

        dialog.show();
    }

    /**
     * The area picker, built from areaList; it shows no items if no areas have loaded.
     */
    @Click(R.id.ll_tv_right)
    void selectArea() {
        //港区选择，更改列表
        ActionSheetDialog dialog = new ActionSheetDialog(this)
                .builder()
                .setTitle("请选择港区")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        final String[] orderArray = new String[]{"时间升序", "码头"};
        for (Pair area : areaList) {
            dialog.addSheetItem(area.getName(), ActionSheetDialog.SheetItemColor.Blue, which -> {
                if (which > -1) {
                    mCount = 1;
                    tv_area_filter.setText(area.getName());
                    // Switching area stores the area's id for the next request and resets paging
                    // to page 1.
                    selectArea = area.getId();
                    loadData();
                }
            });
        }

        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
