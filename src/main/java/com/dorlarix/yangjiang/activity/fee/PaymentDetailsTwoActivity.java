/*
 * Shows a two-tab pager of pending-audit and payment-record lists and lets the user filter both by
 * shipping agent. Once views are bound, begin pairs tab titles with fragment instances and
 * attaches them to the pager and tab strip. If the starting intent carries an agent name, begin
 * also asks both fragments to load data for it. Tapping the filter label opens an action sheet of
 * agents: the list is fetched once over Retrofit into agentList and reused on later taps. Picking
 * an entry updates company, the label and both fragments.
 */
package com.dorlarix.yangjiang.activity.fee;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.MyPagerAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.ShipTitleBean;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog;
import com.dorlarix.yangjiang.fragment.AuditFragment;
import com.dorlarix.yangjiang.fragment.AuditFragment_;
import com.dorlarix.yangjiang.fragment.PaymentListFragment;
import com.dorlarix.yangjiang.fragment.PaymentListFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_payment_details_two)
public class PaymentDetailsTwoActivity extends BaseActivity {

    //下拉筛选
    @ViewById
    LinearLayout xialashaixuan;
    //返回
    @ViewById
    ImageView img_back;
    //标题
    @ViewById
    TextView tv_title;
    //选项卡控件
    @ViewById
    SlidingTabLayout mTablayout;
    //ViewPager控件
    @ViewById
    ViewPager paymentdetails_viewpager;
    //筛选
    @ViewById
    TextView text_xiala;

    //适配器
    private MyPagerAdapter adapter;
    //选项卡名称
    ArrayList<String> titleList = new ArrayList<String>();
    //页卡视图集合
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    //待审核
    private AuditFragment auditFragment  = AuditFragment_.builder().build();
    //缴费记录
    private PaymentListFragment paymentListFragment = PaymentListFragment_.builder().build();

    //船代列表
    List<ShipTitleBean.ListBean> agentList=new ArrayList<ShipTitleBean.ListBean>();
    /**
     * Current agent filter passed to both fragments; it stays empty when no intent extra is given
     * or after the "全部" entry is picked.
     */
    String company="";//船代名称
    /**
     * Raw list from the last successful agent request; only entries with a non-empty company
     * abbreviation are copied into agentList.
     */
    List<ShipTitleBean.ListBean> shipTitleBeanList = new ArrayList<>();//船代

    /**
     * Left empty, like initData below: setup is done in begin, which runs only after the views are
     * bound.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void begin(){
        // Title order must match fragmentList order, because the adapter pairs them by index:
        // "待审核" labels auditFragment and "缴费记录" labels paymentListFragment.
        titleList.add("待审核");
        titleList.add("缴费记录");

        Intent intent = getIntent();

        //待审核
        fragmentList.add(auditFragment);
        //缴费记录
        fragmentList.add(paymentListFragment);


        adapter = new MyPagerAdapter(getSupportFragmentManager(),titleList,fragmentList);
        paymentdetails_viewpager.setAdapter(adapter);
        // The tab strip builds its tabs from the pager's adapter, so the adapter is set before
        // this call.
        mTablayout.setViewPager(paymentdetails_viewpager);

        //获取传入的船代名称
        company = intent.getStringExtra("agentName");
        // TextUtils.isEmpty treats a missing (null) extra the same as an empty one; then the label
        // keeps its layout text and neither fragment is asked to load from here.
        if(!TextUtils.isEmpty(company)){
            text_xiala.setText(company);
            //获取缴费记录
            paymentListFragment.getData(company);
            //获取待审核记录
            auditFragment.getData(company);
        }
    }

    /**
     * 返回按钮
     */
    @Click(R.id.img_back)
    void onImageBack(){
        finish();
    }

    /**
     * 船代筛选
     */
    @Click(R.id.text_xiala)
    void shaixuanchuandai(){
        // A new dialog is built on every tap; items come either from the cached agentList or from
        // the request's response.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(PaymentDetailsTwoActivity.this).builder()
                .setTitle("请选择要筛选的船代")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        // A non-empty agentList means an earlier request already filled it, so no new request is
        // sent.
        if(agentList.size()>0){
            //循环增加条目
            for (int i = 0; i <agentList.size() ; i++) {
                actionSheetDialog.addSheetItem(agentList.get(i).getCompanyAbbr(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        ShipTitleBean.ListBean listBean = new ShipTitleBean.ListBean();
                        // The handler reads agentList at which-1, so it expects item positions
                        // counted from 1: with agentList [全部, A, B], tapping the second item gives
                        // which 2, index 1, agent A.
                        listBean = agentList.get(which-1);
                        text_xiala.setText(listBean.getCompanyAbbr());
                        // "全部" is the entry added at the front of the list; picking it clears the
                        // filter to an empty string instead of passing the word on.
                        if("全部".equals(listBean.getCompanyAbbr())){
                            company = "";
                        }else{
                            company = listBean.getCompanyAbbr();
                        }
                        // Both tabs get the same filter so their lists stay in step.
                        auditFragment.onAuditCompany(company);
                        paymentListFragment.onPaymentListCompany(company);
                    }
                });
            }
            actionSheetDialog.show();
        }else {
            //获取船代
            HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).agentSearchList(UserCacheManager.getToken()).enqueue(new Callback<ShipTitleBean>() {
                @Override
                public void onResponse(Call<ShipTitleBean> call, Response<ShipTitleBean> response) {
                    Log.d("船代列表请求成功",response.toString());
                    // The isEmpty check stops a second response, from a tap made before the first
                    // one returned, from appending the agents again.
                    if(response.isSuccessful() && agentList.isEmpty()){
                        shipTitleBeanList =response.body().getList();
                        // An empty response list shows no dialog and leaves agentList empty, so
                        // the next tap requests again.
                        if(shipTitleBeanList.size()!=0){
                            // Example: a response whose abbreviations are [A, "", B] becomes
                            // agentList [全部, A, B]; the blank entry is dropped because it would
                            // show as an empty item.
                            ShipTitleBean.ListBean listBean = new ShipTitleBean.ListBean();
                            listBean.setId("");
                            listBean.setCompanyAbbr("全部");
                            listBean.setName("全部");
                            agentList.add(listBean);
                            for (int i = 0; i < shipTitleBeanList.size(); i++) {
                                if(!TextUtils.isEmpty(shipTitleBeanList.get(i).getCompanyAbbr())){
                                    agentList.add(shipTitleBeanList.get(i));
                                }
                            }
                            //循环增加条目
                            for (int i = 0; i <agentList.size() ; i++) {
                                // Selection handling is the same as in the cached branch above.
                                actionSheetDialog.addSheetItem(agentList.get(i).getCompanyAbbr(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        ShipTitleBean.ListBean listBean = new ShipTitleBean.ListBean();
                                        listBean = agentList.get(which-1);
                                        text_xiala.setText(listBean.getCompanyAbbr());
                                        if("全部".equals(listBean.getCompanyAbbr())){
                                            company = "";
                                        }else{
                                            company = listBean.getCompanyAbbr();
                                        }
                                        auditFragment.onAuditCompany(company);
                                        paymentListFragment.onPaymentListCompany(company);
                                    }
                                });
                            }
                            actionSheetDialog.show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ShipTitleBean> call, Throwable t) {
                    // On failure the call is only logged; agentList stays empty and no dialog
                    // appears.
                    Log.d("船代列表请求失败",call.toString());
                }
            });
        }
    }
}
