/*
 * Shows one ship-agency customer's fee summary and job list, and lets the user freeze or unfreeze
 * that customer. after() reads the companyId and station extras, starts the asynchronous getData
 * request and sets up the list. When the response arrives, the bean, the main account id, the
 * header texts (through setData) and the list are filled in. setData also stores status, which
 * decides the thaw button's label and which dialog opens. Confirming a dialog calls
 * http_setModifyStatus, and on success a prompt dialog reloads everything through getData. The
 * bean and status fields are shared between the response callbacks and the click handlers.
 */
package com.dorlarix.yangjiang.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.ShipAgencyDetailsAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.ShipAgencyDetailsBean;
import com.dorlarix.yangjiang.dialog.PromptDialog;
import com.dorlarix.yangjiang.dialog.ShipAgencyDialog;
import com.dorlarix.yangjiang.dialog.ShipAgencyTwoDialog;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;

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

@EActivity(R.layout.activity_shipagencydetails)
public class ShipAgencyDetailsActivity extends BaseActivity {
    /**
     * Reused across loads: it is cleared and refilled on each successful response.
     */
    private List<ShipAgencyDetailsBean.ListBean> datalist = new ArrayList<>();
    @ViewById
    LinearLayout personaldata_back;
    @ViewById
    ImageView img_back;
    @ViewById
    RecyclerView shipagencydetails_recycler;
    ShipAgencyDetailsAdapter adapter;
    @ViewById
    TextView title;
    @ViewById
    TextView total_price;
    @ViewById
    TextView paid_price;//已缴费用
    @ViewById
    TextView outstanding_price;//未缴费用
    @ViewById
    TextView total_number;//作业次数
    @ViewById
    TextView title_info;
    @ViewById
    TextView phone;
    @ViewById
    TextView contacts;//联系人
    @ViewById
    TextView time;//逾期时间
    @ViewById
    ImageView image_type;
    @ViewById
    TextView thaw;
    @ViewById
    LinearLayout ll_phone;
    private String companyId = "";
    private String station;
    /**
     * Starts as an empty instance and is replaced by each response body; the click handlers read
     * the customer from it.
     */
    private ShipAgencyDetailsBean bean = new ShipAgencyDetailsBean();
    /**
     * Outstanding amount parsed from the server string; setData uses it to pick the arrears look
     * when the customer is not frozen.
     */
    double arrearFees = 0;
    private String mainAccountId;
    /**
     * Customer status from the last load: 1 shows the unfreeze action, 0 shows the freeze action.
     */
    int status;

    @AfterViews
    void after() {
        Intent intent = getIntent();
        companyId = intent.getStringExtra("companyId");
        station = intent.getStringExtra("station");
        // The request is asynchronous, so its callback comes later, after the adapter below has
        // been assigned.
        getData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        shipagencydetails_recycler.setLayoutManager(linearLayoutManager);
        adapter = new ShipAgencyDetailsAdapter(this);
        shipagencydetails_recycler.setAdapter(adapter);
        // The thaw button is visible only to users who hold this privilege string.
        if (AppPrivilegeUtil.hasPrivilege("船代管理,冻结")) {
            thaw.setVisibility(View.VISIBLE);
        } else {
            thaw.setVisibility(View.GONE);
        }


    }

    @Click(R.id.personaldata_back)
    void getBack() {
        finish();
    }

    //初始化数据
    public void getData() {
        //请求船代信息
        Call<ShipAgencyDetailsBean> call = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).getCustomerByCompany(companyId, station, UserCacheManager.getToken());
        call.enqueue(new Callback<ShipAgencyDetailsBean>() {
            @Override
            public void onResponse(Call<ShipAgencyDetailsBean> call, Response<ShipAgencyDetailsBean> response) {
                // A non-success status or an empty body is ignored without any message, and the
                // screen keeps its previous values.
                if (response.isSuccessful() && response.body() != null) {
                    bean = response.body();
                    //主账号ID
                    mainAccountId = bean.getBizCustomer().getMainAccountId();
                    setData(bean);
                    datalist.clear();
                    datalist.addAll(bean.getList());
                    // With an empty list the adapter is not updated, so it keeps whatever rows it
                    // already had.
                    if (datalist.size() != 0) {
                        //绑定adapter
                        adapter.addList(datalist, bean.getBizCustomer().getId());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ShipAgencyDetailsBean> call, Throwable t) {
                Log.d("获取数据失败", t.toString());
                ToastUtils.showLongToast("获取数据失败");
            }
        });
    }

    public void setData(ShipAgencyDetailsBean bean) {
        // parseDouble throws NumberFormatException if the string is not numeric.
        if (!TextUtils.isEmpty(bean.getBizCustomer().getArrearFees())) {
            arrearFees = Double.parseDouble(bean.getBizCustomer().getArrearFees());
        }
        title.setText(bean.getBizCustomer().getCompanyAbbr());
        title_info.setText(bean.getBizCustomer().getCompanyName());
        contacts.setText(bean.getBizCustomer().getRealName());
        phone.setText(bean.getBizCustomer().getPhone());
        // Empty fee strings are shown as "0" rather than left blank.
        if (TextUtils.isEmpty(bean.getBizCustomer().getTotalFees())) {
            total_price.setText("0");
        } else {
            total_price.setText(bean.getBizCustomer().getTotalFees());
        }

        if (TextUtils.isEmpty(bean.getBizCustomer().getPaidFees())) {
            paid_price.setText("0");
        } else {
            paid_price.setText(bean.getBizCustomer().getPaidFees());
        }

        // Resets arrearFees for this load; without this, a value such as 120.5 parsed from an
        // earlier response would stay in the field.
        if (TextUtils.isEmpty(bean.getBizCustomer().getArrearFees())) {
            outstanding_price.setText("0");
            arrearFees = 0;
        } else {
            outstanding_price.setText(bean.getBizCustomer().getArrearFees());
        }

        total_number.setText(String.valueOf(bean.getBizCustomer().getJobCount()));
        time.setText(String.valueOf(bean.getBizCustomer().getOverdueTime()));

        status = bean.getBizCustomer().getStatus();
        // Status 1 shows the frozen marker and the unfreeze label. Status 0 shows the arrears icon
        // only when arrearFees > 0, e.g. "0" parses to 0 and hides the icon. Any other value
        // leaves the icon and button as they were.
        if (status == 1) {
            Glide.with(this).load(R.mipmap.dong).into(image_type);
            image_type.setVisibility(View.VISIBLE);
            thaw.setBackgroundResource(R.drawable.bg_dialog_shipagencyther);
            thaw.setText("解冻");
        } else if (status == 0) {
            if (arrearFees > 0) {
                thaw.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_dialog_shipagency));
                thaw.setText("冻结");
                Glide.with(this).load(R.mipmap.qianfei).into(image_type);
                image_type.setVisibility(View.VISIBLE);
            } else {
                image_type.setVisibility(View.GONE);
                thaw.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_dialog_shipagency_two));
                thaw.setText("冻结");
            }
        }
    }

    @Click(R.id.thaw)
    void onClick() {
        // A frozen customer gets a plain confirmation that sets status 0; any other status gets
        // the freeze dialog, which also asks for a reason and sets status 1.
        if (status == 1) {
            final ShipAgencyDialog dialog = new ShipAgencyDialog(ShipAgencyDetailsActivity.this, R.style.MyDialog);
            dialog.setYesOnclickListener(new ShipAgencyDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    Map<Object, Object> map = new HashMap<>();
                    map.put("id", bean.getBizCustomer().getId());
                    map.put("status", 0);
                    http_setModifyStatus(map);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {

            final ShipAgencyTwoDialog dialogtwo = new ShipAgencyTwoDialog(ShipAgencyDetailsActivity.this, R.style.MyDialog, bean.getBizCustomer().getCompanyAbbr());
            dialogtwo.setYesOnclickListener(new ShipAgencyTwoDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick(String yes) {
                    // An empty reason shows a toast and returns, so the dialog stays open.
                    if (TextUtils.isEmpty(yes)) {
                        ToastUtils.showLongToast("请填写冻结原因");
                        return;
                    }
                    Map<Object, Object> map = new HashMap<>();
                    map.put("freezingCause", yes);
                    map.put("id", bean.getBizCustomer().getId());
                    map.put("status", 1);
                    http_setModifyStatus(map);
                    dialogtwo.dismiss();
                }
            });
            dialogtwo.show();

        }

    }

    @Click(R.id.ll_phone)
    void onPhone() {
        //打电话
        callPhone(bean.getBizCustomer().getPhone());
    }

    public void http_setModifyStatus(Map<Object, Object> map) {
        // The loading dialog is hidden in both callbacks so that it never stays on screen.
        HttpDialogHelper.getInstance().show();
        Call<JsonObject> call = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).setModifyStatus(map, UserCacheManager.getToken());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    // When result is false, no prompt is shown and the data is not reloaded.
                    if (response.body().get("result").getAsBoolean()) {
                        String yes = "";
                        // status still holds the value from before the change, so 1 means an
                        // unfreeze has just succeeded.
                        if (status == 1) {
                            yes = "解冻成功";
                        } else {
                            yes = "冻结成功";
                        }
                        final PromptDialog dialog = new PromptDialog(ShipAgencyDetailsActivity.this, R.style.MyDialog, yes);
                        dialog.setYesOnclickListener(new PromptDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                dialog.dismiss();
                                // Reloading refreshes status and the button through setData, so
                                // the next click opens the opposite dialog.
                                getData();
                            }
                        });
                        dialog.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ToastUtils.showLongToast("网络错误" + t);
                HttpDialogHelper.getInstance().hide();
            }
        });

    }

    //拨打电话的方法
    public void callPhone(String number) {
        // The dial action opens the dialer with the number filled in and does not place the call
        // by itself.
        Intent phoneIntent = new Intent(
                "android.intent.action.DIAL");
        phoneIntent.setData(Uri.parse("tel:" + number));
        startActivity(phoneIntent);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

}
