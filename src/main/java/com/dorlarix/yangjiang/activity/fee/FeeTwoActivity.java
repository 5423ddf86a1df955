/*
 * Fee screen with two tabs over a ViewPager: page 0 holds the charging fragment and page 1 the
 * bills fragment. afterView builds both fragments, attaches the pager adapter and converts the
 * expanded and collapsed tab heights from dp to px. The tab click handlers then animate one tab up
 * and the other down while switching pages. The agent filter opens an action sheet, loading the
 * agent list over Retrofit on first use and caching it in agentList, and a chosen agent is pushed
 * into both fragments. Two public methods write counts into each tab's badge.
 */
package com.dorlarix.yangjiang.activity.fee;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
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
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.ShipTitleBean;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog;
import com.dorlarix.yangjiang.fragment.CalculateBillsFragment;
import com.dorlarix.yangjiang.fragment.CalculateBillsFragment_;
import com.dorlarix.yangjiang.fragment.ChargingFragment;
import com.dorlarix.yangjiang.fragment.ChargingFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_fee_two)
public class FeeTwoActivity extends BaseActivity  {

    @ViewById
    ImageView img_back;

    @ViewById
    LinearLayout xialashaixuan, tabbar_jinfei, tabbar_zhangdan;
    @ViewById
    TextView txt_jifei, txt_zhangdan, count_jifei, count_zhangdan, text_xiala;
    @ViewById
    ViewPager fee_two_viewpager;

    //列表集合
    private List<Fragment> fragmentList;
    //定义adapter
    private TabFragmentPagerAdapter adapter;
    /**
     * Agent choices shown in the sheet, with a 全部 entry first; it is filled once, on the first
     * successful load, and reused by later clicks.
     */
    List<ShipTitleBean.ListBean> agentList = new ArrayList<>();
    /**
     * Raw list from the last response, before entries without an abbreviation are dropped.
     */
    List<ShipTitleBean.ListBean> shipTitleBeanList = new ArrayList<>();


    private ChargingFragment chargingFragment;
    private CalculateBillsFragment billsFragment;

    /**
     * Abbreviation of the last chosen agent; it is set only from a sheet choice.
     */
    private String company;


    //线性布局的高度
    int height;
    /**
     * Collapsed tab height in px; together with height it gives the end points of the tab
     * animations, and both stay 0 until afterView runs.
     */
    int height_two;

    @AfterViews
    void afterView() {
        fragmentList = new ArrayList<>();
        // 创建列表的具体单个项目
        chargingFragment = ChargingFragment_.builder()
                .build();
        billsFragment = CalculateBillsFragment_.builder()
                .build();
        // The order here fixes the page indices: the tab handlers use 0 for charging and 1 for
        // bills.
        fragmentList.add(chargingFragment);
        fragmentList.add(billsFragment);

        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        //viewpager设置Adapter
        fee_two_viewpager.setAdapter(adapter);
        fee_two_viewpager.setCurrentItem(0);
        // Example: at density 3.0, 45dp gives 135px and 35dp gives 105px (105.5 truncated by the
        // cast).
        height = dip2px(this, 45);
        height_two = dip2px(this, 35);
        Log.d("height", height_two + "tug" + height);
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Click(R.id.img_back)
    void onBack() {
        this.finish();
    }

    //计算应收
    @Click(R.id.tabbar_jinfei)
    void clickCharging() {
        // Grows the charging tab from the collapsed to the expanded height over 300 ms, while the
        // second animator shrinks the bills tab the other way; both start together.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(height_two, height).setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The styling and the page switch run on every animation frame, not once per
                // click.
                tabbar_jinfei.setBackground(getResources().getDrawable(R.mipmap.bg_customer));
                count_jifei.setVisibility(View.VISIBLE);
                txt_jifei.setTextColor(getResources().getColor(R.color.color_EFEFEF));
                fee_two_viewpager.setCurrentItem(0);
                // Writing the animated value into the LayoutParams and then calling requestLayout
                // is what makes the height change visible.
                tabbar_jinfei.getLayoutParams().height = (int) animation.getAnimatedValue();
                tabbar_jinfei.requestLayout();
            }
        });
        valueAnimator.start();


        ValueAnimator valueAnimator_two = ValueAnimator.ofInt(height, height_two).setDuration(300);
        valueAnimator_two.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                txt_zhangdan.setTextColor(getResources().getColor(R.color.color_6E85AF));
                tabbar_zhangdan.setBackground(getResources().getDrawable(R.mipmap.bg_customer_two));
                count_zhangdan.setVisibility(View.GONE);
                tabbar_zhangdan.getLayoutParams().height = (int) animation.getAnimatedValue();
                tabbar_zhangdan.requestLayout();
            }
        });
        valueAnimator_two.start();
    }

    //账单
    @Click(R.id.tabbar_zhangdan)
    void chickCalculate() {
        // Mirror of clickCharging: the bills tab grows and the charging tab shrinks, and here the
        // switch to page 1 sits in the shrinking animator's listener.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(height_two, height).setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tabbar_zhangdan.setBackground(getResources().getDrawable(R.mipmap.bg_customer));
                count_zhangdan.setVisibility(View.VISIBLE);
                txt_zhangdan.setTextColor(getResources().getColor(R.color.color_EFEFEF));
                tabbar_zhangdan.getLayoutParams().height = (int) animation.getAnimatedValue();
                tabbar_zhangdan.requestLayout();
            }
        });
        valueAnimator.start();


        ValueAnimator valueAnimator_two = ValueAnimator.ofInt(height, height_two).setDuration(300);
        valueAnimator_two.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tabbar_jinfei.setBackground(getResources().getDrawable(R.mipmap.bg_customer_two));
                count_jifei.setVisibility(View.GONE);
                txt_jifei.setTextColor(getResources().getColor(R.color.color_6E85AF));
                fee_two_viewpager.setCurrentItem(1);
                tabbar_jinfei.getLayoutParams().height = (int) animation.getAnimatedValue();
                tabbar_jinfei.requestLayout();
            }
        });
        valueAnimator_two.start();
    }

    /**
     * 计费未计算实现接口方法
     */
    public void onChargingNumber(String number) {
        // Sets the charging badge text exactly as given; the badge is shown by clickCharging and
        // hidden by chickCalculate.
        count_jifei.setText(number);
    }

    /**
     * 已生成未认领账单数量实现接口
     */
    public void onCalculateBillsNumber(String number) {
        // Sets the bills badge text exactly as given; chickCalculate shows this badge and
        // clickCharging hides it.
        count_zhangdan.setText(number);
    }

    /**
     * 弹出筛选
     */
    @Click(R.id.xialashaixuan)
    void shaixuanchuandai() {
        // A new sheet is built on every click, so its items are added to a fresh dialog each time.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this)
                .builder().setTitle("请选择船代");
        actionSheetDialog = actionSheetDialog.setCancelable(false)
                .setCanceledOnTouchOutside(true);
        // With a cached list the sheet is filled and shown at once; otherwise the list is fetched,
        // and this same dialog is filled and shown from the response.
        if (agentList.size() > 0) {
            for (int i = 0; i < agentList.size(); i++) {
                actionSheetDialog.addSheetItem(agentList.get(i).getCompanyAbbr(), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                ShipTitleBean.ListBean bean = new ShipTitleBean.ListBean();
                                // The item index is taken as which - 1, so which = 1 selects
                                // agentList.get(0), the 全部 entry.
                                bean = agentList.get(which - 1);
                                text_xiala.setText(bean.getCompanyAbbr());
                                company = bean.getCompanyAbbr();
                                //设置船代
                                chargingFragment.onChargingTitle(company);
                                billsFragment.onCalculateBillsTitle(company, 1);
                            }
                        });
            }
            actionSheetDialog.show();
        } else {

            onGetSearchList(actionSheetDialog);
        }

    }

    /**
     * 获取船代列表
     */
    public void onGetSearchList(ActionSheetDialog actionSheetDialog) {
        FeeInterfaceService feeHttpService = HttpUrl.getRetrofit(HttpUrl.getBaseUrl())
                .create(FeeInterfaceService.class);
        // The request runs asynchronously with the cached user token, and its callbacks arrive
        // later.
        Call<ShipTitleBean> agentinfoCall = feeHttpService.agentSearchList(UserCacheManager.getToken());
        agentinfoCall.enqueue(new Callback<ShipTitleBean>() {
            @Override
            public void onResponse(Call<ShipTitleBean> call, Response<ShipTitleBean> response) {
                Log.d("船代列表请求成功", response.toString());
                // Checking agentList.isEmpty() again stops a second response, from a click
                // repeated before the first response came back, from appending the list twice.
                if (response.isSuccessful() && agentList.isEmpty()) {

                    shipTitleBeanList = response.body().getList();
                    // If the response list is empty, nothing is added and no sheet is shown.
                    if (shipTitleBeanList.size() > 0) {
                        ShipTitleBean.ListBean listBeanQuanBu = new ShipTitleBean.ListBean();
                        // The 全部 entry has an empty id and is placed at index 0, ahead of the
                        // server entries.
                        listBeanQuanBu.setId("");
                        listBeanQuanBu.setCompanyAbbr("全部");
                        listBeanQuanBu.setName("全部");
                        agentList.add(listBeanQuanBu);
                        for (int i = 0; i < shipTitleBeanList.size(); i++) {
                            // Entries with a null or empty abbreviation are dropped, so agentList
                            // indices need not match shipTitleBeanList.
                            if (!TextUtils.isEmpty(shipTitleBeanList.get(i).getCompanyAbbr())) {
                                agentList.add(shipTitleBeanList.get(i));
                            }
                        }
                        for (int i = 0; i < agentList.size(); i++) {
                            actionSheetDialog.addSheetItem(agentList.get(i).getCompanyAbbr(), ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            ShipTitleBean.ListBean bean = new ShipTitleBean.ListBean();
                                            bean = agentList.get(which - 1);
                                            text_xiala.setText(bean.getCompanyAbbr());
                                            company = bean.getCompanyAbbr();
                                            //设置船代
                                            chargingFragment.onChargingTitle(company);
                                            billsFragment.onCalculateBillsTitle(company, 1);
                                        }
                                    });
                        }
                        // The screen may have been left while the list was on its way.
                        if (!isFinishing()) {
                            actionSheetDialog.show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ShipTitleBean> call, Throwable t) {
                // A failed request only logs: no sheet appears and agentList stays empty, so the
                // next click tries again.
                Log.d("船代列表请求失败", call.toString());
            }
        });
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, int dpValue) {
        // 获取当前手机的像素密度（1个dp对应几个px）
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole pixel: 35dp
        // at density 1.5 gives 52.5 + 0.5 = 53px.
        return (int) (dpValue * scale + 0.5f); // 四舍五入取整
    }
}
