/*
 * Shows the list of fees still waiting to be paid, lets the user pick several of them and sends
 * the picked ids and their total to the image upload screen. Each refresh of swipe_ly reloads the
 * list from the server and clears every selection. Taps on list rows keep dataList, idList,
 * payOrgidList and the number counter in step with each other. The biller's phone numbers and the
 * Qiniu upload token are fetched once when the views are ready and kept in fields for later use.
 */
package com.dorlarix.yangjiang.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.codingending.popuplayout.PopupLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.agent.UploadImageActivity_;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.fee.FinancialDataActivity_;
import com.dorlarix.yangjiang.activity.fee.agent.AgentFeeTwoActivity;
import com.dorlarix.yangjiang.activity.fee.agent.DJFAdapter;
import com.dorlarix.yangjiang.base.BaseFragment;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.AgentFeeBean;
import com.dorlarix.yangjiang.bean.CredentialsBean;
import com.dorlarix.yangjiang.dialog.AgentFeeDialog;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.login.QiniuTokenResponse;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.inter.OnItemClickListener;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EFragment(R.layout.fragment_paycost)
public class PaycostFragment extends BaseFragment {
    /**
     * Last response body from getPaycostData; replaced on each successful reload.
     */
    private AgentFeeBean agentFeeBean;
    @ViewById
    LinearLayout chuandai_phone, ll_price, ll_bottom_sum;
    @ViewById
    ImageView nothing;
    @ViewById
    RecyclerView paycost_recycler;
    @ViewById
    SmartRefreshLayout swipe_ly;
    @ViewById
    TextView sum, fee_agent_submit;
    private DJFAdapter djfAdapter;
    /**
     * Rows shown by djfAdapter; each row's choose flag marks whether it is picked.
     */
    private List<AgentFeeBean.ListBean> dataList = new ArrayList<>();
    /**
     * Ids of the picked rows, kept in the same order as payOrgidList; its size decides whether
     * submitting is possible.
     */
    private List<String> idList = new ArrayList<>();
    private List<AgentFeeBean.ListBean> payOrgidList = new ArrayList<AgentFeeBean.ListBean>();
    private String money, moneyTwo, selectedReportImage;
    /**
     * Phone numbers from http_listChuandaiPhone; empty until that call succeeds, so phone() does
     * nothing before then.
     */
    private JsonArray phone_list = new JsonArray();
    View view_success;
    PopupLayout popupLayout_success;
    private String token;
    List<String> imagKey = new ArrayList<>();
    List<String> imageUri = new ArrayList<>();

    @AfterViews
    void begin() {
        // The two requests below run alongside the list load that autoRefresh starts at the end of
        // this method.
        http_listChuandaiPhone();
        http_getQiniuToken();
        fee_agent_submit.setBackground(getActivity().getResources().getDrawable(R.drawable.yp_top_radius_btn));
        ll_bottom_sum.setVisibility(View.INVISIBLE);
        djfAdapter = new DJFAdapter(getActivity(), new OnItemClickListener() {
            @Override
            public void OnClickListener(String itemId, String position) {
                // The adapter sends the row index as a string, so it is parsed back to an int to
                // index dataList.
                int poisition = Integer.parseInt(position);
                if (dataList.get(poisition).isChoose()) {
                    dataList.get(poisition).setChoose(false);
                    // The whole list is passed to the adapter again so the row shows its new
                    // picked state.
                    djfAdapter.addAllData(dataList);
                    djfAdapter.notifyDataSetChanged();
                    idList.remove(itemId);
                    // Removes the same row object that was added on selection, so the two lists
                    // stay aligned.
                    payOrgidList.remove(dataList.get(poisition));
                    number -= 1;
                } else {
                    dataList.get(poisition).setChoose(true);
                    djfAdapter.addAllData(dataList);
                    djfAdapter.notifyDataSetChanged();
                    idList.add(itemId);
                    payOrgidList.add(dataList.get(poisition));
                    number += 1;
                }
                // The highlighted submit background and the count bar show only while at least one
                // row is picked.
                if (idList.size() >= 1) {
                    fee_agent_submit.setBackground(getActivity().getResources().getDrawable(R.drawable.yp_radius_f5a623));
                    ll_bottom_sum.setVisibility(View.VISIBLE);
                } else {
                    fee_agent_submit.setBackground(getActivity().getResources().getDrawable(R.drawable.yp_top_radius_btn));
                    ll_bottom_sum.setVisibility(View.INVISIBLE);
                }
                sum.setText(getString(R.string.fee_agent_text_nape, String.valueOf(number)));
            }

            @Override
            public void onItemClick(View view) {

            }
        });
        LinearLayoutManager paycostLinearLayoutManager = new LinearLayoutManager(getActivity());
        paycost_recycler.setLayoutManager(paycostLinearLayoutManager);
        paycost_recycler.setAdapter(djfAdapter);

        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloading clears every selection, so the submit button and count bar are reset
                // right away instead of waiting for the response.
                getPaycostData();
                fee_agent_submit.setBackground(getActivity().getResources().getDrawable(R.drawable.yp_top_radius_btn));
                ll_bottom_sum.setVisibility(View.INVISIBLE);
            }
        });
        // Starts the first load of the list, which ends up in getPaycostData through the listener
        // above.
        swipe_ly.autoRefresh();
    }


    /**
     * 打电话
     */
    @Click(R.id.chuandai_phone)
    public void phone() {
        // Dials only the first number in the list; the dial screen opens with the number filled in
        // and does not place the call.
        if (phone_list.size() > 0) {
            BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
            buriedpointUtils.getBuriedpoint(getActivity(), "myBill_call");

            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + phone_list.get(0).getAsString()));
            startActivity(dialIntent);
        }
    }

    private List<String> imagePathlist = new ArrayList<>();
    private List<String> postimagePathlist = new ArrayList<>();
    int intentType;
    double price = 0, priceTwo = 0;
    private int mNum = 0;
    private int imageSize = 0;

    /**
     * 打包数据跳转
     */
    @Click(R.id.fee_agent_submit)
    public void setPaycostdata() {
        // Does nothing while no row is picked, which matches the grey button state.
        if (idList.size() < 1) {
            return;
        }
        // Adds up the totals of the picked rows; for example, two rows of 100.5 and 50 give 150.5.
        double sumataccount = 0;
        for (int i = 0; i < payOrgidList.size(); i++) {
            sumataccount = sumataccount + payOrgidList.get(i).getTotalAmount();
            // Only rows that belong to the user's own company are checked for invoice details.
            if (payOrgidList.get(i).getCompanyId().equals(UserCacheManager.getUser().getDetail().getCompany_id())) {
                if (TextUtils.isEmpty(payOrgidList.get(i).getCreditCode())) {
                    // A missing credit code opens a dialog; confirming it opens the financial data
                    // screen with request code 100, and onActivityResult reloads the list when
                    // that screen returns.
                    AgentFeeDialog agentFeeDialog = new AgentFeeDialog(getActivity(), R.style.MyDialog);
                    agentFeeDialog.setYesOnclickListener(new AgentFeeDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            intentType = 1;
                            Intent intent = new Intent(getActivity(), FinancialDataActivity_.class);
                            startActivityForResult(intent, 100);
                            agentFeeDialog.dismiss();
                        }
                    });
                    agentFeeDialog.show();
                    // Stops at the first row that fails a check, so nothing is sent to the upload
                    // screen.
                    return;
                } else {
                    if (TextUtils.isEmpty(payOrgidList.get(i).getPayUserName())) {
                        ToastUtils.showLongToastSafe("开票单位是空，请先选择开票单位后再次提交。");
                        // Reloads the list, which also clears the current selection.
                        swipe_ly.autoRefresh();
                        return;
                    }
                }
            }
        }
        CredentialsBean bean = new CredentialsBean();
        bean.setIdList(idList);
        // The image count is the number of picked rows.
        bean.setImageNumber(idList.size());
        bean.setMoney(sumataccount);
        bean.setType(1);

        Map<String, String> map = new HashMap<>();
        // The bean is passed to the upload screen as a single Gson JSON string under the key
        // credentialsBean.
        map.put("credentialsBean", new Gson().toJson(bean));
        ActivityHelper.showActivity(getActivity(), UploadImageActivity_.class, map);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            getPaycostData();
        }
    }

    /**
     * Number of picked rows, shown in the sum text; raised and lowered by row taps and set to zero
     * on each reload.
     */
    int number = 0;

    /**
     * 获取待缴费数据
     */
    public void getPaycostData() {
        JsonObject json = new JsonObject();
        // Asks the server only for fees in the waiting-for-payment state.
        json.addProperty("state", "daijiaofei");
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).invoicesAgentInvoiceQuery(json, UserCacheManager.getToken()).enqueue(new Callback<AgentFeeBean>() {
            @Override
            public void onResponse(Call<AgentFeeBean> call, Response<AgentFeeBean> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    try {
                        swipe_ly.finishRefresh();
                        agentFeeBean = response.body();
                        // Every selection is cleared along with the old rows, so ids left from
                        // before the reload cannot be submitted.
                        dataList.clear();
                        selectList.clear();
                        idList.clear();
                        imagePathlist.clear();
                        payOrgidList.clear();
                        number = 0;
                        sum.setText(getString(R.string.fee_agent_text_nape, String.valueOf(number)));
                        dataList.addAll(agentFeeBean.getList());
                        djfAdapter.addAllData(dataList);
                        djfAdapter.notifyDataSetChanged();
                        // An empty result hides the list and shows the nothing image instead.
                        if (dataList.size() <= 0) {
                            paycost_recycler.setVisibility(View.GONE);
                            nothing.setVisibility(View.VISIBLE);
                        } else {
                            paycost_recycler.setVisibility(View.VISIBLE);
                            nothing.setVisibility(View.GONE);
                        }
                        fee_agent_submit.setBackground(getActivity().getResources().getDrawable(R.drawable.yp_top_radius_btn));
                        ll_bottom_sum.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        Log.e("代缴费数据处理失败", String.valueOf(e));
                        djfAdapter.addAllData(dataList);
                        djfAdapter.notifyDataSetChanged();
                        ToastUtils.showLongToastSafe("数据加载失败，请稍后重试。");
                    }
                } else if (swipe_ly != null) {
                    swipe_ly.finishRefresh();
                }
                // Runs for both successful and unsuccessful responses and passes on the row count
                // to the host screen; after an unsuccessful response that count comes from the
                // rows loaded earlier.
                if (getActivity() instanceof AgentFeeTwoActivity) {
                    ((AgentFeeTwoActivity) getActivity()).onPaycostNumber(String.valueOf(dataList.size()));
                }
            }

            @Override
            public void onFailure(Call<AgentFeeBean> call, Throwable t) {
                Log.d("代缴费请求失败", call.toString());
                HttpDialogHelper.getInstance().hide();
                // The view may already be gone, because PaycostFragment_ sets swipe_ly to null
                // when it destroys the view.
                if (swipe_ly != null) {
                    swipe_ly.finishRefresh();
                }
            }
        });
    }

    /**
     * 查询计费人员的手机号
     */
    void http_listChuandaiPhone() {
        Tool.getInterface().getBillerPhone(UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("查询计费人员的手机号成功", response.toString());
                if (response.isSuccessful()) {
                    JsonObject data = response.body();
                    if (data != null) {
                        // Replaces the stored numbers with the response's list array.
                        phone_list = data.get("list").getAsJsonArray();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("查询计费人员的手机号失败", JSON.toJSONString(call));
                Log.d("查询计费人员的手机号失败", JSON.toJSONString(t));
                Toast.makeText(getActivity(), "网络异常!", Toast.LENGTH_SHORT).show();
                HttpDialogHelper.getInstance().hide();
            }
        });
    }

    /**
     * 获取七牛token
     */
    private void http_getQiniuToken() {
        UserServiceImpl.getQiniuTOken(new CallHandler<QiniuTokenResponse>() {
            @Override
            public void onSuccess(com.dorlarix.yangjiang.httpinterface.Response<QiniuTokenResponse> response) {
                // Stores the token in the token field, which is otherwise empty.
                token = response.getResult().getToken();
            }
        });
    }

    /**
     * px转换dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float pxScale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / pxScale + 0.5f);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the fragment comes back to the foreground, for example on
        // return from the upload screen.
        swipe_ly.autoRefresh();
    }

    private List<LocalMedia> selectList = new ArrayList<>();
}
