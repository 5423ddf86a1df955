/*
 * Pages through the pilot list from getPilotList, ten at a time, and opens VisaListActivity_ for
 * the pilot that is tapped. afterViews sends the request for page 1 and then sets up the
 * RecyclerView, the adapter, and the refresh and load-more listeners. Pull-to-refresh clears both
 * lists and restarts at page 1, while load-more advances pageNumber. Both go through getAviewData,
 * whose callback appends the rows from a successful response and always stops the indicators.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dorlarix.yangjiang.adapter.VisaAviewAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.VisaAviewBean;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.inter.OnItemClickListener;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 分页列出引航员，点击后进入该引航员的签证列表。
 */
@EActivity(R.layout.activity_visaaview)
public class VisaAviewActivity extends BaseActivity {
    @ViewById
    RecyclerView visaaview_rv;
    @ViewById
    ImageView img_back;
    @ViewById
    SmartRefreshLayout swipe_ly;
    @ViewById
    LinearLayout personaldata_back;
    @ViewById
    TextView no_more;
    /**
     * Holds the body of the latest successful response; it is replaced on each one.
     */
    VisaAviewBean aviewBean = new VisaAviewBean();
    /**
     * Holds every row loaded so far across pages. Only a refresh empties it.
     */
    List<VisaAviewBean.ListBean> listBeans = new ArrayList<>();

    VisaAviewAdapter aviewAdapter;
    /**
     * Page index starting at 1, sent to getPilotList together with a page size of 10.
     */
    int pageNumber = 1;

    @Override
    public void initView() {

    }

    @AfterViews
    public void afterViews() {
        getAviewData();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        visaaview_rv.setLayoutManager(manager);
        aviewAdapter = new VisaAviewAdapter(this, new OnItemClickListener() {
            @Override
            public void OnClickListener(String userId, String order_num) {
                HashMap<String, String> map = new HashMap<>();
                Integer.parseInt(order_num);
                map.put("userId", userId);
                // Passes the tapped pilot's userId under the key "userId" to VisaListActivity_.
                ActivityHelper.showActivity(VisaAviewActivity.this, VisaListActivity_.class, map);

            }

            @Override
            public void onItemClick(View v) {

            }
        });

        visaaview_rv.setAdapter(aviewAdapter);
        //刷新事件
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to page 1 and turns load-more back on, since a short page had switched it
                // off. It then clears both the adapter and the local list so old rows are not
                // shown twice.
                pageNumber = 1;
                swipe_ly.setNoMoreData(false);
                aviewAdapter.clearData();
                listBeans.clear();
                getAviewData();
            }

        });
        //加载
        swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page. For example, after pages 1 and 2 have loaded, this
                // requests page 3.
                pageNumber++;
                getAviewData();

            }
        });
    }

    @Click(R.id.personaldata_back)
    void onBack() {
        finish();
    }

    @Override
    public void initData() {


    }

    public void getAviewData() {
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl())
                .create(FeeInterfaceService.class)
                .getPilotList(pageNumber, 10, UserCacheManager.getToken())
                .enqueue(new Callback<VisaAviewBean>() {
                    @Override
                    public void onResponse(Call<VisaAviewBean> call, Response<VisaAviewBean> response) {

                        HttpDialogHelper.getInstance().hide();
                        if (response.isSuccessful()) {
                            aviewBean = response.body();
                            // A page shorter than 10 rows is treated as the last one. For example,
                            // a page of 4 rows shows no_more and disables further load-more. A
                            // final page of exactly 10 rows leaves load-more on until a later page
                            // comes back shorter.
                            if (aviewBean != null && aviewBean.getList().size() < 10) {
                                no_more.setVisibility(View.VISIBLE);
                                swipe_ly.finishLoadMoreWithNoMoreData();
                            }
                            if (aviewBean != null) {
                                if (aviewBean.getList().size() > 0) {
                                    // New rows are added to the running list before the list is
                                    // handed to the adapter.
                                    listBeans.addAll(aviewBean.getList());
                                    aviewAdapter.addAllData(listBeans);
                                }
                            }
                            aviewAdapter.notifyDataSetChanged();

                        }
                        // Both indicators are stopped after any response, successful or not,
                        // whichever gesture started the request.
                        swipe_ly.finishRefresh();
                        swipe_ly.finishLoadMore();
                    }

                    @Override
                    public void onFailure(Call<VisaAviewBean> call, Throwable t) {

                        // On failure the rows already shown stay as they are. Only the indicators
                        // stop, and a toast asks the user to check the network.
                        HttpDialogHelper.getInstance().hide();
                        swipe_ly.finishRefresh();
                        swipe_ly.finishLoadmore();
                        ToastUtils.showLongToast("请求数据失败，请检查网络");

                    }
                });


    }
}
