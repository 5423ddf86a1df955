/*
 * A modal picker between two options, recorded in the string state. The value "1" selects the
 * rl_vacation option, and every other value selects the rl_ones option. init draws the starting
 * selection from the constructor value, and each option row swaps the check icon and the large
 * image and sets state to "1" or "0". Confirm passes the current state to the yes listener without
 * a null check, so that listener must be set first. Cancel dismisses; confirm does not.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dorlarix.yangjiang.R;

public class StationDialog extends Dialog implements View.OnClickListener {
    private ImageView iv_station,iv_ones,iv_vacation;
    private RelativeLayout rl_ones,rl_vacation;
    private LinearLayout ll_cancel,ll_confirm;
    private Context context;
    /**
     * state is compared as text. Worked example: if it starts as "2" and no row is tapped, rl_ones
     * looks selected but confirm reports "2", not "0".
     */
    private String state;
    public StationDialog(Context context, int themeResId, String state) {
        super(context, themeResId);
        this.context=context;
        this.state=state;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_station);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        init();
    }

    private void init() {
        iv_station=findViewById(R.id.iv_station);
        rl_ones=findViewById(R.id.rl_ones);
        rl_vacation=findViewById(R.id.rl_vacation);
        ll_cancel=findViewById(R.id.ll_cancel);
        ll_confirm=findViewById(R.id.ll_confirm);
        iv_ones=findViewById(R.id.iv_ones);
        iv_vacation=findViewById(R.id.iv_vacation);
        rl_ones.setOnClickListener(this);
        rl_vacation.setOnClickListener(this);
        ll_cancel.setOnClickListener(this);
        ll_confirm.setOnClickListener(this);
        // Each branch shows one check icon and hides the other, so exactly one is visible, and
        // Glide loads the matching picture into iv_station.
        if ("1".equals(state)){
            iv_ones.setVisibility(View.GONE);
            iv_vacation.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.qingjia_pic).into(iv_station);
        }else {
            iv_vacation.setVisibility(View.GONE);
            iv_ones.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.zaigang_pic).into(iv_station);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_ones:
                // Tapping a row updates state first, so a later confirm reports the value that is
                // now on screen.
                state="0";
                iv_vacation.setVisibility(View.GONE);
                iv_ones.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.zaigang_pic).into(iv_station);
                break;
            case R.id.rl_vacation:
                state="1";
                iv_ones.setVisibility(View.GONE);
                iv_vacation.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.qingjia_pic).into(iv_station);
                break;
            case R.id.ll_cancel:
                dismiss();
                break;
            case R.id.ll_confirm:
                // Sends state as it stands after any row taps; the dialog remains open.
                yesOnclickListener.onYesOnclick(state);
                break;
        }
    }
    /**
     * This field is package-private, like noOnclickListener below, so classes in the same package
     * can assign it directly.
     */
    StationDialog.onYesOnclickListener yesOnclickListener;
    public void setYesOnclickListener(StationDialog.onYesOnclickListener yesOnclickListener){
        this.yesOnclickListener = yesOnclickListener;
    }
    StationDialog.onNoOnclickListener noOnclickListener;
    public void setNoOnclickListener(StationDialog.onNoOnclickListener noOnclickListener){
        this.noOnclickListener = noOnclickListener;
    }
    public interface onYesOnclickListener{
        void onYesOnclick(String state);
    }
    public interface onNoOnclickListener{
        void onNoOnclick();
    }
}
