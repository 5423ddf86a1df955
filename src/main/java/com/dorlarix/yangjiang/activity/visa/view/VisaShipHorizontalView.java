/*
 * Shows the ship details of a visa record and lets the user edit two of them, net tonnage and ship
 * length, which text watchers parse and copy back into the record. init must run first to look up
 * the views and attach the watchers. setData fills every view from the record and keeps the record
 * for the watchers. checkInput is called before submitting and reports whether either editable
 * field is empty.
 */
package com.dorlarix.yangjiang.activity.visa.view;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.view.BaseView;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.inter.TextWatcherWrapper;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.text.DecimalFormat;

public class VisaShipHorizontalView extends BaseView {
    private TextView tv_ship_name;
    private TextView tv_national;
    private TextView tv_grt, tv_dwt;
    private EditText et_net_ton;
    private EditText et_ship_length;
    private TextView tv_max_draft, tv_job_ctype;
    private ImageView img_trade1_check, img_trade1_uncheck;
    private ImageView img_trade2_check, img_trade2_uncheck;
    private TextView tv_agent;

    /**
     * Whole numbers only, with DecimalFormat's default half-even rounding, so 1234.5 shows as
     * "1234" and 1235.5 as "1236".
     */
    private DecimalFormat number0Format = new DecimalFormat("#");
    /**
     * Up to four decimals with trailing zeros dropped: 12.30000 shows as "12.3" and 7.0 as "7".
     */
    private DecimalFormat number2Format = new DecimalFormat("#.####");

    private VisaNoBean.ListBean visaData;

    public VisaShipHorizontalView(BaseActivity context) {
        super(context);
    }

    @Override
    public void init() {
        //初始化控件
        tv_ship_name = context.findViewById(R.id.tv_ship_name);
        tv_national = context.findViewById(R.id.tv_national);
        tv_grt = context.findViewById(R.id.tv_grt);
        et_net_ton = context.findViewById(R.id.et_net_ton);
        tv_dwt = context.findViewById(R.id.tv_dwt);
        et_ship_length = context.findViewById(R.id.et_ship_length);
        tv_max_draft = context.findViewById(R.id.tv_max_draft);
        tv_job_ctype = context.findViewById(R.id.tv_job_ctype);
        img_trade1_check = context.findViewById(R.id.img_trade1_check);
        img_trade1_uncheck = context.findViewById(R.id.img_trade1_uncheck);
        img_trade2_check = context.findViewById(R.id.img_trade2_check);
        img_trade2_uncheck = context.findViewById(R.id.img_trade2_uncheck);
        tv_agent = context.findViewById(R.id.tv_agent);

        //初始化输入框事件
        et_net_ton.addTextChangedListener(new MyTextWatcherWrapper(R.id.et_net_ton));
        et_ship_length.addTextChangedListener(new MyTextWatcherWrapper(R.id.et_ship_length));
    }

    /**
     * 设置数据
     */
    public void setData(VisaNoBean.ListBean visaData) {
        if (visaData != null) {
            this.visaData = visaData;
            tv_ship_name.setText(visaData.getChn_name() + " / " + visaData.getEng_name());
            tv_national.setText(visaData.getNationality());
            tv_grt.setText(number0Format.format(visaData.getGross_ton()));
            // This setText fires the watcher, which parses the shown text back into visaData, so
            // net tonnage and ship length are rounded to four decimals.
            et_net_ton.setText(number2Format.format(visaData.getNet_ton()));
            tv_dwt.setText(number0Format.format(visaData.getLoad_ton()));
            et_ship_length.setText(number2Format.format(visaData.getShip_long()));
            // Shows the larger of the fore and aft draughts; with values 5.2 and 6.75 it shows
            // "6.75".
            String maxDraft = number2Format.format(Math.max(visaData.getBack_draught(), visaData.getFront_draught()));
            tv_max_draft.setText(maxDraft);
            tv_job_ctype.setText(visaData.getJobTypeName());
            // Each trade option is a pair of checked and unchecked images with exactly one of them
            // visible. A trade type of "1" selects the first option, and any other value, null
            // included, selects the second.
            if ("1".equals(visaData.getTrade_type())) {
                img_trade1_check.setVisibility(View.VISIBLE);
                img_trade1_uncheck.setVisibility(View.GONE);
                img_trade2_check.setVisibility(View.GONE);
                img_trade2_uncheck.setVisibility(View.VISIBLE);
            } else {
                img_trade1_check.setVisibility(View.GONE);
                img_trade1_uncheck.setVisibility(View.VISIBLE);
                img_trade2_check.setVisibility(View.VISIBLE);
                img_trade2_uncheck.setVisibility(View.GONE);
            }
            tv_agent.setText(visaData.getCompany_name());
        }
    }

    /**
     * A true result means input is missing, and it is shown as a toast. Net tonnage is checked
     * first, so at most one message appears.
     */
    public boolean checkInput() {
        if (TextUtils.isEmpty(et_net_ton.getText().toString())) {
            ToastUtils.showShortToast("船舶净吨不能为空。");
            return true;
        } else if (TextUtils.isEmpty(et_ship_length.getText().toString())) {
            ToastUtils.showShortToast("船舶长度不能为空。");
            return true;
        }
        return false;
    }

    /**
     * 输入框事件
     */
    private class MyTextWatcherWrapper extends TextWatcherWrapper {
        private int viewId;

        public MyTextWatcherWrapper(int id) {
            this.viewId = id;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text leaves the record's value unchanged. Text that fails to parse, such as
            // "12a", shows a toast on each change, and the record keeps the last value that
            // parsed.
            if (viewId == R.id.et_net_ton) {
                try {
                    if (!TextUtils.isEmpty(s.toString())) {
                        double ntValue = Double.parseDouble(s.toString());
                        if (visaData != null) {
                            visaData.setNet_ton(ntValue);
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showLongToast("请输入正确的净吨");
                }
            } else if (viewId == R.id.et_ship_length) {
                try {
                    if (!TextUtils.isEmpty(s.toString())) {
                        double sl = Double.parseDouble(s.toString());
                        if (visaData != null) {
                            visaData.setShip_long(sl);
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showLongToast("请输入正确的船长");
                }
            }
        }
    }
}
