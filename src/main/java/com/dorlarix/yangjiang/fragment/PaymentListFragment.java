/*
 * Shows the payment detail list for one company filter, fetched from the server in pages of 30.
 * The company filter and the page number are fields that every request reads. Pull-to-refresh, a
 * PaymentListEvent with isRefresh set, and onPaymentListCompany all reset to page 1 before asking;
 * load-more raises the page first. A page-1 response replaces the adapter's rows or shows the
 * empty image, and later pages are appended. Failures stop the refresh indicators, and a transport
 * failure also steps the page back.
 */
package com.dorlarix.yangjiang.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.PaymentDetailsAdapter;
import com.dorlarix.yangjiang.base.BaseFragment;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.PaymentDetailsBean;
import com.dorlarix.yangjiang.eventbus.PaymentListEvent;
import com.dorlarix.yangjiang.inter.OnItemClickListener;
import com.dorlarix.yangjiang.utils.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 场景: 应用于缴费明细
 */
@EFragment(R.layout.fragment_paymentlist)
public class PaymentListFragment extends BaseFragment {

    /**
     * Bound by the generated subclass before begin runs, and set back to null when the view is
     * destroyed.
     */
    @ViewById
    SmartRefreshLayout swipe_ly;
    @ViewById
    RecyclerView paymentdetails_rv;
    @ViewById
    ImageView nothing;

    PaymentDetailsAdapter adapter;
    /**
     * Sent with every request; http_setData sends "全部" as an empty string.
     */
    String company = "";
    /**
     * The 1-based page asked for next; onFailure steps it back but never below 1.
     */
    private int pageNumber = 1;

    /**
     * Holds only the rows of the latest response: it is cleared and refilled each time, then
     * handed to the adapter.
     */
    List<PaymentDetailsBean.ListBean> datas = new ArrayList<>();

    @AfterViews
    void begin() {
        // Paired with the unregister in onDestroyView, so events are only received while the view
        // exists.
        EventBus.getDefault().register(this);

        // Both click callbacks do nothing; the trailing 1 is passed to the adapter as it stands.
        adapter = new PaymentDetailsAdapter(getActivity(), new OnItemClickListener() {
            @Override
            public void OnClickListener(String id, String iscollect) {
            }

            @Override
            public void onItemClick(View view) {
            }
        }, 1);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        paymentdetails_rv.setLayoutManager(layoutManager);
        paymentdetails_rv.setAdapter(adapter);

        // The first load uses the initial empty company and page 1.
        http_setData(company);

        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before the request so the response takes the page-1 branch and replaces
                // the rows.
                pageNumber = 1;
                http_setData(company);
            }
        });

        swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request, so after page 1 this asks for page 2; a transport
                // failure puts it back to 1.
                pageNumber++;
                http_setData(company);
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Unregisters before super, whose generated override then clears the view fields.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNotice(PaymentListEvent event) {
        // Only events with isRefresh set cause a reload, and it keeps the current company filter.
        if (event.isRefresh) {
            pageNumber = 1;
            http_setData(company);
        }
    }

    /**
     * Sets the filter and reloads without resetting pageNumber, so the request uses whatever page
     * is current.
     */
    public void getData(String companyName) {
        company = companyName;
        http_setData(company);
    }

    /**
     * 缴费明细列表查询
     */
    public void http_setData(String company) {
        String com = "";
        // "全部" becomes an empty company; any other value, null included, is sent as it is.
        if ("全部".equals(company)) {
            com = "";
        } else {
            com = company;
        }
        // Request body: company filter, tabFlag 1, the current page and a page size of 30.
        Map<Object, Object> hashMap = new HashMap<>();
        hashMap.put("company", com);
        hashMap.put("tabFlag", 1);
        hashMap.put("pageNumber", pageNumber);
        hashMap.put("pageSize", 30);
        Call<PaymentDetailsBean> call = Tool.getInterface().getPaymentDetails(hashMap, UserCacheManager.getToken());
        // The request runs asynchronously, and the callbacks read pageNumber as it is when the
        // response arrives.
        call.enqueue(new Callback<PaymentDetailsBean>() {
            @Override
            public void onResponse(Call<PaymentDetailsBean> call, Response<PaymentDetailsBean> response) {
                Log.d("缴费明细列表查询成功", response.toString());
                // A non-2xx response only stops the indicators, and the page number is left as it
                // was.
                if (response.isSuccessful()) {
                    PaymentDetailsBean bean = response.body();
                    // A null body or list throws inside this block, and the catch then stops the
                    // indicators.
                    try {
                        if (bean.getList().size() == 0) {
                            swipe_ly.finishLoadMoreWithNoMoreData(); //完成加载并标记没有更多数据
                            swipe_ly.setNoMoreData(false);
                        }
                        datas.clear();
                        datas.addAll(bean.getList());
                        // Page 1 is a fresh load: non-empty rows replace the adapter contents,
                        // while an empty page shows the nothing image and hides the list.
                        if (pageNumber == 1) {
                            if (datas.size() != 0) {
                                nothing.setVisibility(View.GONE);
                                paymentdetails_rv.setVisibility(View.VISIBLE);
                                adapter.clearData();
                                adapter.addAllData(datas, 1);
                                adapter.notifyDataSetChanged();
                            } else {
                                nothing.setVisibility(View.VISIBLE);
                                paymentdetails_rv.setVisibility(View.GONE);
                            }
                        } else {
                            // Later pages are appended to the rows the adapter already holds.
                            adapter.addAllData(datas, 1);
                            adapter.notifyDataSetChanged();
                        }
                        // Both indicators are finished, so whichever gesture started the request
                        // stops.
                        swipe_ly.finishRefresh();
                        swipe_ly.finishLoadMore();
                    } catch (Exception e) {
                        e.toString();
                        finishIndicators();
                    }
                } else {
                    finishIndicators();
                }
            }

            @Override
            public void onFailure(Call<PaymentDetailsBean> call, Throwable t) {
                // A failure stops the indicators and takes back the page it asked for; the rows
                // already shown stay.
                Log.d("缴费明细列表查询失败", t.toString());
                // For example, if page 3 fails, pageNumber goes back to 2 and the next load-more
                // asks for 3 again; page 1 stays at 1.
                if (pageNumber > 1) {
                    pageNumber -= 1;
                }
                finishIndicators();
            }
        });
    }

    /**
     * 选择公司进行筛选
     */
    public void onPaymentListCompany(String company) {
        this.company = company;
        pageNumber = 1;
        http_setData(this.company);
    }

    /**
     * swipe_ly is null after onDestroyView, so a callback that arrives late does nothing here.
     */
    private void finishIndicators() {
        if (swipe_ly != null) {
            swipe_ly.finishRefresh();
            swipe_ly.finishLoadMore();
        }
    }

}
