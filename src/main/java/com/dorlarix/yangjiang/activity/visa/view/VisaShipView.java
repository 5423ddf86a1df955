/*
 * Fills the ship-information panel from a VisaNoBean.ListBean and lets the user edit two fields,
 * net tonnage and ship length. init must run before setData, because it looks up every view and
 * attaches the watchers. The watchers parse each edit and write it back into the bean that setData
 * stores in the shared visaData field. checkInput is a separate check that reports whether either
 * editable field is still empty.
 */
package com.dorlarix.yangjiang.activity.visa.view;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.view.BaseView;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.inter.TextWatcherWrapper;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.text.DecimalFormat;

/*
 * 分栏-船舶信息
 * */
public class VisaShipView extends BaseView {
    private TextView tv_ship_cname;
    private TextView tv_ship_ename;
    private TextView tv_national;
    private TextView tv_grt;
    private EditText et_net_ton;
    private TextView tv_dwt;
    private EditText et_ship_length;
    private TextView tv_max_draft;
    private TextView tv_job_ctype;
    private TextView tv_job_etype;
    private TextView tv_trade_cname;
    private TextView tv_trade_ename;
    private TextView tv_agent;

    /**
     * Pattern "#" prints a whole number with no decimal part: 1234.6 shows as "1235" under
     * DecimalFormat's default half-even rounding.
     */
    private DecimalFormat number0Format = new DecimalFormat("#");
    /**
     * Keeps up to four decimal places and drops trailing zeros: 180.5 shows as "180.5" and 180.0
     * as "180".
     */
    private DecimalFormat number2Format = new DecimalFormat("#.####");

    /**
     * Bean the watchers write edited values into; it is null until setData stores it, and while it
     * is null the watchers skip the write.
     */
    private VisaNoBean.ListBean visaData;

    public VisaShipView(BaseActivity context) {
        super(context);
    }

    @Override
    public void init() {
        tv_ship_cname = context.findViewById(R.id.tv_ship_cname);
        tv_ship_ename = context.findViewById(R.id.tv_ship_ename);
        tv_national = context.findViewById(R.id.tv_national);
        tv_grt = context.findViewById(R.id.tv_grt);
        et_net_ton = context.findViewById(R.id.et_net_ton);
        tv_dwt = context.findViewById(R.id.tv_dwt);
        et_ship_length = context.findViewById(R.id.et_ship_length);
        tv_max_draft = context.findViewById(R.id.tv_max_draft);
        tv_job_ctype = context.findViewById(R.id.tv_job_ctype);
        tv_job_etype = context.findViewById(R.id.tv_job_etype);
        tv_trade_cname = context.findViewById(R.id.tv_trade_cname);
        tv_trade_ename = context.findViewById(R.id.tv_trade_ename);
        tv_agent = context.findViewById(R.id.tv_agent);

        // Each watcher is tagged with its field's id, so one watcher class can handle both edit
        // texts.
        et_net_ton.addTextChangedListener(new MyTextWatcherWrapper(R.id.et_net_ton));
        et_ship_length.addTextChangedListener(new MyTextWatcherWrapper(R.id.et_ship_length));
    }

    public void setData(VisaNoBean.ListBean visaData) {
        if (visaData != null) {
            // visaData is stored only after the edit texts are filled, so the watchers do not
            // write the rounded display values back into it.
            this.visaData = null;
            tv_ship_cname.setText(visaData.getChn_name());
            tv_ship_ename.setText(visaData.getEng_name());
            tv_national.setText(visaData.getNationality());
            tv_grt.setText(number0Format.format(visaData.getGross_ton()));
            et_net_ton.setText(number0Format.format(visaData.getNet_ton()));
            tv_dwt.setText(number0Format.format(visaData.getLoad_ton()));
            et_ship_length.setText(number2Format.format(visaData.getShip_long()));
            this.visaData = visaData;
            // The maximum draft is the larger of the aft and fore draughts: back 6.2 and front 5.8
            // show as "6.2".
            double max = Math.max(visaData.getBack_draught(), visaData.getFront_draught());
            tv_max_draft.setText(number2Format.format(max));
            tv_job_ctype.setText(visaData.getJobTypeName());

            // Only codes 1, 2, 3, 4 and 6 have English labels; any other code, such as 5, leaves
            // the previous text in tv_job_etype, which may be text from an earlier setData call.
            if (visaData.getJob_type() == 1) {
                tv_job_etype.setText("In");
            } else if (visaData.getJob_type() == 2) {
                tv_job_etype.setText("Shift");
            } else if (visaData.getJob_type() == 3) {
                tv_job_etype.setText("Out");
            } else if (visaData.getJob_type() == 4) {
                tv_job_etype.setText("Anchor");
            }  else if (visaData.getJob_type() == 6) {
                tv_job_etype.setText("STS");
            }

            // Calling equals on the literal makes a null trade type fall to the international
            // branch instead of throwing, as any value other than "1" does.
            if ("1".equals(visaData.getTrade_type())) {
                tv_trade_cname.setText("内贸");
                tv_trade_ename.setText("Domestic Trade");
            } else {
                tv_trade_cname.setText("外贸");
                tv_trade_ename.setText("International Trade");
            }
            tv_agent.setText(visaData.getCompany_name());
        }
    }

    /**
     * Returns true when a required field is empty, after showing a toast, and false when both are
     * filled; net tonnage is checked first, so at most one toast appears.
     */
    public boolean checkInput(){
        if(TextUtils.isEmpty(et_net_ton.getText().toString())){
            ToastUtils.showShortToast("船舶净吨不能为空。");
            return true;
        } else if(TextUtils.isEmpty(et_ship_length.getText().toString())){
            ToastUtils.showShortToast("船舶长度不能为空。");
            return true;
        }
        return false;
    }

    /**
     * Text watcher that copies a parsed number from one of the two edit texts into visaData,
     * choosing the field by the stored view id.
     */
    private class MyTextWatcherWrapper extends TextWatcherWrapper {

        private int viewId;

        public MyTextWatcherWrapper(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void afterTextChanged(Editable es) {
            if(viewId == R.id.et_net_ton){
                try {
                    // Empty text is ignored, so clearing the field leaves the bean holding its
                    // last value. Text that does not parse, such as "12.3.4", throws
                    // NumberFormatException, which the catch turns into a toast with the bean
                    // unchanged.
                    if(!TextUtils.isEmpty(es.toString())){
                        double net = Double.parseDouble(es.toString());
                        if(visaData != null){
                            visaData.setNet_ton(net);
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showLongToast("请输入正确的净吨");
                }
            } else if(viewId == R.id.et_ship_length){
                try {
                    if(!TextUtils.isEmpty(es.toString())){
                        // Same parse-and-store path as net tonnage, applied to ship length.
                        double length = Double.parseDouble(es.toString());
                        if(visaData != null){
                            visaData.setShip_long(length);
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showLongToast("请输入正确的船长");
                }
            }
        }
    }
}
