/*
 * Shows a paged list of moment messages with pull-to-refresh and load-more. afterViews sends the
 * first request and sets up the RecyclerView, adapter and refresh listeners. Refresh resets
 * pageNum to 1 and load-more increments it, and both then call getMomentMassageList. That method
 * asks for ten items of the current page with the user token. Page 1 clears both lists first,
 * later pages are added to them, and both indicators stop when a reply or failure arrives. The
 * back button finishes the activity.
 */
package com.dorlarix.yangjiang.activity.moment;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.MomentMassageListAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.MomentMassageListBean;
import com.dorlarix.yangjiang.httpinterface.MomentService;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * @Desc 心情留言页面
 */
@EActivity(R.layout.activity_momentmassage_list)
public class MomentMassageListActivity extends BaseActivity {
    @ViewById
    ImageView momentmassage_img_back;
    @ViewById
    RecyclerView momentmassage_recyclerview;
    @ViewById
    SmartRefreshLayout momentmassage_swipe_ly;
    /**
     * Holds the last reply body; replaced on each successful reply that has a body.
     */
    MomentMassageListBean      massageListBean = new MomentMassageListBean();
    MomentMassageListAdapter   adapter;
    List<MomentMassageListBean.ListBean> dataList   = new ArrayList<>();
    /**
     * 1-based page index for the request: refresh sets it to 1, load-more increments it and a
     * failed load-more steps it back.
     */
    private int pageNum                             = 1;

    @Override
    public void initData() {
    }

    @Override
    public void initView() {

    }

    @AfterViews
    public void afterViews() {
        // The request is sent before the adapter exists; Retrofit delivers the callback later on
        // the main thread, after afterViews has assigned adapter.
        getMomentMassageList();
        LinearLayoutManager lm = new LinearLayoutManager(this);
        momentmassage_recyclerview.setLayoutManager(lm);
        adapter = new MomentMassageListAdapter(this);
        momentmassage_recyclerview.setAdapter(adapter);
        //  下拉刷新上拉加载
        momentmassage_swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getMomentMassageList();
            }
        });
        momentmassage_swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                getMomentMassageList();
            }
        });
    }

    public void getMomentMassageList() {
        Retrofit retrofit = HttpUrl.getRetrofit(HttpUrl.getBaseMomentUrl());
        MomentService service = retrofit.create(MomentService.class);
        // Each page holds 10 items.
        Call<MomentMassageListBean> call = service.getMomentMassageList(pageNum, 10, UserCacheManager.getToken());
        call.enqueue(new Callback<MomentMassageListBean>() {
            @Override
            public void onResponse(Call<MomentMassageListBean> call, Response<MomentMassageListBean> response) {
                if (response.isSuccessful()) {
                    // A successful reply with no body changes no data but still stops the
                    // indicators.
                    if (response.body() != null) {
                        massageListBean = response.body();
                        // An empty page ends load-more in the no-more-data state, and
                        // setNoMoreData(false) then clears that state so load-more stays
                        // available.
                        if (massageListBean.getList().size() == 0) {
                            momentmassage_swipe_ly.finishLoadMoreWithNoMoreData();
                            momentmassage_swipe_ly.setNoMoreData(false);
                        }
                        // Example: pageNum 3 adds its 10 items to dataList and hands dataList to
                        // the adapter; pageNum 1 first empties dataList and calls clearData on the
                        // adapter, so a refresh drops the old rows.
                        if (pageNum != 1) {
                            dataList.addAll(massageListBean.getList());
                            adapter.addAllData(dataList);
                            adapter.notifyDataSetChanged();
                        } else {
                            dataList.clear();
                            adapter.clearData();
                            dataList.addAll(massageListBean.getList());
                            adapter.addAllData(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastUtils.showLongToast("请求错误。");
                }
                // Both indicators stop on every reply, successful or not, whichever gesture
                // started the request.
                momentmassage_swipe_ly.finishRefresh();
                momentmassage_swipe_ly.finishLoadMore();
            }

            @Override
            public void onFailure(Call<MomentMassageListBean> call, Throwable t) {
                // A failure steps back from a failed load-more page, shows a toast and stops both
                // indicators.
                if (pageNum > 1) {
                    // Example: if loading page 4 fails, pageNum drops back to 3, so the next
                    // load-more asks for page 4 again.
                    pageNum--;
                }
                ToastUtils.showLongToast("请求错误。");
                momentmassage_swipe_ly.finishRefresh();
                momentmassage_swipe_ly.finishLoadMore();
            }
        });
    }

    @Click(R.id.momentmassage_img_back)
    void ongetBack() {
        finish();
    }
}
