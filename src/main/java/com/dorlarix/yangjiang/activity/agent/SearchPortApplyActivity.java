/*
 * Lets the user search a paged list of ports or of countries, picked by the "type" intent extra,
 * and returns the tapped item's name and code with result code 2. Startup, pull-to-refresh,
 * load-more, typing and clearing each set pageNumber and call getPortData or getCountriesData.
 * Those methods capture the page, stamp a new sequence number and enqueue the request. The
 * pageCallback handler drops any reply that is no longer the latest. Otherwise it replaces
 * dataList for page 1 or appends to it, then gives the whole list to the adapter.
 */
package com.dorlarix.yangjiang.activity.agent;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.SearchPortApplyAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.SearchPortApplyBean;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_searchportapply)
public class SearchPortApplyActivity extends BaseActivity {
    @ViewById
    ImageView img_back;
    @ViewById
    EditText search_portapply;
    @ViewById
    RecyclerView search_portapply_rv;
    @ViewById
    SmartRefreshLayout swipe_ly;
    @ViewById
    ImageView delete_image;
    private SearchPortApplyAdapter applyAdapter;
    /**
     * Every reload resets this to 1 and load-more increments it. Each callback uses the page its
     * request asked for to choose between replacing and appending.
     */
    private int pageNumber = 1; // 从第一页开始 往后加载数据
    /**
     * Incremented before every request and captured by its callback. Example: typing "s" then "sh"
     * sends seq 1 and 2. If seq 1's reply arrives last, 1 != 2 and it is ignored.
     */
    private int requestSeq = 0; // only the latest request may update the list
    /**
     * searchName reacts only to "1" and "2", while begin, refresh, load-more and clear send every
     * value other than "1" to the country query.
     */
    private String type = "";  // "1" 查询港口，其他查询国家
    /**
     * Holds the rows of every page loaded since the last page-1 reply. The adapter is handed this
     * same list after each reply.
     */
    private List<SearchPortApplyBean> dataList = new ArrayList<>();

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void begin() {
        // The first load uses an empty search at page 1 and is sent before the adapter exists.
        // Retrofit runs enqueue callbacks on the main thread, so the reply is handled after begin
        // has set applyAdapter.
        type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            getPortData("");
        } else {
            getCountriesData("");
        }
        search_portapply_rv.setLayoutManager(new LinearLayoutManager(SearchPortApplyActivity.this));
        // A tap returns the chosen name and code to the caller and closes the screen.
        applyAdapter = new SearchPortApplyAdapter(SearchPortApplyActivity.this, new SearchPortApplyAdapter.getItemChick() {
            @Override
            public void itemChick(String name, String code) {
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("code", code);
                setResult(2, intent);
                finish();
            }
        }, type);
        search_portapply_rv.setAdapter(applyAdapter);
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 with the current search text, so its reply replaces
                // dataList instead of appending.
                pageNumber = 1;
                if (type.equals("1")) {
                    getPortData(search_portapply.getText().toString());
                } else {
                    getCountriesData(search_portapply.getText().toString());
                }
            }
        });
        swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the call so the request asks for the next page. Example: at page
                // 3, load-more asks for page 4. If that fails, onFailure sets the counter back to
                // 3.
                pageNumber++;
                if (type.equals("1")) {
                    getPortData(search_portapply.getText().toString());
                } else {
                    getCountriesData(search_portapply.getText().toString());
                }
            }
        });
    }

    @Click(R.id.img_back)
    void getBack() {
        finish();
    }

    @TextChange({R.id.search_portapply})
    void searchName(TextView hello, CharSequence text) {
        // Empty text loads nothing and leaves the delete icon as it is. Only onDeleteText reloads
        // the unfiltered list.
        if (!TextUtils.isEmpty(text)) {
            delete_image.setVisibility(View.VISIBLE);
            switch (type) {
                case "1":
                    pageNumber = 1;
                    getPortData(text.toString());
                    break;
                case "2":
                    pageNumber = 1;
                    getCountriesData(text.toString());
                    break;
                default:
                    break;
            }
        }
    }

    @Click(R.id.delete_image)
    void onDeleteText() {
        // Clearing the field fires searchName with empty text, which it ignores, so the reload
        // below is the only request sent.
        search_portapply.setText("");
        pageNumber = 1;
        if (type.equals("1")) {
            getPortData("");
        } else {
            getCountriesData("");
        }
        delete_image.setVisibility(View.GONE);
    }

    // 按页查询港口
    public void getPortData(String search) {
        // The captured page, not the live pageNumber, decides replace or append when the reply
        // arrives, because pageNumber may change in between.
        final int page = pageNumber;
        final int seq = ++requestSeq;
        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(FeeInterfaceService.class)
                .getPorts(
                        search,
                        page,
                        30,
                        UserCacheManager.getToken()).enqueue(pageCallback(page, seq));
    }

    // 按页查询国家
    public void getCountriesData(String search) {
        final int page = pageNumber;
        final int seq = ++requestSeq;
        // Countries go to getBaseUrl while ports go to getBaseBizUrl. Both ask for 30 rows per
        // page.
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class)
                .getCountries(
                        search,
                        page,
                        30,
                        UserCacheManager.getToken()).enqueue(pageCallback(page, seq));
    }

    /** The reply handler for one port or country page, sent as request number seq. */
    private Callback<List<SearchPortApplyBean>> pageCallback(final int page, final int seq) {
        return new Callback<List<SearchPortApplyBean>>() {

            @Override
            public void onResponse(Call<List<SearchPortApplyBean>> call, Response<List<SearchPortApplyBean>> response) {
                // Both indicators are stopped before the staleness check, so a superseded reply
                // still ends a spinner.
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadMore();
                if (seq != requestSeq) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // 第一页时替换数据
                    if (page == 1) {
                        dataList.clear();
                        dataList.addAll(response.body());
                    } else {
                        dataList.addAll(response.body());
                    }
                    // addData receives the full accumulated list, not just the new page, and the
                    // notify call then redraws every row.
                    applyAdapter.addData(dataList);
                    applyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<SearchPortApplyBean>> call, Throwable t) {
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadMore();
                // Only the latest request rolls the page back, and never below 1. Example: a
                // load-more for page 2 fails, so pageNumber returns to 1.
                if (seq == requestSeq && page > 1) {
                    pageNumber = page - 1;
                }
                // The toast is shown for stale failures too, since this line is outside the
                // sequence check.
                ToastUtils.showLongToast("获取数据失败" + t);
            }
        };
    }
}
