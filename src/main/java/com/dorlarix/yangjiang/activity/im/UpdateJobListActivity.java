/*
 * Lists the update records of one job group, fetched by a single request. afterViews reads
 * predictionId, attaches the adapter, turns load-more off and asks for the records. Each pull-down
 * repeats the same request. The callback hands the result array to the adapter and shows gengduo
 * with either the empty message or the end-of-list message.
 */
package com.dorlarix.yangjiang.activity.im;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.UpdateJobListAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.utils.Tool;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 更改记录: the update records of one job group (extra predictionId, the group id), newest as the
 * server sends them. Pull down to reload; gengduo marks the end of the list.
 */
@EActivity(R.layout.activity_update_job_list)
public class UpdateJobListActivity extends BaseActivity {

    @ViewById
    RecyclerView listView;
    @ViewById
    SmartRefreshLayout swipe_ly;
    @ViewById
    TextView gengduo;

    private UpdateJobListAdapter adapter;
    private String predictionId;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void afterViews() {
        setBack();
        setTitle("更改记录");
        predictionId = getIntent().getStringExtra("predictionId");
        adapter = new UpdateJobListAdapter(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        // listUpdateJob takes no page arguments, so there is nothing further to load and only
        // refresh is offered.
        swipe_ly.setEnableLoadMore(false);
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        loadData();
    }

    void loadData() {
        Tool.getInterface().listUpdateJob(predictionId, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // finishRefresh runs before the body check so that the spinner also stops on an
                // unsuccessful reply.
                swipe_ly.finishRefresh();
                if (response.isSuccessful() && response.body() != null) {
                    // The body must carry a "result" array. A missing key or a value that is not
                    // an array throws here.
                    JsonArray list = response.body().get("result").getAsJsonArray();
                    adapter.addAllData(list);
                    gengduo.setVisibility(View.VISIBLE);
                    // The text depends only on this reply: 0 records gives "暂无更改记录", and any other
                    // count, such as 3, gives "没有更多了".
                    gengduo.setText(list.size() == 0 ? "暂无更改记录" : "没有更多了");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failed request only stops the spinner. The list and gengduo keep whatever they
                // showed before.
                Log.d("查询更改记录失败", t.toString());
                swipe_ly.finishRefresh();
            }
        });
    }
}
