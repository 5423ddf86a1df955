/*
 * Loads finished applications page by page from the business service and shows them in a
 * pull-to-refresh list. begin reads the type extra and the cached job types, sets up the adapter
 * and the refresh and load-more listeners, then asks for page 1. Each listener only moves
 * pageNumber before calling getShipList, whose callback merges the reply into myData and rolls
 * pageNumber back when a later page fails, so every request starts from the value the previous one
 * left.
 */
package com.dorlarix.yangjiang.activity.im;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.ImShipListTwoAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.ApplyViewBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.httpinterface.IMJobService;
import com.dorlarix.yangjiang.utils.SQLiteUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 船舶动态历史: the finished applications (status 2) of the ship dynamics list, 10 a page. The
 * extra type picks the list as on the calling screen (1 when absent). Rows open their jobs in
 * history mode.
 */
@EActivity(R.layout.im_ship_history_activity)
public class IMShipHistoryActivity extends BaseActivity {

    @ViewById
    RecyclerView pullLoadMoreRecyclerView;
    @ViewById
    SmartRefreshLayout swipe_ly;
    @ViewById
    RelativeLayout nothing;
    @ViewById
    TextView no_more;

    private ImShipListTwoAdapter adapter;
    /**
     * myData collects every page loaded so far, and after each successful reply the adapter is
     * handed this whole list, not just the new page.
     */
    private List<ApplyViewBean.ListBean> myData = new ArrayList<>();
    private List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();
    /**
     * The page number is 1-based and names the page being requested. Load-more raises it before
     * sending, and both failure paths undo that raise.
     */
    private int pageNumber = 1;
    private int type = 1;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void begin() {
        setBack();
        setTitle("历史记录");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            // parseInt throws NumberFormatException on an extra that is not a number, so callers
            // pass digits, such as the "2" sent by WharfApplyActivity.
            type = Integer.parseInt(getIntent().getStringExtra("type"));
        }
        Object cache = SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
        }.getType());
        // A null cache leaves jobTypeList empty, and the adapter still receives that empty list.
        if (cache != null) {
            jobTypeList.addAll((List<JobTypeListBean.DataBean.ListBean>) cache);
        }
        pullLoadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ImShipListTwoAdapter(this, true, true, 0);
        adapter.getJobTypeList(jobTypeList);
        pullLoadMoreRecyclerView.setAdapter(adapter);
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                getShipList();
            }
        });
        swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more moves to the next page first. If that request fails, the callback
                // steps back, so the next attempt asks for the same page again.
                pageNumber++;
                getShipList();
            }
        });
        getShipList();
    }

    public void getShipList() {
        Map<Object, Object> map = new HashMap<>();
        map.put("isPilot", 2);
        map.put("pageNumber", pageNumber);
        map.put("pageSize", 10);
        map.put("status", 2);
        map.put("type", type);
        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(IMJobService.class).getApplyView(map, UserCacheManager.getToken()).enqueue(new Callback<ApplyViewBean>() {
            @Override
            public void onResponse(Call<ApplyViewBean> call, Response<ApplyViewBean> response) {
                // Both finish calls run on every response, because the callback cannot tell
                // whether a refresh or a load-more started it.
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadMore();
                if (response.isSuccessful() && response.body() != null) {
                    // Page 1 replaces the list and later pages append to it. For example, after
                    // pages 1 and 2 of 10 rows each, a refresh empties myData and refills it with
                    // 10 rows.
                    if (pageNumber == 1) {
                        myData.clear();
                    }
                    myData.addAll(response.body().getList());
                    nothing.setVisibility(myData.size() == 0 ? View.VISIBLE : View.GONE);
                    // The end marker needs a later page that returned fewer rows than the page
                    // size of 10, for example page 3 with 4 rows. A short first page never shows
                    // it.
                    no_more.setVisibility(pageNumber > 1 && response.body().getList().size() < 10 ? View.VISIBLE : View.GONE);
                    adapter.AddDataList(myData);
                } else if (pageNumber > 1) {
                    pageNumber--;
                }
            }

            @Override
            public void onFailure(Call<ApplyViewBean> call, Throwable t) {
                Log.d("船舶动态历史", t.toString());
                if (pageNumber > 1) {
                    pageNumber--;
                }
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadMore();
            }
        });
    }
}
