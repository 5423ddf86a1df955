/*
 * Collects trade type, job type, ship type, net tonnage, the et_captain value (sent as ship
 * length), tug count and night/holiday flags, then sends them to AgentServiceImpl.calcuteFee and
 * shows the returned fee breakdown. Each dropdown dialog writes its choice into a TextView label
 * and into the shared request object. calculate only checks those labels for emptiness, then adds
 * the typed numbers and checkbox flags to the same request before sending it. The two numeric
 * fields are reformatted one second after typing stops, by a Runnable on a static Handler that
 * each edit cancels and reposts. begin must run after the views are bound, because it attaches
 * those text watchers and loads the job types from the local cache.
 */
package com.dorlarix.yangjiang.activity.agent;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.bean.FeeComputeBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.agent.AgentServiceImpl;
import com.dorlarix.yangjiang.httpinterface.agent.CalculateFeeRequest;
import com.dorlarix.yangjiang.httpinterface.agent.Pair;
import com.dorlarix.yangjiang.utils.BigDecimalUtils;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.agent_fee_compute_activity)
public class FeeComputeActivity extends BaseActivity {
    @ViewById
    TextView tv_trade;
    @ViewById
    TextView tv_type;
    @ViewById
    TextView tv_fee_result;
    @ViewById
    EditText et_net_ton;
    @ViewById
    EditText et_captain;
    @ViewById
    CheckBox chk_night;
    @ViewById
    CheckBox chk_holiday;
    @ViewById
    RelativeLayout rl_tug;
    @ViewById
    TextView tv_tug;
    @ViewById
    RelativeLayout rl_ship_type;
    @ViewById
    TextView tv_ship_type;
    @ViewById
    TextView pilot_money;
    @ViewById
    TextView tug_money;
    @ViewById
    TextView amount;
    @ViewById
    TextView amount_one;
    @ViewById
    TextView amount_two;
    /**
     * Accepts 1 to 8 integer digits with no leading zero and an optional fraction of one or two
     * digits. For example, "12.5" and "99999999.99" pass, while "0.5", "012", "12." and "1.234"
     * fail. calculate applies it to both numeric fields.
     */
    String regex = "^([1-9][0-9]{0,7})(\\.\\d{1,2})?$";
    /**
     * Static, so one Handler is shared by every instance of this screen. onDestroy removes this
     * instance's pending runnable from it.
     */
    private static Handler handler = new Handler();
    private static Handler handlerTwo = new Handler();
    /**
     * Items offered by selectType, filled once in begin from the cache. If the cache returns null
     * the list stays empty and the job-type dialog shows no items.
     */
    private List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();

    /**
     * Debounced formatter for et_captain, posted by its TextWatcher TIME_LISTEN ms after the last
     * non-blank edit. A lone "." is cleared instead of being passed to BigDecimalUtils.BigFecimal.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (!".".equals(et_captain.getText().toString())) {
                        et_captain.setText(BigDecimalUtils.BigFecimal(et_captain.getText().toString()));
                        // Moves the cursor to the end of the replaced text so further typing
                        // continues after the reformatted value.
                        et_captain.setSelection(et_captain.getText().toString().length());
                        // The setText above fired the watcher, which cancelled and then reposted
                        // this runnable. Removing it here stops the formatter from running again,
                        // every second, on its own output.
                        handler.removeCallbacks(runnable);
                    } else {
                        // Blank text makes afterTextChanged post nothing, so the cycle ends here.
                        et_captain.setText("");
                    }
                }
            });
        }
    };
    /**
     * Same debounce-and-format cycle as runnable, applied to et_net_ton on handlerTwo.
     */
    private Runnable runnableTwo = new Runnable() {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (!".".equals(et_net_ton.getText().toString())) {
                        et_net_ton.setText(BigDecimalUtils.BigFecimal(et_net_ton.getText().toString()));
                        et_net_ton.setSelection(et_net_ton.getText().toString().length());
                        handlerTwo.removeCallbacks(runnableTwo);
                    } else {
                        et_net_ton.setText("");
                    }
                }
            });
        }
    };

    /**
     * Debounce delay in milliseconds shared by both numeric fields.
     */
    private long TIME_LISTEN = 1000;
    /**
     * Built up across calls: the dropdown callbacks set trade, job type, ship type and tug count,
     * and calculate adds the flags and numbers just before sending. Values from an earlier choice
     * or calculation stay in it until overwritten.
     */
    CalculateFeeRequest request = new CalculateFeeRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Drops any formatter still waiting, so it does not run against this screen's views after
        // destruction.
        handler.removeCallbacks(runnable);
        handlerTwo.removeCallbacks(runnableTwo);
        super.onDestroy();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void begin() {
        setTitle("费用试算");
        setBack();

        new BuriedpointUtils().getBuriedpoint(this, "tryCalculFee_show");

        // Cache entry 15 is read as a list of job types; a null result leaves jobTypeList empty.
        if (SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
        }.getType()) != null) {
            jobTypeList.addAll((List<JobTypeListBean.DataBean.ListBean>) SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
            }.getType()));
        }

        // Every edit first cancels the pending formatter, and once the trimmed text is non-blank
        // it reposts it. As a result, formatting runs only TIME_LISTEN ms after the last change,
        // and clearing the field leaves nothing scheduled.
        et_captain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                handler.removeCallbacks(runnable);
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!"".equals(editable.toString().trim())) {
                    handler.postDelayed(runnable, TIME_LISTEN);
                }
            }
        });
        // Same debounce for the net tonnage field, using handlerTwo and runnableTwo.
        et_net_ton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                handlerTwo.removeCallbacks(runnableTwo);
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!"".equals(editable.toString().trim())) {
                    handlerTwo.postDelayed(runnableTwo, TIME_LISTEN);
                }
            }
        });
    }

    @Click(R.id.tv_trade_dropdown)
    void selectTrade() {
        ActionSheetDialog sheetDialog = new ActionSheetDialog(this).builder()
                .setTitle("请选择贸易类型")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        List<String> titles = new ArrayList<>();
        titles.add("内贸");
        titles.add("外贸");

        for (final String name : titles) {
            sheetDialog.addSheetItem(name, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    tv_trade.setText(name);

                    // Stores the dialog's which argument rather than the label, so the request's
                    // trade type is whatever value ActionSheetDialog passes for the tapped item.
                    request.setTradeType(which);
                }
            });
        }
        sheetDialog.show();
    }

    @Click(R.id.tv_type_dropdown)
    void selectType() {
        ActionSheetDialog sheetDialog = new ActionSheetDialog(this).builder()
                .setTitle("请选择引航类型")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        // One item per cached job type; an empty jobTypeList yields a dialog with only its title.
        for (final JobTypeListBean.DataBean.ListBean bean : jobTypeList) {
            sheetDialog.addSheetItem(bean.getLable(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    tv_type.setText(bean.getLable());

                    // getValue must be integer text, or Integer.parseInt throws
                    // NumberFormatException inside this click callback.
                    request.setJobType(Integer.parseInt(bean.getValue()));
                }
            });
        }
        sheetDialog.show();

    }

    @Click(R.id.btn_compute)
    void calculate() {
        // Checks run in screen order and stop at the first failure with a toast. A non-empty label
        // only proves a dialog choice was made; the matching request field was already set in that
        // dialog's callback.
        if (TextUtils.isEmpty(tv_trade.getText().toString())) {
            ToastUtils.showLongToast("请选择贸易类型。");
            return;
        }

        if (TextUtils.isEmpty(tv_type.getText().toString())) {
            ToastUtils.showLongToast("请选择引航类型。");
            return;
        }

        if (TextUtils.isEmpty(tv_ship_type.getText().toString())) {
            ToastUtils.showLongToast("请选择船舶类型。");
            return;
        }

        if (TextUtils.isEmpty(et_net_ton.getText().toString())) {
            ToastUtils.showLongToast("请输入净吨。");
            return;
        }

        // Uses the shared regex, so a net tonnage such as "0.5" or "12." is refused here.
        if (!et_net_ton.getText().toString().matches(regex)) {
            ToastUtils.showLongToast("请输入正确吨位数值。");
            return;
        }

        if (TextUtils.isEmpty(et_captain.getText().toString())) {
            ToastUtils.showLongToast("请输入正确船长数值。");
            return;
        }

        if (!et_captain.getText().toString().matches(regex)) {
            ToastUtils.showLongToast("请输入正确船长数值。");
            return;
        }

        // Parsing cannot fail here because the regex already passed. The value must be below 1000,
        // so "999.99" passes and "1000" is refused.
        if (Double.parseDouble(et_captain.getText().toString())>=1000) {
            ToastUtils.showLongToast("请输入正确船长数值。");
            return;
        }

        if (TextUtils.isEmpty(tv_tug.getText().toString())) {
            ToastUtils.showLongToast("请选择拖轮数量。");
            return;
        }

        // Each checkbox maps to 1 when checked and 0 otherwise.
        request.setIsNight(chk_night.isChecked() ? 1 : 0);
        request.setIsHoliday(chk_holiday.isChecked() ? 1 : 0);

        // Both doubles come from text that matched the regex, so each is positive with at most two
        // decimal places.
        request.setNetTon(Double.parseDouble(et_net_ton.getText().toString()));

        request.setShipLong(Double.parseDouble(et_captain.getText().toString()));

        AgentServiceImpl.calcuteFee(request, new CallHandler<FeeComputeBean>() {
            @Override
            public void onSuccess(Response<FeeComputeBean> data) {
                // An error with a non-empty message is shown and stops processing. An error with
                // no message falls through to the result handling.
                if (data.getError() != null && !TextUtils.isEmpty(data.getError().getMessage())) {
                    ToastUtils.showLongToast("引航费试算错误：" + data.getError().getMessage());
                    return;
                }

                FeeComputeBean feeCompute = data.getResult();
                // The three amounts are placed in the views exactly as the result returns them.
                tv_fee_result.setText(feeCompute.getFee());
                pilot_money.setText(feeCompute.getPilotFee());
                tug_money.setText(feeCompute.getTugFee());

                // Switches the three amount labels to the dialog text color once a result has been
                // shown.
                amount_one.setTextColor(getResources().getColor(R.color.color_text_dialog_text));
                amount_two.setTextColor(getResources().getColor(R.color.color_text_dialog_text));
                amount.setTextColor(getResources().getColor(R.color.color_text_dialog_text));

                // The tryCalculFee_do event is recorded only after a result without an error
                // message has been displayed.
                new BuriedpointUtils().getBuriedpoint(FeeComputeActivity.this, "tryCalculFee_do");
            }
        });
    }

    @Click(R.id.rl_ship_type)
    void selectShipType() {
        // Fixed ship categories: the id string "1" to "3" goes to setShipType, and the name goes
        // only into the label.
        final List<Pair> ships = new ArrayList<>();
        ships.add(new Pair("1", "集装箱船、滚装船、客船 "));
        ships.add(new Pair("2", "油船、化学品船、液化气体船"));
        ships.add(new Pair("3", "散货船、杂货船及其他"));
        ActionSheetDialog sheetDialog = new ActionSheetDialog(this).builder()
                .setTitle("请选择船舶类型")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        for (final Pair berth : ships) {
            sheetDialog.addSheetItem(berth.getName(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    tv_ship_type.setText(berth.getName());

                    request.setShipType(berth.getId());
                }
            });
        }
        sheetDialog.show();
    }

    @Click(R.id.rl_tug)
    void selectTug() {
        // Tug counts 0 to 8, with id and name the same digit. The id is parsed to int for
        // setTugCount, so picking "3" sends 3.
        final List<Pair> tugs = new ArrayList<>();
        tugs.add(new Pair("0", "0"));
        tugs.add(new Pair("1", "1"));
        tugs.add(new Pair("2", "2"));
        tugs.add(new Pair("3", "3"));
        tugs.add(new Pair("4", "4"));
        tugs.add(new Pair("5", "5"));
        tugs.add(new Pair("6", "6"));
        tugs.add(new Pair("7", "7"));
        tugs.add(new Pair("8", "8"));
        ActionSheetDialog sheetDialog = new ActionSheetDialog(this).builder()
                .setTitle("请选择拖轮数量")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        for (final Pair berth : tugs) {
            sheetDialog.addSheetItem(berth.getName(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    tv_tug.setText(berth.getName());

                    request.setTugCount(Integer.parseInt(berth.getId()));
                }
            });
        }
        sheetDialog.show();
    }

}
