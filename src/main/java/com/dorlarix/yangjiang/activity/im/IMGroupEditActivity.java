/*
 * Shows a chat group's detail screen and lets the user rename, mute or unmute, dismiss or quit the
 * group. begin fetches the group named by the "targetId" intent extra through IMGroupServiceImpl
 * and stores it in groupInfo. initGroupView renders groupInfo, and muteGroup, quitGroup and
 * removeUser read it later, so those actions depend on a finished fetch. Each server action
 * answers through a CallHandler; on success the code brings RongIM's local state in line
 * (notification status, cached group info, or cleared messages and a removed conversation).
 * Dismissing or quitting also posts an IMGroupEventBus refresh before the screen closes.
 */
package com.dorlarix.yangjiang.activity.im;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.GroupUserGridViewAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.dialog.ImageInputDialog;
import com.dorlarix.yangjiang.dialog.ImageMessageDialog;
import com.dorlarix.yangjiang.eventbus.IMGroupEventBus;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.im.CreateImGroupRequest;
import com.dorlarix.yangjiang.httpinterface.im.IMCreateGroupUser;
import com.dorlarix.yangjiang.httpinterface.im.IMGroupInfo;
import com.dorlarix.yangjiang.httpinterface.im.IMGroupServiceImpl;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.view.MyGridView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_im_group_edit)
public class IMGroupEditActivity extends BaseActivity {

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
    LinearLayout lin_dismiss;

    @ViewById
    LinearLayout lin_quit;

    @ViewById
    LinearLayout lin_mute;

    @ViewById
    MyGridView main_gridview;

    /**
     * Null until the first successful fetch in begin; muteGroup flips its mute value in place
     * after the server confirms.
     */
    private IMGroupInfo groupInfo = null;

    /**
     * Read again from the intent on every begin and used as the group id for every service and
     * RongIM call below.
     */
    private String targetId;
    /**
     * Backing list for the grid adapter: the group's members plus one trailing blank
     * IMCreateGroupUser, rebuilt on each initGroupView.
     */
    List<IMCreateGroupUser> groupUsers = new ArrayList<IMCreateGroupUser>();
    private int pageNumber = 1;


    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Calling begin here fetches the group again each time the screen returns to the foreground;
     * begin also runs once the views are bound.
     */
    @Override
    protected void onResume() {
        super.onResume();
        begin();
    }

    /**
     * With no "targetId" extra nothing is fetched, and the screen keeps the title and its layout
     * defaults. A null Response shows an error toast. Otherwise the result replaces groupInfo and
     * the views are redrawn.
     */
    @AfterViews
    void begin() {
        tv_title.setText("群聊详情");

        setBack();

        targetId = getIntent().getStringExtra("targetId");
        if(targetId != null) {
            IMGroupServiceImpl.getGroupInfo(targetId, new CallHandler<IMGroupInfo>() {
                @Override
                public void onSuccess(Response<IMGroupInfo> info) {
                    if (info == null) {
                        ToastUtils.showShortToast("请求错误:获取群组信息失败。");
                    } else {
                        groupInfo = info.getResult();
                        initGroupView();
                    }
                }
            });
        }
    }

    /**
     * Requires groupInfo to be non-null. The title gets the member count in parentheses, so a
     * group of 4 users shows (4).
     */
    void initGroupView(){
        tv_title.setText("群聊详情（"+groupInfo.getUsers().size()+"）");
        tv_name.setText(groupInfo.getName());

        // The owner, matched by user id, gets the rename icon and the dismiss row with quit
        // hidden; every other member gets only the quit row.
        if(UserCacheManager.getUserId().equals(groupInfo.getOwner_id())){
            img_modify_name.setVisibility(View.VISIBLE);
            lin_dismiss.setVisibility(View.VISIBLE);
            lin_quit.setVisibility(View.GONE);
        }else{
            img_modify_name.setVisibility(View.GONE);
            lin_dismiss.setVisibility(View.GONE);
            lin_quit.setVisibility(View.VISIBLE);
        }

        lin_mute.setVisibility(View.VISIBLE);
        // A mute value of 1 shows img_mute and sets this group's RongIM notification status to
        // DO_NOT_DISTURB. Any other value shows img_unmute and sets NOTIFY, so the local client
        // follows the server's flag each time the view is drawn.
        if(groupInfo.getMute() == 1){
            img_mute.setVisibility(View.VISIBLE);
            img_unmute.setVisibility(View.GONE);
            RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP,targetId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,null);
        }else{
            img_mute.setVisibility(View.GONE);
            img_unmute.setVisibility(View.VISIBLE);
            RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP,targetId, Conversation.ConversationNotificationStatus.NOTIFY,null);
        }

        // Clearing first keeps repeated redraws from duplicating members.
        groupUsers.clear();

        groupUsers.addAll(groupInfo.getUsers());
        // The extra blank user gives the grid one more cell than there are members: 4 members make
        // 5 cells, one full row of the 5 columns set below.
        groupUsers.add(new  IMCreateGroupUser());
//初始化gridview列数
        main_gridview.setNumColumns(5);
        // The adapter receives groupInfo as well as the list.
        GroupUserGridViewAdapter mAdapter = new GroupUserGridViewAdapter(this, groupUsers, R.layout.group_user_image_item,groupInfo);
        main_gridview.setAdapter(mAdapter);
    }

    /**
     * Only the dialog's yes button calls the server. On a true result the dialog closes, RongIM's
     * local messages and conversation for the group are cleared, a refresh event is posted and the
     * screen finishes. A false result only toasts and leaves the dialog open.
     */
    @Click(R.id.tv_dismiss)
    void dismissGroup(){
        ImageMessageDialog confirmDialog = new ImageMessageDialog(IMGroupEditActivity.this, R.style.MyDialog, R.drawable.agent_apply_confirm, "", "");
        confirmDialog.setMessage("是否确认解散该群聊？");
        confirmDialog.setHasButton(true);
        confirmDialog.setYesOnclickListener("确定", new ImageMessageDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {

                IMGroupServiceImpl.dismissGroup(targetId, new CallHandler<Boolean>() {
                    @Override
                    public void onSuccess(Response<Boolean> info) {
                        if (info == null) {
                            ToastUtils.showShortToast("群组解散失败。");
                        } else {
                            if (info.getResult()) {

                                confirmDialog.dismiss();
                                try{
                                    // Waits one second before the RongIM clean-up. The surrounding
                                    // catch swallows any exception, including an interrupt, so the
                                    // event post and finish below still run. The empty result
                                    // callbacks leave failures of clearMessages or
                                    // removeConversation unreported.
                                    Thread.sleep(1000);

                                    RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean bool) {
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                        }
                                    });
                                    RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean bool){
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode){
                                        }
                                    });
                                }catch (Exception e){

                                }
                                EventBus.getDefault().post(IMGroupEventBus.setRefresh(true));
                                finish();
                            }else{
                                ToastUtils.showShortToast("群组解散出错。");
                            }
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
     * After confirmation, looks up the current user's own entry in groupInfo's member list by user
     * id and passes it to removeUser with type 1. If the group hasn't loaded or the user isn't
     * listed, the screen just finishes without calling the server.
     */
    @Click(R.id.tv_quit)
    void quitGroup(){
        ImageMessageDialog confirmDialog = new ImageMessageDialog(IMGroupEditActivity.this, R.style.MyDialog, R.drawable.agent_apply_confirm, "", "");
        confirmDialog.setMessage("是否确认退出该群聊？");
        confirmDialog.setHasButton(true);
        confirmDialog.setYesOnclickListener("确定", new ImageMessageDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                confirmDialog.dismiss();

                if(groupInfo != null){
                    IMCreateGroupUser user = null;
                    for(IMCreateGroupUser u : groupInfo.getUsers()){
                        if(UserCacheManager.getUserId().equals(u.getUserId())){
                            user = u;
                            break;
                        }
                    }

                    if(user != null){
                        confirmDialog.dismiss();
                        removeUser(user, 1);
                    }else{
                        finish();
                    }
                }else{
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
     * Only the owner can reach this, because initGroupView hides img_modify_name for everyone
     * else. Only the exact empty string is rejected with a toast, and the dialog stays open. Any
     * other text goes to changeGroupName, and the dialog closes without waiting for the reply.
     */
    @Click(R.id.img_modify_name)
    void changeName(){
        ImageInputDialog confirmDialog = new ImageInputDialog(IMGroupEditActivity.this, R.style.MyDialog, R.drawable.agent_apply_confirm);
        confirmDialog.setMessage("修改和设置群名");
        confirmDialog.setHasButton(true);
        confirmDialog.setYesOnclickListener("确定", new ImageInputDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                if ("".equals(confirmDialog.getName())) {
                    ToastUtils.showShortToast("请输入群名");
                } else {
                    changeGroupName(confirmDialog.getName());
                    confirmDialog.dismiss();
                }
            }
        });
        confirmDialog.setNoOnclickListener("取消", new ImageInputDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Sends the current mute value rather than the wanted one and requires groupInfo to be loaded.
     * On a true result the local value flips with (mute + 1) % 2, so 1 becomes 0 and 0 becomes 1.
     * initGroupView then redraws and pushes the new status to RongIM. A false result changes
     * nothing.
     */
    @Click(R.id.lin_mute)
    void muteGroup(){
        IMGroupServiceImpl.muteGroup(targetId, groupInfo.getMute(), new CallHandler<Boolean>() {
            @Override
            public void onSuccess(Response<Boolean> info) {
                if (info == null) {
                    ToastUtils.showShortToast("群组免打扰失败。");
                } else {
                    if (info.getResult()) {
                        groupInfo.setMute((groupInfo.getMute() + 1) % 2);
                        initGroupView();
                    }
                }
            }
        });
    }

    /**
     * Wraps the single user in a one-entry CreateImGroupRequest member list and asks the server to
     * remove them from the group. With type 1, as quitGroup passes, the local messages and
     * conversation are cleared, a refresh event is posted and the screen finishes. Any other type
     * reloads the group through begin so the grid shows the remaining members.
     */
    public void removeUser(IMCreateGroupUser user,final int type){
        CreateImGroupRequest g = new CreateImGroupRequest();
        List<IMCreateGroupUser> list = new ArrayList<>();
        list.add(user);

        g.setMembers(list);
        IMGroupServiceImpl.quitGroup(targetId, g, new CallHandler<Boolean>() {
            @Override
            public void onSuccess(Response<Boolean> info) {
                if (info == null) {
                    ToastUtils.showShortToast("群组退出失败。");
                } else {
                    if (info.getResult()) {
                        if(type == 1){
                            try{
                                Thread.sleep(1000);
                                RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean bool) {
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                    }
                                });
                                RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean bool){
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode){
                                    }
                                });
                            }catch(Exception e){

                            }

                            EventBus.getDefault().post(IMGroupEventBus.setRefresh(true));
                            finish();
                        }else{
                            begin();
                        }
                    }else{
                        ToastUtils.showShortToast("群组退出出错。");
                    }
                }
            }
        });
    }

    /**
     * On a true result this updates the shown name and refreshes RongIM's cached Group for this
     * id, with the new name and a portrait URI built from targetId. groupInfo keeps the old name
     * until the next begin.
     */
    void changeGroupName(String name){
        IMGroupServiceImpl.updateGroup(targetId, name, new CallHandler<Boolean>() {
            @Override
            public void onSuccess(Response<Boolean> info) {
                if (info == null) {
                    ToastUtils.showShortToast("请求错误:群组改名失败。");
                } else {
                    if (info.getResult()) {
                        tv_name.setText(name);
                        RongIM.getInstance().refreshGroupInfoCache(new Group(targetId,name, Uri.parse("http://cdn.example/image/group_portrait/"+targetId+".png")));
                    }else{
                        ToastUtils.showShortToast("群组改名出错。");
                    }
                }
            }
        });
    }
}
