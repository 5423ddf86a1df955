/*
 * Shows the rule image for one charge category chosen by an integer. The constructor stores the
 * type and a context. onCreate inflates the layout, and initView binds the views before calling
 * onMoneyType, which sets the title text and loads the matching mipmap into image with Glide. The
 * confirm button only dismisses.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.dorlarix.yangjiang.R;

public class ChargeDetailDialog extends Dialog {
    private TextView tv_info;
    private ImageView image;
    private TextView confirm;
    /**
     * Kept from the constructor because Glide.with needs a context for each image load in
     * onMoneyType.
     */
    private Context context;
    private int type;
    public ChargeDetailDialog(@NonNull Context context, int themeResId,int type) {
        super(context,themeResId);
        this.context=context;
        this.type=type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chargedetail);
        initView();
    }

    private void initView() {
        tv_info=findViewById(R.id.tv_info);
        image=findViewById(R.id.image);
        confirm=findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // This runs after the views are bound, since onMoneyType writes to tv_info and image;
        // calling the public method before onCreate would find those fields still null.
        onMoneyType(type);
    }

    //判断收费基前规则
    public void onMoneyType(int moneyType) {
        // Values 1 to 6 each pick one title and one mipmap; for example, type 4 loads
        // R.mipmap.area. Any other value matches no case and leaves the title and image as the
        // layout defines them.
        switch (moneyType) {
            case 1:
                tv_info.setText("基本引航费规则");
                Glide.with(context).load(R.mipmap.jiben_money).into(image);
                break;
            case 2:
                tv_info.setText("移泊费规则");
                Glide.with(context).load(R.mipmap.yibo_money).into(image);
                break;
            case 3:
                tv_info.setText("超海里费规则");
                Glide.with(context).load(R.mipmap.haili_money).into(image);
                break;
            case 4:
                tv_info.setText("超区域费规则");
                Glide.with(context).load(R.mipmap.area).into(image);
                break;
            case 5:
                tv_info.setText("夜班费规则");
                Glide.with(context).load(R.mipmap.yeban_money).into(image);
                break;
            case 6:
                tv_info.setText("节假日费规则");
                Glide.with(context).load(R.mipmap.jiejiari_money).into(image);
                break;
        }
    }
}
