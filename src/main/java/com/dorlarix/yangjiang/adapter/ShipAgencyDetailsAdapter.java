/*
 * Lists the agents of one ship agency company in a RecyclerView and lets an authorised user manage
 * them. The owning activity passes the rows and an owner id in through addList. onBindViewHolder
 * then uses that id and the cached user to decide which controls each row shows. Row buttons open
 * a ShipAgencyDetailsDialog whose confirm callback fires one of two Retrofit calls. Each call
 * dismisses the dialog held in detailsDialog and asks the activity to reload through getData, but
 * only when the reply's result flag is true. Rows the user may not manage dial the agent's phone
 * when tapped instead.
 */
package com.dorlarix.yangjiang.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.ShipAgencyDetailsActivity;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.ShipAgencyDetailsBean;
import com.dorlarix.yangjiang.dialog.ShipAgencyDetailsDialog;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShipAgencyDetailsAdapter extends RecyclerView.Adapter<ShipAgencyDetailsAdapter.ViewHolders> {

    private ShipAgencyDetailsActivity context;
    /**
     * Backing rows. They are replaced wholesale by addList and read by position in every bind and
     * click callback.
     */
    private List<ShipAgencyDetailsBean.ListBean> dataLst;
    /**
     * Holds the dialog opened most recently by any row. The network callbacks dismiss whatever is
     * stored here, so opening a second dialog before a reply arrives changes which one gets
     * closed.
     */
    private ShipAgencyDetailsDialog detailsDialog;
    /**
     * Id compared with the cached user's id to grant management rights. The empty default matches
     * no user id, so before addList only a user of type 9 gets the manage buttons.
     */
    private String id = "";

    public ShipAgencyDetailsAdapter(ShipAgencyDetailsActivity context) {
        this.context = context;
        dataLst = new ArrayList<ShipAgencyDetailsBean.ListBean>();
    }

    /**
     * Clears and refills the rows and records the owner id. It does not notify the adapter, so the
     * caller decides when the list redraws.
     */
    public void addList(List<ShipAgencyDetailsBean.ListBean> list, String id) {
        dataLst.clear();
        dataLst.addAll(list);
        this.id = id;
    }

    @Override
    public ViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.item_shipagency_details, null);
        return new ViewHolders(v);
    }

    @Override
    public void onBindViewHolder(ViewHolders holders, final int position) {
        holders.name.setText(dataLst.get(position).getRealName());
        holders.phone.setText(dataLst.get(position).getPhone());

        // Badge priority: a non-empty main account id wins over status. Otherwise status 0 gets a
        // green normal label and status 2 gets a pending-review label. Any other status shows
        // neither.
        if (!TextUtils.isEmpty(dataLst.get(position).getMainAccountId())) {
            holders.principal.setVisibility(View.VISIBLE);
            holders.tv_type.setVisibility(View.GONE);
        } else if (dataLst.get(position).getStatus() == 0) {
            holders.principal.setVisibility(View.GONE);
            holders.tv_type.setVisibility(View.VISIBLE);
            holders.tv_type.setText("正常");
            holders.tv_type.setTextColor(context.getResources().getColor(R.color.color_78AC3D));
        } else if (dataLst.get(position).getStatus() == 2) {
            holders.principal.setVisibility(View.GONE);
            holders.tv_type.setVisibility(View.VISIBLE);
            holders.tv_type.setText("待审核");
            holders.tv_type.setTextColor(context.getResources().getColor(R.color.color_shipagency_two));
        } else {
            holders.principal.setVisibility(View.GONE);
            holders.tv_type.setVisibility(View.GONE);
        }

        // Management rights go to users of type 9 or to the user whose id equals the stored owner
        // id. For example, with id "42", user 42 sees the buttons and user 7 of type 1 does not.
        if (UserCacheManager.getUser().getType() == 9 || UserCacheManager.getUser().getUser_id().equals(id)) {
            if (!TextUtils.isEmpty(dataLst.get(position).getMainAccountId())) {
                holders.ll_bt_select.setVisibility(View.GONE);
                holders.tv_setting.setVisibility(View.GONE);
            } else if (dataLst.get(position).getStatus() == 2) {
                holders.ll_bt_select.setVisibility(View.VISIBLE);
                holders.tv_setting.setVisibility(View.GONE);
            } else {
                holders.ll_bt_select.setVisibility(View.GONE);
                holders.tv_setting.setVisibility(View.VISIBLE);
            }
        } else {
            holders.ll_bt_select.setVisibility(View.GONE);
            holders.tv_setting.setVisibility(View.GONE);
            // Only rows without management rights get a phone click handler, which hands the
            // agent's number to the activity's callPhone.
            holders.item_ll_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.callPhone(dataLst.get(position).getPhone());
                }
            });
        }

        //设置为主账号
        holders.tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
                buriedpointUtils.getBuriedpoint(context, "company_setInCharge");
                // The last argument selects the dialog mode: 1 for setting the main account, 2 for
                // passing, 3 for rejecting.
                detailsDialog = new ShipAgencyDetailsDialog(context, R.style.MyDialog, dataLst.get(position).getRealName(), 1);
                detailsDialog.setYesOnclickListener(new ShipAgencyDetailsDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        updateMainAccount(dataLst.get(position).getCompanyId(), dataLst.get(position).getId(), dataLst.get(position).getStation());
                    }
                });
                detailsDialog.show();
            }
        });

        //通过
        holders.tv_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailsDialog = new ShipAgencyDetailsDialog(context, R.style.MyDialog, dataLst.get(position).getRealName(), 2);
                detailsDialog.setYesOnclickListener(new ShipAgencyDetailsDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        Map<Object, Object> map = new HashMap<>();
                        map.put("agentId", dataLst.get(position).getId());
                        // Passing sends status 0, the same value the badge shows as normal.
                        // Rejecting below sends 3, which the badge logic shows with no label.
                        map.put("status", 0);
                        http_setModifyStatus(map);
                    }
                });
                detailsDialog.show();
            }
        });

        //拒绝
        holders.tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailsDialog = new ShipAgencyDetailsDialog(context, R.style.MyDialog, dataLst.get(position).getRealName(), 3);
                detailsDialog.setYesOnclickListener(new ShipAgencyDetailsDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        Map<Object, Object> map = new HashMap<>();
                        map.put("agentId", dataLst.get(position).getId());
                        map.put("status", 3);
                        http_setModifyStatus(map);
                    }
                });
                detailsDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataLst.size();
    }

    /**
     * Caches the row's views once per inflated item view so binds skip repeated findViewById
     * lookups.
     */
    public class ViewHolders extends RecyclerView.ViewHolder {

        private TextView name, phone, tv_type, principal, tv_setting, tv_pass, tv_reject;
        private LinearLayout ll_bt_select, item_ll_phone;

        public ViewHolders(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.name);
            phone = (TextView) itemView.findViewById(R.id.phone);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            principal = (TextView) itemView.findViewById(R.id.principal);
            tv_setting = (TextView) itemView.findViewById(R.id.tv_setting);

            ll_bt_select = (LinearLayout) itemView.findViewById(R.id.ll_bt_select);
            tv_pass = (TextView) itemView.findViewById(R.id.tv_pass);
            tv_reject = (TextView) itemView.findViewById(R.id.tv_reject);

            item_ll_phone = (LinearLayout) itemView.findViewById(R.id.item_ll_phone);

        }
    }

    //设为主账号网络请求
    public void updateMainAccount(String companyId, String userId, String station) {
        // Request body keyed by companyId, userId and station. It is built from the chosen row's
        // company id, agent id and station.
        Map<Object, Object> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("userId", userId);
        map.put("station", station);
        // Uses the general base URL, while the review call below uses the user base URL.
        FeeInterfaceService feeInterfaceService = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        Call<JsonObject> call = feeInterfaceService.updateMainAccount(map, UserCacheManager.getToken());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // Success requires both an HTTP 2xx reply and a true result field in the JSON
                    // body. A failed call or a false result leaves the dialog open with no
                    // message.
                    if (response.body().get("result").getAsBoolean()) {
                        detailsDialog.dismiss();
                        context.getData();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });

    }

    //审核网络请求
    public void http_setModifyStatus(Map<Object, Object> map) {
        // The progress dialog opened here is hidden in onFailure and on any reply.
        HttpDialogHelper.getInstance().show();
        FeeInterfaceService feeInterfaceService = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(FeeInterfaceService.class);
        Call<JsonObject> call = feeInterfaceService.getExamineAgent(map, UserCacheManager.getToken());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    // On success the list is reloaded first and the confirm dialog closed after. A
                    // false result leaves the dialog open.
                    if (response.body().get("result").getAsBoolean()) {
                        context.getData();
                        detailsDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The toast shows the throwable's string form after the prefix.
                ToastUtils.showLongToast("网络错误" + t);
                HttpDialogHelper.getInstance().hide();
            }
        });
    }
}
