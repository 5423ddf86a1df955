/*
 * Shows two tab pages, a terminal fragment and a tug fragment, in a ViewPager, with two header
 * blocks acting as the tab buttons. after() builds the fragment list and adapter and converts the
 * two header heights from dp to pixels. Each header click runs two 300 ms animators that grow the
 * chosen header and shrink the other one, swap their backgrounds, title colours and count
 * visibility, and then turn the pager. The click handlers read height and height_two, so they
 * depend on after() having run first. TerminalSize and TugSize let callers fill in the counts
 * shown in the headers.
 */
package com.dorlarix.yangjiang.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.TabFragmentPagerAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.fragment.TerminalFragment;
import com.dorlarix.yangjiang.fragment.TerminalFragment_;
import com.dorlarix.yangjiang.fragment.TugFragment;
import com.dorlarix.yangjiang.fragment.TugFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_shipagency)
public class ShipAgencyActivity extends BaseActivity {
    @ViewById
    LinearLayout ll_ship_terminal;
    @ViewById
    LinearLayout ll_tug;
    @ViewById
    TextView tv_ship_number;
    @ViewById
    TextView tv_tug_number;
    @ViewById
    LinearLayout personaldata_back;
    @ViewById
    ImageView img_back;
    @ViewById
    TextView tv_ship_title;
    @ViewById
    TextView tv_tug_title;
    @ViewById
    ViewPager shipagency_pager;
    /**
     * Order matters here: index 0 must be the terminal page and index 1 the tug page, because the
     * click handlers select pages by those positions.
     */
    private List<Fragment> fragmentList;
    private TabFragmentPagerAdapter adapter;
    private TerminalFragment terminalFragment;
    private TugFragment tugFragment;
    /**
     * height is the expanded header height (45 dp) and height_two the collapsed one (35 dp), both
     * in pixels.
     */
    int height;
    int height_two;

    @AfterViews
    void after() {

        fragmentList = new ArrayList<>();
        terminalFragment = TerminalFragment_.builder().build();
        tugFragment = TugFragment_.builder().build();
        fragmentList.add(terminalFragment);
        fragmentList.add(tugFragment);
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        shipagency_pager.setAdapter(adapter);
        // Opens on the terminal page, matching the header that the layout presumably shows
        // expanded.
        shipagency_pager.setCurrentItem(0);


        // Example at density 2.0: 45 * 2 + 0.5 = 90.5, cast to 90 px; 35 dp gives 70 px.
        height = ShipAgencyActivity.dip2px(ShipAgencyActivity.this, 45);
        height_two = ShipAgencyActivity.dip2px(ShipAgencyActivity.this, 35);

        Log.d("height", height_two + "tug" + height);
    }

    @Click(R.id.ll_ship_terminal)
    void shipTerminal() {
        // Grows the terminal header from the collapsed height to the expanded one; the style
        // changes are reapplied on every frame, not just once.
        ValueAnimator animator = ValueAnimator.ofInt(height_two, height).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ll_ship_terminal.setBackground(getResources().getDrawable(R.mipmap.bg_customer));
                tv_ship_number.setVisibility(View.VISIBLE);
                tv_ship_title.setTextColor(getResources().getColor(R.color.color_EFEFEF));
                // The cast to Integer holds because the animator was built with ofInt; mutating
                // the existing LayoutParams only takes effect after requestLayout.
                ll_ship_terminal.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                ll_ship_terminal.requestLayout();
            }
        });
        animator.start();

        // Starts at the same moment with the same duration and default interpolator, so the tug
        // header shrinks in step with the terminal header growing.
        ValueAnimator animator1 = ValueAnimator.ofInt(height, height_two).setDuration(300);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tv_tug_title.setTextColor(getResources().getColor(R.color.color_6E85AF));
                ll_tug.setBackground(getResources().getDrawable(R.mipmap.bg_customer_two));
                tv_tug_number.setVisibility(View.GONE);
                ll_tug.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                ll_tug.requestLayout();
            }
        });
        animator1.start();
        // The page switches at once and does not wait for the animations to finish.
        shipagency_pager.setCurrentItem(0);

    }


    @Click(R.id.ll_tug)
    void onTug() {

        // Mirror of shipTerminal: the tug header grows and the terminal header shrinks.
        ValueAnimator animator = ValueAnimator.ofInt(height_two, height).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ll_tug.setBackground(getResources().getDrawable(R.mipmap.bg_customer));
                tv_tug_number.setVisibility(View.VISIBLE);
                tv_tug_title.setTextColor(getResources().getColor(R.color.color_EFEFEF));
                ll_tug.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                ll_tug.requestLayout();
            }
        });
        animator.start();

        ValueAnimator animator1 = ValueAnimator.ofInt(height, height_two).setDuration(300);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ll_ship_terminal.setBackground(getResources().getDrawable(R.mipmap.bg_customer_two));
                tv_ship_number.setVisibility(View.GONE);
                tv_ship_title.setTextColor(getResources().getColor(R.color.color_6E85AF));
                ll_ship_terminal.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                ll_ship_terminal.requestLayout();
            }
        });
        animator1.start();
        // Position 1 is the tug fragment in fragmentList.
        shipagency_pager.setCurrentItem(1);
    }

    @Click(R.id.personaldata_back)
    void onBack() {
        finish();
    }

    /**
     * dp转px *
     */
    public static int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 rounds to the nearest pixel before the cast truncates, e.g. 35 dp at density 1.5
        // gives 52.5 + 0.5 = 53.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Needs the views to be bound already; before that tv_ship_number is still null.
     */
    public void TerminalSize(String Number) {
        tv_ship_number.setText(Number);
    }

    public void TugSize(String Number) {
        tv_tug_number.setText(Number);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

}
