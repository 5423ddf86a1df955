/*
 * Shows two fee tabs in a ViewPager, a PaycostFragment on page 0 and a TicketsFragment on page 1,
 * and keeps the tab headers in step with the page. afterView builds both fragments and the adapter
 * once views are bound; tapping a header moves the pager and restyles the headers, while swiping
 * restyles them through MyPagerChangeListener. Counts reach the headers through onPaycostNumber
 * and onTicketsNumber, and activity results with the two report codes are passed to the matching
 * fragment.
 */
package com.dorlarix.yangjiang.activity.fee.agent;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.InvoiceHistoryActivity_;
import com.dorlarix.yangjiang.adapter.TabFragmentPagerAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.fragment.PaycostFragment;
import com.dorlarix.yangjiang.fragment.PaycostFragment_;
import com.dorlarix.yangjiang.fragment.TicketsFragment;
import com.dorlarix.yangjiang.fragment.TicketsFragment_;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_fee_agent_two)
public class AgentFeeTwoActivity extends BaseActivity {
    /**
     * These fields are filled by view id, matching the field name, once the layout is set; they
     * stay null before then.
     */
    @ViewById
    ImageView img_back;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_right;
    @ViewById
    TextView txt_djf;
    @ViewById
    TextView tv_paycost;
    @ViewById
    TextView line_djf;
    @ViewById
    TextView txt_dqp;
    @ViewById
    TextView tv_tickets;
    @ViewById
    TextView line_dqp;
    @ViewById
    LinearLayout tabbar_djf;
    @ViewById
    LinearLayout tabbar_dqp;
    @ViewById
    ViewPager fee_agent_viewpager;

    private TabFragmentPagerAdapter adapter;
    private PaycostFragment paycostFragment;
    private TicketsFragment ticketsFragment;
    /**
     * List order fixes the page index: index 0 is the paycost fragment, index 1 the tickets
     * fragment, and the tab handlers, onPageSelected and onActivityResult all assume this.
     */
    private List<Fragment> fragmentList;
    /**
     * Request codes routed in onActivityResult: 201 goes to the paycost fragment, 202 to the
     * tickets fragment.
     */
    private final int REPORT_IMAGE = 201;
    private final int REPORT_IMAGE_TWO = 202;

    /**
     * Left empty; setup happens in afterView once views are bound.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * Runs after the view fields are bound, so the pager can be configured here.
     */
    @AfterViews
    void afterView() {
        fragmentList = new ArrayList<>();
        paycostFragment = PaycostFragment_.builder().build();
        ticketsFragment = TicketsFragment_.builder().build();
        fragmentList.add(paycostFragment);
        fragmentList.add(ticketsFragment);
        fee_agent_viewpager.setOnPageChangeListener(new MyPagerChangeListener());
        // Uses the support FragmentManager because fragmentList holds androidx fragments.
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        fee_agent_viewpager.setAdapter(adapter);
        fee_agent_viewpager.setCurrentItem(0);
    }

    /**
     * Selects page 0: #363636 colors the chosen tab's texts, #6E85AF the other tab's, and only the
     * chosen tab's underline is visible; this repeats onPageSelected case 0, so change both
     * together.
     */
    @Click(R.id.tabbar_djf)
    void changeTabbar0(){
        txt_djf.setTextColor(Color.parseColor("#363636"));
        tv_paycost.setTextColor(Color.parseColor("#363636"));
        txt_dqp.setTextColor(Color.parseColor("#6E85AF"));
        tv_tickets.setTextColor(Color.parseColor("#6E85AF"));
        fee_agent_viewpager.setCurrentItem(0);
        line_dqp.setVisibility(View.INVISIBLE);
        line_djf.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of changeTabbar0 for page 1, matching onPageSelected case 1.
     */
    @Click(R.id.tabbar_dqp)
    void changeTabbar1(){
        txt_djf.setTextColor(Color.parseColor("#6E85AF"));
        tv_paycost.setTextColor(Color.parseColor("#6E85AF"));
        txt_dqp.setTextColor(Color.parseColor("#363636"));
        tv_tickets.setTextColor(Color.parseColor("#363636"));
        fee_agent_viewpager.setCurrentItem(1);
        line_dqp.setVisibility(View.VISIBLE);
        line_djf.setVisibility(View.INVISIBLE);
    }

    /**
     * Passes the "myBill_history" event key to BuriedpointUtils, then opens
     * InvoiceHistoryActivity_ with a map holding type "1".
     */
    @Click(R.id.tv_right)
    void openHostory() {
        new BuriedpointUtils().getBuriedpoint(this, "myBill_history");
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        ActivityHelper.showActivity(this, InvoiceHistoryActivity_.class, map);
    }

    @Click(R.id.img_back)
    void onBack() {
        finish();
    }


    /**
     * Restyles the headers when a page becomes selected, e.g. after a swipe; positions other than
     * 0 and 1 change nothing.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(int position) {
            switch (position){
                case 0:
                    txt_djf.setTextColor(Color.parseColor("#363636"));
                    tv_paycost.setTextColor(Color.parseColor("#363636"));
                    txt_dqp.setTextColor(Color.parseColor("#6E85AF"));
                    tv_tickets.setTextColor(Color.parseColor("#6E85AF"));
                    line_dqp.setVisibility(View.INVISIBLE);
                    line_djf.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    txt_djf.setTextColor(Color.parseColor("#6E85AF"));
                    tv_paycost.setTextColor(Color.parseColor("#6E85AF"));
                    txt_dqp.setTextColor(Color.parseColor("#363636"));
                    tv_tickets.setTextColor(Color.parseColor("#363636"));
                    line_dqp.setVisibility(View.VISIBLE);
                    line_djf.setVisibility(View.INVISIBLE);
                    break;

            }
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Wraps the count in parentheses, e.g. "5" shows as "(5)"; a null number shows as "(null)" by
     * string concatenation.
     */
    public void onPaycostNumber(String number) {
        tv_paycost.setText("(" + number + ")");
    }

    public void onTicketsNumber(String number) {
        tv_tickets.setText("(" + number + ")");
    }


    /**
     * super runs first; only codes 201 and 202 are forwarded, each to its own fragment, and any
     * other code stops at super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REPORT_IMAGE:
                paycostFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case REPORT_IMAGE_TWO:
                ticketsFragment.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

}
