/*
 * Shows a paged list of payment detail rows fetched with the user token, lets the user tick rows,
 * and submits the ids of the ticked ones. Each row's choose flag holds the selection, and count
 * mirrors how many rows are ticked; sum displays it. pageNumber drives paging and goes back to 1
 * on pull-to-refresh or when a company filter is picked. http_setData is the single loader: page 1
 * replaces datas, later pages append to it, and both outcomes end the refresh and load-more
 * animations. The company list for the filter sheet is fetched once through a separately built
 * Retrofit service and then reused.
 */
package com.dorlarix.yangjiang.activity.fee;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.PaymentDetailsAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.PaymentDetailsBean;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog;
import com.dorlarix.yangjiang.inter.OnItemClickListener;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;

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
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@EActivity(R.layout.activity_payment_details)
public class PaymentDetailsActivity extends BaseActivity {
    PaymentDetailsAdapter adapter;
    /**
     * Master copy of the loaded rows. The adapter is refilled from it after every change, and
     * submission reads its choose flags.
     */
    List<PaymentDetailsBean.ListBean> datas = new ArrayList<>();
    @ViewById
    RecyclerView paymentdetails_rv;
    @ViewById
    TextView sum, tijiao;
    /**
     * 1-based page number sent to the server. Load-more advances it before requesting, and a
     * failed request steps it back.
     */
    private int pageNumber = 1;
    /**
     * Number of rows whose choose flag is set. The item click handler keeps it in step, and it is
     * zeroed whenever page 1 is requested.
     */
    int count = 0;
    @ViewById
    ImageView nothing;
    @ViewById
    SmartRefreshLayout swipe_ly;
    @ViewById
    TextView text_xiala;

    /**
     * Raw list of JsonObject entries for the filter sheet. It stays empty until the first
     * successful list request, then holds a placeholder at index 0 followed by each server entry
     * whose companyAbbr is not JSON null. Because it is filled only once, later sheet openings
     * reuse it without a request.
     */
    List agentList = new ArrayList<>();

    /**
     * companyAbbr filter sent with every page request; an empty string means no filter.
     */
    String company = "";

    @AfterViews
    void afterView() {
        // Page 1 is requested before the adapter below exists. This works because Retrofit
        // delivers the callback later on the main thread, after this method has returned.
        http_setData(company);

        sum.setText(String.valueOf(count));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        paymentdetails_rv.setLayoutManager(linearLayoutManager);
        adapter = new PaymentDetailsAdapter(this, new OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
            }

            @Override
            public void OnClickListener(String value, String site) {
                if (datas.get(Integer.parseInt(site)).isChoose()) {
                    datas.get(Integer.parseInt(site)).setChoose(false);
                    adapter.addAllData(datas);
                    adapter.notifyDataSetChanged();
                    count -= 1;
                    sum.setText(String.valueOf(count));
                } else {
                    datas.get(Integer.parseInt(site)).setChoose(true);
                    adapter.addAllData(datas);
                    adapter.notifyDataSetChanged();
                    count += 1;
                    sum.setText(String.valueOf(count));
                }

            }
        });
        paymentdetails_rv.setAdapter(adapter);

        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The adapter is emptied at once, but datas itself is replaced only when the page
                // 1 response arrives.
                pageNumber = 1;
                adapter.clearData();
                http_setData(company);
            }
        });
        swipe_ly.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Advanced before the request so http_setData asks for the next page; onFailure
                // undoes the step.
                pageNumber += 1;
                http_setData(company);

            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Click(R.id.img_back)
    void onImageBack() {

        finish();
    }

    @Click(R.id.tijiao)
    void onTijao() {
        // At least one ticked row is required; otherwise a toast asks for a choice and nothing is
        // sent.
        if (count == 0) {
            ToastUtils.showLongToast("请选择明细！");
            return;
        }
        http_getData();
    }

    /**
     * Requests page pageNumber, 10 rows at a time, for the given company. The parameter shadows
     * the field, so mapping the placeholder to an empty string changes only what is sent. The
     * field and the label keep the placeholder, and every later reload maps it again.
     */
    public void http_setData(String company) {
        // The displayed selection count restarts at zero whenever the first page is requested.
        if (pageNumber == 1) {
            count = 0;
        }
        sum.setText(String.valueOf(count));

        // the placeholder entry stands for no company filter
        if ("筛选船代".equals(company)) {
            company = "";
        }
        Map<Object, Object> map = new HashMap<>();

        map.put("pageSize", 10);
        map.put("pageNumber", pageNumber);
        map.put("company", company);

        // The token goes as a separate argument alongside the query map.
        Tool.getInterface().getPaymentDetails(map, UserCacheManager.getToken()).enqueue(new Callback<PaymentDetailsBean>() {
            @Override
            public void onResponse(Call<PaymentDetailsBean> call, Response<PaymentDetailsBean> response) {
                Log.d("缴费明细列表查询成功", response.toString());
                if (response.isSuccessful()) {
                    PaymentDetailsBean paymentDetailsBean = response.body();
                    // Page 1 replaces the whole list, so a refresh or a new filter drops earlier
                    // rows together with their ticks.
                    if (pageNumber == 1) {
                        datas.clear();
                        datas.addAll(paymentDetailsBean.getList());
                        adapter.clearData();
                    } else {
                        datas.addAll(paymentDetailsBean.getList());
                        adapter.notifyDataSetChanged();
                    }

                    // An empty result on page 1 shows the nothing image. On later pages datas
                    // still holds the earlier rows, so the list stays visible.
                    if (datas.size() != 0) {
                        adapter.addAllData(datas);
                        adapter.notifyDataSetChanged();
                        nothing.setVisibility(View.GONE);
                        paymentdetails_rv.setVisibility(View.VISIBLE);
                    } else {
                        nothing.setVisibility(View.VISIBLE);
                        paymentdetails_rv.setVisibility(View.GONE);
                    }

                }
                // Both finish calls run whether or not the status was successful, so neither
                // indicator keeps spinning after a reply.
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadmore();
            }

            @Override
            public void onFailure(Call<PaymentDetailsBean> call, Throwable t) {
                Log.d("缴费明细列表查询失败", t.toString());
                // Rolling back means the next load-more asks for the same page again; page 1 is
                // never decremented.
                if (pageNumber > 1) {
                    pageNumber -= 1;
                }
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadmore();
            }
        });

    }


    public void http_getData() {
        // Ids of ticked rows are gathered in list order and sent with the token. A successful
        // reply closes the screen; an error status or a network failure only shows a toast and
        // keeps the selection.
        List<String> list = new ArrayList<>();

        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isChoose()) {
                list.add(datas.get(i).getId());

            }

        }

        Tool.getInterface().setinvoices(list, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    ToastUtils.showLongToast("提交缴费明细成功");
                    finish();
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


    @Click(R.id.text_xiala)
    void shaixuanchuandai() {
        // A new sheet is built on each tap. Its items come from the cached agentList, or are added
        // after the list has been fetched.
        ActionSheetDialog dialog =
                new ActionSheetDialog(this)
                        .builder()
                        .setTitle("请选择要筛选的的船代")
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true);

        if (agentList.size() > 0) {

            for (int i = 0; i < agentList.size(); i++) {
                dialog.addSheetItem(((JsonObject) agentList.get(i)).getAsJsonObject().get("companyAbbr").getAsString(), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // sheet items are numbered from 1
                                JsonObject jsonObject = (JsonObject) agentList.get(which - 1);
                                text_xiala.setText(jsonObject.get("companyAbbr").getAsString());
                                // Picking an entry sets the filter and reloads from page 1.
                                // Picking the placeholder sends an empty company, because
                                // http_setData maps it away.
                                company = jsonObject.get("companyAbbr").getAsString();
                                pageNumber = 1;
                                http_setData(company);

                            }
                        });
            }
            dialog.show();
        } else {
            // This path builds its own Retrofit instance from HttpUrl's base URL with a Gson
            // converter, apart from Tool.getInterface().
            FeeInterfaceService interfaceService = new Retrofit.Builder().baseUrl(HttpUrl.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(FeeInterfaceService.class);
            Call<JsonObject> call = interfaceService.agentSearchList(UserCacheManager.getToken());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Log.d("船代列表请求成功", response.toString());
                    if (response.isSuccessful()) {

                        JsonObject result = response.body();
                        if (result != null) {
                            // Only a body holding a list JSON array fills agentList. Anything else
                            // leaves it empty, so the next tap requests the list again.
                            if (result.has("list") && result.get("list") != null && result.get("list").isJsonArray()) {
                                JsonArray jsonArray = result.get("list").getAsJsonArray();

                                // The placeholder is added first so it becomes sheet item 1 and
                                // clears the filter when chosen.
                                JsonObject j = new JsonObject();
                                j.addProperty("companyAbbr", "筛选船代");
                                j.addProperty("id", "");
                                j.addProperty("name", "筛选船代");
                                agentList.add(j);

                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JsonElement jsonElement = jsonArray.get(i).getAsJsonObject().get("companyAbbr");
                                    // Entries with a JSON null companyAbbr are skipped, because
                                    // both the sheet label and the filter call getAsString on that
                                    // field.
                                    if (jsonElement instanceof JsonNull) {
                                        continue;
                                    }
                                    agentList.add(jsonArray.get(i));

                                }

                                for (int i = 0; i < agentList.size(); i++) {
                                    dialog.addSheetItem(((JsonObject) agentList.get(i)).getAsJsonObject().get("companyAbbr").getAsString(), ActionSheetDialog.SheetItemColor.Blue,
                                            new ActionSheetDialog.OnSheetItemClickListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    // which is 1-based, so which - 1 indexes agentList,
                                                    // and item 1 maps to the placeholder.
                                                    JsonObject jsonObject = (JsonObject) agentList.get(which - 1);
                                                    text_xiala.setText(jsonObject.get("companyAbbr").getAsString());
                                                    company = jsonObject.get("companyAbbr").getAsString();
                                                    pageNumber = 1;

                                                    http_setData(company);

                                                }
                                            });
                                }


                                dialog.show();
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On failure agentList stays empty and no sheet is shown, so the next tap
                    // tries again.
                    Log.d("船代列表请求失败", call.toString());

                }
            });
        }
    }
}
