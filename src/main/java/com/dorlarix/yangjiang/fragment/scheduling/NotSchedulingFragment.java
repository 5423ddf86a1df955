/*
 * Loads the second list of scheduling entries and shows it with pull-to-refresh, in the same way
 * as HaveSchedulingFragment but with state 1 and adapter value 0. begin registers the refresh
 * listener, starts a refresh and attaches the adapter over dataLis. post_Data's callback replaces
 * dataLis in place, switches between the list and the empty view and reports the row count to the
 * optional GetCount listener. portId comes from setRefreshData and is read at request time.
 */
package com.dorlarix.yangjiang.fragment.scheduling;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.scheduling.SchedulingManagementAdapter;
import com.dorlarix.yangjiang.base.BaseFragment;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.SchedulingBean;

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

@EFragment(R.layout.fragment_notscheduling)
public class NotSchedulingFragment extends BaseFragment{
    //未排班
    @ViewById
    SmartRefreshLayout swipe_ly;
    @ViewById
    RecyclerView recycler;
    @ViewById
    LinearLayout ll_empty;

    //数据
    private List<SchedulingBean.ListBean> dataLis = new ArrayList<>();
    /**
     * Holds dataLis by reference, so responses refill that same list and then notify.
     */
    private SchedulingManagementAdapter schedulingAdapter;
    /**
     * May stay null, in which case counts are not reported.
     */
    private GetCount getCount;
    private String portId;
    public interface GetCount{void getCount(String count);}
    /**
     * The listener receives counts as strings, "0" when the list is empty or missing.
     */
    public void getC(GetCount getCount){
        this.getCount = getCount;
    }

    /**
     * Only stores the id; it takes effect on the next refresh.
     */
    public void setRefreshData(String portId){
        this.portId=portId;
    }

    @AfterViews
    void begin() {
        // The request has no paging, so load-more is turned off.
        swipe_ly.setEnableLoadMore(false);
        //刷新事件
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                post_Data();
            }
        });
        // Starts a refresh via the listener registered just above, so the registration has to come
        // first.
        swipe_ly.autoRefresh();
        schedulingAdapter = new SchedulingManagementAdapter(getActivity(), 0, dataLis);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(schedulingAdapter);
    }

    //请求数据
    public void post_Data(){
        Map<Object, Object> map = new HashMap<>();
        // State 1 is the only parameter separating this request from HaveSchedulingFragment's,
        // which sends 2.
        map.put("state", 1);
        map.put("portId", portId);
        FeeInterfaceService feeService = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(FeeInterfaceService.class);
        feeService.getBbwjobList(map, UserCacheManager.getToken()).enqueue(new Callback<SchedulingBean>() {
            @Override
            public void onResponse(Call<SchedulingBean> call, Response<SchedulingBean> response) {
                // The body uses recycler and ll_empty without null checks; if the view has been
                // destroyed and those fields are null, the resulting exception is caught and
                // ignored.
                try {
                    if(swipe_ly!=null)
                        swipe_ly.finishRefresh();
                    if (response.isSuccessful() && response.body() != null) {
                        SchedulingBean bean = new SchedulingBean();
                        bean = response.body();
                        if(bean.getList()!=null&&bean.getList().size()>0){
                            if (getCount != null)
                                getCount.getCount(String.valueOf(bean.getList().size()));
                            dataLis.clear();
                            dataLis.addAll(bean.getList());
                            schedulingAdapter.notifyDataSetChanged();
                            recycler.setVisibility(View.VISIBLE);
                            recycler.smoothScrollToPosition(0);
                            ll_empty.setVisibility(View.GONE);
                        }else {
                            if (getCount != null)
                                getCount.getCount("0");
                            recycler.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                    }
                }catch (Exception e){}
            }
            @Override
            public void onFailure(Call<SchedulingBean> call, Throwable t) {
                if(swipe_ly!=null)
                    swipe_ly.finishRefresh();
                // Stops before the visibility changes when onDestroyView has already cleared the
                // view fields.
                if (recycler == null || ll_empty == null)
                    return;
                recycler.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 监听刷新数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // begin also requests a refresh, so both do so on first display; each later resume reloads
        // the list.
        swipe_ly.autoRefresh();
    }
}
