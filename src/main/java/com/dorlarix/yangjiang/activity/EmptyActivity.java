/*
 * Screen with no behavior of its own: its annotation supplies layout activity_empty, and its
 * base-class hooks are left empty.
 */
package com.dorlarix.yangjiang.activity;

import android.os.Bundle;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_empty)
public class EmptyActivity extends BaseActivity {
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
}
