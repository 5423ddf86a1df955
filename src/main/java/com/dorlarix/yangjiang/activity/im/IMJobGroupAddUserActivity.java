/*
 * Lets the user pick people to add to an existing chat group and submits them. initData reads the
 * group from the "groupInfo" JSON extra and indexes its current members by user id. begin sets up
 * the candidate list and the horizontal strip of picks, then loads candidates through
 * getAddUserList into allUsers, sorted by letter. Typing fills showUsers with a filtered view of
 * allUsers, and addSelectUser/removeSelectUser keep selectedUsers, the strip and the tv_right
 * count in step. Tapping tv_right sends selectedUsers to joinGroup, and pull-to-refresh clears
 * everything and reloads.
 */
package com.dorlarix.yangjiang.activity.im;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.ImJobGroupAddAllUserAdapter;
import com.dorlarix.yangjiang.adapter.ImJobGroupAddSelectUserAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.im.CreateImGroupRequest;
import com.dorlarix.yangjiang.httpinterface.im.IMCreateGroupUser;
import com.dorlarix.yangjiang.httpinterface.im.IMGroupInfo;
import com.dorlarix.yangjiang.httpinterface.im.IMGroupServiceImpl;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.view.AZSideBarView;
import com.dorlarix.yangjiang.view.JoBAZTitleDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_im_group_create)
public class IMJobGroupAddUserActivity extends BaseActivity {
    /**
     * allUsers gathers every loaded candidate, showUsers the ones passing the current search,
     * selectedUsers the picks in tap order, and joinedUsers the existing members keyed by user id.
     */
    List<IMCreateGroupUser> allUsers = new ArrayList<>();
    List<IMCreateGroupUser> showUsers = new ArrayList<>();
    List<IMCreateGroupUser> selectedUsers = new ArrayList<>();
    Map<String, IMCreateGroupUser> joinedUsers = new HashMap<>();

    ImJobGroupAddAllUserAdapter allUserAdapter;
    ImJobGroupAddSelectUserAdapter selectUserAdapter;
    List<String> lettersList = new ArrayList<>();
    @ViewById
    TextView tv_title;
    @ViewById
    RecyclerView selected_list;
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
    private Gson gson = new Gson();

    private IMGroupInfo groupInfo;

    private String groupId;

    @Override
    public void initData() {
        // groupInfo must be set here because begin, loadUser and addGroupUser all read its group
        // id.
        groupInfo = gson.fromJson(getIntent().getStringExtra("groupInfo"), IMGroupInfo.class);

        // A repeated userId overwrites the earlier entry, so joinedUsers ends up with one entry
        // per id.
        for (IMCreateGroupUser imCreateGroupUser : groupInfo.getUsers()) {
            joinedUsers.put(imCreateGroupUser.getUserId(), imCreateGroupUser);
        }
    }

    @AfterViews
    void begin() {
        tv_title.setText("选择用户");
        // ADJUST_PAN shifts the window up for the keyboard instead of resizing it, so the lists
        // keep their height while searching.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setBack();
        // The response callback uses allUserAdapter and selectUserAdapter, which are created
        // below, so it has to run after begin returns.
        loadUser();
        // The adapter gets the joined-member map, which is how it can tell existing members apart.
        allUserAdapter = new ImJobGroupAddAllUserAdapter(this, joinedUsers);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        all_user_list.setLayoutManager(linearLayoutManager);
        all_user_list.addItemDecoration(new JoBAZTitleDecoration(new JoBAZTitleDecoration.TitleAttributes(this)));


        all_user_list.setAdapter(allUserAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        // The picked users are shown as one horizontal row whose width relayout limits.
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        selected_list.setLayoutManager(linearLayoutManager2);
        selectUserAdapter = new ImJobGroupAddSelectUserAdapter(this, R.layout.im_group_create_select_item_layout, selectedUsers);
        selected_list.setAdapter(selectUserAdapter);
        setRightTv("完成");
        initEvent();
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Every list and the count label are reset before reloading, so users picked
                // before the refresh are dropped, not carried over.
                allUsers.clear();
                selectedUsers.clear();
                tv_right.setText("完成");
                showUsers.clear();
                pageNumber = 1;
                loadUser();
                // Clearing the search fires searchName, which rebuilds showUsers from the
                // just-emptied allUsers until the new load arrives.
                et_search.setText("");
            }
        });
    }

    @Click(resName = "tv_right")
    void addGroupUser() {
        if(groupInfo == null) {
            ToastUtils.showShortToast("数据异常，请重新选择");
            return;
        }
        if (selectedUsers == null || selectedUsers.size() < 1) {
            ToastUtils.showShortToast("请至少选择1个群聊成员!");
            return;
        }

        CreateImGroupRequest createImGroupRequest = new CreateImGroupRequest();
        createImGroupRequest.setMembers(selectedUsers);

        IMGroupServiceImpl.joinGroup(groupInfo.getGroup_id(), createImGroupRequest, new CallHandler<Boolean>() {
            @Override
            public void onSuccess(Response<Boolean> response) {
                if (response == null) {
                    ToastUtils.showShortToast("请求错误:群组加入失败。");
                    finish();
                    return;
                }
                // The screen closes on a true result and also on a null response; a false result
                // leaves it open so the picks can be sent again.
                if (response.getResult().booleanValue()) {
                    finish();
                    ToastUtils.showShortToast("群组加人完成。");
                } else {
                    ToastUtils.showShortToast("群组加人出错。");
                }
            }

        });
    }



    /**
     * Stays at 1, and loadUser asks for 10000 rows, so a single request returns the whole
     * candidate list.
     */
    private int pageNumber = 1;

    private void loadUser() {
        IMGroupServiceImpl.getAddUserList(groupInfo.getGroup_id(), pageNumber, 10000, new CallListHandler<IMCreateGroupUser>() {
            @Override
            public void onSuccess(PagableResponse<IMCreateGroupUser> response) {
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadMore();
                if (response != null) {
                    // New rows are appended, not swapped in, which is why the refresh handler
                    // clears allUsers first.
                    allUsers.addAll(response.getList());

                    if (allUsers.size()>0 ) {
                        // Orders by getLetter with String.compareTo, so users sharing a first
                        // letter stay together for the section headers and sidebar jumps.
                        Collections.sort(allUsers, new Comparator<IMCreateGroupUser>() {
                            @Override
                            public int compare(IMCreateGroupUser imGroupUser, IMCreateGroupUser t1) {
                                return imGroupUser.getLetter().compareTo(t1.getLetter());
                            }
                        });
                        allUserAdapter.addllData(allUsers);
                    }
                    // With no search text the new rows go into showUsers in response order, while
                    // the adapter already has the sorted allUsers.
                    if (TextUtils.isEmpty(et_search.getText())) {
                        showUsers.addAll(response.getList());
                    } else {
                        for (IMCreateGroupUser user : response.getList()) {
                            // Search matching is case-sensitive substring matching: "an" matches
                            // "Dan" but not "Ann". Existing group members are also left out here.
                            if (user != null && user.getRealName() != null && user.getRealName().contains(et_search.getText()) && !joinedUsers.containsKey(user.getUserId()))
                                showUsers.add(user);
                        }
                        allUserAdapter.addllData(showUsers);
                    }

                    selectUserAdapter.notifyDataSetChanged();
                    allUserAdapter.notifyDataSetChanged();
                    relayout();
                }
            }

        });
    }

    /**
     * Width of the picks strip saved the first time it passes 70% of the screen; 0 means no cap is
     * in force.
     */
    int maxWidth = 0;

    @TextChange(resName = "et_search")
    void searchName(TextView tv, CharSequence any) {
        showUsers.clear();
        if (TextUtils.isEmpty(any)) {
            showUsers.addAll(allUsers);

            img_delete.setVisibility(View.GONE);
            allUserAdapter.addllData(showUsers);
        } else {

            img_delete.setVisibility(View.VISIBLE);

            for (IMCreateGroupUser user : allUsers) {
                if (user != null && user.getRealName() != null && user.getRealName().contains(any))
                    showUsers.add(user);
            }
            allUserAdapter.addllData(showUsers);
        }

        allUserAdapter.notifyDataSetChanged();

    }

    @Click(resName = "img_delete")
    void deleteSearch() {
        et_search.setText("");
    }

    public void addSelectUser(IMCreateGroupUser user) {
        // No duplicate check is made, so adding the same user twice adds it twice and the count
        // goes up by two.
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
     * List.remove(Object) removes only the first equal entry. The main list is refreshed too, so
     * its check mark clears.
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
     * Lets the strip grow with its content until it nears the screen width, then fixes its width
     * so new picks scroll inside it.
     */
    private void relayout() {
        ViewGroup.LayoutParams params = selected_list.getLayoutParams();
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();

        int screenWidth = dm.widthPixels;

        // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the strip's full
        // content width, not what the screen allows.
        selected_list.measure(0, 0);
        //获取宽度
        int measuredWidth = selected_list.getMeasuredWidth();
        // On a 1080px screen, a measured width of 800 gives about 0.74, so 800 is saved and used;
        // later widths like 1000 still get 800. A width of 700 gives about 0.65, so the cap is
        // cleared and the strip wraps its content.
        if (measuredWidth * 1.0 / screenWidth > 0.7) {
            if (maxWidth == 0) {
                maxWidth = measuredWidth;
            }
            params.width = maxWidth;
            selected_list.setLayoutParams(params);
        } else {

            maxWidth = 0;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            selected_list.setLayoutParams(params);
        }
    }

    private void initEvent() {
        //设置右侧SideBar触摸监听
        bar_list.setOnLetterChangeListener(new AZSideBarView.OnLetterChangeListener() {

            @Override
            public void onLetterChange(String letter) {
                //该字母首次出现的位置
                int position = allUserAdapter.getSortLettersFirstPosition(letter);
                // -1 means no loaded user has that letter, so the list stays where it is.
                if (position != -1) {
                    if (all_user_list.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) all_user_list.getLayoutManager()).scrollToPositionWithOffset(position, 0);//通过这个方法可以使RecyclerView滑动到指定位置
                    } else {
                        all_user_list.getLayoutManager().scrollToPosition(position);
                    }
                }
            }
        });

    }

    @Override
    public void initView() {


    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }


}
