/*
 * Shows the details of one chat group, named by the "targetId" intent extra, and lets the user
 * mute, quit or dismiss it. begin reads the extras, sets the rows that depend on privileges and
 * fetches the group through IMGroupServiceImpl. The result is kept in groupInfo and drawn by
 * initGroupView. Each action first waits for a server callback and then mirrors the change in the
 * RongIM client: muting sets the conversation's notification status, while quitting or dismissing
 * clears the local messages, removes the conversation, posts a refresh event on EventBus and
 * closes the screen. initGroupView and muteGroup read groupInfo, so they rely on begin having
 * loaded it.
 */
package com.dorlarix.yangjiang.activity.im;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.agent.PortApplyActivity_;
import com.dorlarix.yangjiang.adapter.GroupUserGridViewTwoAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.dialog.ImageMessageDialog;
import com.dorlarix.yangjiang.eventbus.IMGroupEventBus;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.im.CreateImGroupRequest;
import com.dorlarix.yangjiang.httpinterface.im.IMCreateGroupUser;
import com.dorlarix.yangjiang.httpinterface.im.IMGroupInfo;
import com.dorlarix.yangjiang.httpinterface.im.IMGroupServiceImpl;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.view.MyGridView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_im_group_edit)
public class IMJObGroupEditActivity extends BaseActivity {
    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_name;
    @ViewById
    ImageView img_modify_name;
    @ViewById
    ImageView img_mute;
    @ViewById
    ImageView img_unmute;
    @ViewById
    ImageView img_right;
    @ViewById
    LinearLayout lin_dismiss;
    @ViewById
    LinearLayout lin_quit;
    @ViewById
    LinearLayout lin_mute;
    @ViewById
    LinearLayout ll_updatejobList;
    @ViewById
    LinearLayout ll_portapply;
    @ViewById
    MyGridView main_gridview;
    /**
     * Backing list for the member grid, rebuilt by initGroupView from groupInfo's members plus one
     * trailing blank entry.
     */
    List<IMCreateGroupUser> groupUsers = new ArrayList<IMCreateGroupUser>();
    /**
     * Last group loaded from the server, null until the getGroupInfo callback arrives; muteGroup
     * flips its mute flag locally after a successful request.
     */
    private IMGroupInfo groupInfo;

    /**
     * Group id from the intent, used both as the server's group id and as the RongIM conversation
     * id.
     */
    private String targetId;
    private int pageNumber = 1;
    /**
     * Taken from the intent and only passed on to PortApplyActivity_.
     */
    private String predictionId = "";

    private String type = "";

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * Calling begin here reloads the group from the server each time the screen comes back to the
     * foreground, so changes made on other screens show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        begin();
    }

    /**
     * Resets the header and row visibility, reads the extras and requests the group. Without a
     * targetId no request is made and the grid stays empty. The port-apply row and the name-edit
     * icon are hidden on every pass.
     */
    @AfterViews
    void begin() {
        tv_title.setText("群聊详情");
        setBack();
        img_right.setVisibility(View.GONE);
        Intent intent = getIntent();
        targetId = intent.getStringExtra("targetId");
        predictionId = intent.getStringExtra("predictionId");
        type = intent.getStringExtra("type");
        ll_portapply.setVisibility(View.GONE);
        // The job-change row is shown only to users holding this privilege; otherwise it is hidden
        // again, so a lost privilege takes effect on the next resume.
        if (AppPrivilegeUtil.hasPrivilege("im页面,更改记录")) {
            ll_updatejobList.setVisibility(View.VISIBLE);
        } else {
            ll_updatejobList.setVisibility(View.GONE);
        }
        img_modify_name.setVisibility(View.GONE);
        if (targetId != null) {
            IMGroupServiceImpl.getGroupInfo(targetId, new CallHandler<IMGroupInfo>() {
                @Override
                public void onSuccess(Response<IMGroupInfo> response) {
                    // A null response is treated as a failed request: the toast is shown and
                    // groupInfo keeps its previous value.
                    if (response == null) {
                        ToastUtils.showShortToast("请求错误:获取群组信息失败。");
                    } else {
                        groupInfo = response.getResult();
                        initGroupView();
                    }
                }
            });
        }

    }

    /**
     * Draws groupInfo. The title carries the member count, so a group of 8 members shows 群聊详情（8）.
     * The dismiss row is always hidden here, while quit and mute are shown. The server's mute flag
     * is then pushed to the RongIM conversation, so local notifications follow it.
     */
    void initGroupView() {
        tv_title.setText("群聊详情（" + groupInfo.getUsers().size() + "）");
        tv_name.setText(groupInfo.getName());

        lin_dismiss.setVisibility(View.GONE);
        lin_quit.setVisibility(View.VISIBLE);
        lin_mute.setVisibility(View.VISIBLE);

        // A mute value of 1 means muted; any other value is treated as notifications on.
        if (groupInfo.getMute() == 1) {
            img_mute.setVisibility(View.VISIBLE);
            img_unmute.setVisibility(View.GONE);
            RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, //会话类型，这里设置为 GROUP 群组会话。
                    targetId, //目标 Id。根据不同的 conversationType，可能是用户 Id、讨论组 Id、群组 Id、聊天室 Id。
                    Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,//屏蔽消息
                    new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            //设置免打扰状态成功。conversationNotificationStatus 当前新的状态。
                            Log.d("DO_NOT_DISTURB", "开启免打扰成功" + conversationNotificationStatus.getValue());

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            // 设置免打扰状态失败。
                            Log.d("DO_NOT_DISTURB", "开启免打扰失败功" + e);

                        }
                    });

        } else {
            img_mute.setVisibility(View.GONE);
            img_unmute.setVisibility(View.VISIBLE);

            RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, //会话类型，这里设置为 GROUP 群组会话。
                    targetId,//目标 Id。根据不同的 conversationType，可能是用户 Id、讨论组 Id、群组 Id、聊天室 Id。
                    Conversation.ConversationNotificationStatus.NOTIFY,//通知消息
                    new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            //设置免打扰状态成功。conversationNotificationStatus 当前新的状态。
                            Log.d("NOTIFY", "关闭免打扰成功" + conversationNotificationStatus.getValue());

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            //设置免打扰状态失败。
                            Log.d("NOTIFY", "关闭免打扰失败" + e);
                        }
                    });

        }

        //网格列表
        groupUsers.clear();
        // Members are copied in, then a blank IMCreateGroupUser is appended as an extra last cell,
        // so the adapter gets size()+1 items; the clear just above keeps repeated calls from
        // piling up entries.
        groupUsers.addAll(groupInfo.getUsers());
        groupUsers.add(new IMCreateGroupUser());
        // Five cells per row, so 9 members plus the blank cell fill exactly two rows.
        main_gridview.setNumColumns(5);
        // groupInfo is handed to the adapter along with the list, so cells can read group-level
        // data.
        main_gridview.setAdapter(new GroupUserGridViewTwoAdapter(this, groupUsers, R.layout.group_user_image_item, groupInfo));

    }

    /**
     * Asks for confirmation, then asks the server to dismiss the group. Only a true result closes
     * the dialog, clears the local RongIM data, posts the refresh and finishes. A false result
     * shows a toast and leaves the dialog open.
     */
    @Click(R.id.tv_dismiss)
    void dismissGroup() {
        final ImageMessageDialog confirmDialog = new ImageMessageDialog(IMJObGroupEditActivity.this, R.style.MyDialog, R.drawable.agent_apply_confirm, "", "");
        confirmDialog.setMessage("是否确认解散该群聊？");
        confirmDialog.setHasButton(true);
        confirmDialog.setYesOnclickListener("确定", new ImageMessageDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                IMGroupServiceImpl.dismissGroup(targetId, new CallHandler<Boolean>() {
                    @Override
                    public void onSuccess(Response<Boolean> response) {
                        if (response == null) {
                            ToastUtils.showShortToast("群组解散失败。");
                        } else if (response.getResult()) {
                            confirmDialog.dismiss();
                            try {
                                // Waits one second before the RongIM cleanup. Any exception in
                                // this block is caught and ignored, so the refresh event and
                                // finish below still run.
                                Thread.sleep(1000);//暂停1秒，单位毫秒;
                                RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, targetId, //会话 Id。
                                        new RongIMClient.ResultCallback<Boolean>() { //清除结果的回调。

                                            @Override
                                            public void onSuccess(Boolean bool) {

                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {

                                            }
                                        });
                                RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, targetId,//会话 Id。根据不同的 conversationType，可能是用户 Id、讨论组 Id、群组 Id、聊天室 Id。
                                        new RongIMClient.ResultCallback<Boolean>() {

                                            @Override
                                            public void onSuccess(Boolean bool) {

                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {

                                            }
                                        });
                            } catch (Exception e) {

                            }
                            // Listeners of IMGroupEventBus get refresh=true so they can reload
                            // their group lists before this screen closes.
                            EventBus.getDefault().post(IMGroupEventBus.setRefresh(true));
                            finish();
                        } else {
                            ToastUtils.showShortToast("群组解散出错。");
                        }
                    }
                });
            }
        });
        confirmDialog.setNoOnclickListener("取消", new ImageMessageDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * The dialog closes as soon as the user confirms. The current user is found by comparing
     * UserCacheManager.getUserId() with each member's userId. Only a match leads to a server
     * request; if the group is not loaded or the user is not listed, the screen just finishes.
     */
    @Click(R.id.tv_quit)
    void quitGroup() {
        final ImageMessageDialog confirmDialog = new ImageMessageDialog(IMJObGroupEditActivity.this, R.style.MyDialog, R.drawable.agent_apply_confirm, "", "");
        confirmDialog.setMessage("是否确认退出该群聊？");
        confirmDialog.setHasButton(true);
        confirmDialog.setYesOnclickListener("确定", new ImageMessageDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                confirmDialog.dismiss();
                if (groupInfo != null) {
                    IMCreateGroupUser createGroupUser = null;
                    for (IMCreateGroupUser item : groupInfo.getUsers()) {
                        if (UserCacheManager.getUserId().equals(item.getUserId())) {
                            //找到当前用户
                            createGroupUser = item;
                            break;
                        }
                    }
                    if (createGroupUser != null) {
                        removeUser(createGroupUser);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
        confirmDialog.setNoOnclickListener("取消", new ImageMessageDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();

    }

    /**
     * Sends the current mute value to the server. On success the flag is flipped locally and the
     * view is redrawn, which also updates the RongIM notification status. A false result changes
     * nothing.
     */
    @Click(R.id.lin_mute)
        // 免打扰 通知
    void muteGroup() {
        IMGroupServiceImpl.muteGroup(targetId, groupInfo.getMute(), new CallHandler<Boolean>() {
            @Override
            public void onSuccess(Response<Boolean> response) {
                if (response == null) {
                    ToastUtils.showShortToast("群组免打扰失败。");
                } else if (response.getResult()) {
                    // Toggles between 0 and 1: (1+1)%2 gives 0 and (0+1)%2 gives 1.
                    groupInfo.setMute((groupInfo.getMute() + 1) % 2);
                    initGroupView();
                }
            }
        });

    }

    /**
     * Wraps the single member in the request's member list and asks the server to remove it from
     * targetId. On success it runs the same RongIM cleanup, refresh event and finish as
     * dismissGroup.
     */
    public void removeUser(IMCreateGroupUser item) {
        //退出群组
        CreateImGroupRequest request = new CreateImGroupRequest();
        List<IMCreateGroupUser> users = new ArrayList<>();
        users.add(item);
        request.setMembers(users);
        IMGroupServiceImpl.quitGroup(targetId, request, new CallHandler<Boolean>() {
            @Override
            public void onSuccess(Response<Boolean> response) {
                if (response == null) {
                    ToastUtils.showShortToast("群组退出失败。");
                } else if (response.getResult()) {
                    try {
                        // The same one-second wait as in dismissGroup. Exceptions are caught and
                        // ignored here too, so the refresh and finish still follow.
                        Thread.sleep(1000);//暂停1秒，单位毫秒;
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, targetId, //会话 Id。
                                new RongIMClient.ResultCallback<Boolean>() { //清除结果的回调。

                                    @Override
                                    public void onSuccess(Boolean bool) {

                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, targetId,//会话 Id。根据不同的 conversationType，可能是用户 Id、讨论组 Id、群组 Id、聊天室 Id。
                                new RongIMClient.ResultCallback<Boolean>() {

                                    @Override
                                    public void onSuccess(Boolean bool) {

                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                    } catch (Exception e) {

                    }

                    EventBus.getDefault().post(IMGroupEventBus.setRefresh(true));
                    finish();
                } else {
                    ToastUtils.showShortToast("群组退出出错。");
                }
            }
        });
    }


    /**
     * Renames the group on the server. On success it updates the name label and RongIM's cached
     * group info, using an empty portrait Uri.
     */
    void changeGroupName(final String name) {
        IMGroupServiceImpl.updateGroup(targetId, name, new CallHandler<Boolean>() {
            @Override
            public void onSuccess(Response<Boolean> response) {
                if (response == null) {
                    ToastUtils.showShortToast("请求错误:群组改名失败。");
                } else if (response.getResult()) {
                    tv_name.setText(name);
                    // This local Group shadows the groupInfo field, which keeps the old name.
                    Group groupInfo = new Group(targetId, name, Uri.parse(""));
                    RongIM.getInstance().refreshGroupInfoCache(groupInfo);
                } else {
                    ToastUtils.showShortToast("群组改名出错。");
                }
            }
        });
    }


    /**
     * Opens the port-apply screen with the intent's predictionId and the group id passed as
     * "jobId".
     */
    @Click(R.id.ll_portapply)
    void onPortApply() {
        Map<String, String> map = new HashMap<>();
        map.put("predictionId", predictionId);
        map.put("jobId", targetId);
        ActivityHelper.openActivity(this, PortApplyActivity_.class, map);
    }

    /**
     * Here the group id itself is passed under the "predictionId" key.
     */
    @Click(R.id.ll_updatejobList)
    void onUpdateJobList() {
        Map<String, String> map = new HashMap<>();
        map.put("predictionId", targetId);
        ActivityHelper.openActivity(this, UpdateJobListActivity_.class, map);
    }

}
