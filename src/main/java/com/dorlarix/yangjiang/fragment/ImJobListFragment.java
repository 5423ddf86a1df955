/*
 * Shows a paged list of IM jobs for one date, with four count figures for that date above it, both
 * fetched through IMJobServiceImpl. The host must call setDate before any refresh or load-more
 * runs, because both requests format that date. Every refresh (the message posted at the end of
 * setup, onResume, pull-to-refresh, or a tap on the empty placeholder) resets the shared page
 * counter mCount to 1 and requests both the statistics and page 1. Load-more raises mCount and
 * appends the next page. The list `data` and the adapter are updated together: page 1 replaces
 * their contents and later pages are appended.
 */
package com.dorlarix.yangjiang.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.ImJobListAdapter;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.im.IMJob;
import com.dorlarix.yangjiang.httpinterface.im.IMJobListRequest;
import com.dorlarix.yangjiang.httpinterface.im.IMJobServiceImpl;
import com.dorlarix.yangjiang.httpinterface.im.WeekStatis;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.im_job_list_fragment)
public class ImJobListFragment extends Fragment {
    /**
     * 1-based page number shared by refresh, which resets it, and load-more, which increments it.
     */
    private int mCount = 1;
    private Date date;
    /**
     * Holds the same items as the adapter and is kept in step with it in loadData.
     */
    private final List<IMJob> data = new ArrayList<>();
    @ViewById
    LinearLayout lin_empty_data;
    @ViewById
    TextView tv_job_count;
    @ViewById
    TextView tv_job_non_count;
    @ViewById
    TextView tv_job_finished;
    @ViewById
    TextView tv_job_process;
    @ViewById
    TextView tv_job_unfinished;
    @ViewById
    RecyclerView mRecyclerView;
    @ViewById
    SmartRefreshLayout swipe_ly;
    /**
     * Formats the selected date as the request's date field, in both loadData and getWeekStatis.
     */
    private DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private DateFormat jobDateFormat = new SimpleDateFormat("MM月dd日");
    ImJobListAdapter mAdapter;
    /**
     * Job types read from the local cache and handed to the adapter; the list stays empty if the
     * cache has nothing.
     */
    List<JobTypeListBean.DataBean.ListBean> jobTypeList=new ArrayList<>();

    @AfterViews
    void begin() {
        // The cache is read once to test for a value and again to copy it in.
        if(SQLiteUtils.getInstance().getCache(15,null,new TypeToken<List<JobTypeListBean.DataBean.ListBean>>(){}.getType())!=null){
            jobTypeList.clear();
            jobTypeList.addAll((List<JobTypeListBean.DataBean.ListBean>)SQLiteUtils.getInstance().getCache(15,null,new TypeToken<List<JobTypeListBean.DataBean.ListBean>>(){}.getType()));
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ImJobListAdapter(getActivity(), R.layout.im_job_item_layout, data,jobTypeList);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        // The first refresh is posted to the handler rather than called directly, so it runs after
        // begin has finished setting up the adapter and both refresh listeners.
        Message message = handler.obtainMessage();
        message.what = 0;
        handler.sendMessage(message);
        swipe_ly
                .setOnRefreshListener(new OnRefreshListener() {

                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        mCount = 1;
                        try {
                            getWeekStatis();
                            loadData(mCount);
                        } catch (Exception e) {
                        }
                    }
                });

        swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // loadData reads its page number to choose between replacing and
                // appending. For example, after two load-mores the page is 3 and the results are
                // appended.
                mCount++;
                loadData(mCount);
            }
        });
    }
    public void setDate(Date date){
        this.date=date;
    }
    public Date getDate(){
        return date;
    }

    /**
     * Created without an explicit Looper, so it delivers messages on the thread that constructed
     * the fragment; only message 0 is acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                onRefresh();
            }
        }
    };

    /**
     * The empty placeholder doubles as a retry button.
     */
    @Click(R.id.lin_empty_data)
    void clickEmpty() {
        onRefresh();
    }


    /**
     * Statistics and the list are requested together; any exception thrown while starting either
     * request is swallowed.
     */
    public void onRefresh() {
        mCount = 1;
        try {
            getWeekStatis();
            loadData(mCount);
        } catch (Exception e) {
        }
    }

    /**
     * Requests a page of 10 jobs for the current date. For example, page 1 with zero results shows
     * the empty placeholder, hides the list and clears `data`; page 3 with 4 results appends them.
     */
    public void loadData(final int pageNumber) {
        IMJobListRequest request=new IMJobListRequest();
        request.setDate(sdf.format(date));
        request.setPageNumber(pageNumber);
        request.setPageSize(10);
        IMJobServiceImpl.getJobList(request,new CallListHandler<IMJob>(){
            @Override
            public void onSuccess(PagableResponse<IMJob> result) {
                // Both calls are made because the same callback serves pull-to-refresh and
                // load-more, and either indicator may be running.
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadMore();
                if (result != null) {
                    // A null list from the server is treated as empty.
                    List<IMJob> list = result.getList() == null ? new ArrayList<>() : result.getList();
                    if (list.size() == 0) {
                        // On an empty page the footer is finished as having no more data, and the
                        // flag is then cleared again, so load-more stays enabled.
                        swipe_ly.finishLoadMoreWithNoMoreData();
                        swipe_ly.setNoMoreData(false);
                    }
                    if (pageNumber == 1) {
                        if (result.getList() == null || result.getList().size() == 0) {
                            lin_empty_data.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            lin_empty_data.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        data.clear();
                        data.addAll(list);
                        mAdapter.setNewData(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        data.addAll(list);
                        mAdapter.addData(list);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    private void getWeekStatis(){
        IMJobListRequest request=new IMJobListRequest();
        request.setDate(sdf.format(date));
        request.setPageNumber(1);
        request.setPageSize(10);
        // Only the four counters below are updated; tv_job_process is not touched here.
        IMJobServiceImpl.getJobStatis(request, new CallHandler<WeekStatis>() {
            @Override
            public void onSuccess(Response<WeekStatis> result) {
                // Any non-empty error message is shown as a toast, and the counters are reset to 0
                // instead of keeping the previous values.
                if (result.getError() != null && !TextUtils.isEmpty(result.getError().getMessage())) {
                    ToastUtils.showLongToast(result.getError().getMessage());
                    tv_job_count.setText("0");
                    tv_job_non_count.setText("0");
                    tv_job_finished.setText("0");
                    tv_job_unfinished.setText("0");
                } else {
                    // Maps pilot, unPilot, finished and unfinished onto the four counter views in
                    // that order.
                    tv_job_count.setText(String.valueOf(result.getResult().getPilot()));
                    tv_job_non_count.setText(String.valueOf(result.getResult().getUnPilot()));
                    tv_job_finished.setText(String.valueOf(result.getResult().getFinished()));
                    tv_job_unfinished.setText(String.valueOf(result.getResult().getUnfinished()));
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the statistics and page 1 each time the fragment resumes, so returning to it
        // shows fresh data.
        onRefresh();
    }
}
