/*
 * Shows a ship's fee details from a JSON string. The constructor parses it with Gson into a
 * DIalogShipBean. onCreate's init then fills in the agent and ship names, the total to two
 * decimals, the reformatted closing date and a list of charging items. The dialog starts
 * uncancelable, and the zhidaole view posts a receive request through Retrofit.
 */
package com.dorlarix.yangjiang.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.DialogShipAdapter;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.DIalogShipBean;
import com.dorlarix.yangjiang.bean.ResponseBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 船舶费用信息的弹窗
 */
public class DialogShip extends Dialog {
    /**
     * Kept for the layout manager, the adapter and the failure toast.
     */
    Context context;
    private TextView agentName, shipName, totalAmount, closingDate, zhidaole;
    Double money = 0.00;
    /**
     * Parses month and day only, as in "03-15"; formattt turns that into "03月15日".
     */
    SimpleDateFormat format = new SimpleDateFormat("MM-dd");
    SimpleDateFormat formattt = new SimpleDateFormat("MM月dd日");
    List<JsonObject> datas = new ArrayList<>();
    List<DIalogShipBean.ChargingInfoListBean> chargingInfoListBeanList = new ArrayList<>();
    Gson gson = new Gson();
    DIalogShipBean shipBean = new DIalogShipBean();
    DialogShipAdapter adapter;
    private RecyclerView ship_recycler;
    List<DIalogShipBean.ChargingInfoListBean> dataList = new ArrayList<>();
    String object;

    public DialogShip(Context context, int themeResId, String shipJson) {
        super(context, themeResId);
        this.object = shipJson;
        this.context = context;
        // Replaces the placeholder bean. init reads its fields without a null check, so the JSON
        // must parse to an object.
        shipBean = gson.fromJson(object, DIalogShipBean.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ship);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        init();
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        agentName = (TextView) findViewById(R.id.agentName);
        shipName = (TextView) findViewById(R.id.shipName);
        totalAmount = (TextView) findViewById(R.id.totalAmount);
        closingDate = (TextView) findViewById(R.id.closingDate);
        zhidaole = (TextView) findViewById(R.id.zhidaole);
        ship_recycler = (RecyclerView) findViewById(R.id.ship_recycler);
        agentName.setText(shipBean.getAgentName());
        shipName.setText(shipBean.getShipName());
        money = shipBean.getTotalAmount();
        // String.format uses the default locale, so a total of 12.5 shows as "12.50", with that
        // locale's decimal mark.
        totalAmount.setText(String.format("%.2f", money));
        if(shipBean.getChargingInfoList()!=null){
            chargingInfoListBeanList.addAll(shipBean.getChargingInfoList());
        }
        // A missing or unparseable date is swallowed here, leaving closingDate with whatever text
        // the layout gives it.
        try {
            Date date = format.parse(shipBean.getClosingDate());
            String formattedDate = formattt.format(date);
            closingDate.setText(formattedDate);
        }catch (Exception e){

        }
        ship_recycler.setLayoutManager(layoutManager);
        // The adapter gets its own list copied from the charging items; an empty list yields no
        // rows.
        dataList = new ArrayList<>();
        if (chargingInfoListBeanList != null && chargingInfoListBeanList.size() > 0) {
            dataList.addAll(chargingInfoListBeanList);
        }
        adapter = new DialogShipAdapter(context, dataList);
        ship_recycler.setAdapter(adapter);
        zhidaole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this ship's fees as received, using its id and the cached token. The
                // dialog closes only when the server reports success. A false result or a network
                // failure shows a message and lets the back key close it, and each extra tap sends
                // another request.
                HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(FeeInterfaceService.class)
                        .getReceive(shipBean.getId(),
                                UserCacheManager.getToken())
                        .enqueue(new Callback<ResponseBean>() {
                            @Override
                            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                                // An HTTP error leaves body() null, so only a 2xx reply whose body
                                // has result true counts as success.
                                if (response != null && response.body() != null && response.body().isResult()) {
                                    dismiss();
                                } else {
                                    showReceiveFailed();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBean> call, Throwable t) {
                                // Retrofit on Android delivers callbacks on the main thread, so
                                // the toast and the cancelable change run there.
                                showReceiveFailed();
                            }
                        });
            }
        });
    }

    private void showReceiveFailed() {
        Toast.makeText(context, "操作失败，请重试", Toast.LENGTH_SHORT).show();
        // Outside touches stay ignored, since canceledOnTouchOutside was set false in onCreate and
        // this call does not change it.
        setCancelable(true);
    }

}
