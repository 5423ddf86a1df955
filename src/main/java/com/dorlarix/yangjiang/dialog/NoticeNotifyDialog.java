/*
 * Pops up a notice's sender and title with a photo and one acknowledge button that dismisses the
 * dialog. initView reads the notice only after onCreate has found the views, so notifyData from
 * the constructor must be non-null. The photo is loaded by Glide when a URL is present; otherwise
 * a bundled drawable is shown.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.NoticeNotifyInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class NoticeNotifyDialog extends Dialog implements View.OnClickListener {

    TextView tv_user;
    TextView tv_title;
    ImageView iv_photo;
    TextView wozhidaole;

    DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    DateFormat showFormat = new SimpleDateFormat("HH:mm");
    private String jobId = "";// 作业id
    Activity context;
    NoticeNotifyInfo notifyData;

    public NoticeNotifyDialog(Activity context, int themeResId, NoticeNotifyInfo notifyData) {
        super(context, themeResId);
        this.context = context;
        this.notifyData = notifyData;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_notice_notify);
        //添加动画
        getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);// 添加动画
        tv_user = (TextView) findViewById(R.id.tv_user);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        wozhidaole = (TextView) findViewById(R.id.wozhidaole);
        initView();
        wozhidaole.setOnClickListener(this);
    }

    private void initView() {
        tv_user.setText(notifyData.getUserName());
        tv_title.setText(notifyData.getTitle());
        // Null and empty URLs both take the default-image branch, because TextUtils.isEmpty treats
        // them alike.
        if (!TextUtils.isEmpty(notifyData.getPhotoUrl())){
            Glide.with(getContext())
                    .load(notifyData.getPhotoUrl())
                    .into(iv_photo);
        }else {
            iv_photo.setImageResource(R.drawable.notice_dialog_touxiang);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wozhidaole:
                dismiss();
                break;
            default:
                break;
        }
    }
}
