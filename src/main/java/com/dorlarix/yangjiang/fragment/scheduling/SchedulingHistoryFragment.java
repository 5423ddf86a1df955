/*
 * Shows a paged, searchable history of scheduling entries. The refresh and load-more listeners set
 * isRefresh and pageNumber and then call post_HistoryData. That request sends the search text,
 * page number, page size 10 and portId. Its callback either replaces or extends dataLis, ends the
 * matching indicator and turns off load-more once a page comes back short. Setup, each resume and
 * every change to the search text start a refresh from page 1.
 */
package com.dorlarix.yangjiang.fragment.scheduling;

import android.content.Context;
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
import com.dorlarix.yangjiang.base.BaseFragment;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.SchedulingBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EFragment(R.layout.activity_schedulinghistory)
public class SchedulingHistoryFragment extends BaseFragment
{
    //班次历史
    @ViewById
    EditText et_shear;
    @ViewById
    RelativeLayout rl_shera;
    @ViewById
    ImageView iv_clear;
    @ViewById
    LinearLayout ll_empty;
    @ViewById
    SmartRefreshLayout swipe_ly;
    @ViewById
    RecyclerView recycler;

    //数据
    private List<SchedulingBean.ListBean> dataLis = new ArrayList<>();
    private SchedulingManagementAdapter schedulingAdapter;
    /**
     * Chooses whether a response replaces the list (true) or appends to it (false); a listener
     * sets it just before each request, and the callback reads it.
     */
    private boolean isRefresh = true;
    /**
     * One-based page index: reset to 1 on refresh, increased by one on load-more, and decreased
     * again when a load-more response is unsuccessful.
     */
    private int pageNumber = 1;
    private String portId;
    public void setRefreshData(String portId){
        this.portId=portId;
    }

    @AfterViews
    void begin() {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        schedulingAdapter = new SchedulingManagementAdapter(getActivity(), 2, dataLis);
        recycler.setAdapter(schedulingAdapter);
        et_shear.setSelection(0);

        //刷新事件
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                pageNumber = 1;
                post_HistoryData();
            }
        });

        //加载事件
        swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                pageNumber++;
                post_HistoryData();
            }
        });

        //手动刷新
        swipe_ly.autoRefresh();

        //文字改变监听
        et_shear.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit refreshes from page 1 with the new text, so typing "ab" letter by
                // letter starts two refreshes.
                swipe_ly.autoRefresh();
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //显示软键盘
    @Click(R.id.rl_shera)
    void onsetShera() {
        // Making the box focusable and giving it focus first gives showSoftInput a focused view to
        // attach the keyboard to.
        et_shear.setFocusable(true);
        et_shear.setFocusableInTouchMode(true);
        et_shear.requestFocus();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et_shear, 0);
    }

    //请求数据
    public void post_HistoryData() {
        Map<Object, Object> map = new HashMap<>();
        // The text is read when each request is built, so load-more pages use whatever the box
        // holds at that moment.
        map.put("search", et_shear.getText().toString());
        map.put("pageNumber", pageNumber);
        // This size must match the 10 in the short-page check below, or load-more would end too
        // early or too late.
        map.put("pageSize", 10);
        map.put("portId", portId);
        FeeInterfaceService feeService = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(FeeInterfaceService.class);
        feeService.getBbwjobHistoryList(map, UserCacheManager.getToken()).enqueue(new Callback<SchedulingBean>() {
            @Override
            public void onResponse(Call<SchedulingBean> call, Response<SchedulingBean> response) {
                // Once the view is destroyed the response is dropped entirely, without touching
                // the list or the indicator.
                if (recycler == null)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    SchedulingBean bean = new SchedulingBean();
                    bean = response.body();
                    // Any exception thrown while updating the list and views is caught and
                    // ignored.
                    try {
                        if (isRefresh) {
                            if (swipe_ly != null) {
                                swipe_ly.finishRefresh();
                                // Re-enables load-more after an earlier short page or failure
                                // turned it off.
                                swipe_ly.setNoMoreData(false);
                            }
                            dataLis.clear();
                        } else {
                            if (swipe_ly != null)
                                swipe_ly.finishLoadMore();
                        }
                        // A null list adds nothing and, by the check below, also counts as the
                        // last page.
                        if (bean.getList() != null)
                            dataLis.addAll(bean.getList());
                        schedulingAdapter.notifyDataSetChanged();
                        // Example: page 2 returns 7 entries, so the list holds 17 rows and
                        // load-more stops; a full page of 10 leaves it on, and an empty next page
                        // then ends it.
                        if (bean.getList() == null || bean.getList().size() < 10)
                            swipe_ly.finishLoadMoreWithNoMoreData();

                        // The empty view appears only after a refresh; a load-more that adds
                        // nothing keeps the rows already shown.
                        if (isRefresh && dataLis.size() <= 0) {
                            recycler.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            recycler.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                } else if (swipe_ly != null) {
                    // A non-2xx status or empty body only ends the indicator.
                    if (isRefresh) {
                        swipe_ly.finishRefresh();
                    } else {
                        swipe_ly.finishLoadMore();
                        // Undoes the increment made by the load-more listener, so after a failed
                        // page 3 the next load-more asks for page 3 again.
                        pageNumber--;
                    }
                }
            }

            @Override
            public void onFailure(Call<SchedulingBean> call, Throwable t) {
                if (swipe_ly == null)
                    return;
                if (isRefresh)
                    swipe_ly.finishRefresh();
                else
                    swipe_ly.finishLoadMore();
                // The empty view replaces the list on a failed refresh, or on a failed load-more
                // when nothing is loaded yet.
                if (isRefresh || dataLis.isEmpty()) {
                    recycler.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }
                // Load-more stays off after any failure until a successful refresh calls
                // setNoMoreData(false).
                swipe_ly.finishLoadMoreWithNoMoreData();
            }
        });
    }

    //清空搜索框
    @Click(R.id.iv_clear)
    void onClear() {
        // Clearing only non-empty text avoids a text-change event, and so an extra refresh, when
        // the box is already empty.
        if (!TextUtils.isEmpty(et_shear.getText().toString()))
            et_shear.setText("");
    }

    /**
     * 监听刷新数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // begin also calls autoRefresh, so both request page 1 on first display; each later resume
        // reloads from page 1 with the current search text.
        swipe_ly.autoRefresh();
    }
}
