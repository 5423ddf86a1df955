/*
 * Shows the about screen. initView titles the page, calls setBack, looks up the update row, the
 * more row and the version label, makes this activity the click listener for both rows, and fills
 * the label with the app's version name.
 */
package com.dorlarix.yangjiang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.utils.APKVersionCodeUtils;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_about)
public class AboutActivity extends BaseActivity implements View.OnClickListener{
    /**
     * These are found by id in initView rather than injected, so they stay null until initView
     * runs.
     */
    LinearLayout lin_about_more;
    LinearLayout lin_updata;
    TextView tv_verson_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        setTitle("关于");
        setBack();
        lin_updata = findViewById(R.id.lin_updata);
        lin_about_more = findViewById(R.id.lin_about_more);
        tv_verson_name = findViewById(R.id.tv_verson_name);
        lin_updata.setOnClickListener(this);
        lin_about_more.setOnClickListener(this);
        // For a version name 1.2.0 the label reads "V 1.2.0".
        String s = "V "+APKVersionCodeUtils.getVerName(this);
        tv_verson_name.setText(s);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }
}
