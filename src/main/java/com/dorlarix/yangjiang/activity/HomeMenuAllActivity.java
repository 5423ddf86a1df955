/*
 * Shows a two-column grid of home menu entries read from the local cache for the current user, and
 * turns a tap on an entry into navigation to a matching screen. The subclass binds the views and
 * then calls begin(), which builds the grid, installs a callback that switches on the tapped
 * entry's title string, and fills the adapter from SQLiteUtils. Several branches read the cached
 * user from UserCacheManager to pick a screen or to refuse with a toast. Some branches also log a
 * tracking event through the shared BuriedpointUtils, either before or after starting the screen.
 */
package com.dorlarix.yangjiang.activity;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.agent.FeeComputeActivity_;
import com.dorlarix.yangjiang.activity.agent.PortApplyActivity_;
import com.dorlarix.yangjiang.activity.fee.FeeTwoActivity_;
import com.dorlarix.yangjiang.activity.fee.FinancialDataActivity_;
import com.dorlarix.yangjiang.activity.fee.InvoiceHistoryActivity_;
import com.dorlarix.yangjiang.activity.fee.PaymentDetailsTwoActivity_;
import com.dorlarix.yangjiang.activity.fee.agent.AgentFeeTwoActivity_;
import com.dorlarix.yangjiang.activity.im.IMJobListRzActivity_;
import com.dorlarix.yangjiang.activity.im.IMJobListTwoActivity_;
import com.dorlarix.yangjiang.activity.im.IMPilotShipListActivity_;
import com.dorlarix.yangjiang.activity.im.IMShipListActivity_;
import com.dorlarix.yangjiang.activity.im.WharfApplyActivity_;
import com.dorlarix.yangjiang.activity.material.MaterialActivity_;
import com.dorlarix.yangjiang.activity.moment.SnapshotListActivity_;
import com.dorlarix.yangjiang.activity.scheduling.SchedulingManagementActivity_;
import com.dorlarix.yangjiang.activity.tide.BoweiyilanActivity_;
import com.dorlarix.yangjiang.activity.tide.DiaochawenjuanActivity_;
import com.dorlarix.yangjiang.activity.tide.MaodiyilanActivity_;
import com.dorlarix.yangjiang.activity.tide.ShujufenxiActivity_;
import com.dorlarix.yangjiang.activity.visa.NewVisaListActivity_;
import com.dorlarix.yangjiang.activity.visa.VisaHistoryActivity_;
import com.dorlarix.yangjiang.adapter.HomeAllMenuAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.HomeMenuBean;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_homemenuall)
public class HomeMenuAllActivity extends BaseActivity {
    /**
     * Bound by HomeMenuAllActivity_.onViewChanged before begin() runs; begin() uses it without a
     * null check.
     */
    @ViewById
    RecyclerView allmenu_recycle;
    /**
     * Bound together with the grid; when it is present, its click listener calls onsetBack().
     */
    @ViewById
    LinearLayout personaldata_back;
    /**
     * Created in begin(); it holds both the menu strings and the tap callback.
     */
    private HomeAllMenuAdapter allMenuAdapter;
    /**
     * Closes this screen; the click listener installed in onViewChanged calls it.
     */
    @Click(R.id.personaldata_back)
    void onsetBack(){
        finish();
    }
    /**
     * Left empty; all setup happens in begin() after the views are bound.
     */
    @Override
    public void initView() {

    }

    /**
     * A single instance shared by every branch of the tap callback that records an event.
     */
    BuriedpointUtils buriedpointUtils = new BuriedpointUtils();

    HomeMenuBean homeMenuBean = new HomeMenuBean();

    @Override
    public void initData() {

    }

    /**
     * Runs from onViewChanged once the layout is set and the views are bound; another
     * setContentView call would run it again and replace the adapter.
     */
    @AfterViews
    void begin() {
        // Two columns, so entries fill each row left to right before moving to the next row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(
                this, 2);
        allmenu_recycle.setLayoutManager(gridLayoutManager);
        // The callback receives the title of the tapped entry. A title with no matching case falls
        // to default and does nothing, and a null title would throw NullPointerException from the
        // String switch.
        allMenuAdapter = new HomeAllMenuAdapter(this, new HomeAllMenuAdapter.onCheck() {
            @Override
            public void itemCheck(String title) {
                switch (title) {
                    case "jinrijihua": {
                        buriedpointUtils.getBuriedpoint(HomeMenuAllActivity.this, "todayPlan_check");
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, IMJobListTwoActivity_.class);
                    }
                    break;
                    // Logs the same event name as the entry above, but opens IMJobListRzActivity_.
                    case "jinrijihua-rz": {
                        buriedpointUtils.getBuriedpoint(HomeMenuAllActivity.this, "todayPlan_check");
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, IMJobListRzActivity_.class);
                    }
                    break;
                    case "chuanbodongtai": {
                        // Type 4 opens the pilot ship list, type 2 opens WharfApplyActivity_, and
                        // any other type opens the general ship list; the event is logged
                        // afterwards in all three branches.
                        if (UserCacheManager.getUser().getType() == 4) {
                            ActivityHelper.showActivity(HomeMenuAllActivity.this, IMPilotShipListActivity_.class);
                        } else if (UserCacheManager.getUser().getType() == 2) {
                            ActivityHelper.showActivity(HomeMenuAllActivity.this, WharfApplyActivity_.class);
                        } else {
                            ActivityHelper.showActivity(HomeMenuAllActivity.this, IMShipListActivity_.class);
                        }
                        buriedpointUtils.getBuriedpoint(HomeMenuAllActivity.this, "shipStatus_show");
                    }
                    break;
                    case "boweiyilan": {
                        buriedpointUtils.getBuriedpoint(HomeMenuAllActivity.this, "berth_show");
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, BoweiyilanActivity_.class);
                    }
                    break;
                    // This entry and the one below both open EmptyActivity_.
                    case "chapingjilu": {
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, EmptyActivity_.class);
                    }
                    break;
                    case "wodezhangdan": {
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, AgentFeeTwoActivity_.class);
                    }
                    break;
                    case "feiyongshisuan": {
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, FeeComputeActivity_.class);
                    }
                    break;
                    // Builds the Intent directly so the cached user's real name and id can be
                    // attached as the "name" and "userId" extras.
                    case "qianzhengdan": {
                        Intent intent = new Intent(HomeMenuAllActivity.this, VisaHistoryActivity_.class);
                        intent.putExtra("name", UserCacheManager.getUser().getReal_name());
                        intent.putExtra("userId", UserCacheManager.getUser().getUser_id());
                        startActivity(intent);
                    }
                    break;
                    case "yinhangrongyao": {
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, EmptyActivity_.class);
                    }
                    break;
                    case "zhengshuguanli": {
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, CertificateListActivity_.class);
                    }
                    break;
                    case "shujufenxi": {
                        buriedpointUtils.getBuriedpoint(HomeMenuAllActivity.this, "dataAnalysis_show");
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, ShujufenxiActivity_.class);
                    }
                    break;
                    case "yijianfankui": {
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, SnapshotListActivity_.class);
                    }
                    break;
                    // Opens the same InvoiceHistoryActivity_ as the entry below.
                    case "jiaofeilishi": {
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, InvoiceHistoryActivity_.class);
                    }
                    break;
                    case "jifeiliebiao": {
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, FeeTwoActivity_.class);
                    }
                    break;
                    case "jifeilishi": {
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, InvoiceHistoryActivity_.class);
                    }
                    break;
                    case "benganggongsi": {
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, ShipAgencyActivity_.class);
                        buriedpointUtils.getBuriedpoint(HomeMenuAllActivity.this, "customCompany_show");
                    }
                    break;
                    case "gongsiguanli": {
                        // The company-status check applies only when attrType is "1". For example,
                        // attrType "1" with companyStatus "0" shows the toast and returns without
                        // logging, while attrType "2" with companyStatus "0" goes on to the
                        // screen.
                        if ("1".equals(UserCacheManager.getUser().getAttrType())) {
                            if (!"1".equals(UserCacheManager.getUser().getCompanyStatus())) {   //没有关联
                                ToastUtils.showLongToastSafe("暂无权限");
                                return;
                            }
                        }
                        buriedpointUtils.getBuriedpoint(HomeMenuAllActivity.this, "company_show");
                        // The company id and station are handed to ActivityHelper in a map keyed
                        // "companyId" and "station".
                        Map<String, String> map = new HashMap<>();
                        map.put("companyId", UserCacheManager.getUser().getDetail().getCompany_id());
                        map.put("station", UserCacheManager.getUser().getStation());
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, ShipAgencyDetailsActivity_.class, map);
                    }
                    break;
                    case "jingangshenqing": {
                        // Refuses when status is above zero or companyStatus is not "1". For
                        // example, status 0 with companyStatus "1" proceeds, while status 1 is
                        // refused whatever the company status; return leaves the callback, so the
                        // break is skipped.
                        if (UserCacheManager.getUser().getStatus() > 0 || !"1".equals(UserCacheManager.getUser().getCompanyStatus())) {
                            ToastUtils.showLongToastSafe("暂无权限");
                            return;
                        }
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, PortApplyActivity_.class);
                    }
                    break;
                    case "maodiyilan": {
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, MaodiyilanActivity_.class);
                        buriedpointUtils.getBuriedpoint(HomeMenuAllActivity.this, "Anchorage_show");
                    }
                    break;
                    case "jiaofeimingxi": {
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, PaymentDetailsTwoActivity_.class);
                    }
                    break;
                    case "diaochawenjuan": {
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, DiaochawenjuanActivity_.class);
                    }
                    break;
                    case "caiwuziliao": {
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, FinancialDataActivity_.class);
                    }
                    break;
                    case "qianzhengyilan": {
                        buriedpointUtils.getBuriedpoint(HomeMenuAllActivity.this, "visaAll_show");
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, NewVisaListActivity_.class);
                    }
                    break;
                    case "ziliaoxiazai": {
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, MaterialActivity_.class);
                    }
                    break;
                    case "chuhaibutie": {
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, PersonButieActivity_.class);
                    }
                    break;
                    case "paibanguanli": {
                        ActivityHelper.showActivity(HomeMenuAllActivity.this, SchedulingManagementActivity_.class);
                    }
                    break;
                    default:
                        break;
                }
            }
        });

        // The adapter is attached before data is added, so the later notifyDataSetChanged redraws
        // a grid that is already attached.
        allmenu_recycle.setAdapter(allMenuAdapter);

        // Reads cache entry 1 for the current user id, passing the List<String> type captured by
        // Gson's TypeToken.
        Object object = SQLiteUtils.getInstance().getCache(1, UserCacheManager.getUserId(), new TypeToken<List<String>>() {
        }.getType());
        // The cached elements are copied into a new ArrayList, and it is this new list that
        // reaches the adapter.
        List<String> list = new ArrayList<>();
        list.addAll((List<String>) object);
        allMenuAdapter.addData(list);
        // Tells the RecyclerView to rebind every row after the entries are added.
        allMenuAdapter.notifyDataSetChanged();

    }
}
