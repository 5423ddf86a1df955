/*
 * Lists the user's mottos in pages of 20 from the server, and each request carries the cached
 * token. afterViews wires the adapter and the refresh layout, whose pull and load-more gestures
 * both go through http_listVist, and then loads page 1. Adding a motto posts it and, on success,
 * reloads page 1. pageNumber is the shared state that ties a load more to the page before it.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.XinyuBean;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's mottos (心语), newest page first, with pull to refresh, load more, adding one and
 * (in the adapter) swiping a row to delete it.
 */
@EActivity(R.layout.activity_xinyu_list)
public class XinyuListActivity extends BaseActivity {
    @ViewById
    RecyclerView listView;
    @ViewById
    ImageView nothing;
    @ViewById
    SmartRefreshLayout swipe_ly;
    XinyuListAdapter adapter;
    /**
     * Last page requested, set when the request starts; it decides which page load more asks for
     * next.
     */
    int pageNumber = 1;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void afterViews() {
        setBack();
        setTitle("心语");
        adapter = new XinyuListAdapter(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1; the old rows are cleared only when that reply
                // arrives.
                http_listVist(1);
            }
        });
        swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After pages 1 and 2 were requested pageNumber is 2, so the next load more asks
                // for page 3.
                http_listVist(pageNumber + 1);
            }
        });
        http_listVist(1);
    }

    @Click(R.id.add)
    void addXinyu() {
        EditText editText = new EditText(this);
        editText.setHint("请输入心语");
        new AlertDialog.Builder(this)
                .setTitle("添加心语")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The text is sent as typed, empty or not; the dialog does not check it.
                        http_addXinyu(editText.getText().toString());
                    }
                })
                .show();
    }

    void http_addXinyu(String text) {
        JsonObject body = new JsonObject();
        // The motto text goes in the "context" property of the JSON body.
        body.addProperty("context", text);
        Tool.getInterface().addXinyu(body, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Counts as added only for a 2xx reply whose body has a "flag" that is true; a
                // missing flag is treated as a failure.
                if (response.isSuccessful() && response.body() != null && response.body().has("flag")
                        && response.body().get("flag").getAsBoolean()) {
                    ToastUtils.showShortToast("添加成功");
                    // Reloading page 1 brings the new motto into the list and resets paging.
                    http_listVist(1);
                } else {
                    ToastUtils.showShortToast("添加失败");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ToastUtils.showShortToast("网络异常!");
            }
        });
    }

    /**
     * Loads one page of 20. Page 1 replaces the list, later pages are appended.
     */
    public void http_listVist(int page) {
        pageNumber = page;
        Tool.getInterface().listXinyu(page, 20, UserCacheManager.getToken()).enqueue(new Callback<XinyuBean>() {
            @Override
            public void onResponse(Call<XinyuBean> call, Response<XinyuBean> response) {
                // Both indicators are closed, whichever gesture started the request.
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadMore();
                if (page == 1) {
                    // Page 1 replaces the rows; any other page appends to them.
                    adapter.clearData();
                }
                if (response.body() != null && response.body().getList() != null) {
                    adapter.addAllData(response.body().getList());
                } else {
                    // A null body or list adds nothing, so the placeholder check below still
                    // reflects the current row count.
                    adapter.addAllData(new ArrayList<XinyuBean.ListBean>());
                }
                // The placeholder shows only when no rows remain after this reply.
                nothing.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<XinyuBean> call, Throwable t) {
                Log.d("查询心语失败", t.toString());
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadMore();
                // On failure the rows stay as they were, and pageNumber keeps the page that was
                // requested.
                ToastUtils.showShortToast("网络异常!");
            }
        });
    }
}
