/*
 * Shows the signature panel: the captain's signature image, rebuilt from a string that SpUtils
 * returns for the key the bean supplies, and a grid of pilot signatures taken from the bean's
 * list. init must run before setData so the views and the click listener exist. Tapping the panel
 * opens the signature activity and passes the current signature bitmap as a string extra.
 * getSignPadResult exposes the bitmap decoded by the last setData call.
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
public class VisaSignHorizontalView extends BaseView implements View.OnClickListener {
    private LinearLayout ll_visa_h_sign_show;
    private ImageView iv_visa_captain_sign;
    private CustomGridView rv_visa_pilot_sign;

    private VisaNoBean.ListBean visaData;
    private Bitmap signPadResult;
    private List<String> pilotSign = new ArrayList<>();
    private VisaPilotSignAdapter adapter;

    public VisaSignHorizontalView(BaseActivity context) {
        super(context);
    }

    @Override
    public void init() {
        ll_visa_h_sign_show = context.findViewById(R.id.ll_visa_h_sign_show);
        iv_visa_captain_sign = context.findViewById(R.id.iv_visa_captain_sign);
        rv_visa_pilot_sign = context.findViewById(R.id.rv_visa_pilot_sign);

        ll_visa_h_sign_show.setOnClickListener(this);
        rv_visa_pilot_sign.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setData(VisaNoBean.ListBean visaData) {
        if (visaData != null) {
            this.visaData = visaData;
            // The stored string is looked up with the bean's upload-sign-image value as the key
            // and decoded into the bitmap kept for getSignPadResult and onClick.
            signPadResult = ImageUtil.string2Bitmap((String) SpUtils.get(context, visaData.getUploadSignImage(), ""));
            iv_visa_captain_sign.setImageBitmap(signPadResult);

            // When the bean has no sign list, pilotSign keeps the entries from the previous
            // setData call.
            if(visaData.getSignUrlList() != null){
                pilotSign.clear();
                pilotSign.addAll(visaData.getSignUrlList());
            }
            // A new adapter is built on each call over the same reused pilotSign list.
            adapter = new VisaPilotSignAdapter(context, pilotSign);
            rv_visa_pilot_sign.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public Bitmap getSignPadResult(){
        return signPadResult;
    }

    /**
     * Time of the last accepted tap; starting at 0 lets the first tap through.
     */
    private long lastClick = 0;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_visa_h_sign_show) {
            // A tap is accepted only if more than 999 ms have passed since the last accepted tap.
            // With the last one at 10,000 ms, a tap at 10,800 gets the toast and one at 11,000
            // opens the activity; rejected taps do not reset the timer.
            if ((System.currentTimeMillis() - lastClick) > 999) {
                lastClick = System.currentTimeMillis();
                Map<String, String> extras = new HashMap<>();
                // With no decoded signature, the activity starts without the SignedPad extra.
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
