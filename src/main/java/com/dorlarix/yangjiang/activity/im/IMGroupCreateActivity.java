/*
 * Lets the user pick people from a letter-sorted, searchable list and start a chat with them.
 * begin() sets up both lists, loads users in one page of up to 10000, and wires the side letter
 * bar and pull-to-refresh. The search box filters allUsers into showUsers. addSelectUser and
 * removeSelectUser keep selectedUsers, the same list the horizontal strip adapter was built with,
 * in step with the count shown on the right title label. Tapping that label with one selected user
 * opens a private conversation by URI; with two or more it asks the server to create a group and
 * then opens that group's conversation.
 */
package com.dorlarix.yangjiang.activity.im;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity;
import com.dorlarix.yangjiang.adapter.ImGroupCreateAllUserAdapter;
import com.dorlarix.yangjiang.adapter.ImGroupCreateSelectUserAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.dialog.ImageMessageDialog;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.im.CreateImGroupRequest;
import com.dorlarix.yangjiang.httpinterface.im.IMCreateGroupUser;
import com.dorlarix.yangjiang.httpinterface.im.IMGroupServiceImpl;
import com.dorlarix.yangjiang.utils.ActivityManager;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.view.AZSideBarView;
import com.dorlarix.yangjiang.view.AZTitleDecoration;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

/**
 * Bound to its layout by annotation; IMGroupCreateActivity_ looks up the views, attaches the click
 * and text listeners and calls begin() once the content view is set.
 */
@EActivity(R.layout.activity_im_group_create)
public class IMGroupCreateActivity extends BaseActivity {
    @ViewById
    TextView tv_title;
    @ViewById
    RecyclerView selected_list;
    /**
     * Built over selectedUsers itself, so edits to that list appear after notifyDataSetChanged.
     */
    ImGroupCreateSelectUserAdapter selectUserAdapter;
    ImGroupCreateAllUserAdapter allUserAdapter;
    @ViewById
    RecyclerView all_user_list;
    @ViewById
    EditText et_search;
    @ViewById
    ImageView img_delete;
    @ViewById
    AZSideBarView bar_list;
    @ViewById
    SmartRefreshLayout swipe_ly;

    /**
     * Every user loaded since the last refresh, kept sorted by letter; the source that search
     * filtering reads from.
     */
    List<IMCreateGroupUser> allUsers = new ArrayList<>();
    /**
     * The subset of allUsers whose real name matches the search text, or all of them when the box
     * is empty.
     */
    List<IMCreateGroupUser> showUsers = new ArrayList<>();
    /**
     * Users chosen for the chat; shared with selectUserAdapter and sent as the members of the
     * group request.
     */
    List<IMCreateGroupUser> selectedUsers = new ArrayList<>();
    List<String> lettersList = new ArrayList<>();
    /**
     * Page sent by loadUser; refresh sets it back to 1 before reloading.
     */
    private int pageNumber = 1;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void begin() {
        tv_title.setText("新增群聊");
        // Pans the window instead of resizing it when the keyboard opens, so the lists are not
        // squeezed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setBack();
        loadUser();
        allUserAdapter = new ImGroupCreateAllUserAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        all_user_list.setLayoutManager(layoutManager);
        // Draws letter section headers over the sorted rows.
        all_user_list.addItemDecoration(new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(this)));
        all_user_list.setAdapter(allUserAdapter);
        LinearLayoutManager select_layoutManager = new LinearLayoutManager(this);
        select_layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selected_list.setLayoutManager(select_layoutManager);
        selectUserAdapter = new ImGroupCreateSelectUserAdapter(this, R.layout.im_group_create_select_item_layout, selectedUsers);
        selected_list.setAdapter(selectUserAdapter);
        setRightTv("完成");
        initEvent();
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Drops loaded, shown and selected users and resets the count label before
                // reloading; clearing the search box afterwards goes through the text watcher into
                // searchName.
                allUsers.clear();
                selectedUsers.clear();
                tv_right.setText("完成");
                showUsers.clear();
                pageNumber = 1;
                loadUser();
                et_search.setText("");
            }
        });
    }

    @Click(R.id.tv_right)
    void createGroup() {
        // At least one selected user is required, otherwise a toast is shown and nothing is sent.
        if (selectedUsers == null || selectedUsers.size() < 1) {
            ToastUtils.showShortToast("请至少选择1个群聊成员!");
            return;
        }
        CreateImGroupRequest req = new CreateImGroupRequest();
        req.setName("未命名");
        req.setMembers(selectedUsers);
        if (selectedUsers.size() == 1) {
            Uri uri = Uri.parse("rong://" + MainActivity.mainActivity.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation")
                    .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US))
                    .appendQueryParameter("targetId", selectedUsers.get(0).getUserId())
                    .appendQueryParameter("title", "未命名")
                    .appendQueryParameter("isGroup", "false")
                    .appendQueryParameter("history", "false").build();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Started from whichever activity ActivityManager reports as current, not necessarily
            // this one.
            ActivityManager.getInstance().getCurrentActivity().startActivity(intent);
            return;
        }
        IMGroupServiceImpl.createGroup(req, new CallHandler<String>() {

            @Override
            public void onSuccess(Response<String> response) {
                // A null response counts as failure and closes the screen.
                if (response == null) {
                    ToastUtils.showShortToast("请求错误:群组创建失败。");
                    IMGroupCreateActivity.this.finish();
                    return;
                }
                // A non-empty result is used as the new group's id for the conversation URI; an
                // empty one shows an error toast and leaves the screen open.
                if (!TextUtils.isEmpty(response.getResult())) {
                    ImageMessageDialog imageMessageDialog = new ImageMessageDialog(IMGroupCreateActivity.this, R.style.MyDialog, R.drawable.dialog_image_success, true, "", "");
                    imageMessageDialog.setMessage("群聊创建成功");
                    imageMessageDialog.setHasButton(true);
                    imageMessageDialog.setYesOnclickListener("确定", new ImageMessageDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            // Closes this screen, then opens the group conversation with the
                            // returned id as targetId and records the chat_newGroup tracking
                            // event.
                            IMGroupCreateActivity.this.finish();
                            imageMessageDialog.dismiss();
                            Uri uri = Uri.parse("rong://" + MainActivity.mainActivity.getApplicationInfo().packageName).buildUpon()
                                    .appendPath("conversation")
                                    .appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase(Locale.US))
                                    .appendQueryParameter("targetId", response.getResult())
                                    .appendQueryParameter("title", "未命名")
                                    .appendQueryParameter("isGroup", "true")
                                    .appendQueryParameter("history", "false").build();
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            ActivityManager.getInstance().getCurrentActivity().startActivity(intent);
                            BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
                            buriedpointUtils.getBuriedpoint(IMGroupCreateActivity.this, "chat_newGroup");
                        }
                    });
                    // With cancel and outside touches disabled, the dialog is left through its
                    // confirm button, which runs the navigation above.
                    imageMessageDialog.setCancelable(false);
                    imageMessageDialog.setCanceledOnTouchOutside(false);
                    imageMessageDialog.setNoOnclickListener(null, null);
                    imageMessageDialog.show();
                } else {
                    ToastUtils.showShortToast("创建群组出错。");
                }
            }
        });
    }

    private void loadUser() {
        // Requests page pageNumber with a page size of 10000, so a single page holds up to that
        // many users.
        IMGroupServiceImpl.getUserList(pageNumber, 10000, new CallListHandler<IMCreateGroupUser>() {
            @Override
            public void onSuccess(PagableResponse<IMCreateGroupUser> response) {
                // Both refresh and load-more indicators are stopped whatever the response holds.
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadMore();
                if (response != null) {
                    // New users are merged into allUsers and the whole list is re-sorted ascending
                    // by getLetter(), so users sharing a letter sit together under one header.
                    allUsers.addAll(response.getList());
                    if (allUsers.size() > 0) {
                        Collections.sort(allUsers, new Comparator<IMCreateGroupUser>() {
                            @Override
                            public int compare(IMCreateGroupUser s, IMCreateGroupUser t1) {
                                return s.getLetter().compareTo(t1.getLetter());//升序
                            }
                        });
                        allUserAdapter.addllData(allUsers);
                    }
                    // With an empty search box every new user is shown; otherwise only those whose
                    // real name contains the typed text, e.g. typing "Li" keeps "Li Ming" and
                    // skips "Wang", and that filtered list is what the adapter gets.
                    if (TextUtils.isEmpty(et_search.getText())) {
                        showUsers.addAll(response.getList());
                    } else {
                        for (IMCreateGroupUser item : response.getList()) {
                            if (item != null && item.getRealName() != null) {
                                if (item.getRealName().contains(et_search.getText())) {
                                    showUsers.add(item);
                                }
                            }
                        }
                        allUserAdapter.addllData(showUsers);
                    }
                    selectUserAdapter.notifyDataSetChanged();
                    allUserAdapter.notifyDataSetChanged();
                    // The selected strip may have changed size, so its width cap is recomputed.
                    relayout();
                }
            }
        });

    }

    /**
     * Runs on every edit of the search box, rebuilding showUsers from allUsers with a
     * case-sensitive substring match on real name; null users and null names are skipped, and the
     * clear icon shows only while there is text.
     */
    @TextChange(R.id.et_search)
    void searchName(TextView tv, CharSequence text) {
        showUsers.clear();
        if (TextUtils.isEmpty(text)) {
            showUsers.addAll(allUsers);
            allUserAdapter.addllData(showUsers);
            img_delete.setVisibility(View.GONE);
        } else {
            img_delete.setVisibility(View.VISIBLE);
            for (IMCreateGroupUser item : allUsers) {
                if (item != null && item.getRealName() != null) {
                    if (item.getRealName().contains(text)) {
                        showUsers.add(item);
                    }
                }
            }
            allUserAdapter.addllData(showUsers);

        }
        allUserAdapter.notifyDataSetChanged();
    }

    @Click(R.id.img_delete)
    void deleteSearch() {
        // Clearing the text triggers searchName, which restores the full list and hides this icon.
        et_search.setText("");
    }

    /**
     * Marks the user checked, appends it and puts the count in the right label, e.g. three users
     * give the label text followed by (3); adding the same user twice lists it twice.
     */
    public void addSelectUser(IMCreateGroupUser user) {
        user.setChecked(true);
        selectedUsers.add(user);
        if (selectedUsers.size() > 0) {
            tv_right.setText("完成(" + selectedUsers.size() + ")");
        } else {
            tv_right.setText("完成");
        }
        selectUserAdapter.notifyDataSetChanged();
        relayout();
    }


    /**
     * Unchecks the user and removes its first equal entry, then refreshes the full list too so
     * that row's check state redraws.
     */
    public void removeSelectUser(IMCreateGroupUser user) {
        user.setChecked(false);
        selectedUsers.remove(user);
        if (selectedUsers.size() > 0) {
            tv_right.setText("完成(" + selectedUsers.size() + ")");
        } else {
            tv_right.setText("完成");
        }
        selectUserAdapter.notifyDataSetChanged();
        allUserAdapter.notifyDataSetChanged();
        relayout();
    }

    /**
     * Width frozen the first time the selected strip grows past 70% of the screen; 0 means no
     * width is frozen.
     */
    int maxWidth = 0;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    // Caps the selected list at its width once it exceeds 70% of the screen, otherwise wraps content
    private void relayout() {
        ViewGroup.LayoutParams lp = selected_list.getLayoutParams();
        int sCreenWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the strip's full
        // content width rather than its current on-screen size.
        selected_list.measure(0, 0);
        int width = selected_list.getMeasuredWidth();
        // E.g. on a 1080 px screen a content width of 800 gives 0.74, so the width is fixed at the
        // first such width and further chips scroll inside it; dropping to 700 (0.65) clears
        // maxWidth and returns to wrap_content (-2).
        if (width * 1.0 / sCreenWidth > 0.7) {
            if (maxWidth == 0) {
                maxWidth = width;
            }
            lp.width = maxWidth;
            selected_list.setLayoutParams(lp);
        } else {
            maxWidth = 0;
            lp.width = -2;
            selected_list.setLayoutParams(lp);
        }

    }

    private void initEvent() {
        bar_list.setOnLetterChangeListener(new AZSideBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // A side bar letter tap looks up the first row with that letter; -1 means there is
                // none and nothing scrolls.
                int letterPosition = allUserAdapter.getSortLettersFirstPosition(letter);

                if (letterPosition != -1) {
                    // An offset of 0 puts the row at the top edge, whereas plain scrollToPosition
                    // only brings it into view.
                    if (all_user_list.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) all_user_list.getLayoutManager()).scrollToPositionWithOffset(letterPosition, 0);
                    } else {
                        all_user_list.getLayoutManager().scrollToPosition(letterPosition);
                    }

                }
            }
        });
    }
}
