/*
 * Shows a paged list of tug customer records with pull-to-refresh and load-more. begin sets up the
 * list and adapter, loads the first page, and installs listeners that reset or advance pageNumber
 * before calling getHttpData again. getHttpData sends page number, page size 10 and tableFlag 1
 * with the user's token, and its callback appends the page to dataLis. The callback then toggles
 * the empty image and the no-more text, hands the list to the adapter and reports the total to
 * ShipAgencyActivity. pageNumber and dataLis are shared by the listeners and the callback.
 */
package com.dorlarix.yangjiang.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.ShipAgencyActivity;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.TugFragmentAdapter;
import com.dorlarix.yangjiang.base.BaseFragment;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.TerminalBean;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EFragment(R.layout.fragment_tug)
public class TugFragment extends BaseFragment {

    @ViewById
    RecyclerView shipagency;
    @ViewById
    SmartRefreshLayout swipe_ly;
    @ViewById
    ImageView nothing;
    @ViewById
    TextView meiyouggengduo;

    /**
     * 1-based page index sent with each request; load-more raises it, a failed page lowers it
     * again, and it is only lowered while above 1, so it stays at 1 or more.
     */
    int pageNumber = 1;
    /**
     * Holds every page loaded since the last refresh; for example, after pages 1 and 2 of ten rows
     * each it holds twenty.
     */
    List<TerminalBean.ListBean> dataLis = new ArrayList<>();
    TugFragmentAdapter adapter;
    TerminalBean terminalBean = new TerminalBean();

    /**
     * Runs once the view fields are bound; shipagency and swipe_ly are dereferenced here, so they
     * must already be set.
     */
    @AfterViews
    void begin() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        shipagency.setLayoutManager(linearLayoutManager);
        adapter = new TugFragmentAdapter(getActivity());
        shipagency.setAdapter(adapter);
        getHttpData();
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the page and clearing the list before reloading keeps the fresh first
                // page from being appended after the old rows.
                pageNumber = 1;
                dataLis.clear();
                getHttpData();
            }
        });
        swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request so it asks for the next page; a failed
                // reply steps it back.
                pageNumber++;
                getHttpData();
            }
        });

    }

    /**
     * The page size of 10 sent here is also the threshold the callback uses to decide that no more
     * rows exist, so the two values must change together.
     */
    public void getHttpData() {
        Map<Object, Object> parame = new HashMap<>();
        parame.put("pageNumber", pageNumber);
        parame.put("pageSize", 10);
        parame.put("tableFlag", 1);

        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl())
                .create(FeeInterfaceService.class).getCustomersQuery(parame, UserCacheManager.getToken()).enqueue(new Callback<TerminalBean>() {
            @Override
            public void onResponse(Call<TerminalBean> call, Response<TerminalBean> response) {
                // The reply can arrive after the fragment has left its activity or after its view
                // was destroyed and swipe_ly was nulled; then only the progress dialog is hidden.
                if (getActivity() == null || swipe_ly == null) {
                    HttpDialogHelper.getInstance().hide();
                    return;
                }
                if (response.isSuccessful()) {
                    HttpDialogHelper.getInstance().hide();
                    terminalBean = response.body();
                    dataLis.addAll(terminalBean.getList());
                    // The empty image appears only when page 1 brings no rows; an empty later page
                    // leaves the earlier rows in view.
                    if (pageNumber == 1 && dataLis.size() <= 0) {
                        nothing.setVisibility(View.VISIBLE);
                    } else {
                        nothing.setVisibility(View.GONE);
                    }
                    //当前页数据量小于请求量，说明没有更多数据了
                    if (terminalBean.getList().size() < 10) {
                        // A page of 7 rows shows the text; a full page of 10 hides it, even if the
                        // following page then comes back empty.
                        meiyouggengduo.setVisibility(View.VISIBLE);
                    } else {
                        meiyouggengduo.setVisibility(View.GONE);
                    }
                    // The whole accumulated dataLis is passed, followed by a full redraw.
                    adapter.addAll(dataLis);
                    adapter.notifyDataSetChanged();
                    ((ShipAgencyActivity) getActivity()).TugSize(String.valueOf(terminalBean.getTotal()));
                } else if (pageNumber > 1) {
                    // An unsuccessful HTTP status undoes the load-more increment, so the next pull
                    // asks for the same page again; page 1 stays unchanged.
                    pageNumber--;
                }
                // Both indicators are stopped whatever the outcome, because either a refresh or a
                // load-more may have started this request.
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadMore();
            }

            @Override
            public void onFailure(Call<TerminalBean> call, Throwable t) {
                ToastUtils.showLongToastSafe("获取数据失败");
                HttpDialogHelper.getInstance().hide();
                // Same rollback as for an unsuccessful status, done before the view check so the
                // page stays correct even when the view is gone.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                // The toast and the dialog do not depend on the view, but stopping the refresh
                // indicators needs swipe_ly.
                if (swipe_ly == null) {
                    return;
                }
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadMore();
                Log.d("客户管理-拖轮", t.toString());
            }
        });
    }
}
