package com.dorlarix.yangjiang.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.IMGroupCreateActivity_;
import com.dorlarix.yangjiang.adapter.ImBusinessAdapter;
import com.dorlarix.yangjiang.bean.UserWord;
import com.dorlarix.yangjiang.base.BaseFragment;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.im.IMGroupInfo;
import com.dorlarix.yangjiang.httpinterface.im.IMGroupServiceImpl;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.inter.OnItemClickListener;
import com.dorlarix.yangjiang.utils.ActivityHelper;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 功能描述：业务（群聊）。The group and private conversation list sits in rong_container; typing in
 * the search box lists the known groups whose name contains the text, and a tap opens that group's
 * chat. The unread banner shows while group conversations hold unread messages.
 */
@EFragment(R.layout.fragment_business)
public class BusinessFragment extends BaseFragment {

    @ViewById
    RecyclerView recyclerview;
    @ViewById
    EditText guide_edittext;
    @ViewById
    FrameLayout rong_container;
    @ViewById
    LinearLayout guidecleared;
    @ViewById
    LinearLayout business_unread;
    @ViewById
    ImageView unread_image;

    /**
     * Groups by id, filled from the backend for every group conversation; filterGroups is the
     * adapter's list of current matches.
     */
    public Map<String, Group> dataList = new HashMap<>();
    public List<Group> filterGroups = new ArrayList<>();

    private ImBusinessAdapter adapter;

    @AfterViews
    void begin() {
        ConversationListFragment fragment = new ConversationListFragment();
        Uri uri = Uri.parse("rong://" + getActivity().getPackageName()).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .build();
        fragment.setUri(uri);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.rong_container, fragment);
        transaction.commit();

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        adapter = new ImBusinessAdapter(filterGroups, getContext(), new OnItemClickListener() {
            @Override
            public void OnClickListener(String groupId, String groupName) {
                Uri uri = Uri.parse("rong://" + getActivity().getPackageName()).buildUpon()
                        .appendPath("conversation")
                        .appendPath(Conversation.ConversationType.GROUP.getName())
                        .appendQueryParameter("targetId", groupId)
                        .appendQueryParameter("title", groupName)
                        .build();
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }

            @Override
            public void onItemClick(View view) {

            }
        });
        recyclerview.setAdapter(adapter);

        guide_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        business_unread.setVisibility(View.GONE);
        RongIM.getInstance().addUnReadMessageCountChangedObserver(new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int count) {
                if (business_unread != null) {
                    business_unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                }
            }
        }, Conversation.ConversationType.GROUP);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadGroups();
    }

    /**
     * Asks the backend for the name of every group and private conversation not known yet, and
     * hands each name to the IM kit so the conversation list shows it.
     */
    private void loadGroups() {
        for (Conversation conversation : RongIMClient.getInstance().getConversationList(Conversation.ConversationType.GROUP)) {
            final String groupId = conversation.getTargetId();
            if (dataList.containsKey(groupId)) {
                continue;
            }
            IMGroupServiceImpl.getGroupInfo(groupId, new CallHandler<IMGroupInfo>() {
                @Override
                public void onSuccess(Response<IMGroupInfo> response) {
                    if (response != null && response.getResult() != null) {
                        Group group = new Group(groupId, response.getResult().getName(), Uri.parse(""));
                        dataList.put(groupId, group);
                        RongIM.getInstance().refreshGroupInfoCache(group);
                    }
                }
            });
        }
        for (Conversation conversation : RongIMClient.getInstance().getConversationList(Conversation.ConversationType.PRIVATE)) {
            final String userId = conversation.getTargetId();
            if (RongIM.getInstance().getUserInfo(userId) != null) {
                continue;
            }
            UserServiceImpl.getUserWord(userId, new CallHandler<UserWord>() {
                @Override
                public void onSuccess(Response<UserWord> response) {
                    if (response != null && response.getResult() != null) {
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, response.getResult().getReal_name(), Uri.parse("")));
                    }
                }
            });
        }
    }

    /**
     * Empty text brings back the conversation list; otherwise the groups whose name contains the
     * text are listed.
     */
    private void search(String text) {
        if (text.equals("")) {
            recyclerview.setVisibility(View.GONE);
            rong_container.setVisibility(View.VISIBLE);
            return;
        }
        filterGroups.clear();
        for (Group group : dataList.values()) {
            if (group.getName() != null && group.getName().contains(text)) {
                filterGroups.add(group);
            }
        }
        recyclerview.setVisibility(View.VISIBLE);
        rong_container.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Click(R.id.img_create_group)
    void createGroup() {
        ActivityHelper.showActivity(getActivity(), IMGroupCreateActivity_.class);
    }

    @Click(R.id.guidecleared)
    void delete() {
        guide_edittext.setText("");
        recyclerview.setVisibility(View.GONE);
        rong_container.setVisibility(View.VISIBLE);
    }

    @Click(R.id.unread_image)
    void onUnread() {
        business_unread.setVisibility(View.GONE);
    }
}
