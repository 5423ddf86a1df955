/*
 * Shows a paged, searchable list of scheduling history records with pull-to-refresh and load-more.
 * begin attaches SchedulingManagementAdapter over dataLis, wires the refresh and load-more
 * listeners to set isRefresh and pageNumber before calling post_HistoryData, and starts a refresh
 * at once and again on every change to the search text. post_HistoryData sends the search text and
 * page through Retrofit, and its callback replaces or appends rows, closes the active indicator,
 * and switches between the list and the empty view. The click handlers focus the search field and
 * open the keyboard, clear the field, or close the screen.
 */
package com.dorlarix.yangjiang.activity.scheduling;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.scheduling.SchedulingManagementAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.SchedulingBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_schedulinghistory)
public class SchedulingHistoryActivity extends BaseActivity {


    @ViewById
    SmartRefreshLayout swipe_ly;
    @ViewById
    RecyclerView recycler;
    @ViewById
    LinearLayout ll_empty;
    @ViewById
    EditText et_shear;
    @ViewById
    ImageView iv_clear;
    @ViewById
    RelativeLayout rl_shera;
    /**
     * Shared with the adapter, which is handed this same list; it is changed in place and the
     * adapter is told with notifyDataSetChanged.
     */
    private List<SchedulingBean.ListBean> dataLis = new ArrayList<>();
    private SchedulingManagementAdapter schedulingAdapter;
    /**
     * Set by the listener just before each request; the callback reads its value when the response
     * arrives, choosing which indicator to finish and whether old rows are cleared.
     */
    private boolean isRefresh = true;

    /**
     * One-based page index: a refresh resets it to 1 and a load-more increments it before the
     * request goes out.
     */
    private int pageNumber = 1;
    /**
     * Both base hooks stay empty; all setup is in begin, which needs the bound views.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void begin() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        schedulingAdapter = new SchedulingManagementAdapter(this, 2, dataLis);
        recycler.setAdapter(schedulingAdapter);
        et_shear.setSelection(0);
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                pageNumber = 1;
                post_HistoryData();

            }
        });

        swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                pageNumber++;
                post_HistoryData();

            }
        });
        // Starts the first page load as soon as the listeners are in place.
        swipe_ly.autoRefresh();
        et_shear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit restarts a refresh from page 1 with the current text, replacing the
                // list with fresh search results.
                swipe_ly.autoRefresh();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Click(R.id.rl_shera)
    void onsetShera() {
        // 获得焦点
        et_shear.setFocusable(true);
        //设置触摸聚焦
        et_shear.setFocusableInTouchMode(true);
        // 请求获得焦点
        et_shear.requestFocus();
        // 打开虚拟键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // The field is made focusable and focused first, since the keyboard is shown for that
        // view.
        imm.showSoftInput(et_shear, 0);
    }

    /**
     * Posts search, pageNumber and pageSize in a map with the cached token; results arrive
     * asynchronously on the callback below.
     */
    public void post_HistoryData() {
        Map<Object, Object> map = new HashMap<>();
        map.put("search", et_shear.getText().toString());
        map.put("pageNumber", pageNumber);
        // The page size of 10 is also the last-page test at the size check below, so the two
        // numbers must change together.
        map.put("pageSize", 10);
        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(FeeInterfaceService.class)
                .getBbwjobHistoryList(map, UserCacheManager.getToken()).enqueue(new Callback<SchedulingBean>() {
            @Override
            public void onResponse(Call<SchedulingBean> call, Response<SchedulingBean> response) {
                // A non-2xx status or null body changes no list: it ends the indicator and, for a
                // load-more, steps pageNumber back so the same page is requested again.
                if (response.isSuccessful() && response.body() != null) {
                    SchedulingBean bean = new SchedulingBean();
                    bean = response.body();
                    if (isRefresh) {
                        swipe_ly.finishRefresh();
                        dataLis.clear();
                        // Re-enables load-more after an earlier no-more-data state, since a new
                        // first page may have further pages.
                        swipe_ly.setNoMoreData(false);
                    } else {
                        swipe_ly.finishLoadMore();
                    }
                    if (bean.getList() != null) {
                        dataLis.addAll(bean.getList());
                    }
                    schedulingAdapter.notifyDataSetChanged();
                    // A page shorter than 10 ends paging: with 25 rows, pages 1 and 2 return 10
                    // each, page 3 returns 5 and load-more is switched off.
                    if (bean.getList() == null || bean.getList().size() < 10) {
                        swipe_ly.finishLoadMoreWithNoMoreData();
                    }
                    // The empty view appears only after a refresh that leaves no rows; a load-more
                    // always shows the list.
                    if (isRefresh && dataLis.size() <= 0) {
                        recycler.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                    } else {
                        recycler.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                    }
                } else if (isRefresh) {
                    swipe_ly.finishRefresh();
                } else {
                    swipe_ly.finishLoadMore();
                    pageNumber--;
                }
            }

            @Override
            public void onFailure(Call<SchedulingBean> call, Throwable t) {
                if (isRefresh) {
                    swipe_ly.finishRefresh();
                } else {
                    swipe_ly.finishLoadMore();

                }
                // A failed refresh, or one with no rows yet, shows the empty view; a failed
                // load-more keeps the rows. Any failure blocks load-more until a successful refresh.
                if (isRefresh || dataLis.isEmpty()) {
                    recycler.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }
                swipe_ly.finishLoadMoreWithNoMoreData();


            }
        });
    }

    @Click(R.id.personaldata_back)
    void onsetBack() {
        finish();
    }

    @Click(R.id.iv_clear)
    void onClear() {
        // Skips setText on an already empty field, so the text watcher does not start another
        // refresh.
        if (!TextUtils.isEmpty(et_shear.getText().toString())) {
            et_shear.setText("");
        }

    }

}
