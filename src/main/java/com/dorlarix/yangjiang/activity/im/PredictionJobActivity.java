/*
 * Shows one prediction and the jobs under it, and lets the user edit and save the selected job.
 * begin reads the extras, builds the prediction card and the job form, and registers the tab
 * listener. getData then sends two independent requests: one fills the card, the other filters the
 * jobs by jobId and rebuilds the tabs. Selecting a tab runs showJob, which loads that job into the
 * form and turns the form listeners and the save button on or off. Pickers opened from the form
 * report back through onActivityResult, which routes each result into the form by request code.
 */
package com.dorlarix.yangjiang.activity.im;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.view.PredictionJobView;
import com.dorlarix.yangjiang.activity.im.view.PredictionView;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.AddressSelectBean;
import com.dorlarix.yangjiang.bean.JobTickentBean;
import com.dorlarix.yangjiang.bean.ListJobBean;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.Tool;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 预报作业: the prediction card (PredictionView) over one tab per job of the prediction, whose
 * form (PredictionJobView) is editable unless the list is history, the job is done (state 3, 4
 * or 5) or the user may not change jobs. Extras: predictionId, mode, history ("true"/"false")
 * and jobId ("" for every job of the prediction).
 */
@EActivity(R.layout.activity_prediction_job)
public class PredictionJobActivity extends BaseActivity {

    @ViewById
    TabLayout tab_jobs;
    @ViewById
    TextView tv_right;

    private PredictionView predictionView;
    private PredictionJobView predictionJobView;
    /**
     * jobList holds only the jobs that passed the jobId filter, in the order the server sent them.
     * Tab positions index straight into it.
     */
    private List<JobTickentBean.ListBean> jobList = new ArrayList<>();
    private String predictionId;
    private String jobId;
    /**
     * The raw extra string is kept as it is. Only the exact value "true" disables editing, so null
     * or any other text leaves editing possible.
     */
    private String history;
    private Gson gson = new Gson();

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void begin() {
        setBack();
        setTitle("作业信息");
        setRightTv("保存");
        predictionId = getIntent().getStringExtra("predictionId");
        jobId = getIntent().getStringExtra("jobId");
        history = getIntent().getStringExtra("history");

        predictionView = new PredictionView(this);
        predictionView.init();
        predictionView.setHistory(history);
        predictionJobView = new PredictionJobView(this);
        predictionJobView.init();
        predictionJobView.setData(null);

        // The listener is registered before getData, so the tabs added in the response trigger it.
        tab_jobs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showJob(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        getData();
    }

    void getData() {
        Tool.getInterface().getPrediction(predictionId, UserCacheManager.getToken()).enqueue(new Callback<ListJobBean>() {
            @Override
            public void onResponse(Call<ListJobBean> call, Response<ListJobBean> response) {
                if (response.isSuccessful() && response.body() != null) {
                    predictionView.setData(response.body().getResult());
                }
            }

            @Override
            public void onFailure(Call<ListJobBean> call, Throwable t) {
                Log.d("查询预报失败", t.toString());
            }
        });
        Tool.getInterface().getListJob(predictionId, UserCacheManager.getToken()).enqueue(new Callback<JobTickentBean>() {
            @Override
            public void onResponse(Call<JobTickentBean> call, Response<JobTickentBean> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getList() != null) {
                    // jobList is rebuilt in full before any tab is added. Adding the first tab
                    // selects it and calls showJob, which reads jobList by position.
                    jobList.clear();
                    for (JobTickentBean.ListBean job : response.body().getList()) {
                        // An empty or null jobId keeps every job. Otherwise only the job with a
                        // matching id is kept; for example, jobId "7" keeps just job 7 and gives
                        // one tab.
                        if (TextUtils.isEmpty(jobId) || jobId.equals(job.getId())) {
                            jobList.add(job);
                        }
                    }
                    predictionView.setJobSize(jobList.size());
                    tab_jobs.removeAllTabs();
                    for (JobTickentBean.ListBean job : jobList) {
                        tab_jobs.addTab(tab_jobs.newTab().setText(job.getJobTypeName()));
                    }
                    // With no jobs, no tab is ever selected and showJob never runs. The form is
                    // cleared and the save button hidden here instead.
                    if (jobList.size() == 0) {
                        predictionJobView.setData(null);
                        tv_right.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<JobTickentBean> call, Throwable t) {
                Log.d("查询作业单失败", t.toString());
            }
        });
    }

    private void showJob(int position) {
        JobTickentBean.ListBean job = jobList.get(position);
        predictionJobView.setData(job);
        // Editing needs all three conditions: history is not "true", the state is outside 3 to 5,
        // and the user holds the privilege. For example, state 2 with the privilege and history
        // "false" is editable, while state 4 never is.
        boolean editable = !"true".equals(history)
                && job.getState() != 3 && job.getState() != 4 && job.getState() != 5
                && AppPrivilegeUtil.hasPrivilege("im页面,作业单,修改作业单");
        // One of the two branches runs on every selection, so the form and the save button follow
        // the job now shown rather than the previous one.
        if (editable) {
            predictionJobView.setListener();
            tv_right.setVisibility(View.VISIBLE);
        } else {
            predictionJobView.removeListener();
            tv_right.setVisibility(View.GONE);
        }
    }

    @Click(R.id.tv_right)
    void saveJob() {
        predictionJobView.saveJob();
    }

    /**
     * Hands the pickers' results to the job form: berth (126), next port (1 with result 2), tugs
     * (5); any other result is the picked domestic trade certificate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored for every request code, including a picker that
        // was closed without returning data.
        if (data == null) {
            return;
        }
        if (requestCode == 126) {
            AddressSelectBean bean = gson.fromJson(data.getStringExtra("address"), AddressSelectBean.class);
            if (bean != null) {
                predictionJobView.setAddress(bean);
            }
        } else if (requestCode == 1) {
            if (resultCode == 2) {
                predictionJobView.setNextPort(data.getStringExtra("name"), data.getStringExtra("code"));
            }
        } else if (requestCode == 5) {
            predictionJobView.setSelectTugs(data.getParcelableArrayListExtra("selTug"));
        } else {
            // This fall-through branch treats any other request code as a picture selection. A new
            // request code must be handled above it, or it will land here.
            List<LocalMedia> paths = PictureSelector.obtainMultipleResult(data);
            if (paths != null && paths.size() > 0) {
                // Only the first picked file is used. From Android 10 (Q) on, its real path is
                // passed; on older versions getPath is passed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    predictionJobView.setDomesticFile(paths.get(0).getRealPath());
                } else {
                    predictionJobView.setDomesticFile(paths.get(0).getPath());
                }
            }
        }
    }
}
