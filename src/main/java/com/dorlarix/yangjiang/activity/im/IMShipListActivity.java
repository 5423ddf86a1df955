package com.dorlarix.yangjiang.activity.im;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.ImShipListTwoAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.ApplyViewBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.dialog.HttpWaitDialog;
import com.dorlarix.yangjiang.dialog.ScreeningDialog;
import com.dorlarix.yangjiang.httpinterface.IMJobService;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.SQLiteUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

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

@EActivity(R.layout.im_ship_list_activity)
public class IMShipListActivity extends BaseActivity {

    private int type = 0;

    @ViewById
    TextView tv_title;
    @ViewById
    LinearLayout ll_right;
    @ViewById
    LinearLayout img_back;
    @ViewById
    TextView title_top;
    @ViewById
    ImageView image_down;
    @ViewById
    ImageView image_open;
    @ViewById
    ImageView image_right;
    @ViewById
    TextView tv_right;
    @ViewById
    LinearLayout ll_title;

    public int newStatea = 0;

    @ViewById(R.id.pullLoadMoreRecyclerView)
    RecyclerView pullLoadMoreRecyclerView;

    @ViewById
    RelativeLayout nothing;

    ImShipListTwoAdapter adapter;

    List<ApplyViewBean.ListBean> myData = new ArrayList<>();

    HttpWaitDialog dialog;

    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();

    @ViewById
    SmartRefreshLayout swipe_ly;

    @ViewById
    TextView forme;

    private int pageNumber = 1;
    private int isPilot = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void begin() {
        tv_title.setText("船舶动态");
        if (1 == UserCacheManager.getUser().getType()) {
            title_top.setText("申报数");
            image_down.setVisibility(View.GONE);
            type = 1;
        }
        if (AppPrivilegeUtil.hasPrivilege("船舶动态,历史")) {
            ll_right.setVisibility(View.VISIBLE);
        } else {
            ll_right.setVisibility(View.GONE);
        }
        if (SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
        }.getType()) != null)
            jobTypeList.addAll((List<JobTypeListBean.DataBean.ListBean>) SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
            }.getType()));
        LinearLayoutManager llm = new LinearLayoutManager(this);
        pullLoadMoreRecyclerView.setLayoutManager(llm);
        adapter = new ImShipListTwoAdapter(this, true, false, 0);
        adapter.getJobTypeList(jobTypeList);
        pullLoadMoreRecyclerView.setAdapter(adapter);
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                myData.clear();
                getShipList();
            }
        });
        swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNumber++;
                getShipList();
            }
        });
    }

    @Click(R.id.img_back)
    void onBreak() {
        finish();
    }

    @Click(R.id.lin_my_title)
    void setTitleText(){
        if (1 == UserCacheManager.getUser().getType()) {
            return;
        }
        ScreeningDialog dialog = new ScreeningDialog(this,R.style.MyDialog);
        dialog.setAllOnclickListener(new ScreeningDialog.onAllOnclickListener() {
            @Override
            public void onAllClick() {
                title_top.setText("全部");
                isPilot = 2;
                pageNumber = 1;
                myData.clear();
                getShipList();
                dialog.dismiss();
            }
        });
        dialog.setPilotOnclickListener(new ScreeningDialog.onPilotOnclickListener() {
            @Override
            public void onPilotOnclick() {
                title_top.setText("引航");
                isPilot = 1;
                pageNumber = 1;
                myData.clear();
                getShipList();
                dialog.dismiss();
            }
        });
        dialog.setThePilotOnclickListener(new ScreeningDialog.onThePilotOnclickListener() {
            @Override
            public void onThePilotOnclick() {
                title_top.setText("非引航");
                isPilot = 0;
                pageNumber = 1;
                myData.clear();
                getShipList();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void getShipList(){
        Map<Object,Object> map = new HashMap<>();
        map.put("isPilot",isPilot);
        map.put("pageNumber",pageNumber);
        map.put("pageSize",10);
        map.put("status",1);
        map.put("type",type);
        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(IMJobService.class).getApplyView(map, UserCacheManager.getToken()).enqueue(new Callback<ApplyViewBean>() {
            @Override
            public void onResponse(Call<ApplyViewBean> call, Response<ApplyViewBean> response) {
                if (response.isSuccessful() && response != null) {
                    myData.addAll(response.body().getList());
                    if ((pageNumber == 1 && myData.size() <= 0) || (pageNumber > 1 && adapter.list.size() == 0)) {
                        nothing.setVisibility(View.VISIBLE);
                        pullLoadMoreRecyclerView.setVisibility(View.GONE);
                    } else {
                        pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
                        nothing.setVisibility(View.GONE);
                    }
                    if (response.body().getTotal() != 0) {
                        forme.setText(String.valueOf(response.body().getTotal()));
                    }else {
                        forme.setText("0");
                    }
                    if (pageNumber > 1 && response.body().getList().size() < 10 && adapter.list.size() > 0) {
                        no_more.setVisibility(View.VISIBLE);
                    } else {
                        no_more.setVisibility(View.GONE);
                    }
                    adapter.AddDataList(myData);
                    adapter.notifyDataSetChanged();

                    swipe_ly.finishRefresh();
                    swipe_ly.finishLoadMore();
                } else {
                    if (pageNumber > 1)
                        pageNumber--;
                    swipe_ly.finishRefresh();
                    swipe_ly.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<ApplyViewBean> call, Throwable t) {
                Log.d("调度船舶动态", t.toString());
                if (pageNumber > 1)
                    pageNumber--;
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadMore();
            }
        });
    }

    @ViewById
    TextView no_more;

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        pageNumber = 1;
        myData.clear();
        getShipList();
    }

    //调度处理跳转记录
    @Click(R.id.ll_right)
    void showJobList() {
        new BuriedpointUtils().getBuriedpoint(this, "shipStatus_history");
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        ActivityHelper.showActivity(this, IMShipHistoryActivity_.class, map);
    }


    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

        @Override
        public boolean onReceived(Message message, int i) {
            try {
                String id = message.getTargetId();
                for (int j = 0; j < myData.size(); j++) {
                    if (id.equals(myData.get(j).getId())) {
                        myData.get(j).setMessages(myData.get(j).getMessages() + 1);
                        adapter.notifyItemChanged(j);
                    }
                }
            }catch (Exception e){

            }
            return true;
        }
    }

}
