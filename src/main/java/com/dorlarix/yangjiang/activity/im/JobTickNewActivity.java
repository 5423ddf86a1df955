/*
 * Shows the job tickets for one prediction, taken from the "predictionId" intent extra, as a
 * horizontal strip of tabs (a RecyclerView with JobTicketAdapter) above a pager with one
 * JobTickFragment per ticket. begin runs once the views are bound: it loads the cached job types,
 * shows or hides the add and save buttons by privilege, then calls getData, which fetches the
 * tickets with Retrofit and fills both the tab adapter and the pager. Tapping a tab moves the
 * pager and records currentPosition. onAddJob adds a prefilled ticket together with a new
 * fragment, and submitData hands the save to the fragment at currentPosition. jobTickentList,
 * fragments and the tabs share one index order, and that order must hold.
 */
package com.dorlarix.yangjiang.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.JobTicketAdapter;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.JobTickentBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.bean.ParamsBean;
import com.dorlarix.yangjiang.dialog.NewAddJobDialog;
import com.dorlarix.yangjiang.fragment.JobTickFragment;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_job_tick_new)
public class JobTickNewActivity extends AppCompatActivity {
    @ViewById
    NoScrollViewPager job_tick_nsvp;
    /**
     * Entry i is tab i and belongs to fragments entry i; getData and onAddJob append to both lists
     * together so the indexes stay aligned.
     */
    private List<JobTickentBean.ListBean> jobTickentList;
    /**
     * Job types read from the local cache; they are handed both to the tab adapter and to the
     * add-job dialog.
     */
    private List<JobTypeListBean.DataBean.ListBean> jobTypeList;
    @ViewById
    RecyclerView jobticket_recycler;
    private JobTicketAdapter adapter;
    private List<Fragment> fragments;
    private JobTickAdapter jobTickAdapter;
    /**
     * Set in begin; finishActivity uses it to close this screen from outside, and it always refers
     * to the most recently bound instance.
     */
    private static JobTickNewActivity instance;
    @ViewById
    TextView saveVisa;
    @ViewById
    TextView add_job;
    private NewAddJobDialog dialog;
    private String predictionId;
    /**
     * Index of the page being shown. It starts at 0 and changes when a tab is tapped or a ticket
     * is added; submitData and onAddJob read it.
     */
    private int currentPosition;

    /**
     * begin must have run first, otherwise instance is still null and this call throws a
     * NullPointerException.
     */
    public static void finishActivity() {
        instance.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //透明导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * Called from the generated onViewChanged after the layout is set, so every view field is
     * already assigned here.
     */
    @AfterViews
    void begin() {
        instance = this;
        if (jobTypeList == null) {
            jobTypeList = new ArrayList<>();
        }
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        List<ParamsBean> paramsBeanList = (List<ParamsBean>) SQLiteUtils.getInstance().
                getCache(9, null, new TypeToken<List<ParamsBean>>() {}.getType());
        // The cache is read once to test for null and again to copy the list; when it returns
        // null, jobTypeList stays empty.
        if (SQLiteUtils.getInstance().getCache(15, null,
                new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {}.getType()) != null) {
            jobTypeList.addAll((Collection<? extends JobTypeListBean.DataBean.ListBean>) SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>() {}.getType()));
        }
        // With the privilege both buttons are shown. Without it they become INVISIBLE, which hides
        // them but keeps their space in the layout.
        Boolean add = AppPrivilegeUtil.hasPrivilege("im页面,作业单,修改作业单");
        if (add){
            saveVisa.setVisibility(View.VISIBLE);
            add_job.setVisibility(View.VISIBLE);
        }else {
            saveVisa.setVisibility(View.INVISIBLE);
            add_job.setVisibility(View.INVISIBLE);
        }
        // predictionId is null when the extra is absent and is passed to the request unchanged.
        predictionId = getIntent().getStringExtra("predictionId");
        getData();
    }

    private void getData() {
        // The request carries the prediction id and the cached token; Retrofit on Android delivers
        // the callback on the main thread, so the views can be touched directly.
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).getListJob(predictionId, UserCacheManager.getToken()).enqueue(new Callback<JobTickentBean>() {
            @Override
            public void onResponse(Call<JobTickentBean> call, Response<JobTickentBean> response) {
                if (response.isSuccessful() && response != null) {
                    if (jobTickentList == null) {
                        jobTickentList = new ArrayList<>();
                    }
                    // Clearing before addAll replaces the old contents. Marking the first ticket
                    // as checked highlights tab 0, which matches setCurrentItem(0) below.
                    jobTickentList.clear();
                    jobTickentList.addAll(response.body().getList());
                    if (!jobTickentList.isEmpty()) {
                        jobTickentList.get(0).setCheck(true);
                    }
                    // The adapter and its horizontal layout manager are built only on the first
                    // response; later responses reuse them and only push new data.
                    if (adapter == null) {
                        adapter = new JobTicketAdapter(JobTickNewActivity.this, new JobTicketAdapter.selectCheck() {
                            @Override
                            public void selectCheck(int position) {
                                job_tick_nsvp.setCurrentItem(position);
                                currentPosition = position;
                            }
                        });
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(JobTickNewActivity.this);
                        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                        jobticket_recycler.setLayoutManager(linearLayoutManager);
                        jobticket_recycler.setAdapter(adapter);
                    }
                    adapter.getJobTypeList(jobTypeList);
                    adapter.addData(jobTickentList);
                    adapter.notifyDataSetChanged();
                    // Each fetched ticket gets a page built with false, while tickets added in
                    // onAddJob are built with true.
                    for (JobTickentBean.ListBean bean : jobTickentList) {
                        fragments.add(new JobTickFragment(bean, false));
                    }
                    if (jobTickAdapter == null) {
                        jobTickAdapter = new JobTickAdapter(getSupportFragmentManager());
                    }
                    job_tick_nsvp.setAdapter(jobTickAdapter);
                    // Keeps up to ten pages on each side of the current one alive, so edits on a
                    // page survive switching tabs.
                    job_tick_nsvp.setOffscreenPageLimit(10);
                    job_tick_nsvp.setCurrentItem(0);
                }
            }

            @Override
            public void onFailure(Call<JobTickentBean> call, Throwable t) {
                // On failure the error is only logged, so the tabs and pager stay empty.
                Log.d("JobTicket", t.toString());
            }
        });
    }

    @Click(R.id.img_back)
    void onBack() {
        finish();
    }

    //新增作业单
    @Click(R.id.add_job)
    void onAddJob() {
        // A new ticket copies its defaults from the existing ones, so nothing can be added until
        // tickets have loaded.
        if (jobTickentList == null || jobTickentList.isEmpty()) {
            return;
        }
        List<Integer> jobTypeList1 = new ArrayList<>();
        jobTypeList1.clear();
        // The dialog receives the job types of the existing tickets, in tab order.
        List<Integer> list = titleList(jobTickentList);
        dialog = new NewAddJobDialog(this, R.style.MyDialog,list, jobTypeList, new NewAddJobDialog.onChick() {
            @Override
            public void onChick(int type) {
                // When type is 0 the method returns before dismiss, so the list stays unchanged
                // and the dialog stays open.
                if (type == 0)
                    return;
                JobTickentBean.ListBean bean = new JobTickentBean.ListBean();
                bean.setJobType(type);
                // Writes the current page's edited bean back into the list first, so values copied
                // from the last ticket include unsaved edits whenever that page is the last one.
                jobTickentList.set(currentPosition, ((JobTickFragment) fragments.get(currentPosition)).getCurrentBean());
                bean.setTugCompanyList(null);
                int jobType = jobTickentList.get(jobTickentList.size() - 1).getJobType();
                int tradeType = jobTickentList.get(jobTickentList.size() - 1).getTradeType();
                // Example for type 3: if the last ticket is type 1 going from A to B, the new
                // ticket goes from B to A, and its site and berth are swapped the same way. For
                // any other last type, the new ticket only starts where the last one ended.
                if (type == 3) {
                    if (jobType == 1) {
                        bean.setStartSiteName(jobTickentList.get(jobTickentList.size() - 1).getAimSiteName());
                        bean.setAimSiteName(jobTickentList.get(jobTickentList.size() - 1).getStartSiteName());

                        bean.setStartSite(jobTickentList.get(jobTickentList.size() - 1).getArrivalBerth());
                        bean.setArrivalBerth(jobTickentList.get(jobTickentList.size() - 1).getStartSite());
                        bean.setCargoName(jobTickentList.get(jobTickentList.size() - 1).getCargoName());
                    } else {

                        bean.setStartSiteName(jobTickentList.get(jobTickentList.size() - 1).getAimSiteName());
                        bean.setStartSite(jobTickentList.get(jobTickentList.size() - 1).getArrivalBerth());
                    }
                    // trade type and cargo come from the first job of type 1
                    for (int i = 0; i < jobTickentList.size(); i++) {
                        if (jobTickentList.get(i).getJobType() == 1) {
                            bean.setTradeType(jobTickentList.get(i).getTradeType());
                            bean.setCargoName(jobTickentList.get(i).getCargoName());
                            break;
                        }
                    }
                } else if (type == 2 || type == 5) {
                    bean.setTradeType(tradeType);
                    bean.setStartSiteName(jobTickentList.get(jobTickentList.size() - 1).getAimSiteName());
                    bean.setStartSite(jobTickentList.get(jobTickentList.size() - 1).getArrivalBerth());
                } else {
                    bean.setStartSiteName(jobTickentList.get(jobTickentList.size() - 1).getAimSiteName());
                    bean.setStartSite(jobTickentList.get(jobTickentList.size() - 1).getArrivalBerth());
                }
                // The destination port always comes from the first ticket; the remaining fields
                // are fixed defaults for an unsaved ticket.
                bean.setAimPort(jobTickentList.get(0).getAimPort());
                bean.setCheck(true);
                bean.setPlanFlag(-1);
                bean.setCargoWeight(0.0);
                bean.setSave(false);
                bean.setLoadCondition("");
                bean.setIsPilot(1);
                bean.setPredictionId(predictionId);
                jobTickentList.add(bean);
                // Moves the highlight to the new tab. For example, with three tickets and tab 1
                // selected, ticket 1 is unchecked, the new ticket at index 3 stays checked, and
                // the adapter's previous position becomes 3.
                int prePosition = adapter.getPrePosition();
                JobTickentBean.ListBean pre = jobTickentList.get(prePosition);
                pre.setCheck(false);
                jobTickentList.set(prePosition, pre);
                adapter.setPrePosition(jobTickentList.size() - 1);
                adapter.getJobTypeList(jobTypeList);
                adapter.addData(jobTickentList);
                adapter.notifyDataSetChanged();
                // Points currentPosition at the new ticket so a save goes to its page. Appending
                // the fragment here keeps it at the same index as the bean.
                currentPosition = jobTickentList.size() - 1;
                fragments.add(new JobTickFragment(bean,true));
                jobTickAdapter.notifyDataSetChanged();
                job_tick_nsvp.setCurrentItem(jobTickentList.size() - 1);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Returns the job type of each ticket in list order; an empty list gives an empty result. The
     * local list shadows the field of the same name.
     */
    public List<Integer> titleList(List<JobTickentBean.ListBean> list) {
        List<Integer> jobTypeList = new ArrayList<>();
        for (JobTickentBean.ListBean bean : list) {
            jobTypeList.add(bean.getJobType());
        }
        return jobTypeList;
    }
    //提交作业单
    @Click(R.id.saveVisa)
    void submitData() {
        // Before the first response there is no page to save, so the method returns.
        if (fragments.isEmpty()) {
            return;
        }
        // Saving is left to the page being shown, which submits its own ticket.
        JobTickFragment fragment = (JobTickFragment) fragments.get(currentPosition);
        JobTickentBean.ListBean currentBean = fragment.getCurrentBean();
        fragment.submitData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to every fragment attached to the support FragmentManager, so a pager
        // page that started an activity for a result still receives it.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment1 : getSupportFragmentManager().getFragments()) {
                fragment1.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    //编写FragmentPagerAdapter适配器
    private class JobTickAdapter extends FragmentPagerAdapter {

        public JobTickAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // fragments is created in begin, so the count is 0 until then.
            return fragments == null ? 0 : fragments.size();
        }
    }
}
