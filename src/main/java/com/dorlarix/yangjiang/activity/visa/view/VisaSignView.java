/*
 * Fills the signature section with the captain's signature bitmap, decoded from a string that
 * SpUtils returns for the key held in the bean, and with the pilot sign list shown in a grid. Call
 * init first to bind the views and the click listener, then setData. A tap on ll_sign opens the
 * signature activity, passing the current bitmap converted to a string. getSignPadResult returns
 * whatever bitmap the last setData produced.
 */
package com.dorlarix.yangjiang.activity.visa.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.view.BaseView;
import com.dorlarix.yangjiang.activity.visa.SignatureActivity_;
import com.dorlarix.yangjiang.adapter.VisaPilotSignAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.ImageUtil;
import com.dorlarix.yangjiang.utils.SpUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.view.CustomGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 分栏-签名信息
 * */
public class VisaSignView extends BaseView implements View.OnClickListener {
    private LinearLayout ll_sign;
    private ImageView iv_visa_captain_sign;
    private CustomGridView rv_visa_pilot_sign;

    private VisaNoBean.ListBean visaData;
    private Bitmap signPadResult;
    private List<String> pilotSign = new ArrayList<>();
    private VisaPilotSignAdapter adapter;

    public VisaSignView(BaseActivity context) {
        super(context);
    }

    @Override
    public void init() {
        ll_sign = context.findViewById(R.id.ll_sign);
        iv_visa_captain_sign = context.findViewById(R.id.iv_visa_captain_sign);
        rv_visa_pilot_sign = context.findViewById(R.id.rv_visa_pilot_sign);

        ll_sign.setOnClickListener(this);
        rv_visa_pilot_sign.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setData(VisaNoBean.ListBean visaData) {
        if (visaData != null) {
            this.visaData = visaData;
            // The decoded bitmap is kept in signPadResult for getSignPadResult and for the extra
            // sent on tap.
            signPadResult = ImageUtil.string2Bitmap((String) SpUtils.get(context, visaData.getUploadSignImage(), ""));
            iv_visa_captain_sign.setImageBitmap(signPadResult);

            // A null sign list leaves pilotSign unchanged, so the grid shows the earlier pilot
            // signatures.
            if(visaData.getSignUrlList() != null){
                pilotSign.clear();
                pilotSign.addAll(visaData.getSignUrlList());
            }
            // Each setData call replaces the adapter, which wraps the same pilotSign list.
            adapter = new VisaPilotSignAdapter(context, pilotSign);
            rv_visa_pilot_sign.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public Bitmap getSignPadResult(){
        return signPadResult;
    }

    /**
     * Time of the last accepted tap; the initial 0 means the first tap is always accepted.
     */
    private long lastClick = 0;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_sign) {
            // Taps less than 1000 ms after the last accepted one get a toast instead. For example,
            // after a tap accepted at 5,000 ms, a tap at 5,500 is rejected and one at 6,000
            // proceeds; a rejected tap does not move lastClick.
            if ((System.currentTimeMillis() - lastClick) > 999) {
                lastClick = System.currentTimeMillis();
                Map<String, String> extras = new HashMap<>();
                // SignedPad is added only when a bitmap exists; otherwise the extras map stays
                // empty.
                if (signPadResult != null) {
                    String result =  ImageUtil.bitmap2String(signPadResult);
                    Log.i("SignatureActivity", "add SignedPad");
                    extras.put("SignedPad", result);
                }
                ActivityHelper.showActivity(context, SignatureActivity_.class, extras);
            } else {
                ToastUtils.showShortToast("你点得太快了--");
            }
        }
    }
}
