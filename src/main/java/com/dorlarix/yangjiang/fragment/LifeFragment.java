/*
 * Life tab: shows a private-conversation list from the RongIM kit, plus a search box that filters
 * users already held locally. begin() embeds the conversation list, registers findUserById as
 * RongIM's user-info provider, and wires up the search field. The provider fills dataList as user
 * records arrive from the user service. The text watcher searches that map, collects matches in
 * getDataList, and copies them into filterUser, the list the adapter renders. Clearing the text,
 * either by typing or through delete(), hides the results and brings back the conversation list.
 */
package com.dorlarix.yangjiang.fragment;

import android.net.Uri;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.ImLifeAdapter;
import com.dorlarix.yangjiang.base.BaseFragment;
import com.dorlarix.yangjiang.bean.UserWord;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.inter.OnItemClickListener;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 功能描述：生活
 */
@EFragment(R.layout.fragment_life)
public class LifeFragment extends BaseFragment {

    @ViewById
    RecyclerView recyclerview_l;
    @ViewById
    EditText guide_edittext_l;
    @ViewById
    FrameLayout rong_private;
    @ViewById
    LinearLayout guidecleared_l;

    /**
     * Users keyed by user id. Entries are added only by findUserById's success callback, so a
     * search can find only users that were already loaded that way.
     */
    public Map<String, UserInfo> dataList = new HashMap<>();
    public Map<String, UserInfo> getDataList = new HashMap<>();
    /**
     * Handed to the adapter by reference, so it is refilled in place with clear and addAll and
     * never replaced.
     */
    public ArrayList<UserInfo> filterUser = new ArrayList<>();

    String title = "a";
    private ImLifeAdapter adapter;

    @AfterViews
    void begin() {

        ConversationListFragment fragment = new ConversationListFragment();
        // The URI is built from the app package and names private conversations as the type to
        // show, with the flag set to "false".
        Uri uri = Uri.parse("rong://" + getActivity().getPackageName()).buildUpon()
                .appendPath("/conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .build();
        fragment.setUri(uri);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.rong_private, fragment);
        transaction.commit();

        // The kit calls this provider with a user id whenever it needs a name or portrait that it
        // does not have yet.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                return findUserById(userId);//根据 userId 去你的用户系统里查询对应的用户信息返回给融云 SDK。
            }
        }, false);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_l.setLayoutManager(manager);

        guide_edittext_l.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    recyclerview_l.setVisibility(View.GONE);
                    rong_private.setVisibility(View.VISIBLE);
                } else {
                    // 按输入内容字面匹配用户名
                    Pattern pat = Pattern.compile(Pattern.quote(s.toString()));
                    // Cleared on every keystroke, so the results reflect only the current text.
                    getDataList.clear();
                    int size = dataList.size();
                    for (String str : dataList.keySet()) {
                        // The match is a case-sensitive substring search: typing "an" finds "Dan"
                        // but not "DAN", and input such as "a.b" matches only that exact text.
                        Matcher mat = pat.matcher(dataList.get(str).getName());
                        if (mat.find()) {
                            // Results are keyed by user id, so the same user never appears twice
                            // in them.
                            getDataList.put(dataList.get(str).getUserId(), dataList.get(str));
                        }
                    }
                    // When nothing matches, the results are emptied and the visible list is left
                    // as it was before this keystroke.
                    if (getDataList.size() > 0) {
                        recyclerview_l.setVisibility(View.VISIBLE);
                        rong_private.setVisibility(View.GONE);
                        // The adapter is attached here rather than in begin(), so the results list
                        // has no adapter until the first search that finds at least one match.
                        recyclerview_l.setAdapter(adapter);
                    }
                    filterUser.clear();
                    filterUser.addAll(getDataList.values());
                    // With no match, filterUser ends up empty; if the results list was already
                    // showing, it now renders no rows.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The watcher above uses this adapter, so it must be assigned here in begin() before the
        // user can type.
        adapter = new ImLifeAdapter(filterUser, getContext(), new OnItemClickListener() {
            @Override
            public void OnClickListener(String data, String time) {
                String ss = "会话";
                // The chat title is taken from the current results. The last entry whose id
                // matches wins, and "会话" stays as the title if no entry matches.
                for (int i = 0; i < filterUser.size(); i++) {
                    if (data.equals(filterUser.get(i).getUserId())) {
                        ss = filterUser.get(i).getName();
                    }
                }
                RongIM.getInstance().startPrivateChat(getActivity(), data, ss);
            }

            @Override
            public void onItemClick(View view) {

            }
        });
    }
    /**
     * Setting the text to empty also triggers the watcher's empty branch; the two visibility calls
     * here set the same state directly.
     */
    @Click(R.id.guidecleared_l)
    void delete() {
        guide_edittext_l.setText("");
        recyclerview_l.setVisibility(View.GONE);
        rong_private.setVisibility(View.VISIBLE);
    }
    /**
     * Returns at once. On a cache miss it hands back a placeholder named "系统提示" under the
     * requested id and starts an asynchronous fetch. On success it fills that same object, pushes
     * it to RongIM through refreshUserInfoCache so the kit can redraw, and stores it in dataList
     * under the id from the response. A failed or empty response caches nothing, so the next call
     * for that id fetches again.
     */
    private UserInfo findUserById(String userId) {
        Uri uri = Uri.parse("");
        final UserInfo userInfo = new UserInfo(userId, "系统提示", uri);
        if (!dataList.containsKey(userId)) {
            UserServiceImpl.getUserWord(userId, new CallHandler<UserWord>() {
                @Override
                public void onSuccess(Response<UserWord> response) {
                    if (response != null && response.getResult() != null) {
                        title = response.getResult().getReal_name();
                        userInfo.setUserId(response.getResult().getUser_id());
                        userInfo.setName(response.getResult().getReal_name());
                        userInfo.setPortraitUri(Uri.parse(response.getResult().getPhoto_url()));
                        userInfo.setExtra(response.getResult().getPhone());
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        dataList.put(userInfo.getUserId(), userInfo);
                    }
                }
            });
            return userInfo;
        } else {
            return dataList.get(userId);
        }
    }
}
