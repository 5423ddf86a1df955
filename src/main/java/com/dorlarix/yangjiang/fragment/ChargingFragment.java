/*
 * Shows the list of charging records for the chosen company, lets the user tick rows to total
 * their fees, and sends the ticked record ids to the server to confirm charging. getChargingData
 * loads rows asynchronously into dataList, which the adapter shares; a click on a row flips its
 * chick flag, updates moneySum and adds or removes the row in idList. dataList flags, idList,
 * moneySum and the confirm button state must move together, so clearTicks and the zeroing of
 * moneySum run on every refresh and every successful load. Reloads also come from EventBus events
 * and from onChargingTitle. begin subscribes to EventBus and onDestroyView unsubscribes.
 */
package com.dorlarix.yangjiang.fragment;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codingending.popuplayout.PopupLayout;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.fee.FeeTwoActivity;
import com.dorlarix.yangjiang.adapter.ChargingAdapter;
import com.dorlarix.yangjiang.base.BaseFragment;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.ChargingBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.eventbus.CalculateBillsEvent;
import com.dorlarix.yangjiang.eventbus.ChargingEvent;
import com.dorlarix.yangjiang.eventbus.FeeEventBus;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.inter.OnItemClickListener;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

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

/**
 * The view fields below are not set here; the ChargingFragment_ subclass looks them up from the
 * layout and then calls begin.
 */
@EFragment(R.layout.fragment_charging)
public class ChargingFragment extends BaseFragment {
    @ViewById
    SmartRefreshLayout swipe_ly;
    @ViewById
    RecyclerView charging_recycler;
    @ViewById
    TextView sum, querenjifei;
    @ViewById
    ImageView nothing;
    @ViewById
    LinearLayout ll_btn;

    private ChargingAdapter chargingAdapter;
    /**
     * Rows from the latest load. The adapter is handed this same list, and each row's chick flag
     * records whether it is ticked.
     */
    private List<ChargingBean.ListBean> dataList = new ArrayList<>();
    View view_success, view_querenjifei;
    PopupLayout popupLayout_success, popupLayout_querenjifei;
    /**
     * Sum of totalFees over the ticked rows, kept with the BigDecimal add and sub helpers. It is
     * set back to 0 on pull to refresh and on each successful load.
     */
    double moneySum = 0;

    private ChargingBean chargingBean;
    /**
     * Index of the row clicked last, parsed from the string position the adapter passes in.
     */
    int position = 0;

    /**
     * Ticked rows keyed by record id. isValidSelect checks this key set and submitJiFei sends it,
     * so it must be emptied whenever the row flags are cleared.
     */
    HashMap<String, ChargingBean.ListBean> idList = new HashMap<>();
    /**
     * Job types taken from the local cache and passed to the adapter when it is built, so they are
     * filled in before the adapter exists.
     */
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();
    /**
     * Company filter sent with each list query, where an empty string sends no company.
     */
    String company = "";

    /**
     * Runs each time the views are bound: it loads cached job types, subscribes to EventBus, sets
     * the idle button state, hides the confirm button without the privilege, wires the list and
     * starts the first load. greenrobot EventBus throws if the same subscriber registers twice, so
     * the unregister in onDestroyView is what lets this run again for a new view.
     */
    @AfterViews
    void begin() {
        // Cache entry 15 is read twice: once to test for null and once to copy its rows into
        // jobTypeList.
        if (SQLiteUtils.getInstance()
                .getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
                }.getType()) != null) {
            jobTypeList.clear();
            jobTypeList.addAll((List<JobTypeListBean.DataBean.ListBean>) SQLiteUtils.getInstance()
                    .getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
                    }.getType()));
        }
        EventBus.getDefault().register(this);
        querenjifei.setBackground(getActivity().getResources().getDrawable(R.drawable.yp_top_radius_btn));
        // INVISIBLE rather than GONE keeps the button bar's space in the layout while nothing is
        // ticked.
        ll_btn.setVisibility(View.INVISIBLE);
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The load is asynchronous, so the total and the ticks below are reset at once,
                // before the reply arrives. A successful reply resets them again.
                getChargingData();
                moneySum = 0;
                sum.setText(String.valueOf(moneySum));
                clearTicks();
            }
        });
        if (!AppPrivilegeUtil.hasPrivilege("计费列表,计费,确认计费")) {
            if (querenjifei != null)
                querenjifei.setVisibility(View.GONE);
        }
        chargingAdapter = new ChargingAdapter(getActivity(), new OnItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void OnClickListener(String id, String position) {
                ChargingFragment.this.position = Integer.parseInt(position);
                if (dataList.get(ChargingFragment.this.position).isChick()) {
                    dataList.get(ChargingFragment.this.position).setChick(false);
                    // The adapter is handed the whole list again and redrawn, so the new tick
                    // shows.
                    chargingAdapter.addList(dataList);
                    chargingAdapter.notifyDataSetChanged();
                    moneySum = sub(moneySum, dataList.get(ChargingFragment.this.position).getTotalFees());
                    idList.remove(id);
                } else {
                    dataList.get(ChargingFragment.this.position).setChick(true);
                    chargingAdapter.addList(dataList);
                    chargingAdapter.notifyDataSetChanged();
                    moneySum = add(moneySum, dataList.get(ChargingFragment.this.position).getTotalFees());
                    idList.put(id, dataList.get(ChargingFragment.this.position));
                }
                // The confirm button changes background, and the bar shows only while at least one
                // row is ticked.
                if (idList.size() <= 0) {
                    querenjifei.setBackground(getActivity().getResources().getDrawable(R.drawable.yp_top_radius_btn));
                    ll_btn.setVisibility(View.INVISIBLE);
                } else {
                    querenjifei.setBackground(getActivity().getResources().getDrawable(R.drawable.yp_top_radius_96_35));
                    ll_btn.setVisibility(View.VISIBLE);
                }
                // The on-screen total is rounded to two decimals, for example 0.3 is shown as
                // "0.30".
                sum.setText(String.format("%.2f", moneySum));
            }
        }, jobTypeList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        charging_recycler.setLayoutManager(linearLayoutManager);
        charging_recycler.setAdapter(chargingAdapter);
        getChargingData();

    }

    /**
     * 接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNotice(ChargingEvent chargingEvent) {
        if (chargingEvent.isRefresh) {
            getChargingData();
        }
    }

    /**
     * 接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNotice(CalculateBillsEvent calculateBillsEvent) {
        if (calculateBillsEvent.isRefresh) {
            getChargingData();
        }
    }

    /**
     * Converting through Double.toString gives the short decimal form of each value. 0.1 plus 0.2
     * therefore returns 0.3, not the 0.30000000000000004 that plain double addition gives.
     */
    public static double add(double d1, double d2) {
        BigDecimal bd1 = new BigDecimal(Double.toString(d1));
        BigDecimal bd2 = new BigDecimal(Double.toString(d2));
        return bd1.add(bd2).doubleValue();
    }

    /**
     * Same conversion as add, so 0.3 minus 0.1 returns 0.2 exactly.
     */
    public static double sub(double d1, double d2) {
        BigDecimal bd1 = new BigDecimal(Double.toString(d1));
        BigDecimal bd2 = new BigDecimal(Double.toString(d2));
        return bd1.subtract(bd2).doubleValue();
    }

    /**
     * Unticks every row, empties idList and puts the button back in its idle state. It does not
     * touch moneySum or the sum text, so callers reset those themselves.
     */
    private void clearTicks() {
        for (ChargingBean.ListBean item : dataList) {
            item.setChick(false);
        }
        chargingAdapter.notifyDataSetChanged();
        idList.clear();
        querenjifei.setBackground(getActivity().getResources().getDrawable(R.drawable.yp_top_radius_btn));
        ll_btn.setVisibility(View.INVISIBLE);
    }

    public void getChargingData() {
        JsonObject gasolineResultBean = new JsonObject();
        // "全部" is written back into company as an empty string, so this call and later ones send
        // no company filter.
        if ("全部".equals(company)) {
            company = "";
        }
        gasolineResultBean.addProperty("company", company);

        Call<ChargingBean> call = Tool.getInterface()
                .queryChargings(gasolineResultBean, UserCacheManager.getToken());
        call.enqueue(new Callback<ChargingBean>() {
            @Override
            public void onResponse(Call<ChargingBean> call,
                                   Response<ChargingBean> response) {
                try {
                    // The spinner is stopped first. Any exception in this block is swallowed by
                    // the empty catch, including one from view fields set to null after the view
                    // is destroyed.
                    swipe_ly.finishRefresh();
                    if (response.isSuccessful()) {
                        chargingBean = response.body();
                        moneySum = 0.00;
                        sum.setText(String.format("%.2f", moneySum));
                        clearTicks();
                        // A null body keeps the old rows, with their ticks and ids cleared.
                        if (null != chargingBean) {
                            dataList.clear();
                            dataList.addAll(chargingBean.getList());
                            if (dataList.size() != 0) {
                                chargingAdapter.addList(dataList);
                                chargingAdapter.notifyDataSetChanged();
                                nothing.setVisibility(View.GONE);
                                charging_recycler.setVisibility(View.VISIBLE);
                            } else {
                                nothing.setVisibility(View.VISIBLE);
                                charging_recycler.setVisibility(View.GONE);
                            }
                        }
                        // The host screen is told the row count, which is the old count when the
                        // body is null.
                        if (getActivity() instanceof FeeTwoActivity) {
                            ((FeeTwoActivity) (getActivity())).onChargingNumber(String.valueOf(dataList.size()));
                        }

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ChargingBean> call, Throwable t) {
                ToastUtils.showLongToast("请求失败，检查网络。");
                // swipe_ly is null once the view has been destroyed, so the method stops before
                // touching views. The toast is still shown.
                if (swipe_ly == null) {
                    return;
                }
                nothing.setVisibility(View.GONE);
                charging_recycler.setVisibility(View.VISIBLE);
                swipe_ly.finishRefresh();
            }
        });
    }

    /**
     * Turns pixels into dp by dividing by the screen density and adding 0.5 before the int cast
     * truncates, which rounds to the nearest whole number. For example, 1081 px at density 3.0
     * gives 360.33 + 0.5, which truncates to 360.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 显示计费dialog
     */
    @Click(R.id.querenjifei)
    void onShwoDialog() {
        // Nothing ticked shows a prompt. A mixed selection shows a rule message. Otherwise a
        // confirm popup opens, and its OK button calls submitJiFei.
        if (idList.size() > 0) {
            if (!isValidSelect()) {
                ToastUtils.showLongToast("只能对同一船代同一船舶的不同作业进行计费。");
            } else {
                view_querenjifei = View.inflate(getActivity(), R.layout.layout_confirm_jifei, null);
                popupLayout_querenjifei = PopupLayout.init(getActivity(), view_querenjifei);
                view_querenjifei.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupLayout_querenjifei.dismiss();
                    }
                });
                view_querenjifei.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitJiFei();
                    }
                });
                // The popup width is the screen width in dp from getWidth, minus 60.
                popupLayout_querenjifei.setWidth(getWidth() - 60, true);
                popupLayout_querenjifei.show(PopupLayout.POSITION_CENTER);
            }
        } else {
            ToastUtils.showLongToast("请选择作业");
        }
    }


    /**
     * 是否可以对选择的作业进行计费
     */
    private boolean isValidSelect() {
        // Every ticked row must share one agent id and one ship id, and no two rows may have the
        // same job type. Example: rows (agent 1, ship 5, type 2) and (agent 1, ship 5, type 3)
        // pass, and adding (agent 1, ship 5, type 2) fails on the repeated type. HashMap order is
        // unspecified, but these checks give the same answer in any order.
        boolean result = true;
        String tempAgentId = "";
        String tempShipId = "";
        // 选择的作业类型
        List<Integer> selectedJobTypes = new ArrayList<>();
        Iterator it = idList.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            ChargingBean.ListBean chargingBean = idList.get(key);
            String agentId = chargingBean.getAgentId();
            String shipId = chargingBean.getShipId();
            int jobType = chargingBean.getJobType();
            if (tempAgentId.equals("")) {
                tempAgentId = agentId;
            } else {
                if (!tempAgentId.equals(agentId)) {
                    return false;
                }
            }
            if (tempShipId.equals("")) {
                tempShipId = shipId;
            } else {
                if (!tempShipId.equals(shipId)) {
                    return false;
                }
            }
            if (selectedJobTypes.size() == 0) {
                selectedJobTypes.add(jobType);
            } else {
                if (selectedJobTypes.contains(jobType)) {
                    return false;
                } else {
                    selectedJobTypes.add(jobType);
                }
            }
        }
        return result;
    }

    /**
     * Shows the loading dialog, sends the ticked ids and hides the dialog on either outcome.
     */
    void submitJiFei() {
        FeeInterfaceService feeInterfaceService =
                HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        HttpDialogHelper.getInstance().show();
        Call<JsonObject> call;
        call = feeInterfaceService.confirmCharging(idList.keySet(), UserCacheManager.getToken());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call,
                                   Response<JsonObject> response) {
                HttpDialogHelper.getInstance().hide();
                Log.d("修改请求成功", response.toString());
                // The dialog is hidden before this check, so it closes even when the screen has
                // already gone away.
                if (getActivity() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    JsonObject jsonElement = response.body();
                    // Success needs HTTP 200, a non-null body, a "status" field equal to "200" and
                    // a true "result". Only then is the success popup shown and the list reloaded.
                    if (jsonElement != null && 200 == response.code()) {
                        String status = jsonElement.has("status") && !jsonElement.get("status").isJsonNull()
                                ? jsonElement.get("status").getAsString() : null;
                        if ("200".equals(status)) {
                            boolean result = jsonElement.get("result").getAsBoolean();
                            if (result) {
                                view_success = View.inflate(getActivity(), R.layout.layout_confirm_success, null);
                                popupLayout_success = PopupLayout.init(getActivity(), view_success);
                                popupLayout_success.setWidth(getWidth() - 60, true);
                                popupLayout_success.show(PopupLayout.POSITION_CENTER);
                                // The Timer closes the success popup about 1000 ms later, and
                                // cancel ends the timer's own thread after that one run.
                                final Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        timer.cancel();
                                        popupLayout_success.dismiss();
                                    }
                                }, 1000);
                                // The reload's reply clears ticks and the total again, and
                                // FeeEventBus tells other subscribers to refresh.
                                getChargingData();
                                idList.clear();
                                EventBus.getDefault().post(FeeEventBus.setRefresh(true));
                            }
                        }
                    }
                    // The confirm popup closes for any successful HTTP reply, even when status or
                    // result report failure.
                    popupLayout_querenjifei.dismiss();
                }
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                Log.d("修改请求失败", call.toString());
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "网络异常!", Toast.LENGTH_SHORT).show();
                popupLayout_querenjifei.dismiss();
            }
        });
    }


    /**
     * 弹窗宽度
     */
    private int getWidth() {
        // Returns the screen width converted to dp, after logging the density and the pixel size.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        Log.e("ltx", "density:" + density);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        Log.e("ltx", "widthPixels:" + widthPixels + ",heightPixels:" + heightPixels);
        return px2dip(getActivity(), widthPixels);
    }


    /**
     * Same rounding formula as the Context overload, for an AppCompatActivity argument.
     */
    public static int px2dip(final AppCompatActivity context, final float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes after the parent's teardown, which pairs with the register call in begin.
        EventBus.getDefault().unregister(this);
    }

    public void onChargingTitle(String company) {
        // Stores the chosen company and reloads at once. "全部" is turned into no filter inside
        // getChargingData.
        this.company = company;
        getChargingData();
    }

}
