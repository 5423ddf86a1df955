/*
 * Shows a list of apply entries fetched 10 per page with fixed filters, and keeps a per-row
 * message count updated from incoming RongIM messages. begin copies any cached job type list into
 * the adapter, loads page 1 and wires refresh and load-more. Rows from every page build up in
 * myData, which the message listener also searches. A page-1 response clears myData first, and
 * later pages are appended. A failed page is taken back, and a host that is a WharfApplyActivity
 * receives the total count.
 */
package com.dorlarix.yangjiang.fragment;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.WharfApplyActivity;
import com.dorlarix.yangjiang.adapter.ImShipListTwoAdapter;
import com.dorlarix.yangjiang.base.BaseFragment;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.ApplyViewBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.IMJobService;
import com.dorlarix.yangjiang.utils.IMGlobalReceiveMessageAdapter;
import com.dorlarix.yangjiang.utils.SQLiteUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EFragment(R.layout.fragment_mydeclare)
public class ReportingMeFragment extends BaseFragment {
    @ViewById
    TextView gengduo;
    @ViewById
    RecyclerView my_declare;
    @ViewById
    SmartRefreshLayout swipe_ly;

    private ImShipListTwoAdapter adapter;

    /**
     * Filled from the local cache in begin and given to the adapter; it stays empty when nothing
     * is cached.
     */
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();
    /**
     * All rows loaded so far, across pages; it is cleared only when a page-1 response arrives.
     */
    List<ApplyViewBean.ListBean> myData = new ArrayList<>();

    /**
     * The 1-based page asked for next; load-more raises it first, and a failed request lowers it
     * again, never below 1.
     */
    private int pageNumber = 1;

    @AfterViews
    void begin() {
        // The cache is read twice, once to test for null and once to copy; the unchecked cast
        // relies on the TypeToken's list type.
        if (SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
        }.getType()) != null) {
            jobTypeList.clear();
            jobTypeList.addAll((List<JobTypeListBean.DataBean.ListBean>) SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {
            }.getType()));
        }

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        my_declare.setLayoutManager(layoutManager);
        adapter = new ImShipListTwoAdapter(getActivity(), true, false, 0);
        adapter.getJobTypeList(jobTypeList);
        my_declare.setAdapter(adapter);

        getShipList();

        // Incoming messages go to MyReceiveMessageListener, which is keyed by the host activity's
        // local class name.
        IMGlobalReceiveMessageAdapter.getInstance().addListner(getActivity().getLocalClassName(), new MyReceiveMessageListener());

        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset so the response clears myData before adding rows.
                pageNumber = 1;
                getShipList();
            }
        });

        swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, after page 1 this asks for page 2, whose rows are appended to the
                // 10 already held.
                pageNumber++;
                getShipList();
            }
        });


    }


    /**
     * 引航员船舶动态列表
     */
    public void getShipList() {
        // Fixed filters isPilot 2, status 1 and type 2, plus paging; the page size of 10 matches
        // the size check in onResponse.
        Map<Object, Object> hashMap = new HashMap<>();
        hashMap.put("isPilot", 2);
        hashMap.put("pageNumber", pageNumber);
        hashMap.put("pageSize", 10);
        hashMap.put("status", 1);
        hashMap.put("type", 2);

        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(IMJobService.class)
                .getApplyView(hashMap, UserCacheManager.getToken()).enqueue(new Callback<ApplyViewBean>() {
            @Override
            public void onResponse(Call<ApplyViewBean> call, Response<ApplyViewBean> response) {
                if (response.isSuccessful() && response != null) {
                    // The dialog is hidden before the view check, so it goes even when the view is
                    // gone.
                    HttpDialogHelper.getInstance().hide();
                    // The view fields are null after onDestroyView, so a late response stops
                    // without touching myData or the UI.
                    if (gengduo == null || swipe_ly == null)
                        return;
                    // Page 1 replaces the rows and later pages append; for example, pages 1 and 2
                    // of 10 each give 20 rows.
                    if (pageNumber == 1)
                        myData.clear();
                    myData.addAll(response.body().getList());
                    // Only a WharfApplyActivity host receives the total count, passed as text.
                    if (getActivity() instanceof WharfApplyActivity)
                        ((WharfApplyActivity) getActivity()).onReportingNumber(String.valueOf(response.body().getTotal()));

                    // A page shorter than 10 shows gengduo: for example, 7 rows shows it and
                    // exactly 10 rows hides it.
                    if (response.body().getList().size() < 10)
                        gengduo.setVisibility(View.VISIBLE);
                    else
                        gengduo.setVisibility(View.GONE);

                    // The whole list built so far is passed, not just the new page.
                    adapter.AddDataList(myData);
                    adapter.notifyDataSetChanged();
                    swipe_ly.finishRefresh();
                    swipe_ly.finishLoadMore();
                } else {
                    HttpDialogHelper.getInstance().hide();
                    // An unsuccessful response also steps the page back, never below 1.
                    if (pageNumber > 1)
                        pageNumber--;
                    if (swipe_ly != null) {
                        swipe_ly.finishRefresh();
                        swipe_ly.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApplyViewBean> call, Throwable t) {
                Log.d("引航员船舶动态列表", t.toString());
                // On failure the dialog is hidden and the indicators stop, but myData is kept. A
                // failed later page is asked for again by the next load-more.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                HttpDialogHelper.getInstance().hide();
                // The view check comes after the page is stepped back and the dialog hidden, so
                // both happen even when the view is gone.
                if (swipe_ly == null)
                    return;
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadMore();
            }
        });
    }


    /**
     * Called for every received message and always returns true.
     */
    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
        @Override
        public boolean onReceived(Message message, int i) {
            // Any exception, such as one from a null target id, is caught, so the method still
            // returns true.
            try {
                String targetID = message.getTargetId();
                // Every row whose id equals the target id has its count raised by one and is
                // redrawn; for example, a row at 2 becomes 3.
                for (int j = 0; j < myData.size(); j++) {
                    if (targetID.equals(myData.get(j).getId())) {
                        myData.get(j).setMessages(myData.get(j).getMessages() + 1);
                        adapter.notifyItemChanged(j);
                    }
                }
            } catch (Exception e) {

            }
            return true;
        }
    }

}
