/*
 * Hosts the applications list of ReportingMeFragment in wharf_container and offers the history
 * screen only to users with the right privilege. begin sets the header, shows ll_right only when
 * the history privilege is held, and adds the fragment. The fragment then reports its count back
 * through onReportingNumber.
 */
package com.dorlarix.yangjiang.activity.im;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.fragment.ReportingMeFragment_;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 船舶动态 for wharf users (user type 2): the applications list of ReportingMeFragment, with the
 * number it reports shown in the header, and the history behind the right-hand button.
 */
@EActivity(R.layout.activity_wharf_apply)
public class WharfApplyActivity extends BaseActivity {

    @ViewById
    TextView forme;
    @ViewById
    LinearLayout ll_right;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void begin() {
        setBack();
        setTitle("船舶动态");
        if (AppPrivilegeUtil.hasPrivilege("船舶动态,历史")) {
            ll_right.setVisibility(View.VISIBLE);
        } else {
            ll_right.setVisibility(View.GONE);
        }
        // The fragment is added only when the container is empty. A recreated activity keeps the
        // fragment the fragment manager restored instead of stacking a second one on top.
        if (getSupportFragmentManager().findFragmentById(R.id.wharf_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.wharf_container, ReportingMeFragment_.builder().build())
                    .commit();
        }
    }

    /**
     * Called by ReportingMeFragment with the total of the applications list.
     */
    public void onReportingNumber(String number) {
        forme.setText(number);
    }

    @Click(R.id.ll_right)
    void showHistory() {
        Map<String, String> map = new HashMap<>();
        // Type "2" makes IMShipHistoryActivity query type 2 instead of its default of 1.
        map.put("type", "2");
        ActivityHelper.showActivity(this, IMShipHistoryActivity_.class, map);
    }
}
