/*
 * Shows one row of a charging list for editing and asks the server to reprice it whenever an input
 * changes. The constructor picks the row by position, and onCreate fills the views from that row.
 * It also seeds chargingBean, the request object that every listener edits and changeFeiyong
 * sends. Tonnage edits wait one second through a Handler, while checkbox, trade-type and rate
 * choices reprice at once. A successful response replaces chargingBean with the server's result
 * and refreshes the fee texts. Submit passes that bean to the registered listener, but only after
 * such a success.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.ChargingBean;
import com.dorlarix.yangjiang.bean.ChargingDialogBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.BigDecimalUtils;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.JobTypeSelectutils;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChargingDialog extends Dialog {


    private TextView agentName, rateStr, totalFees, zongji, sub_update, pop_shipName, jobTimeStr,pilot_distance;
    private EditText shipNetT;
    private RadioButton rb_trade_type1, rb_trade_type2;
    private ImageView pop_close;
    private CheckBox ye, jia, area, power;
    private LinearLayout ll_rate;
    private TextView jobType1, tv_rate;

    /**
     * Must be set through setYesOnclickListener before submit is tapped, because the submit
     * handler calls it without a null check.
     */
    onYesOnclickListener yesOnclickListener;
    private List<ChargingBean.ListBean> dataList = new ArrayList<>();


    /**
     * Starts true so submit does nothing until one recalculation has succeeded. A tonnage edit or a
     * failed recalculation sets it true again. Only a successful changeFeiyong response sets it false.
     */
    private boolean isType = true;
    private int EDIT_OK = 202;

    /**
     * Request body for every reprice and the value handed to the submit listener. changeFeiyong
     * swaps in the server's result object, so later edits change that returned instance.
     */
    ChargingDialogBean.ResultBean chargingBean = new ChargingDialogBean.ResultBean();

    ChargingBean.ListBean bean = new ChargingBean.ListBean();

    /**
     * Bound to the looper of the thread that builds the dialog, so the tonnage runnable runs where
     * the views may be touched.
     */
    private Handler handler = new Handler();
    /**
     * Holds the pending tonnage runnable so that the next edit can cancel it.
     */
    private Runnable runnable;

    /**
     * Last tonnage text sent for repricing. A run compares the field against it to tell a new
     * value from one already sent.
     */
    private String text = "";
    private int position;


    DecimalFormat decimalFormat = new DecimalFormat("0.00");  //  构造方法的字符格式这里如果小数不足2位,会以0补足.
    private List<ChargingBean.ListBean.RateListBean> rateList = new ArrayList<>();
    private Context context;
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();
    private int jobType;

    /**
     * Position must index listBeans. The rate choices come from that row's own rate list, not from
     * the whole list.
     */
    public ChargingDialog(@NonNull Context context, int themeResId, List<ChargingBean.ListBean> listBeans, int position) {
        super(context, themeResId);
        dataList = listBeans;
        this.position = position;
        this.context = context;
        rateList = listBeans.get(position).getRateList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_left);
        init();
    }


    /**
     * Views are filled before any listener is attached, so setting the checkboxes and radio
     * buttons here sends no reprice request.
     */
    private void init() {
        // Cache key 15 is read twice. When it returns null, the job-type list stays empty for
        // jobTypeShortName below.
        if (SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
        }.getType()) != null) {
            jobTypeList.addAll((List<JobTypeListBean.DataBean.ListBean>) SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
            }.getType()));
        }
        pop_shipName = findViewById(R.id.pop_shipName);
        jobType1 = findViewById(R.id.jobType1);
        jobTimeStr = findViewById(R.id.jobTimeStr);
        agentName = findViewById(R.id.agentName);
        shipNetT = findViewById(R.id.shipNetT);
        rateStr = findViewById(R.id.rateStr);
        totalFees = findViewById(R.id.totalFees);
        zongji = findViewById(R.id.zongji);
        sub_update = findViewById(R.id.sub_update);
        rb_trade_type1 = findViewById(R.id.rb_trade_type1);
        rb_trade_type2 = findViewById(R.id.rb_trade_type2);
        pop_close = findViewById(R.id.pop_close);

        ye = findViewById(R.id.ye);
        jia = findViewById(R.id.jia);
        area = findViewById(R.id.area);
        power = findViewById(R.id.power);

        tv_rate = findViewById(R.id.tv_rate);
        pilot_distance = findViewById(R.id.pilot_distance);

        ll_rate = findViewById(R.id.ll_rate);
        ll_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckRate();
            }
        });
        // Without the listed privilege the submit view is hidden, so the dialog can only show and
        // reprice.
        if (!AppPrivilegeUtil.hasPrivilege("计费列表,计费,修改计费")) {

            sub_update.setVisibility(View.GONE);
        }

        pop_shipName.setText(dataList.get(position).getShipName());
        // Shows the name of the rate whose id matches the row's. If none matches, tv_rate keeps
        // its layout text; with duplicate ids, the last match wins.
        for (ChargingBean.ListBean.RateListBean bean : rateList) {
            if (bean.getId().equals(dataList.get(position).getRateId())) {
                tv_rate.setText(bean.getName());
            }
        }
        jobType = dataList.get(position).getJobType();
        jobType1.setBackground(JobTypeSelectutils.jobTypeDrawable(context, jobType));
        jobType1.setText(JobTypeSelectutils.jobTypeShortName(jobType, jobTypeList));

        if (!TextUtils.isEmpty(dataList.get(position).getJobTimeStr())) {
            // Only the first ten characters of the job time are shown.
            jobTimeStr.setText(dataList.get(position).getJobTimeStr().substring(0, 10));
        }


        agentName.setText(dataList.get(position).getAgentName());
        // 船舶载重吨
        shipNetT.setText(BigDecimalUtils.BigFecimal(dataList.get(position).getShipNetT()));
        pilot_distance.setText(BigDecimalUtils.BigFecimal(String.valueOf(dataList.get(position).getSeaMiles())));

        if (dataList.get(position).getIsNight().equals("1")) {
            ye.setChecked(true);
        } else {
            ye.setChecked(false);
        }

        if (dataList.get(position).getIsHoliday().equals("1")) {
            jia.setChecked(true);
        } else {
            jia.setChecked(false);
        }

        if (dataList.get(position).getOverArea() == 1) {
            area.setChecked(true);
        } else {
            area.setChecked(false);
        }

        if (dataList.get(position).getUnpower() == 1) {
            power.setChecked(true);
        } else {
            power.setChecked(false);
        }

        // A trade-type name that matches neither choice leaves both radio buttons and
        // chargingTradeType unchanged.
        if ("内贸".equals(dataList.get(position).getTradeTypeName())) {
            rb_trade_type1.setChecked(true);
            rb_trade_type2.setChecked(false);
            chargingBean.setChargingTradeType(1);
        } else if ("外贸".equals(dataList.get(position).getTradeTypeName())) {
            rb_trade_type1.setChecked(false);
            rb_trade_type2.setChecked(true);
            chargingBean.setChargingTradeType(2);
        }

        rateStr.setText(dataList.get(position).getRateStr());
        totalFees.setText(String.valueOf(dataList.get(position).getTotalFees()));
        zongji.setText(decimalFormat.format(dataList.get(position).getTotalFees()));

        // Seeds the request from the row so the first reprice carries every field. The tonnage is
        // parsed back from the formatted field text rather than taken from the row.
        chargingBean.setRateId(dataList.get(position).getRateId());
        chargingBean.setRateStr(dataList.get(position).getRateStr());
        chargingBean.setId(dataList.get(position).getId());
        chargingBean.setTotalFeesStr(zongji.getText().toString());
        chargingBean.setJobType(dataList.get(position).getJobType());
        chargingBean.setShipNetT(Double.parseDouble(shipNetT.getText().toString()));
        chargingBean.setIsNight(ye.isChecked() ? 1 : 0);
        chargingBean.setIsHoliday(jia.isChecked() ? 1 : 0);
        chargingBean.setOverArea(area.isChecked() ? 1 : 0);
        chargingBean.setUnpower(power.isChecked() ? 1 : 0);
        chargingBean.setSeaMiles(dataList.get(position).getSeaMiles());

        shipNetT.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Any edit blocks submit until the new value has been priced.
                isType = true;
                // 取消上一次尚未执行的延时计费
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                    Log.e("重新计费", "handler删除监听倒计时：" + s.toString());
                }
                // The runnable reads s when it runs, a second after the last keystroke. Each
                // setText inside it fires this watcher again, which sets isType and schedules
                // another run.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // A lone dot is cleared. That setText fires the watcher again, and the
                        // next run handles the empty text below.
                        if (".".equals(s.toString())) {
                            shipNetT.setText("");
                        } else if ("".equals(s.toString())) {
                            shipNetT.setText("0");
                            chargingBean.setShipNetT(Double.parseDouble(shipNetT.getText().toString()));
                            shipNetT.setSelection(shipNetT.getText().toString().length());
                            changeFeiyong();
                            return;
                        } else {
                            // Reformats and prices only when the field differs from the last text
                            // sent. For example, typing 12 while text is empty stores 12, writes
                            // the formatted value back and sends it.
                            if (!text.equals(shipNetT.getText().toString().trim())) {
                                text = s.toString();
                                // Runs repeat through the watcher until one finds the field equal
                                // to text. Because isType is true by then, that run reprices
                                // through the branch below without another setText.
                                shipNetT.setText(BigDecimalUtils.BigFecimal(text));
                                // Puts the cursor back at the end after the text is replaced.
                                shipNetT.setSelection(shipNetT.getText().toString().length());
                                chargingBean.setShipNetT(Double.parseDouble(shipNetT.getText().toString()));
                                changeFeiyong();
                            } else if (isType) {
                                // The value last sent (e.g. typed back to it) has no price in
                                // hand: price it again so submit is not left blocked.
                                changeFeiyong();
                            }
                        }
                        Log.e("重新计费", "输入结束后：" + s.toString());
                    }
                };
                Log.e("重新计费", "正常输入：" + s.toString());
                // 输入停止1秒后再重新计费
                handler.postDelayed(runnable, 1000);

            }


        });

        // Each checkbox writes its flag as 1 or 0 into the request and reprices at once, without
        // the tonnage delay.
        ye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                chargingBean.setIsNight(isChecked ? 1 : 0);
                changeFeiyong();
            }
        });

        jia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                chargingBean.setIsHoliday(isChecked ? 1 : 0);
                changeFeiyong();
            }
        });

        area.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                chargingBean.setOverArea(isChecked ? 1 : 0);
                changeFeiyong();
            }
        });

        power.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                chargingBean.setUnpower(isChecked ? 1 : 0);
                changeFeiyong();
            }
        });
        // Only the first trade button has a listener: checked sends 1 and unchecked sends 2.
        // Choosing the second button is priced only if doing so unchecks the first.
        rb_trade_type1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                chargingBean.setChargingTradeType(isChecked ? 1 : 2);
                changeFeiyong();
            }
        });

        pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sub_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocked until the latest change has a successful price.
                if (isType) {
                    return;
                }
                if (TextUtils.isEmpty(shipNetT.getText().toString())) {
                    ToastUtils.showLongToastSafe("无法计算金额");
                    return;
                }
                // Hands over the last priced bean. The dialog stays open here, so closing it is
                // left to the listener.
                yesOnclickListener.onYesOnclick(chargingBean);
                new BuriedpointUtils().getBuriedpoint(context, "calcuList_fix");

            }
        });
    }

    /**
     * Posts the whole chargingBean to the recharge endpoint with the cached token. Calls are not
     * queued one after another, so the last response to arrive sets the shown fees and isType.
     */
    void changeFeiyong() {
        FeeInterfaceService feeInterfaceService = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        feeInterfaceService.againCharging(chargingBean, UserCacheManager.getToken()).enqueue(new Callback<ChargingDialogBean>() {
            @Override
            public void onResponse(Call<ChargingDialogBean> call, Response<ChargingDialogBean> response) {
                HttpDialogHelper.getInstance().hide();
                Log.d("重新计费成功", response.code() + "");
                if (response.isSuccessful()) {
                    // The server's result becomes the new request object, so its rate, flags and
                    // tonnage carry into the next reprice and into submit.
                    chargingBean = response.body().getResult();
                    totalFees.setText(String.valueOf(chargingBean.getTotalFees()));
                    // zongji always shows two decimals, while totalFees shows the raw double text;
                    // for example, 1234.5 appears as 1234.50 and 1234.5.
                    zongji.setText(decimalFormat.format(chargingBean.getTotalFees()));
                    rateStr.setText(chargingBean.getRateStr());
                    pilot_distance.setText(BigDecimalUtils.BigFecimal(String.valueOf(chargingBean.getSeaMiles())));
                    // This is the only place that unblocks submit.
                    isType = false;
                } else {
                    isType = true;
                    ToastUtils.showLongToastSafe("重新计费失败");
                }
            }

            @Override
            public void onFailure(Call<ChargingDialogBean> call, Throwable t) {
                // On failure, the shown fees and chargingBean stay as they were and submit is blocked.
                HttpDialogHelper.getInstance().hide();
                Log.d("重新计费失败", call.toString());
                isType = true;
                ToastUtils.showLongToastSafe("重新计费失败");
            }
        });
    }

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }


    /**
     * Lists each rate of the row in an action sheet. Picking one writes its id into the request,
     * shows its name and reprices.
     */
    public void onCheckRate() {
        ActionSheetDialog dialog = new ActionSheetDialog(context)
                .builder()
                .setTitle("请选择费规")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        for (final ChargingBean.ListBean.RateListBean rateItem : rateList) {
            dialog.addSheetItem(rateItem.getName(), ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            chargingBean.setRateId(rateItem.getId());
                            tv_rate.setText(rateItem.getName());
                            changeFeiyong();
                        }
                    });
        }
        dialog.show();
    }

    /**
     * Receives the priced request bean once submit passes its checks.
     */
    public interface onYesOnclickListener {
        void onYesOnclick(ChargingDialogBean.ResultBean s);
    }

}
