/*
 * Lists the user's certificates in two lists, split by each entry's work flag. afterViews sets up
 * both lists, their click handlers and pull-to-refresh, then fetches the data. The same fetch runs
 * again on every onResume and on each pull-down, so the lists reload whenever the screen returns
 * to the front. The fetch callback fills the shared fields workDataList, dataListOne and
 * dataListTwo. The click handlers read those same fields, so the positions the adapters report
 * must match the last fetched split. The state of the second adapter is saved and restored across
 * instance-state changes.
 */
package com.dorlarix.yangjiang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.CertificateAdapter;
import com.dorlarix.yangjiang.adapter.CertificateTwoAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.CertificateListBean;
import com.dorlarix.yangjiang.inter.OnItemClickListener;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_certificatelist)
public class CertificateListActivity extends BaseActivity {
    @ViewById
    ImageView  add_item;

    @ViewById
    RecyclerView  work_recycerview, recyclerview_min;

    @ViewById
    RelativeLayout  rl_image;

    @ViewById
    SmartRefreshLayout swipe_ly;

    @ViewById
    LinearLayout  certificatelist_back;

    @ViewById
    TextView delete;

    private CertificateListBean certificateListBean;

    /**
     * Holds every entry from the last successful response, in server order, before the split into
     * the two lists below.
     */
    private List<CertificateListBean.ListBean> workDataList =new ArrayList<>();

    /**
     * Entries whose isWork equals 1; the first adapter's positions index into this list.
     */
    private List<CertificateListBean.ListBean> dataListOne=new ArrayList<>();
    /**
     * Entries whose isWork is anything other than 1, including 0 or other values; the second
     * adapter's positions index into this list.
     */
    private List<CertificateListBean.ListBean> dataListTwo=new ArrayList<>();


    private CertificateAdapter adapter;
    private CertificateTwoAdapter adapterTwo;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    /**
     * Runs once the views are bound, so the adapters and layout managers can be attached here and
     * not in initView.
     */
    @AfterViews
    void afterViews(){

        // The request is asynchronous, so the adapters created below exist before its callback
        // touches them.
        getCertificateListData();

        LinearLayoutManager manager=new LinearLayoutManager(this);
        work_recycerview.setLayoutManager(manager);
        adapter=new CertificateAdapter(CertificateListActivity.this, new OnItemClickListener() {
            @Override
            public void OnClickListener(String click, String position) {

                // The adapter passes the position as a string; anything that is not a decimal
                // integer throws NumberFormatException here.
                int pos=Integer.parseInt(position);
                Map<String, String> map=new HashMap<>();
                // Every field of the clicked entry is copied into string pairs for the detail
                // screen; numbers go through String.valueOf, so a value of 3 days becomes "3".
                map.put("days",String.valueOf(dataListOne.get(pos).getDays()));
                map.put("id",dataListOne.get(pos).getId());
                map.put("isUpload",String.valueOf(dataListOne.get(pos).getIsUpload()));
                map.put("isWork",String.valueOf(dataListOne.get(pos).getIsWork()));
                map.put("name",dataListOne.get(pos).getName());
                map.put("noticeFlag",String.valueOf(dataListOne.get(pos).getNoticeFlag()));
                map.put("picUrl",dataListOne.get(pos).getPicUrl());
                map.put("userId",dataListOne.get(pos).getUserId());
                map.put("validDate",dataListOne.get(pos).getValidDate());
                map.put("warnDate",dataListOne.get(pos).getWarnDate());
                // Only entries from the first list carry type "1"; the second list's handler sends
                // no type key at all.
                map.put("type","1");
                ActivityHelper.showActivity(CertificateListActivity.this, CertificateActivity_.class,map);
            }

            @Override
            public void onItemClick(View view) {

            }
        });

        adapterTwo=new CertificateTwoAdapter(CertificateListActivity.this, new OnItemClickListener() {
            @Override
            public void OnClickListener(String click, String position) {

                int pos=Integer.parseInt(position);
                Map<String, String> map=new HashMap<>();
                map.put("days",String.valueOf(dataListTwo.get(pos).getDays()));
                map.put("id",dataListTwo.get(pos).getId());
                map.put("isUpload",String.valueOf(dataListTwo.get(pos).getIsUpload()));
                map.put("isWork",String.valueOf(dataListTwo.get(pos).getIsWork()));
                map.put("name",dataListTwo.get(pos).getName());
                map.put("noticeFlag",String.valueOf(dataListTwo.get(pos).getNoticeFlag()));
                map.put("picUrl",dataListTwo.get(pos).getPicUrl());
                map.put("userId",dataListTwo.get(pos).getUserId());
                map.put("validDate",dataListTwo.get(pos).getValidDate());
                map.put("warnDate",dataListTwo.get(pos).getWarnDate());
                ActivityHelper.showActivity(CertificateListActivity.this, CertificateActivity_.class,map);
            }

            @Override
            public void onItemClick(View view) {

            }
        });

        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reuses the same fetch, whose callbacks both call finishRefresh to end the
                // pull-down animation.
                getCertificateListData();
            }
        });

        LinearLayoutManager manager1=new LinearLayoutManager(this);
        recyclerview_min.setLayoutManager(manager1);

        work_recycerview.setAdapter(adapter);
        recyclerview_min.setAdapter(adapterTwo);

        // The first argument is this activity, and the second is the event name logged once per
        // view setup.
        buriedpointUtils.getBuriedpoint(this,"certificateList_show");

    }

    /**
     * The field initializer runs when the object is built, so the object exists before afterViews
     * uses it.
     */
    BuriedpointUtils buriedpointUtils=new BuriedpointUtils();

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch this runs after afterViews, so the list is requested again; later it
        // reloads the list each time the user comes back, for example from the detail screen.
        getCertificateListData();

    }

    @Click(R.id.certificatelist_back)
    void onBreak(){
        finish();
    }

    @Click(R.id.add_item)
    void onAddItem(){
        ActivityHelper.showActivity(CertificateListActivity.this,CertificateActivity_.class);
    }


     /**
      * Builds the service from the base URL and sends the cached token; Retrofit on Android
      * delivers the callback on the main thread, so views can be changed directly inside it.
      */
     public void getCertificateListData() {
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).getCertificateList(UserCacheManager.getToken())
                .enqueue(new Callback<CertificateListBean>() {
                    @Override
                    public void onResponse(Call<CertificateListBean> call, Response<CertificateListBean> response) {

                        // A non-2xx response changes nothing: the lists keep their old contents.
                        if (response.isSuccessful()){

                            swipe_ly.finishRefresh();

                            certificateListBean=response.body();
                            if (certificateListBean!=null){

                                // All three lists are cleared before refilling, so repeated
                                // fetches do not add duplicate entries.
                                workDataList.clear();
                                dataListOne.clear();
                                dataListTwo.clear();

                                workDataList.addAll(certificateListBean.getList());

                                // Example: entries with isWork 1, 0, 1 give two entries in
                                // dataListOne and one in dataListTwo, which hides rl_image and
                                // shows delete.
                                for (CertificateListBean.ListBean bean:workDataList){

                                    if (bean.getIsWork()==1){
                                        dataListOne.add(bean);
                                    }else {
                                        dataListTwo.add(bean);
                                    }
                                }
                                adapter.addAllData(dataListOne);
                                adapterTwo.addAllData(dataListTwo);
                                // Visibility depends only on the second list: with no entries
                                // there, the rl_image panel shows and delete is hidden.
                                if (dataListTwo.size() == 0) {
                                    rl_image.setVisibility(View.VISIBLE);
                                    delete.setVisibility(View.GONE);
                                } else {
                                    rl_image.setVisibility(View.GONE);
                                    delete.setVisibility(View.VISIBLE);
                                }

                                // Both adapters are refreshed in full, because the whole data set
                                // may have changed.
                                adapter.notifyDataSetChanged();
                                adapterTwo.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CertificateListBean> call, Throwable t) {
                        swipe_ly.finishRefresh();
                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The null check covers the case where this runs before afterViews has created the
        // adapter.
        if (adapterTwo != null) {
            adapterTwo.saveStates(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (adapterTwo != null) {
            adapterTwo.restoreStates(savedInstanceState);
        }
    }
}
