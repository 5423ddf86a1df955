/*
 * Runs the chat screen for one job group: an embedded group conversation sits above a collapsible
 * job detail list and a scrollable row of action buttons. begin() reads targetId, history and a
 * JSON job from the launch URI and builds both lists, then queues handler message 0, which embeds
 * the conversation, starts network polling, loads the job and listens for incoming messages, and
 * message 2, which loads the group members. loadJobData() swaps the loaded job into allJobs,
 * showJobs and currentJob, then checkUserType() picks the buttons from privileges and confirmFlag.
 * Each button opens a dialog or screen that sends a change and then patches currentJob in place,
 * posts a FreshEvent or closes this screen. Messages arriving in this group reload the job and its
 * members through the same handler.
 */
package com.dorlarix.yangjiang.activity.im;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.codingending.popuplayout.PopupLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.agent.PortApplyActivity_;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.visa.VisaAddActivity_;
import com.dorlarix.yangjiang.adapter.ImGroupUserAdapter;
import com.dorlarix.yangjiang.adapter.ImJobDetailAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog;
import com.dorlarix.yangjiang.dialog.CustomDialog;
import com.dorlarix.yangjiang.dialog.JobCancelDialog;
import com.dorlarix.yangjiang.dialog.JobDisposeDialog;
import com.dorlarix.yangjiang.dialog.JobProcessDialog;
import com.dorlarix.yangjiang.dialog.JobTenderDialog;
import com.dorlarix.yangjiang.dialog.JobTimeDialog;
import com.dorlarix.yangjiang.dialog.JobTimeDialogTwo;
import com.dorlarix.yangjiang.dialog.JobTugDialog;
import com.dorlarix.yangjiang.eventbus.FreshEvent;
import com.dorlarix.yangjiang.eventbus.IMGroupEventBus;
import com.dorlarix.yangjiang.eventbus.MessageWrap;
import com.dorlarix.yangjiang.helper.NetworkUtil;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.im.DisposeRequest;
import com.dorlarix.yangjiang.httpinterface.im.IMGroupUser;
import com.dorlarix.yangjiang.httpinterface.im.IMJob;
import com.dorlarix.yangjiang.httpinterface.im.IMJobResult;
import com.dorlarix.yangjiang.httpinterface.im.IMJobServiceImpl;
import com.dorlarix.yangjiang.httpinterface.im.JobProcess;
import com.dorlarix.yangjiang.httpinterface.im.PilotCancelRequest;
import com.dorlarix.yangjiang.httpinterface.im.PilotDispose;
import com.dorlarix.yangjiang.httpinterface.im.PilotTimeRequest;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.AppUtils;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.CloseKeyBoard;
import com.dorlarix.yangjiang.utils.IMGlobalReceiveMessageAdapter;
import com.dorlarix.yangjiang.utils.JobTypeSelectutils;
import com.dorlarix.yangjiang.utils.JsonUtil;
import com.dorlarix.yangjiang.utils.MyExtensionModule;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.SoftKeyBoardListener;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;
import com.dorlarix.yangjiang.view.MyDragView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

@EActivity(R.layout.im_job_activity)
public class IMJobActivity extends BaseActivity {

    @ViewById
    RecyclerView detailJobList;

    @ViewById
    LinearLayout lin_expand;

    @ViewById
    MyDragView my_dragView;

    @ViewById
    ImageView img_more, img_less, img_right;

    /**
     * checkUserType() hides and re-shows ten of these buttons on every load, but lin_boat is only
     * ever set visible and lin_epidemic is never changed here.
     */
    @ViewById
    LinearLayout lin_tender, lin_time_two, lin_tug, lin_boat, lin_visa, lin_process, lin_compose, lin_time, lin_cancel, lin_add, lin_finish, lin_epidemic;

    @ViewById
    RecyclerView groupUsers;

    @ViewById
    ImageView lin_phone;

    @ViewById
    RelativeLayout lin_phone_users, rl_callphone;

    /**
     * tv_net_week is toggled every two seconds by the polling started in init(), and bg_call_phone
     * is resized to fit the member count in getGroupUsers().
     */
    @ViewById
    TextView bg_call_phone, tv_title, tv_net_week, tv_right, tv_right2;

    @ViewById
    LinearLayout ll_phone;

    /**
     * Hidden when the job fails to load, or when the job type maps to "3" through jobTypeList and
     * the job status is 2.
     */
    @ViewById
    HorizontalScrollView hsv_buttons;

    /**
     * Kept as a field so the yes-listener, which runs later, can read the request and pilot
     * choices from the same dialog instance.
     */
    JobDisposeDialog Composedialog;
    PopupLayout popupLayout;
    View view;
    private IMJob job;
    /**
     * Copies of the last loaded job's status and state, refreshed by each successful
     * loadJobData().
     */
    private int status, state;
    private IMJobResult jobResult;
    private int JobType;
    /**
     * Zero means the job time is still unconfirmed: checkUserType() then shows only the
     * confirm-time button, and loadJobData() may open the confirm dialog on its own. Set to 1 once
     * showTimeDialogTwo() succeeds.
     */
    private int confirmFlag;
    /**
     * Null until the first successful load; onChickEpidemic() sends it as the ship lookup key.
     */
    private String shipMmsi;
    private ImJobDetailAdapter jobDetailAdapter;
    private ImGroupUserAdapter groupUserAdapter;

    /**
     * The detail adapter holds this same list, so every change must be followed by
     * notifyDataSetChanged() on the main thread; an empty list shows a collapsed detail area.
     */
    private List<IMJob> showJobs = new ArrayList<>();
    /**
     * loadJobData() clears this and adds the single loaded job, so after a load it holds exactly
     * one entry.
     */
    private List<IMJob> allJobs = new ArrayList<>();

    private Gson gson = new Gson();
    /**
     * The string "true" from the launch URI makes checkUserType() hide every action button,
     * leaving the job read-only.
     */
    private String history;
    /**
     * Subscription of the two-second network poll, disposed in onDestroy(); null until init()
     * runs.
     */
    Disposable disposable;
    BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
    private List<IMGroupUser> imGroupUsers = new ArrayList<>();
    /**
     * Filled from cache entry 15 in begin(); handed to the detail adapter and used to turn numeric
     * job types into type codes and names.
     */
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();

    /**
     * 会话类型
     */
    private Conversation.ConversationType mConversationType;

    /**
     * 目标Id
     */
    private String mTargetId;
    /**
     * Starts empty rather than null, then holds the prediction id of currentJob; several requests
     * and screens are keyed by it instead of by the job id.
     */
    private String currentPredictionId = "";
    private boolean refreshData = false;

    /**
     * First parsed from the launch URI, then replaced by each loaded job; most click handlers
     * dereference it, so they assume a job was parsed or loaded.
     */
    private IMJob currentJob;
    /**
     * Remembered so the automatic confirm prompt in loadJobData() does not stack a second dialog
     * on one that is still showing.
     */
    private JobTimeDialogTwo timeDialogTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The send listener from getGroupUsers() is cleared when the screen stops and set again only
     * the next time members load, either at start or after a message arrives in this group.
     */
    @Override
    protected void onStop() {
        super.onStop();
        RongIM.getInstance().setSendMessageListener(null);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

    }

    /**
     * Entry point once views are bound: registers for EventBus, loads cached job types, parses the
     * launch URI, wires both lists, then defers conversation setup and the member load to the
     * handler.
     */
    @AfterViews
    void begin() {
        // Guarded because register() rejects a subscriber that is already registered; onDestroy()
        // is where it is removed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Cache lookup with key 15; a null result means nothing is cached and jobTypeList stays
        // empty, so job type lookups find no match.
        if(SQLiteUtils.getInstance().getCache(15,null,new TypeToken<List<JobTypeListBean.DataBean.ListBean>>(){}.getType())!=null){
            jobTypeList.addAll((List<JobTypeListBean.DataBean.ListBean>) SQLiteUtils.getInstance().getCache(15,null,new TypeToken<List<JobTypeListBean.DataBean.ListBean>>(){}.getType()));
        }

        // Privilege strings are comma-separated paths checked by AppPrivilegeUtil; without this
        // one the apply-form link stays hidden, and loadJobData() only ever makes it visible again
        // after checking the same privilege.
        if (AppPrivilegeUtil.hasPrivilege("im页面,申请单,查看申请单")) {
            tv_right.setText("申请单");
            tv_right.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.GONE);
        }


        setTitle("");
        Glide.with(this).load(R.mipmap.im_group_more).into(img_right);

        Intent intent = getIntent();
        // getIntent().getData() must be set, because the screen reads every argument as a query
        // parameter of that URI; a missing "data" parameter makes Gson return null, so currentJob
        // starts null.
        mTargetId = intent.getData().getQueryParameter("targetId");
        history = intent.getData().getQueryParameter("history");
        currentJob = gson.fromJson(intent.getData().getQueryParameter("data"), IMJob.class);

        groupUsers.setHasFixedSize(true);


        // An empty string rather than null, before any job has loaded.
        if (currentJob != null)
            currentPredictionId = currentJob.getPredictionId();
        else currentPredictionId = "";

        lin_phone.setVisibility(View.VISIBLE);
        // One row scrolling horizontally, so group members appear side by side in the call panel.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        groupUsers.setLayoutManager(staggeredGridLayoutManager);
        groupUserAdapter = new ImGroupUserAdapter(this, R.layout.im_phone_call_item_layout, imGroupUsers);
        groupUsers.setAdapter(groupUserAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        detailJobList.setLayoutManager(linearLayoutManager);
        // The adapter receives showJobs itself, not a copy; the job type list is passed separately
        // right after.
        jobDetailAdapter = new ImJobDetailAdapter(IMJobActivity.this, R.layout.im_job_detail_item_layout, showJobs);
        jobDetailAdapter.getJobTypeList(jobTypeList);
        detailJobList.setAdapter(jobDetailAdapter);
        // Three seconds after start the details collapse: showJobs is emptied, and
        // checkExpandStatus() then shows the more arrow whenever allJobs holds at least one job.
        lin_expand.postDelayed(new Runnable() {
            @Override
            public void run() {
                showJobs.clear();
                checkExpandStatus();
                jobDetailAdapter.notifyDataSetChanged();
            }
        }, 1000 * 3);

        // Both steps go through the handler instead of running inline, so they run after begin()
        // returns; message 0 is queued first, so init() runs before the member load of message 2.
        Message message = handler.obtainMessage();
        message.what = 0;
        handler.sendMessage(message);

        Message message2 = handler.obtainMessage();
        message2.what = 2;
        message2.obj = mTargetId;
        handler.sendMessage(message2);

        //软键盘显示
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Opening the keyboard collapses the detail list to leave room for typing; closing
                // it leaves the list collapsed until the user expands it again.
                showJobs.clear();
                checkExpandStatus();
                jobDetailAdapter.notifyDataSetChanged()
                ;
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });
    }

    /**
     * A MessageWrap with isNotice set reloads the job; posted on the main thread, so loadJobData()
     * may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNotice(MessageWrap message) {
        if (message.isNotice) {
            loadJobData();
        }
    }

    /**
     * Created on the activity's thread, so every case runs on the main thread. Codes: 0 sets up
     * the conversation, 1 reloads the job, 2 loads members for the group id in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    init();
                    break;
                case 1:
                    // The flag is only set here; the reload itself goes through the same
                    // loadJobData() used at start.
                    refreshData = true;
                    loadJobData();
                    break;
                case 2:
                    // String.valueOf turns a null obj into the text "null" rather than throwing,
                    // and that text is what gets sent as the id.
                    getGroupUsers(String.valueOf(msg.obj));
                default:
                    break;
            }
        }
    };


    /**
     * Runs once from handler code 0. The extension plugin is swapped before the fragment is
     * created, so the conversation uses the custom input module.
     */
    private void init() {
        mConversationType = Conversation.ConversationType.GROUP;
        ConversationFragment fragment = new ConversationFragment();
        registerExtensionPlugin();
        // 会话 Uri，会话类型和 targetId 作为参数
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("jobgroup")
                .appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();

        fragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.conversation, fragment);
        transaction.commit();

        // Fires at once and then every two seconds; each result is delivered on the main thread
        // because it changes view visibility. It keeps running until onDestroy() disposes it.
        disposable = Observable.interval(0, 2, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {

            @Override
            public void accept(Long aLong) throws Exception {
                if (NetworkUtil.isNetworkAvailable(IMJobActivity.this)) {
                    tv_net_week.setVisibility(View.GONE);
                } else {
                    tv_net_week.setVisibility(View.VISIBLE);
                }
            }
        });

        // The first job load; later loads come from handler code 1 and from MessageWrap notices.
        loadJobData();

        // The receive listener is registered under this activity's local class name; the listener
        // itself is defined below as MyReceiveMessageListener.
        IMGlobalReceiveMessageAdapter.getInstance().addListner(this.getLocalClassName(), new MyReceiveMessageListener());


    }

    @Click(R.id.tv_add)
    void onAddPersonnel() {
        // No editing screen opens without a group id; the request tags the group with type "1" and
        // the current prediction id.
        if (!TextUtils.isEmpty(mTargetId)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("isGroup", String.valueOf(true));
            map.put("targetId", mTargetId);
            map.put("predictionId", currentPredictionId);
            map.put("type", "1");
            ActivityHelper.showActivity(this, IMJObGroupEditActivity_.class, map);
        }
    }

    /**
     * Loads the job for this group. A success needs status 200, an error object present but with
     * an empty message, and a result with a non-empty id; anything else, including a null
     * response, hides the buttons, the detail list and the apply-form link.
     */
    private void loadJobData() {
        IMJobServiceImpl.getImJob(mTargetId, new CallHandler<IMJob>() {
            @Override
            public void onSuccess(Response<IMJob> response) {
                if (response != null) {
                    if (response.getStatus() == 200 && response.getError() != null && TextUtils.isEmpty(response.getError().getMessage()) && !TextUtils.isEmpty(response.getResult().getId())) {

                        IMJob result = response.getResult();

                        // Copied before anything else so the epidemic lookup uses the ship of the
                        // job just loaded.
                        shipMmsi=result.getShipMmsi();
                        allJobs.clear();
                        allJobs.add(result);
                        // Example: a job whose type maps to "3" and whose status is 2 hides the
                        // whole button row; the same type with status 1 keeps it visible.
                        if("3".equals(JobTypeSelectutils.jobSelectJobType(result.getJobType(),jobTypeList )) && result.getStatus()==2){
                            hsv_buttons.setVisibility(View.GONE);
                        }else{
                            hsv_buttons.setVisibility(View.VISIBLE);
                        }
                        detailJobList.setVisibility(View.VISIBLE);
                        if (AppPrivilegeUtil.hasPrivilege("im页面,申请单,查看申请单"))
                            tv_right.setVisibility(View.VISIBLE);
                        // The numeric fields are copied out so later checks do not need
                        // currentJob; currentJob is then replaced and the detail list shows it
                        // expanded.
                        JobType = result.getJobType();
                        confirmFlag = result.getConfirmFlag();
                        status = result.getStatus();
                        state = result.getState();
                        showJobs.clear();
                        currentJob = result;
                        currentPredictionId = currentJob.getPredictionId();
                        showJobs.add(result);
                        checkExpandStatus();
                        jobDetailAdapter.notifyDataSetChanged();
                        // A second request fetches the prediction result that the pilot and time
                        // dialogs read. Example: with the confirm-time privilege, confirmFlag 0
                        // and no confirm dialog showing, the dialog opens on its own; with
                        // confirmFlag 1 nothing opens.
                        IMJobServiceImpl.getPredictionImJobResult(currentPredictionId, new CallHandler<IMJobResult>() {
                            @Override
                            public void onSuccess(Response<IMJobResult> response) {
                                jobResult = response.getResult();
                                if (AppPrivilegeUtil.hasPrivilege("im页面,确认时间") && confirmFlag == 0
                                        && (timeDialogTwo == null || !timeDialogTwo.isShowing()))
                                    showTimeDialogTwo();
                            }
                        });
                        // Called without waiting for the second request, so the buttons reflect
                        // this load's confirmFlag even before jobResult arrives.
                        checkUserType();

                    } else {
                        hsv_buttons.setVisibility(View.GONE);
                        detailJobList.setVisibility(View.GONE);
                        tv_right.setVisibility(View.GONE);

                    }
                } else {
                    hsv_buttons.setVisibility(View.GONE);
                    detailJobList.setVisibility(View.GONE);
                    tv_right.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Every button it manages is hidden first, then shown again by the rules that apply. History
     * mode shows none; an unconfirmed job with the confirm-time privilege shows only confirm time,
     * plus cancel when the user type is 5; otherwise each button follows its own privilege.
     */
    private void checkUserType() {
        lin_tug.setVisibility(View.GONE);
        lin_compose.setVisibility(View.GONE);
        lin_time.setVisibility(View.GONE);
        lin_process.setVisibility(View.GONE);
        lin_cancel.setVisibility(View.GONE);
        lin_visa.setVisibility(View.GONE);
        lin_finish.setVisibility(View.GONE);
        lin_add.setVisibility(View.GONE);
        lin_time_two.setVisibility(View.GONE);
        lin_tender.setVisibility(View.GONE);
        if ("true".equals(history)) {
            return;
        }
        if (AppPrivilegeUtil.hasPrivilege("im页面,确认时间") && confirmFlag == 0) {
            lin_time_two.setVisibility(View.VISIBLE);
            if (UserCacheManager.getUser().getType() == 5)
                lin_cancel.setVisibility(View.VISIBLE);
            return;
        }

        if (AppPrivilegeUtil.hasPrivilege("im页面,拖轮,查看拖轮")) {
            lin_tug.setVisibility(View.VISIBLE);
        }
        if (AppPrivilegeUtil.hasPrivilege("im页面,排班,查看排班")) {
            lin_compose.setVisibility(View.VISIBLE);
        }
        if (AppPrivilegeUtil.hasPrivilege("im页面,时间,查看时间")) {
            lin_time.setVisibility(View.VISIBLE);
        }
        if (AppPrivilegeUtil.hasPrivilege("im页面,装卸进度,查看装卸进度")) {
            lin_process.setVisibility(View.VISIBLE);
        }
        if (AppPrivilegeUtil.hasPrivilege("im页面,取消作业")) {
            lin_cancel.setVisibility(View.VISIBLE);
        }
        if (AppPrivilegeUtil.hasPrivilege("im页面,签证单,查看签证单")) {
            lin_visa.setVisibility(View.VISIBLE);
        }
        if (AppPrivilegeUtil.hasPrivilege("im页面,结束作业")) {
            lin_finish.setVisibility(View.VISIBLE);
        }

        if (AppPrivilegeUtil.hasPrivilege("im页面,作业单,查看作业单")) {
            lin_add.setVisibility(View.VISIBLE);
        }
        if (AppPrivilegeUtil.hasPrivilege("im页面,交通,查看交通")) {
            lin_tender.setVisibility(View.VISIBLE);
        }

        // The boat button appears only when some loaded job has type 6 and the user holds the
        // sub-ship privilege.
        for (IMJob job : allJobs) {
            if (job.getJobType() == 6 && AppPrivilegeUtil.hasPrivilege("im页面,子船,查看子船")) {
                lin_boat.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the group target id. Collects member user ids for the send listener and shows the
     * group menu icon only if the current user is a member; a null response or list changes
     * nothing.
     */
    private void getGroupUsers(String jobId) {
        IMJobServiceImpl.getIMGroupUsers(jobId, new CallListHandler<IMGroupUser>() {
            @Override
            public void onSuccess(PagableResponse<IMGroupUser> response) {
                if (response != null && response.getList() != null) {

                    List<String> users = new ArrayList<>();
                    for (int i = 0; i < response.getList().size(); i++) {
                        users.add(response.getList().get(i).getUserId());
                        if (UserCacheManager.getUserId().equals(response.getList().get(i).getUserId())) {
                            img_right.setVisibility(View.VISIBLE);
                        }

                    }
                    // The call panel background is sized by member count: 180 per member plus 80.
                    // Example: three members give 3 * 180 + 80 = 620 pixels.
                    int width = response.getList().size() * 180;
                    ViewGroup.LayoutParams lp = bg_call_phone.getLayoutParams();
                    lp.width = width + 80;
                    bg_call_phone.setLayoutParams(lp);
                    groupUserAdapter.setNewData(response.getList());
                    groupUserAdapter.notifyDataSetChanged();

                    // Installs a fresh send listener with the current member ids on every member
                    // load; onStop() removes it.
                    RongIM.getInstance().setSendMessageListener(new MySendMessageListener(users));
                }
            }
        });
    }

    /**
     * Looks up the plan for a job id; a non-empty job_id in the reply opens the web page in mode
     * "3", an empty one shows a toast, and a null body does nothing.
     */
    public void onOpenPreceptDialog(String jobId) {
        Tool.getInterface().getqueryPlanByJobId(jobId, UserCacheManager.getToken()).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                JsonObject object = response.body();
                if (object != null) {
                    String planJobId = JsonUtil.getProperty(object, "job_id");
                    if (!TextUtils.isEmpty(planJobId)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("job_id", planJobId);
                        map.put("type", "3");
                        ActivityHelper.showActivity(IMJobActivity.this, WebActivity_.class, map);
                    } else {
                        ToastUtils.showLongToast("方案未生成");
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ToastUtils.showLongToast("网络错误" + t);
            }
        });
    }

    /**
     * Re-applies the arrow state and redraws the detail list, leaving showJobs as it is.
     */
    public void refreshDetail() {
        checkExpandStatus();
        jobDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Only messages of this job's group (target id mTargetId) trigger a reload. The job is
     * reloaded first (what 1) and the member list second (what 2), and both are posted to the
     * handler so they run on the main thread. Any exception here is dropped, and the message is
     * always reported as handled.
     */
    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

        @Override
        public boolean onReceived(io.rong.imlib.model.Message message, int i) {

            try {
                if (mTargetId.equals(message.getTargetId())) {
                    Message message2 = handler.obtainMessage();
                    message2.what = 1;
                    handler.sendMessage(message2);
                    Message message3 = handler.obtainMessage();
                    message3.what = 2;
                    message3.obj = mTargetId;
                    handler.sendMessage(message3);
                }
            } catch (Exception exception) {

            }
            return true;
        }
    }

    @Click(R.id.tv_back)
    void back() {
        finish();
    }

    /**
     * Cycles the detail list between collapsed and expanded. With one loaded job: empty becomes
     * [current], and [current] becomes empty. With three jobs: [current] gains the other two,
     * giving 3 rows, and the next tap clears it. Nothing happens when no job has loaded, and an
     * empty list stays empty when currentJob is null.
     */
    @Click({R.id.tv_expand, R.id.img_more, R.id.img_less})
    void expandInfo() {
        if (allJobs.size() <= 0) return;

        if (showJobs.size() == 0 && currentJob != null)
            showJobs.add(currentJob);
        else if (showJobs.size() == 1) {
            if (allJobs.size() > 1) {
                if (currentJob == null) {
                    showJobs.addAll(allJobs);
                } else {
                    for (IMJob job : allJobs) {
                        // Jobs whose id equals the current one are skipped, because that job is
                        // already the single row being shown.
                        if (!currentJob.getId().equals(job.getId()))
                            showJobs.add(job);
                    }
                }

            } else
                showJobs.clear();
        } else
            showJobs.clear();

        checkExpandStatus();
        jobDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the more arrow while fewer jobs are shown than loaded, and the less arrow otherwise.
     * Example: 1 loaded and 0 shown gives more; 1 and 1 gives less.
     */
    void checkExpandStatus() {
        int count = showJobs.size();
        if (allJobs.size() > count) {
            img_more.setVisibility(View.VISIBLE);
            img_less.setVisibility(View.GONE);
        } else {
            img_more.setVisibility(View.GONE);
            img_less.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pilot scheduling. It is open when any loaded job is not both state 6 and status 2, and it
     * fetches the pilot list before building the dialog. The dialog is created only inside that
     * request's success callback.
     */
    @Click(R.id.lin_compose)
    void showComposeDialog() {

        boolean editAble = false;
        for (IMJob job : allJobs) {
            if (job.getState() != 6 || job.getStatus() != 2) {
                editAble = true;
            }
        }
        if (editAble) {
            IMJobServiceImpl.getPiloter(currentJob.getId(), new CallListHandler<PilotDispose>() {
                @Override
                public void onSuccess(PagableResponse<PilotDispose> response) {
                    buriedpointUtils.getBuriedpoint(IMJobActivity.this,"IM_checkArrange");

                    Composedialog = new JobDisposeDialog(IMJobActivity.this, R.style.MyDialog, jobResult, currentJob, new ArrayList<>(), new ArrayList<>());

                    Composedialog.setTitle("");
                    Composedialog.setYesOnclickListener("确定", new JobDisposeDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            buriedpointUtils.getBuriedpoint(IMJobActivity.this,"IM_arrange");
                            // Checks run in order: a main pilot must be chosen, the list must be
                            // non-empty, and no pilot may appear twice; the dialog closes only
                            // after all three pass.
                            final DisposeRequest request = Composedialog.getRequest();
                            if (Composedialog.getMain() == null) {
                                ToastUtils.showLongToast("请选择主引。");
                                return;
                            }
                            if (request.getList().size() == 0) {
                                ToastUtils.showLongToast("请选择引航员。");
                                return;
                            }
                            if (Composedialog.hasMulPilot()) {
                                ToastUtils.showLongToast("引航员重复选择。");
                                return;
                            } else {
                                Composedialog.dismiss();
                                request.setPredictionId(currentJob.getPredictionId());
                                request.setType(Composedialog.getJobType());

                                IMJobServiceImpl.setPiloter(request, new CallHandler<Boolean>() {
                                    @Override
                                    public void onSuccess(Response<Boolean> response) {
                                        // On success the job is patched locally instead of
                                        // reloaded: state becomes 2 and the pilot names are
                                        // joined. Example: names "A", "" and "B" build ",A,B", and
                                        // substring(1) leaves "A,B".
                                        currentJob.setState(2);
                                        String pilotList = "";
                                        for (PilotDispose dispose : request.getList()) {
                                            if (!TextUtils.isEmpty(dispose.getPilot_name()))
                                                pilotList += "," + dispose.getPilot_name();
                                        }
                                        if (pilotList.length() > 0)
                                            currentJob.setPiloter(pilotList.substring(1));
                                        else currentJob.setPiloter("");

                                        jobDetailAdapter.notifyDataSetChanged();
                                    }
                                });

                            }
                        }
                    });
                    Composedialog.setNoOnclickListener("取消", new JobDisposeDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            Composedialog.dismiss();
                        }
                    });
                    Composedialog.show();
                }
            });

        } else
            ToastUtils.showLongToastSafe("暂无可修改的作业");
    }

    /**
     * Time change. User type 1 is refused when the job is in state 2 or 7, or in any state above
     * 3; these checks come before the editability test. It is open when any loaded job is in a
     * state other than 6.
     */
    @Click(R.id.lin_time)
    void showTimeDialog() {
        boolean editAble = false;
        for (IMJob job : allJobs) {
            if (job.getState() != 6) {
                editAble = true;
            }
        }
        if ((currentJob.getState() == 2 || currentJob.getState() == 7) && UserCacheManager.getUser().getType() == 1) {
            ToastUtils.showLongToast("当前作业已排班，如需修改请联系引航站。");
            return;
        }

        if (currentJob.getState() > 3 && UserCacheManager.getUser().getType() == 1) {
            ToastUtils.showLongToast("当前作业已完成，如需修改请联系引航站。");
            return;
        }

        if (editAble) {
            final JobTimeDialog dialog = new JobTimeDialog(this, R.style.MyDialog, currentJob, jobResult, new ArrayList<>(), new ArrayList<>());

            dialog.setTitle("");
            buriedpointUtils.getBuriedpoint(this,"IM_confirmJobTime");
            dialog.setYesOnclickListener("确定", new JobTimeDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    buriedpointUtils.getBuriedpoint(IMJobActivity.this,"IM_changeJobTime");
                    PilotTimeRequest request = new PilotTimeRequest();
                    request.setPredictionId(currentJob.getPredictionId());
                    request.setJobTime(dialog.getTime());
                    request.setType(dialog.getJobType());
                    request.setUpdateReason(dialog.getReason());
                    // The job id comes from the dialog, while the prediction id comes from
                    // currentJob.
                    request.setJobId(dialog.getJobId());
                    IMJobServiceImpl.setPilotTime(request, new CallHandler<Boolean>() {
                        @Override
                        public void onSuccess(Response<Boolean> response) {
                            // Only a non-null response closes the dialog; the event tells other
                            // screens the time changed, and the new time is written into
                            // currentJob so the detail row updates without a reload.
                            if (response != null) {
                                EventBus.getDefault().post(new FreshEvent(JobTimeDialog.class.getName()));
                                currentJob.setJobTime(dialog.getTime());
                                jobDetailAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }
                    });
                }
            });
            dialog.setNoOnclickListener("取消", new JobTimeDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else
            ToastUtils.showLongToastSafe("作业已完成，不能修改时间");
    }

    /**
     * Time confirmation, opened by its button or automatically from loadJobData(). It applies the
     * same type-1 refusals as showTimeDialog() but has no editability test, and stores the dialog
     * so a second automatic prompt is skipped while it shows.
     */
    @Click(R.id.lin_time_two)
    void showTimeDialogTwo() {

        if ((currentJob.getState() == 2 || currentJob.getState() == 7) && UserCacheManager.getUser().getType() == 1) {
            ToastUtils.showLongToast("当前作业已排班，如需修改请联系引航站。");
            return;
        }
        if (currentJob.getState() > 3 && UserCacheManager.getUser().getType() == 1) {
            ToastUtils.showLongToast("当前作业已完成，如需修改请联系引航站。");
            return;
        }

        final JobTimeDialogTwo dialog = new JobTimeDialogTwo(this, R.style.MyDialog, currentJob, null, 0, new ArrayList<>(), new ArrayList<>());
        timeDialogTwo = dialog;

        dialog.setYesOnclickListener("确定", new JobTimeDialogTwo.onYesOnclickListener() {
            @Override
            public void onYesOnclick(Date time) {
                PilotTimeRequest request = new PilotTimeRequest();
                request.setPredictionId(currentJob.getPredictionId());
                request.setJobTime(dialog.getTime());
                request.setType(dialog.getJobType());
                request.setUpdateReason(dialog.getReason());
                IMJobServiceImpl.setTime(request, new CallHandler<Boolean>() {
                    @Override
                    public void onSuccess(Response<Boolean> response) {
                        // Success marks the job confirmed both in currentJob and in confirmFlag,
                        // and checkUserType() then switches from the confirm-only button to the
                        // normal set.
                        currentJob.setJobTime(dialog.getTime());
                        currentJob.setConfirmFlag(1);
                        jobDetailAdapter.notifyDataSetChanged();
                        confirmFlag = 1;
                        checkUserType();
                        dialog.dismiss();
                        EventBus.getDefault().post(new FreshEvent(JobTimeDialogTwo.class.getName()));
                    }
                });
            }
        });
        dialog.setNoOnclickListener("取消", new JobTimeDialogTwo.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        // May be reached from a network callback after the screen began closing, so showing the
        // dialog then is skipped.
        if (!isFinishing())
            dialog.show();

    }

    /**
     * Cancellation. After the type-1 refusals it fetches the reason options by prediction id, and
     * the dialog is built from that result.
     */
    @Click(R.id.lin_cancel)
    void showCancelDialog() {

        if ((currentJob.getState() == 2 || currentJob.getState() == 7) && UserCacheManager.getUser().getType() == 1) {
            ToastUtils.showLongToast("当前作业已排班，如需取消请联系引航站。");
            return;
        }
        if (currentJob.getState() > 3 && UserCacheManager.getUser().getType() == 1) {
            ToastUtils.showLongToast("当前作业已完成，如需删除请联系引航站。");
            return;
        }

        IMJobServiceImpl.getJobReason(currentPredictionId, new CallHandler<JsonObject>() {
            @Override
            public void onSuccess(Response<JsonObject> response) {
                final JobCancelDialog dialog = new JobCancelDialog(IMJobActivity.this, R.style.MyDialog, currentJob, null, response.getResult(), new ArrayList<>(), new ArrayList<>());
                dialog.setTitle("");
                dialog.setYesOnclickListener("确定", new JobCancelDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        // A blank or whitespace-only reason is refused with the keyboard closed so
                        // the toast can be seen; a successful cancel posts a refresh event and
                        // closes this screen.
                        if (TextUtils.isEmpty(dialog.getReason().trim())) {
                            CloseKeyBoard.CloseKeyBoard(IMJobActivity.this);
                            ToastUtils.showLongToast("请选择或填写取消原因。");
                        } else {
                            PilotCancelRequest request = new PilotCancelRequest();
                            request.setPredictionId(currentJob.getPredictionId());
                            request.setReason(dialog.getReason());
                            request.setType(dialog.getJobType());
                            request.setJobId(dialog.getJobId());
                            IMJobServiceImpl.cancelJob(request, new CallHandler<Boolean>() {
                                @Override
                                public void onSuccess(Response<Boolean> response) {
                                    EventBus.getDefault().post(new FreshEvent(JobCancelDialog.class.getName()));
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                        }
                    }
                });
                dialog.setNoOnclickListener("取消", new JobCancelDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Progress report. A job in state 6 is refused at once, and a load error message is shown
     * instead of the dialog.
     */
    @Click(R.id.lin_process)
    void showProcessDialog() {
        if (currentJob.getState() == 6) {
            ToastUtils.showLongToast("作业已取消：没有进行中的作业。");
            return;
        }
        IMJobServiceImpl.getJobProcess(currentJob.getId(), new CallHandler<JobProcess>() {
            @Override
            public void onSuccess(Response<JobProcess> response) {
                if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                    ToastUtils.showLongToast("初始化失败：" + response.getError().getMessage());
                } else {
                    final JobProcessDialog dialog = new JobProcessDialog(IMJobActivity.this, R.style.MyDialog, response.getResult());
                    dialog.setTitle("");
                    dialog.setYesOnclickListener("确定", new JobProcessDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            buriedpointUtils.getBuriedpoint(IMJobActivity.this,"IM_uploadingProgress");

                            // The request is filled before validation but sent only after finish
                            // time, leave time, total tonnage and remaining tonnage are all
                            // present, checked in that order; the first missing one stops the
                            // submit.
                            JobProcess request = new JobProcess();
                            request.setJobId(currentJob.getId());
                            request.setHandlingRate(dialog.getRate());
                            request.setPreCompleteTime(dialog.getFinishTime());
                            request.setPreLeaveTime(dialog.getLeaveTime());
                            if (TextUtils.isEmpty(dialog.getFinishTime())) {
                                ToastUtils.showLongToast("请输入完成时间。");
                                return;
                            }
                            if (TextUtils.isEmpty(dialog.getLeaveTime())) {
                                ToastUtils.showLongToast("请输入离港时间。");
                                return;
                            }

                            if (dialog.getTotalTon() == null) {
                                CloseKeyBoard.CloseKeyBoard(IMJobActivity.this);
                                ToastUtils.showLongToast("请输入已卸吨。");
                                return;
                            }
                            if (dialog.getUnloadTon() == null) {
                                CloseKeyBoard.CloseKeyBoard(IMJobActivity.this);
                                ToastUtils.showLongToast("请输入待卸吨。");
                                return;
                            }
                            request.setTotalTon(dialog.getTotalTon());
                            request.setUnloadTon(dialog.getUnloadTon());

                            IMJobServiceImpl.setJobProcess(request, new CallHandler<Boolean>() {
                                @Override
                                public void onSuccess(Response<Boolean> response) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                    dialog.setNoOnclickListener("取消", new JobProcessDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });


    }

    /**
     * Tug selection; same type-1 refusals and any-job-not-in-state-6 test as showTimeDialog(). The
     * dialog is built from currentJob and handles its own requests.
     */
    @Click(R.id.lin_tug)
    void chooseTug() {

        boolean editAble = false;
        for (IMJob job : allJobs) {
            if (job.getState() != 6) {
                editAble = true;
            }
        }
        if ((currentJob.getState() == 2 || currentJob.getState() == 7) && UserCacheManager.getUser().getType() == 1) {
            ToastUtils.showLongToast("当前作业已排班，如需修改请联系引航站。");
            return;
        }
        if (currentJob.getState() > 3 && UserCacheManager.getUser().getType() == 1) {
            ToastUtils.showLongToast("当前作业已完成，如需修改请联系引航站。");
            return;
        }
        if (editAble) {
            JobTugDialog dialog = new JobTugDialog(this, R.style.MyDialog, currentJob, new ArrayList<>(), new ArrayList<>());
            buriedpointUtils.getBuriedpoint(this,"IM_checkTug");
            dialog.show();

        } else
            ToastUtils.showLongToastSafe("暂无可修改的作业");
    }

    /**
     * Ends the job by prediction id after a yes/no prompt; success posts a refresh event and
     * closes this screen.
     */
    @Click(R.id.lin_finish)
    void showFinishDialog() {
        final CustomDialog dialog = new CustomDialog(this, R.style.MyDialog);
        dialog.setMessage("确定结束作业？");
        dialog.setYesOnclickListener("确定", new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                IMJobServiceImpl.finishJob(currentPredictionId, new CallHandler<Boolean>() {
                    @Override
                    public void onSuccess(Response<Boolean> response) {
                        EventBus.getDefault().post(new FreshEvent(CustomDialog.class.getName()));
                        dialog.dismiss();
                        finish();
                    }
                });
            }
        });
        dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the job ticket editor; the group target id is sent as jobId, and the job type is
     * passed as fixed.
     */
    @Click(R.id.lin_add)
    void showJobDialog() {
        Map<String, String> params = new HashMap<>();
        params.put("predictionId", currentPredictionId);
        params.put("jobId", mTargetId);
        params.put("mode", "edit");
        params.put("fixJobType", "true");
        ActivityHelper.showActivity(this, JobTicketActivity_.class, params);
        buriedpointUtils.getBuriedpoint(this,"IM_submitNewJob");
    }

    /**
     * Visa form. Collects each loaded job where the user is its pilot and the state is not 6;
     * exactly one match opens the form directly, any other count shows a chooser listing the
     * matches.
     */
    @Click(R.id.lin_visa)
    void addVisa() {

        buriedpointUtils.getBuriedpoint(this,"IM_checkVisa");
        List<Map<String, String>> senderParams = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        for (IMJob job : allJobs) {
            if (job.getIsPilot() == 1 && job.getState() != 6) {
                strings.add(JobTypeSelectutils.jobType(job.getJobType(),jobTypeList));
                Map<String, String> params = new HashMap<>();
                params.put("jobId", job.getId());
                params.put("type", "2");
                senderParams.add(params);
            }

        }
        if (senderParams.size() == 1) {
            ActivityHelper.showActivity(this, VisaAddActivity_.class, senderParams.get(0));
        } else {
            ActionSheetDialog builder = new ActionSheetDialog(this).builder()
                    .setTitle("请选择作业类型").setCancelable(false)
                    .setCanceledOnTouchOutside(true);
            for (String string : strings) {
                builder.addSheetItem(string, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The chooser reports positions from 1, so position 1 maps to
                                // senderParams index 0; position 0 is ignored.
                                if (which != 0) {
                                    ActivityHelper.showActivity(IMJobActivity.this, VisaAddActivity_.class, senderParams.get(which - 1));
                                }
                            }
                        });

            }
            builder.show();
        }
    }

    /**
     * Sends the prediction id under the key jobId, and history is true when AppUtils reports the
     * job state as finished.
     */
    @Click(R.id.tv_right)
    void gotoApply() {
        Map<String, String> params = new HashMap<>();
        params.put("jobId", currentJob.getPredictionId());
        params.put("history", String.valueOf(AppUtils.isFinishJob(currentJob.getState())));
        ActivityHelper.showActivity(this, PortApplyActivity_.class, params);
    }

    /**
     * Sub-ship screen; type-1 users get the same state 2, 7 and above-3 refusals as the other edit
     * buttons.
     */
    @Click(R.id.lin_boat)
    void showBoat() {
        if ((currentJob.getState() == 2 || currentJob.getState() == 7) && UserCacheManager.getUser().getType() == 1) {
            ToastUtils.showLongToast("当前作业已排班，如需修改请联系引航站。");
            return;
        }
        if (currentJob.getState() > 3 && UserCacheManager.getUser().getType() == 1) {
            ToastUtils.showLongToast("当前作业已完成，如需修改请联系引航站。");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("predictionId", currentPredictionId);
        ActivityHelper.showActivity(this, IMBoatActivity_.class, params);
    }

    /**
     * The phone icon and the member panel swap visibility, so exactly one of them shows at a time.
     */
    @Click(R.id.lin_phone)
    void showGroupUsers() {
        lin_phone.setVisibility(View.GONE);
        lin_phone_users.setVisibility(View.VISIBLE);
    }

    @Click(R.id.rl_callphone)
    void hideGroupUsers() {
        lin_phone.setVisibility(View.VISIBLE);
        lin_phone_users.setVisibility(View.GONE);
    }

    /**
     * Stops the network poll and removes the EventBus registration made in begin().
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null)
            disposable.dispose();
        EventBus.getDefault().unregister(this);
    }

    /**
     * An IMGroupEventBus with isRefresh set closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNotice(IMGroupEventBus message) {
        if (message.isRefresh) {
            finish();
        }
    }

    /**
     * Epidemic report lookup by ship MMSI, with a loading dialog that is hidden on success and on
     * failure. A non-empty create_time in the reply's info object opens the web page in mode "5";
     * an empty one shows a toast; a missing create_time, a failed response or a null body does
     * nothing.
     */
    @Click(R.id.lin_epidemic)
    void onChickEpidemic() {
        Map<String, String> map = new HashMap<>();
        FeeInterfaceService weatherService = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        HttpDialogHelper.getInstance().show();
        weatherService.getQueryByMMSI(shipMmsi,UserCacheManager.getToken()).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                HttpDialogHelper.getInstance().hide();
                if(response.isSuccessful()){
                    if(response.body()!=null){
                        JsonObject jsonObject = response.body().get("info").getAsJsonObject();
                        if(jsonObject.has("create_time")){
                            if(!TextUtils.isEmpty(jsonObject.get("create_time").getAsString())){
                                map.put("isflag", "1");
                                map.put("type", "5");
                                map.put("shipMmsi", shipMmsi);
                                ActivityHelper.showActivity(IMJobActivity.this, WebActivity_.class, map);
                            }else{
                                ToastUtils.showLongToast("该船未提交防疫报告。");
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
            }
        });

    }

    /**
     * Transport selection; same type-1 refusals and any-job-not-in-state-6 test as chooseTug().
     */
    @Click(R.id.lin_tender)
    void onSelectTender(){
        boolean editAble = false;
        for (IMJob job : allJobs) {
            if (job.getState() != 6) {
                editAble = true;
            }
        }
        if ((currentJob.getState() == 2 || currentJob.getState() == 7) && UserCacheManager.getUser().getType() == 1) {
            ToastUtils.showLongToast("当前作业已排班，如有修改请联系引航站。");
            return;
        }
        if (currentJob.getState() > 3 && UserCacheManager.getUser().getType() == 1) {
            ToastUtils.showLongToast("当前作业已完成，如有修改请联系引航站。");
            return;
        }

        if (editAble) {
            JobTenderDialog dialog = new JobTenderDialog(this, R.style.MyDialog, currentJob, new ArrayList<>(), new ArrayList<>());
            dialog.show();
        } else
            ToastUtils.showLongToastSafe("暂无可修改的作业");
    }
    /**
     * 注册 EntensionPlugin
     */
    private void registerExtensionPlugin() {

        // The custom module is registered only when a default module was found and removed. A
        // second call finds no default module and so adds nothing more, and if the module list is
        // null or lacks the default module, nothing changes.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                // 先移除默认的 DefaultModule。
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                // 注册自定义的 RongExtensionModule。
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
            }
        }
    }


}
