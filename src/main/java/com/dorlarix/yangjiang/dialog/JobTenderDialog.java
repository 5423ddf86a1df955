/*
 * Shows a dialog that cannot be cancelled by touching outside it or by the back key, where the
 * user picks transport boats for a job within a prediction. Loading runs in a chain: getData
 * fetches the prediction's job tickets and their assigned boats, then getTenderListData fetches
 * the grouped boat catalogue, and onItemcheck ticks the catalogue boats whose ids match the
 * current ticket's boats. A horizontal ticket selector switches jobId and jobType and rebuilds the
 * ticks, and tapping a boat toggles it in submitData. Confirm posts the selection and closes only
 * when the server answers with a true result.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.im.IMJobActivity;
import com.dorlarix.yangjiang.adapter.JobDisposeAdapter;
import com.dorlarix.yangjiang.adapter.JobTenderListAdapter;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.JobDisposeBean;
import com.dorlarix.yangjiang.bean.JobTenderListBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.httpinterface.im.IMJob;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.AppUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Several lists below are shared between the two adapter callbacks and the network callbacks, so
 * they are mutated in place rather than replaced where an adapter holds them.
 */
public class JobTenderDialog extends Dialog implements View.OnClickListener {

    private Button yes, no;
    private IMJobActivity context;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;
    private TextView title, advice_txt;
    private String yesStr, noStr;
    private RecyclerView tug_list, tug_recycler;
    /**
     * Starts as the current job's type from the constructor and changes when another ticket is
     * picked in the selector; sent as jobType on submit.
     */
    private int jobType = 1;
    /**
     * Id sent on submit; begins as the current job's id and follows the selected ticket.
     */
    private String jobId;
    private JobDisposeAdapter adapter;
    /**
     * Every ticket returned by getData; the selector callback indexes it by the tapped position.
     */
    private List<JobDisposeBean.ListBean> jobTickentList = new ArrayList<>();
    private List<JobDisposeBean.ListBean> dataList = new ArrayList<>();
    /**
     * Boats already assigned to the selected ticket, used by onItemcheck to decide which catalogue
     * boats start ticked.
     */
    private List<JobDisposeBean.ListBean.TrafficListBean> tugList = new ArrayList<>();
    private List<JobTenderListBean.ListBeanX> allTenderList = new ArrayList<>();
    /**
     * Boats posted on confirm; entries from onItemcheck are new copies, while entries from a tap
     * are the catalogue objects themselves.
     */
    private List<JobTenderListBean.ListBeanX.ListBean> submitData = new ArrayList<>();
    private List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();
    private LinearLayout note;
    private EditText remarks;
    private JobTenderListAdapter tenderadapter;
    private IMJob currentJob;
    private List<IMJob> allJobs;
    /**
     * Decides whether the confirm button is shown; fixed at construction.
     */
    private boolean hasPrivilege;
    /**
     * currentJob must be non-null because its id and type are read at once; a null list leaves
     * jobTypeList empty, which hides the ticket selector.
     */
    public JobTenderDialog(@NonNull IMJobActivity context, @StyleRes int themeResId, IMJob currentJob, List<IMJob> allJobs, List<JobTypeListBean.DataBean.ListBean> list) {
        super(context, themeResId);
        this.allJobs = allJobs;
        this.context = context;
        this.currentJob = currentJob;
        this.jobId = currentJob.getId();
        this.jobType = currentJob.getJobType();
        // Both the named privilege and an unfinished job state are needed for editing.
        hasPrivilege = AppPrivilegeUtil.hasPrivilege("im页面,拖轮,修改拖轮") && !AppUtils.isFinishJob(currentJob.getState());
        if (list != null) {
            jobTypeList.clear();
            jobTypeList.addAll(list);
        }

    }

    /**
     * 按作业类型查找当前job并显示建议值
     */
    private void findCurrentJob() {
        // Picks the first job in allJobs whose type equals jobType, replacing the currentJob field
        // that getData and submitData read; if none matches, currentJob stays null.
        currentJob = null;
        for (IMJob job : allJobs) {
            if (job.getJobType() == jobType) {
                currentJob = job;
                break;
            }
        }
        // A null currentJob or an unparsable ship length or load both land in the catch and show
        // "0".
        try {
            advice_txt.setText(String.valueOf(Tool.calculateShipAdvice(Double.valueOf(currentJob.getShipLong()),Double.valueOf(currentJob.getLoadTon()))));
        }catch (Exception e){
            advice_txt.setText("0");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because the network callbacks reach onItemcheck,
        // which uses tenderadapter created in initView.
        setContentView(R.layout.dialog_job_tug);
        //按空白处和返回键不能取消
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        //初始化界面
        initView();
        //初始化数据
        initData();
        //初始化界面控件的事件
        initEvent();
    }

    /**
     * 初始化界面
     */

    private void initView() {
        yes = this.findViewById(R.id.yes);
        no = this.findViewById(R.id.no);
        // Texts passed to the setters take effect only if set before onCreate, since they are
        // applied here once.
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        tug_list = this.findViewById(R.id.tug_list);
        tug_recycler = this.findViewById(R.id.tug_recycler);
        advice_txt = this.findViewById(R.id.advice_txt);
        note = this.findViewById(R.id.note);
        title = this.findViewById(R.id.title);
        remarks = this.findViewById(R.id.remarks);
        note.setVisibility(View.VISIBLE);
        title.setText("请选择交通艇");
        // With no job types the selector is hidden and adapter stays null, so only the current
        // ticket's boats are ever shown.
        if (jobTypeList.size() == 0) {
            tug_recycler.setVisibility(View.GONE);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tug_recycler.setLayoutManager(linearLayoutManager);
            // Tapping ticket pos ticks only that ticket, switches jobId and jobType to it and
            // rebuilds the boat ticks from its traffic list; for tickets A and B, tapping position
            // 1 leaves submitData holding copies of B's boats found in the catalogue.
            adapter = new JobDisposeAdapter(context, new JobDisposeAdapter.selectCheck() {
                @Override
                public void selectCheck(int pos) {
                    for (int i = 0; i < jobTickentList.size(); i++) {
                        jobTickentList.get(i).setCheck(false);
                    }
                    jobTickentList.get(pos).setCheck(true);
                    adapter.addData(jobTickentList);
                    adapter.notifyDataSetChanged();
                    jobId = jobTickentList.get(pos).getJobId();
                    jobType = jobTickentList.get(pos).getJobType();
                    tugList.clear();
                    tugList.addAll(jobTickentList.get(pos).getTrafficList());
                    // Cleared first because onItemcheck only appends to submitData.
                    submitData.clear();
                    onItemcheck(tugList);
                }
            }, jobTypeList);
            tug_recycler.setAdapter(adapter);
        }

        // A tap flips the boat's check flag: unticking removes every submitData entry with the
        // same id, ticking appends the catalogue object.
        tenderadapter = new JobTenderListAdapter(context, new JobTenderListAdapter.onItemCheck() {
            @Override
            public void itenCheck(int groupPosition, int childPosition) {
                if (allTenderList.get(groupPosition).getList().get(childPosition).isCheck()) {
                    allTenderList.get(groupPosition).getList().get(childPosition).setCheck(false);
                    // Walking backwards keeps indexes valid while removing, and matching by id
                    // also removes copies made by onItemcheck.
                    for (int i = submitData.size() - 1; i >= 0; i--) {
                        if (submitData.get(i).getId().equals(allTenderList.get(groupPosition).getList().get(childPosition).getId())) {
                            submitData.remove(i);
                        }
                    }
                } else {
                    allTenderList.get(groupPosition).getList().get(childPosition).setCheck(true);
                    submitData.add(allTenderList.get(groupPosition).getList().get(childPosition));

                }
                tenderadapter.addDataList(allTenderList);
                tenderadapter.notifyDataSetChanged();
            }
        });
        tug_list.setLayoutManager(new LinearLayoutManager(context));
        tug_list.setAdapter(tenderadapter);
    }

    private void initData() {
        getData();

    }

    /**
     * 初始化界面控件的事件
     */
    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Without edit rights only a close button remains.
        if(!hasPrivilege){
            yes.setVisibility(View.GONE);
            no.setText("关闭");
        }

    }

    /**
     * 设置取消按钮的显示内容和监听
     *
     * @param str
     * @param onNoOnclickListener
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // A null text keeps the earlier or layout text.
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的显示内容和监听
     *
     * @param str
     * @param onYesOnclickListener
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }




    @Override
    public void onClick(View v) {

    }

    /**
     * Reflects the ticket currently selected, not necessarily the one the dialog opened with.
     */
    public int getJobType() {
        return jobType;
    }

    /**
     * Requests the prediction's tickets with the cached token; on failure the throwable text is
     * toasted and the catalogue is never loaded.
     */
    public void getData() {
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class)
                .getJobParamsList(currentJob.getPredictionId(), UserCacheManager.getToken()).enqueue(new retrofit2.Callback<JobDisposeBean>() {
            @Override
            public void onResponse(Call<JobDisposeBean> call, Response<JobDisposeBean> response) {
                if (response.isSuccessful() && response != null) {
                    dataList = response.body().getList();
                    // Every entry is kept so the selector can switch tickets; the boats of the
                    // first entry whose jobId equals the current job id start checked.
                    jobTickentList.addAll(dataList);
                    tugList.clear();
                    // If no ticket's jobId matches the current job, tugList stays empty and no
                    // boat starts ticked.
                    for (JobDisposeBean.ListBean listBean : dataList) {
                        if (listBean.getJobId().equals(currentJob.getId())) {
                            tugList.addAll(listBean.getTrafficList());
                            break;
                        }
                    }
                    // Chained here so tugList is filled before the catalogue arrives and
                    // onItemcheck runs.
                    getTenderListData();
                }
            }
            @Override
            public void onFailure(Call<JobDisposeBean> call, Throwable t) {
                ToastUtils.showLongToast(t.toString());
            }
        });
    }

    /**
     * Uses the biz base URL and only the token, so the catalogue is the same for every job; the
     * list is replaced on each success.
     */
    public void getTenderListData() {
        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(FeeInterfaceService.class)
                .getJobTraffic(UserCacheManager.getToken()).enqueue(new Callback<JobTenderListBean>() {
            @Override
            public void onResponse(Call<JobTenderListBean> call, Response<JobTenderListBean> response) {
                if (response.isSuccessful() && response != null) {
                    JobTenderListBean JobTenderListBean = response.body();
                    allTenderList.clear();
                    allTenderList.addAll(JobTenderListBean.getList());
                    onItemcheck(tugList);
                }
            }
            @Override
            public void onFailure(Call<JobTenderListBean> call, Throwable t) {
                ToastUtils.showLongToast(t.toString());
            }
        });
    }

    /**
     * First clears every check flag, then for each assigned boat searches the groups in order and
     * ticks the first matching id, appending a copy to submitData; with tugList [7] and groups
     * {5,7} and {7}, only the first group's 7 is ticked and one copy is added.
     */
    private void onItemcheck(List<JobDisposeBean.ListBean.TrafficListBean> tugList) {
        for (int j = 0; j < allTenderList.size(); j++) {
            for (int k = 0; k < allTenderList.get(j).getList().size(); k++) {
                allTenderList.get(j).getList().get(k).setCheck(false);
            }
        }
        for (int i = 0; i < tugList.size(); i++) {
            model:
            for (int j = 0; j < allTenderList.size(); j++) {
                for (int k = 0; k < allTenderList.get(j).getList().size(); k++) {
                    if (tugList.get(i).getId().equals(allTenderList.get(j).getList().get(k).getId())) {
                        allTenderList.get(j).getList().get(k).setCheck(true);
                        // The copy carries only company, id and name.
                        JobTenderListBean.ListBeanX.ListBean listBean = new JobTenderListBean.ListBeanX.ListBean();
                        listBean.setCompany(allTenderList.get(j).getList().get(k).getCompany());
                        listBean.setId(allTenderList.get(j).getList().get(k).getId());
                        listBean.setName(allTenderList.get(j).getList().get(k).getName());
                        submitData.add(listBean);
                        // The labelled break leaves both inner loops, so a boat id listed in
                        // several groups is matched only once.
                        break model;
                    }
                }
            }
        }
        // The adapter is refreshed once after all flags are set.
        tenderadapter.addDataList(allTenderList);
        tenderadapter.notifyDataSetChanged();
    }

    /**
     * Posts jobId, jobType, predictionId, the selected boats and the remarks text as one map.
     */
    public void submitData() {
        Map<Object, Object> map = new HashMap<>();
        map.put("jobId", jobId);
        map.put("jobType", jobType);
        map.put("predictionId", currentJob.getPredictionId());
        map.put("list", submitData);
        map.put("remarks",remarks.getText().toString());
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class)
                .setChooseTraffic(map, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-successful HTTP response leaves the dialog open with no message.
                if (response.isSuccessful()) {
                    JsonObject result = response.body();
                    // A missing or false result key shows a failure toast and keeps the dialog
                    // open so the user can retry.
                    if (result.has("result")) {
                        if (result.get("result").getAsBoolean()) {
                            dismiss();
                        } else {
                            ToastUtils.showLongToast("提交数据失败");
                        }
                    } else {
                        ToastUtils.showLongToast("提交数据失败");
                    }

                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                ToastUtils.showLongToast(t.toString());
            }
        });
    }

    /**
     * Callback type accepted by setYesOnclickListener; the confirm button itself runs submitData
     * from initEvent.
     */
    public interface onYesOnclickListener { //写一个回调
        public void onYesOnclick();
    }

    /**
     * Callback type accepted by setNoOnclickListener; the cancel button itself calls dismiss from
     * initEvent.
     */
    public interface onNoOnclickListener { //写一个回调
        void onNoClick();
    }
}
