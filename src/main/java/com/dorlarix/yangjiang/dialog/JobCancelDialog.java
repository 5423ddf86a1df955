/*
 * Builds a non-cancelable dialog where the user picks reason labels and types a reason for a job,
 * with an optional horizontal list for choosing among the job's tickets. The constructor fixes the
 * starting job id and type and the privilege flag; onCreate wires the views, starts the label
 * request, and applies the button labels and privilege rules. Label clicks and ticket selection
 * update the label, jobId and jobType fields, which callers read back through getReason, getJobId
 * and getJobType. getData loads tickets separately and preselects the first one, while the
 * isJobCompose and isState helpers scan allJobs by job type.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.JobDisposeAdapter;
import com.dorlarix.yangjiang.adapter.LabelAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.JobDisposeBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.bean.LabelBean;
import com.dorlarix.yangjiang.httpinterface.IMJobService;
import com.dorlarix.yangjiang.httpinterface.im.IMJob;
import com.dorlarix.yangjiang.httpinterface.im.IMJobResult;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.AppUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class JobCancelDialog extends Dialog implements View.OnClickListener {
    private Button yes;
    private Button no;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;
    private String yesStr;
    private String noStr;
    EditText et_reason;
    Button bt_type1;
    Button bt_type2;
    Button bt_type3;
    RecyclerView label_recycler;//原因标签
    RecyclerView jobcancel_recycler;//作业类型recycler
    private int jobType = 1;
    JobDisposeAdapter adapter;
    LabelAdapter labelAdapter;
    private BaseActivity context;
    private List<IMJob> allJobs = new ArrayList<>();
    private IMJob currentJob;
    private IMJobResult jobResult;
    private JsonObject reason;
    private LinearLayout lin_job_types;
    private List<JobDisposeBean.ListBean> jobTickentList = new ArrayList<>();//作业tickent
    private List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();//作业类型
    private String jobId = "";
    private boolean hasPrivilege;
    private List<LabelBean> labelList = new ArrayList<>();
    /**
     * A single space marks that no label is chosen: the yes check and the add branch both compare
     * against " ", and getReason appends label to the typed text, so "late" plus " A,B" gives
     * "late A,B".
     */
    private String label = " ";
    /**
     * The typed text is not trimmed here, unlike in the yes check.
     */
    public String getReason() {
        return et_reason.getText().toString()+label;
    }

    /**
     * currentJob must be non-null because its type and id are read immediately. allJobs is kept by
     * reference, while the items of jobTypelists are copied into jobTypeList; a null jobTypelists
     * leaves that list empty, which hides the ticket row. hasPrivilege is computed once: the
     * privilege key must be held and AppUtils.isFinishJob must be false for the job's state.
     */
    public JobCancelDialog(@NonNull BaseActivity context, @StyleRes int themeResId,
                           IMJob currentJob, IMJobResult jobResult, JsonObject reason,
                           List<IMJob> allJobs, List<JobTypeListBean.DataBean.ListBean> jobTypelists) {
        super(context, themeResId);
        this.currentJob = currentJob;
        this.context = context;
        this.jobResult = jobResult;
        this.reason = reason;
        this.jobType = currentJob.getJobType();
        this.jobId = currentJob.getId();
        this.allJobs = allJobs;
        hasPrivilege = AppPrivilegeUtil.hasPrivilege("im页面,取消作业,修改取消作业") &&
                !AppUtils.isFinishJob(currentJob.getState());
        if (jobTypelists != null){
            jobTypeList.clear();
            jobTypeList.addAll(jobTypelists);
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_job_cancel);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initData();
        initEvent();
    }
    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        et_reason = (EditText) findViewById(R.id.et_reason);
        bt_type1 = (Button) findViewById(R.id.bt_type1);
        bt_type2 = (Button) findViewById(R.id.bt_type2);
        bt_type3 = (Button) findViewById(R.id.bt_type3);
        label_recycler = (RecyclerView) findViewById(R.id.label_recycler);
        jobcancel_recycler = (RecyclerView) findViewById(R.id.jobcancel_recycler);
        lin_job_types = (LinearLayout) findViewById(R.id.lin_job_types);
        bt_type1.setOnClickListener(this);
        bt_type2.setOnClickListener(this);
        bt_type3.setOnClickListener(this);
        // With no job types the ticket adapter is never created, so getData checks adapter for
        // null before using it.
        if (jobTypeList.size() == 0){
            lin_job_types.setVisibility(View.GONE);
        }else{
            lin_job_types.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            jobcancel_recycler.setLayoutManager(linearLayoutManager);
            // Selecting a ticket clears every check and sets only the clicked one, then makes that
            // ticket's id and type the values that getJobId and getJobType return.
            adapter = new JobDisposeAdapter(context, new JobDisposeAdapter.selectCheck() {
                @Override
                public void selectCheck(int position) {
                    for (int i = 0;i<jobTickentList.size();i++){
                        jobTickentList.get(i).setCheck(false);
                    }
                    jobTickentList.get(position).setCheck(true);
                    adapter.addData(jobTickentList);
                    adapter.notifyDataSetChanged();
                    jobId = jobTickentList.get(position).getJobId();
                    jobType = jobTickentList.get(position).getJobType();
                }
            },jobTypeList);
            jobcancel_recycler.setAdapter(adapter);
        }
        //label
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context,FlexDirection.ROW,FlexWrap.WRAP){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        label_recycler.setLayoutManager(flexboxLayoutManager);
        // Toggles the clicked label and keeps label in sync as a comma-joined string after the
        // leading space. For example, selecting A gives " A" and then selecting B gives " A,B".
        // Deselecting while a comma is present goes through JobTimeDialog.removeLabel; deselecting
        // the only label replaces its text with nothing, which turns " A" back into " ".
        labelAdapter = new LabelAdapter(context, new LabelAdapter.onCheck() {
            @Override
            public void onItemcheck(int lastCheckItemIndex) {
                if (labelList.get(lastCheckItemIndex).isCheck()){
                    labelList.get(lastCheckItemIndex).setCheck(false);
                    if (label.contains(",")){
                        label = JobTimeDialog.removeLabel(label, labelList.get(lastCheckItemIndex).getContent());
                    }else{
                        label = label.replace(labelList.get(lastCheckItemIndex).getContent(),"");
                    }
                }else{
                    labelList.get(lastCheckItemIndex).setCheck(true);
                    if (label.equals(" ")){
                        label = label + labelList.get(lastCheckItemIndex).getContent();
                    }else{
                        label = label + "," + labelList.get(lastCheckItemIndex).getContent();
                    }
                }
                // The whole list is handed back to the adapter so the check marks redraw.
                labelAdapter.addAllData(labelList);
                Log.d("label",label);
            }
        });
        label_recycler.setAdapter(labelAdapter);
    }

    private void initData() {
        // Labels are requested with the fixed argument "2", not with the current jobType field.
        getLabelList("2");
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (yesOnclickListener != null) {
                    // Blocks the callback until either trimmed text is entered or label differs
                    // from " "; if no yes listener is set, clicks do nothing.
                    if (TextUtils.isEmpty(et_reason.getText().toString().trim())
                            && label.equals(" ")){
                        ToastUtils.showLongToast("请选择或输入修改原因");
                        return;
                    }
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
        // Labels are applied here, so the two setters must run before show for their text to
        // appear; the listeners themselves are read at click time.
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        // This runs after the labels are applied, so without privilege the no button's fixed text
        // replaces any noStr, the yes button is removed and the reason field is disabled.
        if (!hasPrivilege) {
            yes.setVisibility(View.GONE);
            no.setText("关闭");
            et_reason.setEnabled(false);
        }
    }

    public void setNoOnclickListener(String noStr, onNoOnclickListener onNoOnclickListener) {
        if (noStr != null) {
            this.noStr = noStr;
        }
        this.noOnclickListener = onNoOnclickListener;
    }


    public void setYesOnclickListener(String yesStr, onYesOnclickListener onYesOnclickListener) {
        if (yesStr != null) {
            this.yesStr = yesStr;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public int getJobType() {
        return jobType;
    }
    public String getJobId() {
        return jobId;
    }

    /**
     * Returns true if any job in allJobs has the given type; returns false for an empty list.
     */
    public boolean isJobCompose(int jobType) {
        for (int i = 0; i < allJobs.size(); i++) {
            if (jobType == allJobs.get(i).getJobType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when a job of the given type has state 6. For example, a type 1 job with state
     * 6 makes isStateCancel(1) true, and isStateCancel(2) false unless another job matches.
     */
    public boolean isStateCancel(int jobType) {
        for (int i = 0; i < allJobs.size(); i++) {
            if (jobType == allJobs.get(i).getJobType() && 6 == allJobs.get(i).getState()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches a job of the given type whose status is 2 or whose state is 3 or more; a type 1 job
     * with state 4 and status 0 makes isStateComplete(1) true.
     */
    public boolean isStateComplete(int jobType) {
        for (int i = 0; i < allJobs.size(); i++) {
            if (jobType == allJobs.get(i).getJobType() && (2 == allJobs.get(i).getStatus() || allJobs.get(i).getState() >= 3)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Requests the ticket list for currentJob's prediction id; Retrofit runs the call in the
     * background and delivers the callbacks on the main thread on Android.
     */
    public void getData(){
        Retrofit retrofit = HttpUrl.getRetrofit(HttpUrl.getBaseUrl());
        FeeInterfaceService request = retrofit.create(FeeInterfaceService.class);
        String token = UserCacheManager.getToken();
        Call<JobDisposeBean> call = request.getJobParamsList(currentJob.getPredictionId(),token);
        call.enqueue(new Callback<JobDisposeBean>() {
            @Override
            public void onResponse(Call<JobDisposeBean> call, Response<JobDisposeBean> response) {
                if (response.isSuccessful() && response != null){
                    // Replacing the list reference lets the selectCheck callback see the new
                    // tickets; an empty result returns early and leaves jobId and jobType at their
                    // previous values.
                    jobTickentList = response.body().getList();
                    if (jobTickentList.isEmpty()) {
                        return;
                    }
                    // The first ticket is preselected and becomes the reported job, even when the
                    // ticket row is hidden and adapter is null.
                    jobTickentList.get(0).setCheck(true);
                    if (adapter != null) {
                        adapter.addData(jobTickentList);
                        adapter.notifyDataSetChanged();
                    }
                    jobId = jobTickentList.get(0).getJobId();
                    jobType = jobTickentList.get(0).getJobType();
                }
            }

            @Override
            public void onFailure(Call<JobDisposeBean> call, Throwable t) {
                // Network failures show the throwable's text as a toast, while non-successful
                // responses are ignored.
                ToastUtils.showLongToast(t.toString());
            }
        });
    }
    public void getLabelList(String jobType){
        Retrofit retrofit = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl());
        IMJobService request = retrofit.create(IMJobService.class);
        String token = UserCacheManager.getToken();
        Call<List<LabelBean>> call = request.getLabelList(jobType,token);
        call.enqueue(new Callback<List<LabelBean>>() {
            @Override
            public void onResponse(Call<List<LabelBean>> call, Response<List<LabelBean>> response) {
                if (response.isSuccessful() && response != null){
                    // The response is appended to labelList instead of replacing it, so a second
                    // call would add the labels again; onItemcheck indexes into this same list.
                    labelList.addAll(response.body());
                    labelAdapter.addAllData(labelList);
                }
            }

            @Override
            public void onFailure(Call<List<LabelBean>> call, Throwable t) {
                // Failures are only logged, which leaves the label list empty, so typed text
                // becomes the only way to pass the yes check.
                Log.d("标签列表",t.toString());
            }
        });
    }
}
