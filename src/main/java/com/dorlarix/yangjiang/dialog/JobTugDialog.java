/*
 * Shows a dialog for assigning tugs to a port job and sends the chosen tugs to the server. The
 * constructor captures the job, its type and whether the user may edit; onCreate builds the views
 * and then starts two chained requests. getData loads the job tickets for the prediction and the
 * tugs already assigned to the current job. getTugListData then loads every tug, and onItemcheck
 * marks the assigned ones and rebuilds submitData. Picking a ticket or tapping a tug changes
 * jobId, jobType and submitData, which the yes button posts through submitData().
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.dorlarix.yangjiang.adapter.JobTugListAdapter;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.JobDisposeBean;
import com.dorlarix.yangjiang.bean.JobTugBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.eventbus.FreshEvent;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.im.IMJob;
import com.dorlarix.yangjiang.httpinterface.im.JobTug;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.AppUtils;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobTugDialog extends Dialog implements View.OnClickListener {
    /**
     * yesStr and noStr are applied only in initView, so the setters must be called before the
     * dialog is first shown.
     */
    private Button yes, no;
    private String yesStr, noStr;
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;

    /**
     * Starts as the type of the job given to the constructor and is replaced whenever a ticket is
     * picked in the selector.
     */
    public int getJobType() {
        return jobType;
    }

    private RecyclerView tug_recycler;
    private RecyclerView tug_list;
    private TextView advice_txt;
    private List<JobTug> arrivalList = new ArrayList<>();
    private List<JobTug> moveList = new ArrayList<>();
    private List<JobTug> leaveList = new ArrayList<>();

    private JobDisposeAdapter adapter;
    private JobTugListAdapter tugadapter;
    private int jobType = 1;
    /**
     * Sent as the job to update; changes along with jobType when a ticket is picked.
     */
    private String jobId;
    /**
     * Filled from the getData response and shown in the horizontal selector, which uses each
     * entry's check flag.
     */
    private List<JobDisposeBean.ListBean> jobTickentList = new ArrayList<>();

    private List<JobDisposeBean.ListBean> dataList = new ArrayList<>();

    private LinearLayout note;
    private IMJobActivity context;
    private IMJob currentJob;
    /**
     * Tugs already assigned to the selected ticket; onItemcheck uses only their ids to preselect
     * rows.
     */
    private List<JobDisposeBean.ListBean.TugListBean> tugList = new ArrayList<>();
    /**
     * Each entry is a group holding its own tug list whose select flags drive the tug adapter.
     */
    private List<JobTugBean> allTugList = new ArrayList<>();//所有拖轮列表
    /**
     * Copies of the selected tugs with only company name, id and name set; this is the list posted
     * on submit.
     */
    private List<JobTugBean.TugListBean> submitData = new ArrayList<>();
    private List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();
    private List<IMJob> allJobs;
    /**
     * Computed once in the constructor, so later privilege or state changes do not affect an open
     * dialog.
     */
    private boolean hasPrivilege;

    /**
     * currentJob must be non-null because its id and type are read at once; a null jobTypeList
     * leaves the copy empty, which hides the ticket selector.
     */
    public JobTugDialog(@NonNull IMJobActivity context, @StyleRes int themeResId, IMJob currentJob, List<IMJob> allJobs, List<JobTypeListBean.DataBean.ListBean> jobTypeList) {
        super(context, themeResId);
        this.allJobs = allJobs;
        this.context = context;
        this.currentJob = currentJob;
        jobId = currentJob.getId();
        jobType = currentJob.getJobType();
        // Editing needs both the privilege and a job that AppUtils.isFinishJob does not report as
        // finished.
        hasPrivilege = AppPrivilegeUtil.hasPrivilege("im页面,拖轮,修改拖轮") && !AppUtils.isFinishJob(currentJob.getState());
        if (jobTypeList != null) {
            this.jobTypeList.clear();
            this.jobTypeList.addAll(jobTypeList);
        }
    }

    /**
     * Replaces currentJob with the first job in allJobs whose type equals jobType, or with null
     * when none matches; later requests and submit read the prediction id from currentJob.
     */
    private void findCurrentJob() {
        currentJob = null;
        for (IMJob job : allJobs) {
            if (job.getJobType() == jobType) {
                currentJob = job;
                break;
            }
        }

        // Any exception, including the NullPointerException when no job matched, shows 0 as the
        // advised tug count.
        try {
            advice_txt.setText(String.valueOf(Tool.calculateShipAdvice(Double.valueOf(currentJob.getShipLong()), Double.valueOf(currentJob.getLoadTon()))));
        } catch (Exception ex) {
            advice_txt.setText("0");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_job_tug);
        // With both calls the dialog closes only through the no button or a successful submit.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // initView must run first because the request callbacks started by initData use
        // tugadapter.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        tug_list = findViewById(R.id.tug_list);
        tug_recycler = findViewById(R.id.tug_recycler);
        advice_txt = findViewById(R.id.advice_txt);
        note = findViewById(R.id.note);
        note.setVisibility(View.GONE);
        // With no job types the selector is hidden and adapter stays null.
        if (jobTypeList.size() == 0) {
            tug_recycler.setVisibility(View.GONE);
        } else {
            LinearLayoutManager ms = new LinearLayoutManager(context);
            ms.setOrientation(LinearLayoutManager.HORIZONTAL);
            tug_recycler.setLayoutManager(ms);
            // Marks only the picked ticket as checked, switches jobId and jobType to it, and
            // reruns onItemcheck with its tugs, which discards any tugs toggled by hand before the
            // switch.
            adapter = new JobDisposeAdapter(context, new JobDisposeAdapter.selectCheck() {
                @Override
                public void selectCheck(int position) {
                    for (int i = 0; i < jobTickentList.size(); i++) {
                        jobTickentList.get(i).setCheck(false);
                    }
                    jobTickentList.get(position).setCheck(true);
                    adapter.addData(jobTickentList);
                    adapter.notifyDataSetChanged();
                    jobId = jobTickentList.get(position).getJobId();
                    jobType = jobTickentList.get(position).getJobType();
                    tugList.clear();
                    tugList.addAll(jobTickentList.get(position).getTugList());
                    onItemcheck(tugList);

                }
            }, jobTypeList);
            tug_recycler.setAdapter(adapter);
        }
        // position indexes the tug group and secPositon the tug inside it.
        tugadapter = new JobTugListAdapter(context, new JobTugListAdapter.onItemCheck() {
            @Override
            public void itenCheck(int position, int secPositon) {
                if (allTugList.get(position).getTugList().get(secPositon).isSelect()) {
                    allTugList.get(position).getTugList().get(secPositon).setSelect(false);

                    // Walks backwards so removing an entry does not skip the next one; every entry
                    // with the same tug id is removed.
                    for (int i = submitData.size() - 1; i >= 0; i--) {
                        if (submitData.get(i).getTugId().equals(allTugList.get(position).getTugList().get(secPositon).getTugId())) {
                            Log.e("tugName", "--"+submitData.get(i).getTugName());
                            submitData.remove(i);
                        }
                    }
                } else {
                    // Selecting adds a fresh copy of the tug; its select flag keeps the same row
                    // from being added twice.
                    allTugList.get(position).getTugList().get(secPositon).setSelect(true);
                    JobTugBean.TugListBean bean = new JobTugBean.TugListBean();
                    bean.setCompanyName(allTugList.get(position).getTugList().get(secPositon).getCompanyName());
                    bean.setTugId(allTugList.get(position).getTugList().get(secPositon).getTugId());
                    bean.setTugName(allTugList.get(position).getTugList().get(secPositon).getTugName());
                    submitData.add(bean);
                    Log.e("tugName", "++"+bean.getTugName());

                }

                // The whole list is handed back and every row redrawn, since the flags live on the
                // shared beans.
                tugadapter.addDataList(allTugList);
                tugadapter.notifyDataSetChanged();
            }
        });
        tug_list.setLayoutManager(new LinearLayoutManager(context));
        tug_list.setAdapter(tugadapter);
    }

    private void initData() {
        getData();

    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an analytics event before the request starts.
                BuriedpointUtils ip = new BuriedpointUtils();
                ip.getBuriedpoint(context, "IM_arrangeTug");
                submitData();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JobTugDialog.this.dismiss();
            }
        });
        // Without the privilege the submit button is hidden and the no button reads as close; tugs
        // can still be toggled but are never sent.
        if (!hasPrivilege) {
            yes.setVisibility(View.GONE);
            no.setText("关闭");
        }
    }

    /**
     * A null label keeps the earlier or layout text; the listener is only stored.
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 工作类型是否创建
     */
    public boolean isJobCompose(int jobtemp) {
        // Returns true as soon as any job of that type exists; an empty allJobs gives false.
        boolean iseJobCompos = false;
        for (int i = 0; i < allJobs.size(); i++) {
            if (jobtemp == allJobs.get(i).getJobType()) {
                return true;
            }
        }
        return iseJobCompos;
    }

    /**
     * 是否为取消状态
     */
    public boolean isStateCancel(int jobtemp) {

        // One job of the type with state 6 is enough, even if other jobs of that type have other
        // states.
        for (int i = 0; i < allJobs.size(); i++) {
            if ((jobtemp == allJobs.get(i).getJobType()) && ((6 == allJobs.get(i).getState()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否为完成状态
     */
    public boolean isStateComplete(int jobtemp) {

        for (int i = 0; i < allJobs.size(); i++) {
            // A job with status 2 and state 1 counts as complete, as does one with status 0 and
            // state 3.
            if (jobtemp == allJobs.get(i).getJobType() && ((2 == allJobs.get(i).getStatus()) || (allJobs.get(i).getState() >= 3))) {
                return true;
            }

        }
        return false;
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }


    //网络请求获取拖轮数据
    public void getData() {
        // Queries by the prediction of currentJob, so getData needs a non-null currentJob.
        FeeInterfaceService service = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        Call<JobDisposeBean> call = service.getJobParamsList(currentJob.getPredictionId(), UserCacheManager.getToken());
        call.enqueue(new Callback<JobDisposeBean>() {
            @Override
            public void onResponse(Call<JobDisposeBean> call, Response<JobDisposeBean> response) {
                // Only a successful HTTP response continues; other status codes end the chain with
                // no message.
                if (response.isSuccessful() && response != null) {
                    dataList = response.body().getList();
                    // Every entry is kept so the selector can switch tickets. The tugs of the
                    // first entry whose jobId matches the current job start selected. If none
                    // matches, no tugs start selected.
                    jobTickentList.addAll(dataList);
                    tugList.clear();
                    for (JobDisposeBean.ListBean listBean : dataList) {
                        // Matches on the id of currentJob, not on jobId, so a ticket picked
                        // earlier does not change the preselection here.
                        if (listBean.getJobId().equals(currentJob.getId())) {
                            tugList.addAll(listBean.getTugList());
                            break;
                        }
                    }

                    // Called from inside the callback so tugList is filled before the full tug
                    // list arrives and onItemcheck runs.
                    getTugListData();

                }


            }

            @Override
            public void onFailure(Call<JobDisposeBean> call, Throwable t) {
                ToastUtils.showLongToast(t.toString());
            }
        });
    }

    //网络请求拖轮列表
    public void getTugListData() {
        FeeInterfaceService service = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        Call<List<JobTugBean>> call = service.getJobTugList(UserCacheManager.getToken());
        call.enqueue(new Callback<List<JobTugBean>>() {
            @Override
            public void onResponse(Call<List<JobTugBean>> call, Response<List<JobTugBean>> response) {
                if (response.isSuccessful() && response != null) {
                    // The list is replaced, not merged, so every select flag starts from the
                    // server data before onItemcheck sets them.
                    allTugList.clear();
                    allTugList.addAll(response.body());
                    onItemcheck(tugList);
                }
            }

            @Override
            public void onFailure(Call<List<JobTugBean>> call, Throwable t) {
                ToastUtils.showLongToast(t.toString());
            }
        });
    }

    private void onItemcheck(List<JobDisposeBean.ListBean.TugListBean> tugList) {
        // Clears submitData and every select flag, then rebuilds both from the given ids. Example:
        // ids A and B with groups G1 {A, C} and G2 {B, A} select A in G1 and B in G2, leave A in
        // G2 unselected and give submitData A then B; ids found in no group are dropped.
        submitData.clear();
        for (int i = 0; i < allTugList.size(); i++) {
            for (int k = 0; k < allTugList.get(i).getTugList().size(); k++) {
                allTugList.get(i).getTugList().get(k).setSelect(false);
            }

        }
        for (int j = 0; j < tugList.size(); j++) {
            // only the first matching tug across all companies is selected
            companies:
            for (int i = 0; i < allTugList.size(); i++) {
                for (int k = 0; k < allTugList.get(i).getTugList().size(); k++) {
                    if (tugList.get(j).getTugId().equals(allTugList.get(i).getTugList().get(k).getTugId())) {
                        allTugList.get(i).getTugList().get(k).setSelect(true);
                        JobTugBean.TugListBean bean = new JobTugBean.TugListBean();
                        bean.setCompanyName(allTugList.get(i).getTugList().get(k).getCompanyName());
                        bean.setTugId(allTugList.get(i).getTugList().get(k).getTugId());
                        bean.setTugName(allTugList.get(i).getTugList().get(k).getTugName());
                        submitData.add(bean);
                        break companies;
                    }
                }
            }
        }
        // Refreshes the list so the new flags appear.
        tugadapter.addDataList(allTugList);
        tugadapter.notifyDataSetChanged();
    }

    public void submitData() {
        // The shared progress dialog is hidden in both callbacks.
        HttpDialogHelper.getInstance().show();
        // jobId and jobType reflect the ticket last picked, while predictionId always comes from
        // currentJob.
        Map<Object, Object> objectMap = new HashMap<>();
        objectMap.put("jobId", jobId);
        objectMap.put("jobType", jobType);//工作类型
        objectMap.put("predictionId", currentJob.getPredictionId());
        objectMap.put("tugList", submitData);

        FeeInterfaceService service = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        Call<JsonObject> call = service.setChooseTugs(objectMap, UserCacheManager.getToken());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                HttpDialogHelper.getInstance().hide();
                // Success needs a body with a result field that is true; a missing or false result
                // shows a failure toast and keeps the dialog open.
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject.has("result")) {
                        if (jsonObject.get("result").getAsBoolean()) {
                            // The event carries this class's name so subscribers can tell where
                            // the refresh came from before the dialog closes.
                            EventBus.getDefault().post(new FreshEvent(JobTugDialog.class.getName()));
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
                // Transport failures show the exception text and leave the dialog open for another
                // try.
                ToastUtils.showLongToast(t.toString());
                HttpDialogHelper.getInstance().hide();
            }
        });
    }
}
