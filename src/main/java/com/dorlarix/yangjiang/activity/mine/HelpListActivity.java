/*
 * Shows a list of help entries fetched from the server with the user's token. afterViews builds
 * the adapter and sets up the pull list with pull-to-refresh and push-to-load turned off. onResume
 * and onRefresh clear the adapter, advance a generation counter and reset the page to 1 before
 * requesting; onLoadMore advances the page and requests again. The response callback drops any
 * reply whose captured generation no longer matches, so an older request cannot append into a list
 * that has been cleared since.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.Tool;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_help_list)
public class HelpListActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    @ViewById(R.id.listView)
    PullLoadMoreRecyclerView listView;

    private RecyclerView recyclerView;
    HelpListAdapter adapter;
    @ViewById
    ImageView nothing;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * Bound to the add view by the generated subclass.
     */
    @Click(R.id.add)
    public void addHelp(){
    }

    /**
     * Both feedback views open the same AddBackActivity_ screen.
     */
    @Click({R.id.fankuiwenti,R.id.fankuiwenti0})
    public void phone() {
        ActivityHelper.showActivity(this, AddBackActivity_.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * adapter is set by afterViews, which the generated subclass runs from setContentView inside
     * onCreate, so it exists before the first onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter.clearData();
        // Bumping the generation before the request makes replies to any request still in flight
        // stale; their callbacks return without touching the list.
        listGeneration++;
        pageNumber = 1;
        http_listVist();
    }

    /**
     * Reset to 1 by onResume and onRefresh, and advanced by onLoadMore.
     */
    int pageNumber = 1;
    /**
     * Only read on the main thread, where both the increments and the Retrofit callbacks run.
     */
    private int listGeneration = 0;

    @Override
    public void onRefresh() {
        Tool.showSystemSound(this);
        adapter.clearData();
        listGeneration++;
        pageNumber = 1;
        http_listVist();
    }

    @Override
    public void onLoadMore() {
        pageNumber++;
        http_listVist();
    }

    /**
     * The list is built with pull-refresh and push-load turned off, so its listener fires only if
     * those are turned on again elsewhere.
     */
    @AfterViews
    public void afterViews() {
        setBack();
        adapter = new HelpListAdapter(this);

        listView.setAdapter(adapter);

        recyclerView = listView.getRecyclerView();
        recyclerView.setVerticalScrollBarEnabled(false);

        listView.setRefreshing(false);
        listView.setPullRefreshEnable(false);
        listView.setPushRefreshEnable(false);

        listView.setRefreshing(false);
        listView.setFooterViewText("加载中...");

        listView.setLinearLayout();

        listView.setOnPullLoadMoreListener(this);

    }


    void http_listVist() {
        // Captured per request. For example, a load starts at generation 1, the user refreshes
        // (generation becomes 2), and the old reply then sees 1 != 2 and is discarded.
        final int generation = listGeneration;
        Tool.getInterface().listHelp(UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("查询帮助列表成功", response.toString());
                // The check comes before the body is read, so a stale reply changes neither the
                // data nor the empty-state views.
                if (generation != listGeneration) {
                    return;
                }

                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (body != null && body.has("result") && body.get("result").isJsonArray()) {
                        // The body must hold an array under "result". A body without one is
                        // ignored here.
                        JsonArray list = body.get("result").getAsJsonArray();

                        adapter.addAllData(list);
                        listView.setPullLoadMoreCompleted();
                        // The count covers every page appended since the last clear, so the
                        // placeholder shows only when the whole list is empty.
                        if(adapter.list.size()==0){
                            nothing.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }else{
                            nothing.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                    }
                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                Log.d("查询帮助列表失败", JSON.toJSONString(call));
                Log.d("查询帮助列表失败", JSON.toJSONString(throwable));
                Toast.makeText(HelpListActivity.this, "网络异常!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
