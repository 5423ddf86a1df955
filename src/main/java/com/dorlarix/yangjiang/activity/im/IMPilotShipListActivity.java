package com.dorlarix.yangjiang.activity.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.ImShipListTwoAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.ApplyViewBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog;
import com.dorlarix.yangjiang.httpinterface.IMJobService;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.IMGlobalReceiveMessageAdapter;
import com.dorlarix.yangjiang.utils.SQLiteUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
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

@EActivity(R.layout.im_pilot_ship_list_activity)
public class IMPilotShipListActivity extends BaseActivity {

    public int newStatea = 0;
    ImShipListTwoAdapter adapter1;
    @ViewById
    LinearLayout ll_right;
    List<ApplyViewBean.ListBean> myData = new ArrayList<>();
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();
    Gson gson = new Gson();
    public int pageNumber = 1;
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @AfterViews
    void begin() {
        setBack();
        if (SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
        }.getType()) != null) {
            jobTypeList.addAll((List<JobTypeListBean.DataBean.ListBean>) SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
            }.getType()));
        }
        getShipList();
        tv_title.setText("船舶动态");
        if (AppPrivilegeUtil.hasPrivilege("船舶动态,历史")) {
            ll_right.setVisibility(View.VISIBLE);
        } else {
            ll_right.setVisibility(View.GONE);
        }
        adapter1 = new ImShipListTwoAdapter(IMPilotShipListActivity.this, true, false, 0);
        adapter1.getJobTypeList(jobTypeList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        pullLoadMoreRecyclerView1.setLayoutManager(mLayoutManager);
        pullLoadMoreRecyclerView1.setAdapter(adapter1);
        pullLoadMoreRecyclerView1.setItemAnimator(new DefaultItemAnimator());
        IMGlobalReceiveMessageAdapter.getInstance().addListner(this.getLocalClassName(), new MyReceiveMessageListener());
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                getShipList();
            }
        });
        swipe_ly.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

                pageNumber = pageNumber + 1;
                getShipList();

            }

        });

        pullLoadMoreRecyclerView1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                newStatea = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Click(R.id.back)
    void onBreak() {
        finish();
    }

    @ViewById
    TextView title_top;

    @Click(R.id.tv_right)
    void clickMyJob() {
        ActionSheetDialog normalDialog = new ActionSheetDialog(IMPilotShipListActivity.this).builder()
                .setTitle("请选择").setCancelable(false)
                .setCanceledOnTouchOutside(true);

        List<String> data = new ArrayList<String>();
        data.addAll(Arrays.asList(getResources().getStringArray(R.array.select_port)));
        for (String port : data) {
            normalDialog.addSheetItem(port, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    title_top.setText(port);
                    if ("全部".equals(port)) {
                        type = 0;
                    } else {
                        type = 1;
                    }
                    pageNumber = 1;
                    getShipList();
                }
            });
        }

        normalDialog.show();
    }


    @ViewById
    SmartRefreshLayout swipe_ly;

    @ViewById
    TextView tv_right;

    @ViewById
    TextView tv_title;
    //引航员接口
    public void getShipList() {

        Map<Object, Object> map = new HashMap<>();
        map.put("isPilot", 2);
        map.put("pageNumber", pageNumber);
        map.put("pageSize", 10);
        map.put("status", 1);
        map.put("type", type);

        IMJobService imJobService = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(IMJobService.class);
        String token = UserCacheManager.getToken();
        Call<ApplyViewBean> applyView = imJobService.getApplyView(map, token);
        applyView.enqueue(new Callback<ApplyViewBean>() {
            @Override
            public void onResponse(Call<ApplyViewBean> call, Response<ApplyViewBean> response) {
                if (response.isSuccessful() && response != null) {
                    //引航员自己动态列表：
                    UserCacheManager.setPiloshipList(gson.toJson(response.body()));
                    if (pageNumber == 1) {
                        myData.clear();
                    }
                    swipe_ly.finishRefresh();
                    swipe_ly.finishLoadMore();
                    ApplyViewBean body = response.body();
                    processPilotList(body);
                } else {
                    if (!TextUtils.isEmpty(UserCacheManager.getPiloshipList())) {

                        Type ShipType = new TypeToken<com.dorlarix.yangjiang.httpinterface.Response<ApplyViewBean.ListBean>>() {
                        }.getType();
                        Response applyViewBeanResponse;
                        try {
                            applyViewBeanResponse = gson.fromJson(UserCacheManager.getPiloshipList(), ShipType);
                        } catch (Exception e) {
                            applyViewBeanResponse = response;
                        }
                        //引航员自己动态列表：
                        myData.clear();
                        ApplyViewBean body = (ApplyViewBean) applyViewBeanResponse.body();
                        processPilotList(body);
                        swipe_ly.finishRefresh();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApplyViewBean> call, Throwable t) {
                Log.d("引航员船舶动态列表", t.toString());
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadMore();

                getCachePilotList();
            }
        });

    }

    private void getCachePilotList() {
        //引航员自己动态列表：缓存
        if (!TextUtils.isEmpty(UserCacheManager.getPiloshipList())) {

            Type ShipType = new TypeToken<com.dorlarix.yangjiang.httpinterface.Response<ApplyViewBean.ListBean>>() {
            }.getType();
            try {
                Response response = gson.fromJson(UserCacheManager.getPiloshipList(), ShipType);
                ApplyViewBean body = (ApplyViewBean) response.body();
                processPilotList(body);
            } catch (Exception e) {

            }

        }
    }

    private void processPilotList(ApplyViewBean body) {
        myData.addAll(body.getList());
        if (body.getTotal() != 0) {
            forme.setText(String.valueOf(body.getTotal()));
        } else {
            forme.setText("0");
        }
        adapter1.AddDataList(myData);
        adapter1.notifyDataSetChanged();
    }

    boolean isExpanded;
    @ViewById
    TextView forme;

    @ViewById(R.id.pullLoadMoreRecyclerView1)
    RecyclerView pullLoadMoreRecyclerView1;

    @Override
    public void initData() {

    }


    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {


        @Override
        public boolean onReceived(Message message, int left) {
            try {
                String targetId = message.getTargetId();

                for (int i = 0; i < myData.size(); i++) {
                    if (targetId.equals(myData.get(i).getId())) {
                        myData.get(i).setMessages(myData.get(i).getMessages() + 1);
                        adapter1.notifyItemChanged(i);
                    }
                }
            } catch (Exception e) {
            }
            return true;
        }
    }


    @Click(R.id.ly_history)
    void showJobList() {

        ActivityHelper.showActivity(this, IMShipHistoryActivity_.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageNumber = 1;
        myData.clear();
        getShipList();
    }

    @Override
    public void initView() {

    }
}
