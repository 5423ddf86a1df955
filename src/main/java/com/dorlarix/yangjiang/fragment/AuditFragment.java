/*
 * Lists payment details fetched with tabFlag 0 for a chosen company, and lets the user tick rows
 * and submit the invoice detail ids they contain. Tapping a row flips its chosen state and keeps
 * three running values in step: count of chosen rows, money as the sum of their fees, and idList
 * of their detail ids. The submit button style and the number panel follow whether idList is
 * empty. Pull-to-refresh and a successful submit both reset these values and reload the list; a
 * submit also posts a PaymentListEvent with true on the default EventBus. The company filter
 * stored by getData or onAuditCompany is reused on every reload.
 */
package com.dorlarix.yangjiang.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.PaymentDetailsAdapter;
import com.dorlarix.yangjiang.base.BaseFragment;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.PaymentDetailsBean;
import com.dorlarix.yangjiang.eventbus.PaymentListEvent;
import com.dorlarix.yangjiang.inter.OnItemClickListener;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EFragment(R.layout.fragment_audit)
public class AuditFragment extends BaseFragment {

    @ViewById
    RecyclerView paymentdetails_rv;

    @ViewById
    TextView sum;

    @ViewById
    TextView submit;

    @ViewById
    ImageView nothing;

    @ViewById
    TextView tv_money;

    @ViewById
    LinearLayout ll_number;

    @ViewById
    SmartRefreshLayout swipe_ly;

    @ViewById
    TextView text_xiala;

    PaymentDetailsAdapter adapter;

    /**
     * Sum of getTotalFees over the chosen rows, adjusted on each tap rather than recomputed, so it
     * must be zeroed together with count and idList.
     */
    Double money = 0.00;

    /**
     * Rows from the latest response only; each response clears it before adding, and row taps
     * index into it.
     */
    List<PaymentDetailsBean.ListBean> datas = new ArrayList<>();

    /**
     * Invoice detail ids of the chosen rows, sent to setinvoices on submit; a row adds one entry
     * per detail when chosen and removes them when unchosen.
     */
    private List<String> idList = new ArrayList<>();

    /**
     * Reset to 1 before each reload; the response handler replaces the adapter's rows when it is 1
     * and passes them to addAllData without clearing otherwise.
     */
    private int pageNumber = 1;

    /**
     * Number of chosen rows, shown in sum through the fee_agent_text_nape string.
     */
    int count = 0;

    String  agentName;

    List agentList = new ArrayList();

    /**
     * Last filter passed to getData or onAuditCompany, empty until then; reused by pull-to-refresh
     * and after a submit.
     */
    String company="";

    /**
     * Runs once the views are bound: starts with the submit button idle and the number panel
     * hidden, requests the list, then wires row taps and pull-to-refresh.
     */
    @AfterViews
    void begin() {
        submit.setBackground(getActivity().getResources().getDrawable(R.drawable.yp_top_radius_btn));
        ll_number.setVisibility(View.GONE);
        // The request is only enqueued here, so its callback, which uses adapter, is delivered
        // after this method has created the adapter below.
        http_setData(company);
        tv_money.setText("0.00");
        sum.setText(getString(R.string.fee_agent_text_nape,String.valueOf(count)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        paymentdetails_rv.setLayoutManager(layoutManager);
        adapter = new PaymentDetailsAdapter(getActivity(), new OnItemClickListener() {
            @Override
            public void OnClickListener(String type, String position) {
                // The adapter hands back the row position as a string; it is parsed to index
                // datas.
                int p = Integer.parseInt(position);
                // Unchoosing reverses every effect of choosing: for example a row with total 12.50
                // and 3 details takes count from 2 to 1, money from 30.00 to 17.50, and drops its
                // 3 ids from idList.
                if (datas.get(p).isChoose()) {
                    datas.get(p).setChoose(false);
                    // Passes datas, with the flag just changed, back to the adapter and redraws so
                    // the new state shows.
                    adapter.addAllData(datas, 0);
                    adapter.notifyDataSetChanged();
                    count--;
                    sum.setText(getString(R.string.fee_agent_text_nape,String.valueOf(count)));
                    money = money - datas.get(p).getTotalFees();
                    tv_money.setText(String.format("%.2f", money));
                    for(int i=0;i<datas.get(p).getInvoiceDetaileds().size();i++){
                        idList.remove(datas.get(p).getInvoiceDetaileds().get(i).getId());
                    }
                } else {
                    datas.get(p).setChoose(true);
                    adapter.addAllData(datas, 0);
                    adapter.notifyDataSetChanged();
                    count++;
                    money = money + datas.get(p).getTotalFees();
                    tv_money.setText(String.format("%.2f", money));
                    sum.setText(getString(R.string.fee_agent_text_nape,String.valueOf(count)));
                    for(int i=0;i<datas.get(p).getInvoiceDetaileds().size();i++){
                        idList.add(datas.get(p).getInvoiceDetaileds().get(i).getId());
                    }
                }
                // Style and panel follow idList rather than count, so choosing a row that has no
                // details leaves the button idle.
                if (idList.size() <= 0) {
                    submit.setBackground(getActivity().getResources().getDrawable(R.drawable.yp_top_radius_btn));
                    ll_number.setVisibility(View.GONE);
                } else {
                    submit.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_certificate));
                    ll_number.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onItemClick(View view) {

            }
        }, 0);
        paymentdetails_rv.setAdapter(adapter);

        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh discards every selection: count, money and idList are zeroed and
                // the adapter emptied before the list is requested again.
                pageNumber = 1;
                count = 0;
                tv_money.setText("0.00");
                money=0.00;
                adapter.clearData();
                // count is zeroed above first, so http_setData writes 0 into sum.
                http_setData(company);
                idList.clear();
            }

        });
    }


    /**
     * Stores the filter for later reloads, then requests the list for it.
     */
    public void getData(String company){
        this.company = company;
        http_setData(company);
    }

    /**
     * Requests payment details for company with tabFlag 0 and the cached token, then fills datas
     * and the adapter from the response, or shows the nothing image when the first page is empty.
     */
    public void http_setData(String company) {
        // getString needs the fragment attached to a context, so the sum text is only updated
        // while isAdded holds.
        if(isAdded()){
            sum.setText(getString(R.string.fee_agent_text_nape,String.valueOf(count)));
        }
        // The "全部" (all) option is sent as an empty company; only this local parameter changes,
        // the company field still holds "全部".
        if ("全部".equals(company)) company = "";
        Map<Object, Object> map = new HashMap<>();
        map.put("company", company);
        map.put("tabFlag", 0);
        Call<PaymentDetailsBean> call = Tool.getInterface().getPaymentDetails(map, UserCacheManager.getToken());
        call.enqueue(new Callback<PaymentDetailsBean>() {
            @Override
            public void onResponse(Call<PaymentDetailsBean> call, Response<PaymentDetailsBean> response) {
                try {
                    // Ends any refresh or load-more animation before the result is looked at.
                    swipe_ly.finishRefresh();
                    swipe_ly.finishLoadMore();
                    Log.d("缴费明细列表查询成功", response.toString());
                    // Every response puts the submit button back in its idle style and hides the
                    // number panel.
                    submit.setBackground(getActivity().getResources().getDrawable(R.drawable.yp_top_radius_btn));
                    ll_number.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        PaymentDetailsBean detailsBean = response.body();
                        // An empty list marks load-more as finished, then setNoMoreData(false)
                        // clears that flag again so load-more stays available.
                        if (detailsBean.getList().size() == 0) {
                            swipe_ly.finishLoadMoreWithNoMoreData();
                            swipe_ly.setNoMoreData(false);
                        }
                        // datas is replaced rather than extended, so later taps index into the
                        // newest rows.
                        datas.clear();
                        datas.addAll(detailsBean.getList());
                        if (pageNumber == 1) {
                            if (datas.size() != 0) {
                                nothing.setVisibility(View.GONE);
                                paymentdetails_rv.setVisibility(View.VISIBLE);
                                adapter.clearData();
                                adapter.addAllData(datas, 0);
                                adapter.notifyDataSetChanged();
                            } else {
                                nothing.setVisibility(View.VISIBLE);
                                paymentdetails_rv.setVisibility(View.GONE);
                            }
                        } else {
                            adapter.addAllData(datas, 0);
                            nothing.setVisibility(View.GONE);
                            paymentdetails_rv.setVisibility(View.VISIBLE);
                        }
                    }
                }catch(Exception e){

                }
            }

            @Override
            public void onFailure(Call<PaymentDetailsBean> call, Throwable t) {
                Log.d("缴费明细列表查询失败", t.toString());
                // swipe_ly is set to null when the view is destroyed, so the failure path checks
                // it before finishing the animations.
                if (swipe_ly != null) {
                    swipe_ly.finishRefresh();
                    swipe_ly.finishLoadMore();
                }
            }
        });

    }






    /**
     * Stops with a toast only when both count and idList are zero; a chosen row with no details
     * still submits, with an empty idList.
     */
    @Click(R.id.submit)
    void onTijao() {
        if (count == 0&&idList.size()==0) {
            ToastUtils.showLongToast("请选择明细！");
            return;
        }
        http_getData();
    }

    /**
     * Sends idList with the cached token to setinvoices; on success it reloads the list, clears
     * all selection state and posts PaymentListEvent with true on the default EventBus.
     */
    public void http_getData() {
        Call<JsonObject> call = Tool.getInterface().setinvoices(idList, UserCacheManager.getToken());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    ToastUtils.showLongToast("提交缴费明细成功");
                    pageNumber=1;
                    http_setData(company);
                    count = 0;
                    // tv_money is null once the view is destroyed, which can happen before this
                    // response arrives.
                    if (tv_money != null) {
                        tv_money.setText("0.00");
                    }
                    money=0.00;
                    adapter.clearData();
                    idList.clear();
                    EventBus.getDefault().post(PaymentListEvent.setRefresh(true));
                } else {
                    ToastUtils.showLongToast("提交缴费明细失败");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ToastUtils.showLongToast("提交缴费明细失败");
            }
        });
    }

    public void onAuditCompany(String company){
        this.company = company;
        http_setData(company);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {

    }

}
