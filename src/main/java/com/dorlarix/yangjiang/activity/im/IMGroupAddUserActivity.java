/*
 * Lets the user pick people to add to an existing chat group. initData parses the group from a
 * JSON intent extra and indexes its current members by user id. begin then wires two lists: a
 * vertical list of all users with letter headers and a side letter bar, and a horizontal strip of
 * picked users. loadUser fetches and sorts users, the search box narrows showUsers, addSelectUser
 * and removeSelectUser keep selectedUsers and each user's checked flag in step, and the right
 * title button sends selectedUsers to joinGroup.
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
import com.dorlarix.yangjiang.adapter.ImGroupAddAllUserAdapter;
import com.dorlarix.yangjiang.adapter.ImGroupAddSelectUserAdapter;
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
import com.dorlarix.yangjiang.view.GroupAZTitleDecoration;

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

/**
 * @Description: 群组添加成员页面
 */
@EActivity(R.layout.activity_im_group_create)
public class IMGroupAddUserActivity extends BaseActivity {

    /**
     * These view fields are filled by the subclass's onViewChanged after setContentView and are
     * null before that, which is why begin is only called once they are bound.
     */
    @ViewById
    RecyclerView all_user_list, selected_list;
    @ViewById
    EditText et_search;
    @ViewById
    ImageView img_delete;
    @ViewById
    AZSideBarView bar_list;
    @ViewById
    SmartRefreshLayout swipe_ly;
    @ViewById
    TextView tv_title;
    /**
     * The all-users adapter is given joinedUsers, and the strip adapter is bound to the
     * selectedUsers list itself, so editing that list and notifying is enough to redraw the strip.
     */
    ImGroupAddAllUserAdapter allUserAdapter;
    ImGroupAddSelectUserAdapter selectUserAdapter;
    /**
     * allUsers holds every fetched user, sorted by letter. showUsers is the subset shown for the
     * current search text. selectedUsers is the picked set that joinGroup sends.
     */
    List<IMCreateGroupUser> allUsers = new ArrayList<>();
    List<IMCreateGroupUser> showUsers = new ArrayList<>();
    List<IMCreateGroupUser> selectedUsers = new ArrayList<>();
    /**
     * Current group members keyed by user id, filled in initData; loadUser uses it to leave
     * members out of search results.
     */
    Map<String,IMCreateGroupUser> joinedUsers = new HashMap<>();
    List<String> lettersList = new ArrayList<>();
    private Gson gson = new Gson();
    // 当前页数
    private int pageNumber = 1;
    // 预览宽度
    int maxWidth = 0;
    /**
     * Parsed from the intent; addGroupUser refuses to send anything while it is null.
     */
    private IMGroupInfo groupInfo;
    @Override
    public void initData() {
        String strGroup = getIntent().getStringExtra("groupInfo");
        groupInfo = gson.fromJson(strGroup,IMGroupInfo.class);
        for(IMCreateGroupUser user : groupInfo.getUsers()){
            joinedUsers.put(user.getUserId(),user);
        }
    }

    @Override
    public void initView() {
    }

    @AfterViews
    void begin() {
        tv_title.setText("选择用户");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);// 软键盘弹出时平移窗口
        setBack();
        loadUser();
        // GroupAZTitleDecoration draws the letter headers over the all-users list.
        allUserAdapter = new ImGroupAddAllUserAdapter(this,joinedUsers);
        all_user_list.setLayoutManager(new LinearLayoutManager(this));
        all_user_list.addItemDecoration(new GroupAZTitleDecoration(new GroupAZTitleDecoration.TitleAttributes(this)));
        all_user_list.setAdapter(allUserAdapter);
        LinearLayoutManager selectManager = new LinearLayoutManager(this);
        selectManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selected_list.setLayoutManager(selectManager);
        selectUserAdapter = new ImGroupAddSelectUserAdapter(this, R.layout.im_group_create_select_item_layout,selectedUsers);
        selected_list.setAdapter(selectUserAdapter);
        setRightTv("完成");
        // Hooks the side letter bar to scrolling of the all-users list.
        initEvent();
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                allUsers.clear();
                selectedUsers.clear();
                showUsers.clear();
                pageNumber = 1;
                loadUser();
                et_search.setText("");
            }
        });
    }

    @Click(R.id.tv_right)
    void addGroupUser() {
        if(groupInfo == null){
            ToastUtils.showShortToast("数据异常，请重新选择");
            return;
        }
        // At least one picked user is required; otherwise only a toast is shown and nothing is
        // sent.
        if(selectedUsers == null || selectedUsers.size() < 1){
            ToastUtils.showShortToast("请至少选择1个群聊成员!");
        }else{
            CreateImGroupRequest request = new CreateImGroupRequest();
            request.setMembers(selectedUsers);
            IMGroupServiceImpl.joinGroup(groupInfo.getGroup_id(), request, new CallHandler<Boolean>() {
                @Override
                public void onSuccess(Response<Boolean> data) {
                    if(data == null){
                        ToastUtils.showShortToast("请求错误:群组加入失败。");
                        finish();
                    }else{
                        if(data.getResult()){
                            finish();
                            ToastUtils.showShortToast("群组加人完成。");
                        }else{
                            ToastUtils.showShortToast("群组加人出错。");
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests page pageNumber with a page size of 10000. Both the refresh and the load-more
     * indicators are stopped first, so the spinner ends even when the response is null.
     */
    private void loadUser(){
        IMGroupServiceImpl.getUserList(pageNumber, 10000, new CallListHandler<IMCreateGroupUser>() {
            @Override
            public void onSuccess(PagableResponse<IMCreateGroupUser> response) {
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadMore();
                if (response != null) {
                    // New users are appended and allUsers is re-sorted by getLetter with
                    // String.compareTo, so letters order by character code, e.g. "A" before "B"
                    // before "a".
                    allUsers.addAll(response.getList());
                    if(allUsers.size() > 0){
                        Collections.sort(allUsers, new Comparator<IMCreateGroupUser>() {
                            @Override
                            public int compare(IMCreateGroupUser o1, IMCreateGroupUser o2) {
                                return o1.getLetter().compareTo(o2.getLetter());
                            }
                        });
                        allUserAdapter.addllData(allUsers);
                    }
                    // With an empty search box the whole page is added to showUsers. Otherwise
                    // only users whose realName contains the text and who are not in joinedUsers
                    // are kept, and the adapter gets that list in place of the full one passed
                    // above, e.g. search "an" keeps "Dan" and drops "Bob".
                    if (TextUtils.isEmpty(et_search.getText())) {
                        showUsers.addAll(response.getList());
                    }else{
                        for (IMCreateGroupUser user : response.getList()){
                            // 按搜索框内容过滤，排除已入群成员
                            if (user != null && user.getRealName() != null && user.getRealName().contains(et_search.getText()) && !joinedUsers.containsKey(user.getUserId())) {
                                showUsers.add(user);
                            }
                        }
                        allUserAdapter.addllData(showUsers);
                    }
                    // relayout recomputes the strip width after the lists are redrawn.
                    selectUserAdapter.notifyDataSetChanged();
                    allUserAdapter.notifyDataSetChanged();
                    relayout();
                }
            }
        });
    }

    @TextChange(R.id.et_search)
    void searchName(TextView tv, CharSequence text) {
        showUsers.clear();
        if (TextUtils.isEmpty(text)) {
            showUsers.addAll(allUsers);
            allUserAdapter.addllData(showUsers);
            img_delete.setVisibility(View.GONE);
        } else {
            img_delete.setVisibility(View.VISIBLE);
            for (IMCreateGroupUser user : allUsers) {
                if (user != null && user.getRealName() != null && user.getRealName().contains(text)) {
                    showUsers.add(user);
                }
            }
            allUserAdapter.addllData(showUsers);
        }
        allUserAdapter.notifyDataSetChanged();
    }

    @Click(R.id.img_delete)
    void deleteSearch() {
        et_search.setText("");
    }

    /**
     * 选中的联系人装载
     */
    public void addSelectUser(IMCreateGroupUser user) {
        user.setChecked(true);
        selectedUsers.add(user);
        selectUserAdapter.notifyDataSetChanged();
        relayout();
    }

    /**
     * 列表中移除选中的联系人
     */
    public void removeSelectUser(IMCreateGroupUser user) {
        user.setChecked(false);
        selectedUsers.remove(user);
        selectUserAdapter.notifyDataSetChanged();
        allUserAdapter.notifyDataSetChanged();
        relayout();
    }

    /**
     * 调整预览窗体布局大小
     */
    private void relayout() {
        ViewGroup.LayoutParams gridLayoutParams = selected_list.getLayoutParams();
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        selected_list.measure(0, 0);
        int width = selected_list.getMeasuredWidth();
        if (width * 1.0 / screenWidth > 0.7) {
            if (maxWidth == 0)
                maxWidth = width;
            gridLayoutParams.width = maxWidth;
            selected_list.setLayoutParams(gridLayoutParams);
        } else {
            maxWidth = 0;
            gridLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            selected_list.setLayoutParams(gridLayoutParams);
        }
    }

    /**
     * 侧边栏滑动点击事件
     */
    private void initEvent() {
        bar_list.setOnLetterChangeListener(new AZSideBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String s) {
                int position = allUserAdapter.getSortLettersFirstPosition(s);
                if (position != -1) {
                    if (all_user_list.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) all_user_list.getLayoutManager();
                        mLayoutManager.scrollToPositionWithOffset(position, 0);
                    } else {
                        all_user_list.getLayoutManager().scrollToPosition(position);
                    }
                }
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
