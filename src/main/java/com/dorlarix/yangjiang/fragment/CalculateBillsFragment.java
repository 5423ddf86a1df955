/*
 * Shows a paged, pull-to-refresh list of bills filtered by a company value, and lets the user roll
 * back a bill through a confirmation popup. begin() loads cached job types, starts the first page
 * request and sets up the list and refresh listeners. queryInvoice is the single loader; refresh,
 * load-more, the EventBus notice, a title change and a successful rollback all reset or advance
 * pageNumber and call it. Results build up in dataList, and the total is reported to
 * FeeTwoActivity when that is the host. The fragment registers with EventBus in begin() and
 * unregisters in onDestroyView, so those calls must stay paired.
 */
package com.dorlarix.yangjiang.fragment;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.codingending.popuplayout.PopupLayout;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.BillAdapter;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.fee.FeeTwoActivity;
import com.dorlarix.yangjiang.base.BaseFragment;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.FeeInvoiceBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.eventbus.CalculateBillsEvent;
import com.dorlarix.yangjiang.eventbus.FeeEventBus;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EFragment(R.layout.fragment_charging_bills)
public class CalculateBillsFragment extends BaseFragment {

    //region 控件

    @ViewById
    SmartRefreshLayout swipe_ly;

    @ViewById
    RecyclerView calculate_recycler;

    @ViewById
    ImageView nothing;

    //endregion

    //region 公共变量

    String company = "";
    /**
     * Page index starting at 1, shared by every caller of queryInvoice; the response handler reads
     * it to decide between replacing and appending.
     */
    private int pageNumber = 1;
    private FeeInvoiceBean feeInvoiceBean = new FeeInvoiceBean();
    /**
     * Holds all pages loaded so far; page 1 clears it and later pages append to it.
     */
    private List<FeeInvoiceBean.ListBean> dataList = new ArrayList<>();
    private BillAdapter billAdapter;

    //回退
    View view_huitui;
    /**
     * Rebuilt on each showHuitui call and read by the request callbacks to close the dialog.
     */
    PopupLayout popupLayout_huitui;
    //岗位
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();


    //endregion

    @AfterViews
    void begin(){
        // Registration runs on every call to begin(), and onDestroyView unregisters, so each view
        // creation pairs with one teardown.
        EventBus.getDefault().register(this);
        jobTypeList.clear();
        // The cache lookup is made once for the null test and again for the copy; a null result
        // leaves jobTypeList empty. The clear above prevents duplicates when begin() runs again
        // for a new view.
        if (SQLiteUtils.getInstance().getCache(15,null,new TypeToken<List<JobTypeListBean.DataBean.ListBean>>(){}.getType()) != null)
            jobTypeList.addAll((List) SQLiteUtils.getInstance().getCache(15,null,new TypeToken<List<JobTypeListBean.DataBean.ListBean>>(){}.getType()));
        // The request starts before the adapter is set, but Retrofit on Android delivers callbacks
        // on the main thread, so begin() has finished and billAdapter exists by then.
        queryInvoice();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        calculate_recycler.setLayoutManager(linearLayoutManager);
        calculate_recycler.setHasFixedSize(true);
        calculate_recycler.setNestedScrollingEnabled(false);
        // The adapter reports the bill id when its rollback action is tapped, which opens the
        // confirmation popup.
        billAdapter = new BillAdapter(getActivity(), new BillAdapter.Huitui() {
            @Override
            public void onHuitui(String id) {
                showHuitui(id);
            }
        },jobTypeList);
        calculate_recycler.setAdapter(billAdapter);

        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1, so the response replaces the list instead of
                // appending.
                pageNumber = 1;
                queryInvoice();
            }
        });
        //加载更多
        swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; onFailure steps it back if the request
                // fails.
                pageNumber++;
                queryInvoice();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super.onDestroyView stops EventBus deliveries once the views are
        // about to be cleared.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    //region EventBus接收到了
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNotice(FeeEventBus verificationBus) {
        // Reloads from page 1 with the current company; events with isRefresh false are ignored.
        if (verificationBus.isRefresh) {
            pageNumber = 1;
            queryInvoice();
        }
    }
    //endregion

    public void queryInvoice() {
        JsonObject jsonObject = new JsonObject();
        // The value 全部 is stored back as an empty string, so it is also sent empty on later
        // requests.
        if ("全部".equals(company)){
            company = "";
        }
        jsonObject.addProperty("company", company);
        jsonObject.addProperty("pageNumber", pageNumber);
        // A fixed page size of 10; page n asks the server for items 10(n-1)+1 to 10n.
        jsonObject.addProperty("pageSize", 10);

        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class)
                .queryInvoice(jsonObject, UserCacheManager.getToken()).enqueue(new Callback<FeeInvoiceBean>() {
            @Override
            public void onResponse(Call<FeeInvoiceBean> call, Response<FeeInvoiceBean> response) {
                try {
                    // Both indicators stop before the status check, so they also stop for a
                    // non-2xx response.
                    swipe_ly.finishRefresh();
                    swipe_ly.finishLoadMore();
                    Log.d("账单列表请求成功", response.toString());
                    if (response.isSuccessful()) {
                        feeInvoiceBean = response.body();
                        // On page 1 the accumulated list is replaced; on any later page the new
                        // items are added after the existing ones.
                        if (pageNumber == 1){
                            dataList.clear();
                            dataList.addAll(feeInvoiceBean.getList());
                        }else
                            dataList.addAll(feeInvoiceBean.getList());
                        // An empty result shows the placeholder image and hides the list;
                        // otherwise the whole accumulated list goes to the adapter.
                        if (dataList.size() != 0){
                            billAdapter.addAllData(dataList);
                            billAdapter.notifyDataSetChanged();
                            nothing.setVisibility(View.GONE);
                            calculate_recycler.setVisibility(View.VISIBLE);
                        }else {
                            nothing.setVisibility(View.VISIBLE);
                            calculate_recycler.setVisibility(View.GONE);
                        }
                        // The total count from the response goes to the host only when it is a
                        // FeeTwoActivity.
                        if (getActivity() instanceof FeeTwoActivity){
                            ((FeeTwoActivity)getActivity()).onCalculateBillsNumber(String.valueOf(feeInvoiceBean.getTotal()));
                        }
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onFailure(Call<FeeInvoiceBean> call, Throwable t) {
                Log.d("账单列表请求失败", JSON.toJSONString(call));
                // Undoing the earlier increment lets a retry request the same page: a failed load
                // of page 3 sets it back to 2, and the next load-more asks for 3 again; page 1
                // stays at 1.
                if (pageNumber > 1) {
                    pageNumber -= 1;
                }
                // The refresh layout may already be cleared by onDestroyView when the failure
                // arrives.
                if (swipe_ly != null) {
                    swipe_ly.finishRefresh();
                    swipe_ly.finishLoadMore();
                }
            }
        });
    }
    //更换全部、业务
    public void onCalculateBillsTitle(String company, int pageNumber){
        // Both the filter and the page are set before reloading; callers pass the page, normally
        // 1, to restart the list.
        this.company = company;
        this.pageNumber = pageNumber;
        queryInvoice();
    }

    //region 点击撤单回调


    void showHuitui(String id){
        // A new popup and view are built for each rollback request, and their buttons capture the
        // id passed in.
        view_huitui = View.inflate(getActivity(), R.layout.layout_confirm_zhangdan_huitui, null);
        popupLayout_huitui = PopupLayout.init(getActivity(), view_huitui);

        view_huitui.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupLayout_huitui.dismiss();
            }
        });

        view_huitui.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tracking event is recorded before the rollback request is sent.
                new BuriedpointUtils().getBuriedpoint(getActivity(), "bill_undo");
                http_submitHuitui(id);
            }
        });
        // The width is the screen width in dip minus 60; for a 1080 px screen at density 3 that is
        // 360 - 60 = 300.
        popupLayout_huitui.setWidth(getWidth()-60, true);
        popupLayout_huitui.show(PopupLayout.POSITION_CENTER);
    }

    void http_submitHuitui(String id){
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class)
                .deleteInvoiceHuitui(id, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("回退请求成功", JSON.toJSONString(response));
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject != null){
                        // A non-null body reloads page 1 and posts a refresh event for other
                        // subscribers.
                        pageNumber = 1;
                        queryInvoice();
                        EventBus.getDefault().post(CalculateBillsEvent.setRefresh(true));
                    }
                    // Any 2xx response closes the popup, even one with a null body. A non-2xx
                    // response leaves it open and shows a message.
                    popupLayout_huitui.dismiss();
                } else {
                    ToastUtils.showLongToast("回退失败!");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("回退请求失败", call.toString());
                // A network failure also closes the popup, without a message.
                popupLayout_huitui.dismiss();
            }
        });
    }


    //endregion

    //region 适配屏幕宽度

    private int getWidth() {
        // Only the width is used for the result; density and height are read for logging.
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        float density = dm.density;// 屏幕密度
        Log.e("ltx", "density:" + density);
        int widthPixels = dm.widthPixels;// 屏幕宽度（像素）
        int heightPixels = dm.heightPixels;

        Log.e("ltx", "widthPixels:" + widthPixels + "," + "heightPixels:" + heightPixels);
        int dip = px2dip(getActivity(), widthPixels);
        return dip; // 屏幕宽度（dip）
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Divides by density and adds 0.5 before truncating, which rounds to the nearest whole
        // dip: 1080 / 2.75 = 392.7, plus 0.5 = 393.2, giving 393.
        return (int) (pxValue / scale + 0.5f);
    }



    //endregion

}
