/*
 * Shows a searchable, paged list of notices from the server, with pull-to-refresh and load-more.
 * Every fetch goes through getPilotstationNoticeList, which sends the shared pageNumber, pageSize
 * and search fields. Refresh resets pageNumber to 1 and load-more raises it; the search key and
 * the delete icon change search and then trigger a refresh. The answer replaces the rows for page
 * 1, appends them for later pages, and enables load-more only when the page came back full.
 * Tapping a row opens the details screen with that row's id.
 */
package com.dorlarix.yangjiang.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.PilotstationNoticeAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.PilotstationNoticeListBean;
import com.dorlarix.yangjiang.utils.ActivityHelper;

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

@EActivity(R.layout.activity_pilotstationnotice)
public class PilotstationNoticeActivity extends BaseActivity {

    @ViewById
    LinearLayout ll_visa_list_back;
    @ViewById
    RecyclerView rv_pilotstaione;
    @ViewById
    SmartRefreshLayout swipe_ly;
    @ViewById
    EditText pilotstaione_et_search;
    @ViewById
    ImageView pilotstaione_iv_delete;


    /**
     * One-based page to request next. onRefresh sets it to 1 and onLoadMore raises it before the
     * fetch; a failed fetch lowers it again so the same page is retried.
     */
    private int pageNumber = 1;
    /**
     * Rows asked for per request. The full-page check in onResponse compares against the literal
     * 10, so the two must change together.
     */
    private int pageSize = 10;
    /**
     * Keyword sent with every request; empty means no filter. It changes only on the search key or
     * the delete icon, not on each keystroke.
     */
    private String search = "";
    /**
     * Rows shown so far, in server order. Item clicks index into it by adapter position, so it
     * must stay in step with what the adapter shows.
     */
    private List<PilotstationNoticeListBean.DataDTO.ListDTO>  dataList = new ArrayList<>();
    private  PilotstationNoticeAdapter adapter;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Click(R.id.ll_visa_list_back)
    void onBack() {
        finish();
    }

    @AfterViews
    public void afterViews() {

        // 注册RefreshLayout
        rv_pilotstaione.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PilotstationNoticeAdapter(this, new ArrayList<>());
        rv_pilotstaione.setAdapter(adapter);
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                getPilotstationNoticeList();
            }
        });
        swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNumber++;
                getPilotstationNoticeList();
            }
        });
        // Shows the refresh header and fires onRefresh, so page 1 loads as soon as the screen is
        // set up.
        swipe_ly.autoRefresh();
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Map<String, String> map = new HashMap<>();
                // position indexes dataList, and the row's id goes to the details screen under the
                // key "id".
                map.put("id", dataList.get(position).getId());
                ActivityHelper.showActivity(PilotstationNoticeActivity.this, PilotstationNoticeDetailsActivity_.class, map);
            }
        });
        pilotstaione_et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //软件盘点击搜索后。关闭软键盘，和获取数据
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is copied into search before the refresh because onRefresh reads
                    // the field, not the box.
                    search = pilotstaione_et_search.getText().toString();
                    swipe_ly.autoRefresh();
                    closeKeyboard();
                    return true;
                }
                return false;
            }
        });
        pilotstaione_iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pilotstaione_et_search.setText("");
                search = "";
                swipe_ly.autoRefresh();
            }
        });
    }


    /**
     * Sends pageNumber, pageSize and search as the query map, with the cached token, and handles
     * the answer asynchronously. Callers set pageNumber first. The callbacks read the field again,
     * so they see its value at the time of the answer.
     */
    public void getPilotstationNoticeList() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", pageNumber);
        map.put("pageSize", pageSize);
        map.put("search", search);
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class)
                .onNewNoticeList(map, UserCacheManager.getToken())
                .enqueue(new Callback<PilotstationNoticeListBean>() {
                    @Override
                    public void onResponse(Call<PilotstationNoticeListBean> call, Response<PilotstationNoticeListBean> response) {

                        if (response.isSuccessful()) {
                            // Page 1 means a refresh, so earlier rows are dropped and a new search
                            // or pull starts from an empty list.
                            if (pageNumber == 1) {
                                dataList.clear();
                                dataList.addAll(response.body().getData().getList());
                                adapter.setNewData(dataList);
                            } else {
                                // dataList is the adapter's list since setNewData, so the page
                                // shows once notified.
                                dataList.addAll(response.body().getData().getList());
                            }
                            adapter.notifyDataSetChanged();
                        }
                        if (swipe_ly != null) {
                            swipe_ly.finishRefresh();
                            swipe_ly.finishLoadMore();
                        }
                        // an error response carries no body
                        if (!response.isSuccessful()) {
                            // A failed page after the first is undone. For example, load-more
                            // moves 2 to 3 and the server returns an error status, so pageNumber
                            // drops back to 2 and the next load-more asks for 3 again.
                            if (pageNumber > 1) {
                                pageNumber--;
                            }
                            return;
                        }
                        // A short page means no more rows: 7 rows turn load-more off, while 10
                        // rows keep it on. Every refresh runs this check again, so a new search
                        // can turn it back on.
                        if (response.body().getData().getList().size() < 10) {
                            swipe_ly.setEnableLoadMore(false);
                        } else {
                            swipe_ly.setEnableLoadMore(true);
                        }

                    }

                    @Override
                    public void onFailure(Call<PilotstationNoticeListBean> call, Throwable t) {
                        // Same rollback as for an error status, applied when the request itself
                        // fails, such as with no network.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        if (swipe_ly != null) {
                            swipe_ly.finishRefresh();
                            swipe_ly.finishLoadMore();
                        }
                    }
                });
    }


    /**
     * Hides the soft keyboard from the focused view. It does nothing if the input method is
     * inactive, no view has focus, or that view has no window token.
     */
    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && this.getCurrentFocus() != null) {
            if (this.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
