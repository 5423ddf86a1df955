/*
 * Builds the profile tab: when its views are bound and again on each resume, it requests a
 * background image chosen by a time check, shows name, type, avatar, sex and work-state icons from
 * the user held by UserCacheManager, then refreshes that user over the network and redraws the
 * counters and verification icon. UserCacheManager is the shared state: network callbacks write
 * into it and then read it back for display. One Handler starts the user-word request, and a
 * second runs and retries push alias registration. Most other methods open other screens, and
 * logout clears tokens before opening the login screen.
 */
package com.dorlarix.yangjiang.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.EmptyActivity_;
import com.dorlarix.yangjiang.activity.LoginActivity_;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.fee.FinancialDataActivity_;
import com.dorlarix.yangjiang.activity.mine.AboutActivity_;
import com.dorlarix.yangjiang.activity.mine.EnterpriseApproveActivity_;
import com.dorlarix.yangjiang.activity.mine.HelpListActivity_;
import com.dorlarix.yangjiang.activity.mine.PersonalDataActivity_;
import com.dorlarix.yangjiang.activity.mine.SettingActivity_;
import com.dorlarix.yangjiang.activity.mine.XinyuListActivity_;
import com.dorlarix.yangjiang.activity.moment.MyMomentActivity_;
import com.dorlarix.yangjiang.activity.moment.SnapshotListActivity_;
import com.dorlarix.yangjiang.base.BaseFragment;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.ListAllBackgroundBean;
import com.dorlarix.yangjiang.bean.PersonalDataBean;
import com.dorlarix.yangjiang.bean.User;
import com.dorlarix.yangjiang.bean.UserWord;
import com.dorlarix.yangjiang.dialog.StationDialog;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.AppPrivilegeUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;

@EFragment(R.layout.fragment_mine_layout)
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @ViewById
    TextView my_moment_number,ceshi;
    @ViewById
    TextView integral;
    @ViewById
    TextView user_real_name;
    @ViewById
    TextView tv_user_type;
    @ViewById
    LinearLayout my_moment;
    @ViewById
    RoundedImageView img_moment_user;
    @ViewById
    ImageView yanzheng,iv_station;
    @ViewById
    ImageView female;
    @ViewById
    ImageView male;
    @ViewById
    ImageView main_bg;
    @ViewById
    TextView tv_word;
    @ViewById
    LinearLayout mine_xinyu;
    @ViewById
    LinearLayout ll_companyInfo;
    @ViewById
    LinearLayout ll_financial_data;


    private String token;

    private final int REPORT_IMAGE = 200;
    //选择上传的图片地址
    private String selectedReportImage;
    Bitmap bitmap;
    //用户头像地址
    private String photoUrl;
    /**
     * Work state shown by iv_station and handed to StationDialog as its starting value; it stays
     * null when the type/privilege branch in begin() does not set it.
     */
    private String state;
    PersonalDataBean dataBean = new PersonalDataBean();
    /**
     * Runs initUserWord() on the thread that created the fragment when a message with what 0
     * arrives; begin() and onStart() each post one, and other what values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                initUserWord();

            }
        }
    };

    /**
     * Runs after the views are bound, and runs again from getPilotOffWork() on success, so each
     * step here must be safe to repeat: it re-requests the background and user info and replaces
     * the iv_station click listener.
     */
    @AfterViews
    public void begin() {
        // begin() can be re-entered from a network callback, so it stops when the fragment is no
        // longer attached to an activity.
        if (getActivity()==null){
           return;
        }
        // The key chosen here must equal a key in the server's background list, because
        // getBackground() matches entries by exact string.
        if (HomeFragment.isCurrentInTimeScope(18, 0, 6, 0)) {
            getBackground("MineNight");
        }else {
            getBackground("MineDay");
        }
        // Shows the cached name and type at once, before http_queryUserInfo() and initUserWord()
        // replace them with fresh data.
        chushihuayonghuxinxi(); //仔细验证下这出时机写的是否合理.
        http_queryUserInfo(); //当进入这个页面的时候请求网络同步头像
        // The label appears only for a server value of exactly TEST or of dev in any letter case;
        // otherwise ceshi keeps whatever visibility the layout gives it.
        if ("TEST".equals(UserCacheManager.getServer())){
            ceshi.setVisibility(View.VISIBLE);
            ceshi.setText("这是测试版");
        }else if ("dev".equalsIgnoreCase(UserCacheManager.getServer())){
            ceshi.setVisibility(View.VISIBLE);
            ceshi.setText("这是开发版");
        }
        // photoUrl is kept in a field because addImage() opens the full-size viewer with it; an
        // empty URL falls back to the bundled touxiang drawable.
        photoUrl =UserCacheManager.getUser().getPhoto_url();
        if (!TextUtils.isEmpty(photoUrl)) {
            Glide.with(this).load(photoUrl).into(img_moment_user);
        } else {
            Glide.with(this).load(R.drawable.touxiang).into(img_moment_user);
        }
        //用户症言获取
        Message msg = handler.obtainMessage();
        msg.what = 0;
        handler.sendMessage(msg);
        // Any exception in this block is swallowed, so the sex icon, dialog listener and privilege
        // rows below are still set up.
        try {
            // The icon is shown for user type 4 or the privilege; a work state of "0" loads
            // R.mipmap.zaigang, any other non-empty value loads R.mipmap.qingjia, and an empty
            // state leaves the image unchanged.
            if (UserCacheManager.getUser().getType() == 4 || AppPrivilegeUtil.hasPrivilege("我的，休班设置")) {
                iv_station.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(UserCacheManager.getUser().getDetail().getWork_state())) {
                    state = UserCacheManager.getUser().getDetail().getWork_state();
                    if ("0".equals(state)) {
                        Glide.with(getContext()).load(R.mipmap.zaigang).into(iv_station);
                    } else {
                        Glide.with(getContext()).load(R.mipmap.qingjia).into(iv_station);
                    }
                }
            }
        }catch (Exception e){

        }
        // Both sex values load into the male view; a value other than 1 or 2 hides it instead.
        if (1 == UserCacheManager.getUser().getSex()) {
            Glide.with(getActivity()).load(R.drawable.ic_yp_male).into(male);
        } else if (2 == UserCacheManager.getUser().getSex()) {
            Glide.with(getActivity()).load(R.drawable.ic_yp_female).into(male);
        }else {
            male.setVisibility(View.GONE);
        }

        // The dialog starts from the current state; on confirm it sends the chosen value and is
        // dismissed at once, without waiting for the server's reply.
        iv_station.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final StationDialog dialog = new StationDialog(getContext(), R.style.MyDialog,state);
                dialog.setYesOnclickListener(new StationDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick(final String state) {
                        getPilotOffWork(state);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // Each row is shown or hidden by its privilege string, so a user who loses the privilege
        // also loses the row on the next begin().
        if (AppPrivilegeUtil.hasPrivilege("我的,企业认证")){
            ll_companyInfo.setVisibility(View.VISIBLE);
        }else {
            ll_companyInfo.setVisibility(View.GONE);
        }
        if (AppPrivilegeUtil.hasPrivilege("我的,财务资料")){
            ll_financial_data.setVisibility(View.VISIBLE);
        }else {
            ll_financial_data.setVisibility(View.GONE);
        }
    }

    //跳动态
    @Click(R.id.my_moment)
    void showMyMoment() {
        ActivityHelper.showActivity(getActivity(), MyMomentActivity_.class);
    }

    @Click({R.id.mine_wd, R.id.mine_ciie})
    void gotoEmpty() {
        ActivityHelper.showActivity(getActivity(), EmptyActivity_.class);
    }

    //跳转设置
    @Click(R.id.mine_setting)
    void showSetting() {
        ActivityHelper.showActivity(getActivity(), SettingActivity_.class);
    }

    /**
     * Opens the snapshot list with the extra mine=1.
     */
    @Click(R.id.mine_message_container)
    void showSnapshotList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mine","1");
        ActivityHelper.showActivity(getActivity(), SnapshotListActivity_.class,params);
    }

    @Click(R.id.mine_xinyu)
    void gotoXinyu() {
        ActivityHelper.showActivity(getActivity(), XinyuListActivity_.class);
    }

    @Click(R.id.mine_message)
    void gotMyInfo() {
        ActivityHelper.showActivity(getActivity(), PersonalDataActivity_.class);
    }

    @Click(R.id.about)
    void about() {
        ActivityHelper.showActivity(getActivity(), AboutActivity_.class);
    }

    @Click(R.id.help)
    void help() {
        ActivityHelper.showActivity(getActivity(), HelpListActivity_.class);
    }

    /**
     * Clears the push alias, logs out of RongIM and blanks the token, user id and IM token before
     * opening login. The cached User object itself is left in place.
     */
    @Click(R.id.logout)
    void logout() {
        // setAlias() only posts a message, so the push alias call runs after this method returns
        // and is skipped if the fragment has no context by then.
        setAlias("");
        RongIM.getInstance().logout();

        UserCacheManager.setToken("");
        UserCacheManager.setUserId("");
        UserCacheManager.setImToken("");

        ActivityHelper.openActivity((AppCompatActivity) getActivity(), LoginActivity_.class);

    }

    @Click(R.id.ll_companyInfo)
    void companyInfo() {
        ActivityHelper.showActivity(getActivity(), EnterpriseApproveActivity_.class);
    }

    @Click(R.id.ll_financial_data)
    void financialData() {
        ActivityHelper.showActivity(getActivity(),FinancialDataActivity_.class);
    }

    /**
     * Posts the user-word request again so the word row is current each time the page becomes
     * visible, then starts page tracking, which onStop() ends under the same canonical class name.
     */
    @Override
    public void onStart() {
        super.onStart();
        //进入本界面去执行初始化用户签名
        //用户症言获取
        Message msg = handler.obtainMessage();
        msg.what = 0;
        handler.sendMessage(msg);

        MobclickAgent.onPageStart(getClass().getCanonicalName());
        JAnalyticsInterface.onPageStart(getContext(), getClass().getCanonicalName());
    }

    @Override
    public void onStop() {
        super.onStop();
        JAnalyticsInterface.onPageEnd(getContext(), getClass().getCanonicalName());
        MobclickAgent.onPageEnd(getClass().getCanonicalName());
    }

    /**
     * 获取用户症言
     */
    void initUserWord() {
        UserServiceImpl.getUserWord(UserCacheManager.getUserId(), new CallHandler<UserWord>() {
            @Override
            public void onSuccess(Response<UserWord> resp) {
                HttpDialogHelper.getInstance().hide();
                if (resp != null && resp.getResult() != null) {
                    UserWord word = resp.getResult();
                    // The reply can arrive when the views are not bound, for example after the
                    // view is torn down while the request was in flight, so the view updates and
                    // the cache update below are skipped.
                    if(mine_xinyu==null){
                        return;
                    }
                    if (!TextUtils.isEmpty((word.getWord()))) {
                        try{
                            tv_word.setText(word.getWord());
                            mine_xinyu.setVisibility(View.VISIBLE);
                        }catch (Exception e){
                        }
                    } else {
                        mine_xinyu.setVisibility(View.GONE);
                    }
                    // The cache is updated even when the word is empty, so name and type stay in
                    // step with the server.
                    User user = UserCacheManager.getUser();
                    user.setReal_name(word.getReal_name());
                    user.setType_name(word.getType_name());
                    UserCacheManager.setUser(user);
                    chushihuayonghuxinxi();
                }
            }
        });
    }

    /**
     * 初始化用户信息
     */
    void chushihuayonghuxinxi() { //刚进入的使用仅仅使用缓存中的信息
        try {
            if (!TextUtils.isEmpty(UserCacheManager.getUser().getReal_name()) && user_real_name!=null) {
                user_real_name.setText(UserCacheManager.getUser().getReal_name().trim());
            }
            if ((TextUtils.isEmpty(UserCacheManager.getUser().getType_name()))&&(tv_user_type != null)){
                tv_user_type.setText(UserCacheManager.getUser().getPosition());
            }else {
                tv_user_type.setText(UserCacheManager.getUser().getType_name());
            }
        }catch (Exception e){
        }
    }

    /**
     * Message code that tells mHandler to call JPush with the alias carried in msg.obj.
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Stores the two strings in the fragment's arguments under ARG_PARAM1 and ARG_PARAM2.
     */
    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();

    }

    /**
     * Every resume requests the background and the user info again, so changes made on screens
     * opened from here show when the user returns.
     */
    @Override
    public void onResume() {
        if (HomeFragment.isCurrentInTimeScope(18, 0, 6, 0)) {
            getBackground("MineNight");
        }else {
            getBackground("MineDay");
        }

        http_queryUserInfo();

        super.onResume();
        if (1 == UserCacheManager.getUser().getSex()) {
            Glide.with(getActivity()).load(R.drawable.ic_yp_male).into(male);
        } else if (2 == UserCacheManager.getUser().getSex()) {
            Glide.with(getActivity()).load(R.drawable.ic_yp_female).into(male);
        }else {
            male.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }

    }

    /**
     * Opens the pager with one URL at index 0 and a save-path extra; the URL is whatever photoUrl
     * was last set to by begin() or http_queryUserInfo().
     */
    @Click(R.id.img_moment_user)
    void addImage() {
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(photoUrl);
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        intent.putStringArrayListExtra("image_urls", imageUrls);
        intent.putExtra("image_index", 0);
        intent.putExtra("image_save_path", "/头像/");
        startActivity(intent);

    }

    // 极光
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    break;
                case 6002:
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
            }
        }
    };
    /**
     * Calls setAliasAndTags with null tags; because mAliasCallback reposts on 6002, registration
     * repeats once a minute for as long as that code keeps coming back.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:

                    if (getContext()!=null){
                        JPushInterface.setAliasAndTags(getContext(), (String) msg.obj, null, mAliasCallback);
                    }

                    break;
            }
        }
    };

    /**
     * Goes through mHandler so that the first attempt and the retries follow one path.
     */
    private void setAlias(String alias) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * Calls freshToken with the cached user id. On success it stores the returned user, id, id
     * card and phone, then reads them back from the cache to draw the verification icon, counters
     * and avatar. Everything runs inside try, so a failure during the view updates ends them
     * silently.
     */
    void http_queryUserInfo() {

        UserServiceImpl.freshToken(UserCacheManager.getUserId(), new CallHandler<User>() {

            @Override
            public void onSuccess(Response<User> resp) {
                try {
                HttpDialogHelper.getInstance().hide();
                // Requiring getActivity() keeps Glide from being started for a fragment that has
                // left its activity.
                if (resp != null && resp.getResult() != null && getActivity() != null) {
                    UserCacheManager.setUserId(resp.getResult().getUser_id());
                    UserCacheManager.setUser(resp.getResult());
                    UserCacheManager.setIdCard(resp.getResult().getIdCard());


                    UserCacheManager.setLastPhone(resp.getResult().getPhone());

                    yanzheng.setVisibility(View.VISIBLE);
                    // A non-empty id card picks R.mipmap.yishiming, otherwise R.mipmap.weishiming.
                    if (!TextUtils.isEmpty(UserCacheManager.getUser().getIdCard())) {
                        Glide.with(getActivity()).load(R.mipmap.yishiming).into(yanzheng);
                    } else {
                        Glide.with(getActivity()).load(R.mipmap.weishiming).into(yanzheng);
                    }
                    my_moment_number.setText(UserCacheManager.getUser().getTotalPublish());
                    integral.setText(UserCacheManager.getUser().getTotalScore());
                    // Refreshing photoUrl here keeps addImage() in step with the server's avatar,
                    // not only the one cached at begin().
                    photoUrl = UserCacheManager.getUser().getPhoto_url();
                    if (!TextUtils.isEmpty(photoUrl)) {
                        Glide.with(getActivity()).load(photoUrl).into(img_moment_user);
                    } else {
                        Glide.with(getActivity()).load(R.drawable.touxiang).into(img_moment_user);
                    }
                }
                }catch (Exception e){

                }

            }

        });
    }
    /**
     * Sends the chosen work state and the token to the job service; the HTTP dialog is hidden on
     * both success and failure.
     */
    public void getPilotOffWork(String state) {
        HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(FeeInterfaceService.class)
                .getPilotOffWork(state, UserCacheManager.getToken())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                        HttpDialogHelper.getInstance().hide();
                        if (response.isSuccessful()) {
                            // The cache is updated only when the HTTP call succeeds. begin() then
                            // redraws the icon and repeats the background and user-info requests.
                            // getUser() reads a fresh copy, so the changed user is saved back.
                            User user = UserCacheManager.getUser();
                            user.getDetail().setWork_state(state);
                            UserCacheManager.setUser(user);
                            begin();
                        } else {
                            // A non-2xx reply leaves the cached state and icon unchanged and only
                            // shows a toast.
                            ToastUtils.showLongToast("修改失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        HttpDialogHelper.getInstance().hide();
                    }
                });
    }

    /**
     * Requests the full background list on each call and loads the URL of each entry whose key
     * equals the given key into main_bg. With a list [MineDay, MineNight] and key MineNight, only
     * the second URL is loaded. Keys other than MineDay and MineNight match no case and load
     * nothing.
     */
    public void getBackground(String key) {
        if (getContext()==null){
            return;
        }
        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(FeeInterfaceService.class)
                .getListAllBackground(UserCacheManager.getToken())
                .enqueue(new Callback<ListAllBackgroundBean>() {
                    @Override
                    public void onResponse(Call<ListAllBackgroundBean> call, retrofit2.Response<ListAllBackgroundBean> response) {
                        if (response.isSuccessful()) {
                           // The reply can come after the fragment has detached, and
                           // Glide.with(getActivity()) needs a live activity.
                           if (getActivity()==null){
                               return;
                           }
                            ListAllBackgroundBean   mdata = response.body();
                            if (mdata != null) {
                                switch (key) {
                                    case "MineDay":
                                        // When several entries share the key, each is loaded into
                                        // the same view in turn, so the last match is the request
                                        // that remains.
                                        for (int i = 0; i < mdata.getResult().size(); i++) {
                                            if ("MineDay".equals(mdata.getResult().get(i).getKey())) {
                                                Glide.with(getActivity()).load(mdata.getResult().get(i).getUrl()).into(main_bg);
                                            }
                                        }
                                        break;
                                    case "MineNight":
                                        for (int i = 0; i < mdata.getResult().size(); i++) {
                                            if ("MineNight".equals(mdata.getResult().get(i).getKey())) {
                                                Glide.with(getActivity()).load(mdata.getResult().get(i).getUrl()).into(main_bg);
                                            }
                                        }
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ListAllBackgroundBean> call, Throwable t) {
                        // A transport failure is only logged and the dialog hidden; main_bg keeps
                        // its previous image.
                        Log.d("背景图",t.toString());
                        HttpDialogHelper.getInstance().hide();
                    }
                });
    }
}
