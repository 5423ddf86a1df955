/*
 * Shows the moments screen: a collapsing header whose cover image and caption come from
 * MomentServiceImpl, a two-tab ViewPager backed by MomentItemFragment pages, and a strip of up to
 * three sender portraits with a new-message count. begin() builds the tabs and pages, checks
 * location permission, queues a header load through handler and registers for EventBus notices
 * that reload the header; onDestroyView unregisters. The add-moment button opens the creation
 * screen after a real-name check, and tapping the strip opens the message list and resets it.
 * onStart and onStop report page visits to two analytics services.
 */
package com.dorlarix.yangjiang.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.moment.MomentCreateTwoActivity_;
import com.dorlarix.yangjiang.activity.moment.MomentMassageListActivity_;
import com.dorlarix.yangjiang.adapter.CommonTabPagerAdapter;
import com.dorlarix.yangjiang.base.BaseFragment;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.dialog.RealNameDialog;
import com.dorlarix.yangjiang.eventbus.MessageWrap;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.moment.MomentHeader;
import com.dorlarix.yangjiang.httpinterface.moment.MomentServiceImpl;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.LocationUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.moment_fragment)
public class MomentFragment extends BaseFragment implements CommonTabPagerAdapter.TabPagerListener{
    @ViewById
    AppBarLayout appbar;
    @ViewById
    ViewPager viewpager;
    @ViewById
    TabLayout tabLayout;
    @ViewById
    CollapsingToolbarLayout collapsingToolbar;
    @ViewById
    ImageView img_moment_head;
    @ViewById
    TextView tv_moment_word;
    @ViewById
    LinearLayout uu;
    @ViewById
    RoundedImageView user0;
    @ViewById
    RoundedImageView user1;
    @ViewById
    RoundedImageView user2;
    @ViewById
    TextView tipCount;
    @ViewById
    Toolbar toolbar;
    /**
     * Portrait URLs of new-message senders in arrival order, newest last; its size is the count
     * shown in tipCount, and getMassageList empties it.
     */
    ArrayList<String> portraitList = new ArrayList<>();
    /**
     * Pages handed to the pager through getFragment; index 0 backs the first tab and index 1 the
     * second.
     */
    List<MomentItemFragment> momentItemFragments = new ArrayList<>();
    String  pic;
    private CommonTabPagerAdapter adapter;

    /**
     * Appends a sender's portrait and redraws the strip from the newest entries: user0 gets the
     * newest, user1 the one before it, and user2 the one before that. For example, with [a, b, c,
     * d] the strip shows d, c, b and the tip reads "...共有4条新消息". It touches the widgets directly,
     * so it must only be called while the view is bound.
     */
    public void setPortraitList(String url){
        portraitList.add(url);
        if (!(portraitList.size()==0||portraitList==null)){
            tipCount.setText("..."+"共有"+portraitList.size()+"条新消息");
        }
        // More than two entries fill all three slots, two entries hide user2, and one entry hides
        // user1 and user2.
        if (portraitList.size()>2){
            ImageLoader.getInstance().displayImage(portraitList.get(portraitList.size()-1),user0);
            ImageLoader.getInstance().displayImage(portraitList.get(portraitList.size()-2),user1);
            ImageLoader.getInstance().displayImage(portraitList.get(portraitList.size()-3),user2);
            user0.setVisibility(View.VISIBLE);
            user1.setVisibility(View.VISIBLE);
            user2.setVisibility(View.VISIBLE);
            uu.setVisibility(View.VISIBLE);
        }else if (portraitList.size()==2){
            ImageLoader.getInstance().displayImage(portraitList.get(portraitList.size()-1),user0);
            user0.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(portraitList.get(portraitList.size()-2),user1);
            user1.setVisibility(View.VISIBLE);
            user2.setVisibility(View.GONE);
            uu.setVisibility(View.VISIBLE);

        }else if (portraitList.size()==1){
            ImageLoader.getInstance().displayImage(portraitList.get(portraitList.size()-1),user0);
            user0.setVisibility(View.VISIBLE);
            user1.setVisibility(View.GONE);
            user2.setVisibility(View.GONE);
            uu.setVisibility(View.VISIBLE);
        }else if (portraitList.size()==0){
            user0.setVisibility(View.GONE);
            user1.setVisibility(View.GONE);
            user2.setVisibility(View.GONE);
            uu.setVisibility(View.GONE);
        }
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void initData() {
    }

    @AfterViews
    void begin() {
        // The expanded title colour #00ffffff has alpha 00, so the title is invisible while the
        // bar is open and shows in white once the bar collapses.
        collapsingToolbar.setTitle("返回");
        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#00ffffff"));
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        // Two pages titled 全部 and 本地; the adapter takes its page fragments from getFragment
        // through the listener set on the next line.
        adapter = new CommonTabPagerAdapter(getChildFragmentManager(), 2, Arrays.asList("全部","本地"), getContext());
        adapter.setListener(this);
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setSelected(true);
        // The portrait strip starts hidden and stays so until setPortraitList adds an entry.
        uu.setVisibility(View.GONE);
        // If fine location is already granted, location starts at once; otherwise the request is
        // made with code 200 and location is not started here.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[] { Manifest.permission.ACCESS_FINE_LOCATION },200);
        }
        else{
            initLocation();
        }
        // getFragment indexes this list, so it must hold one fragment per tab (two) before the
        // pager asks for pages; each page learns its tab through setPosition.
        for (int i = 0; i < 2; i++) {
            MomentItemFragment fragment = MomentItemFragment_.builder().build();
            fragment.setPosition(i);
            momentItemFragments.add(fragment);
        }
        // The header load is posted rather than called directly, so it runs on a later turn of the
        // handler's looper after begin() returns.
        Message message = new Message();
        message.what=0;
        handler.sendMessage(message);
        // This registration pairs with the unregister in onDestroyView, so getNotice only runs
        // while the view exists; registering a second time without that unregister would make
        // EventBus throw.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroyView() {
        // Unregistering first means no further notice can start a header load once the view is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Click(R.id.lin_add_moment)
    void createNewMoment(){
        // An empty ID-card value in the user cache shows the real-name dialog instead of the
        // creation screen, and the popup is logged under "chat_realName_pop".
        if (TextUtils.isEmpty(UserCacheManager.getIdCard())){
            RealNameDialog realNameDialog=new RealNameDialog(getContext(), R.style.MyDialog);
            BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
            buriedpointUtils.getBuriedpoint(getContext(),"chat_realName_pop");
            realNameDialog.show();
        }else {
            Map<String,String >map=new HashMap<>();
            // A tap passes textType "0"; the long-press handler below passes "1" to the same
            // activity.
            map.put("textType","0");
            ActivityHelper.showActivity(getActivity(),MomentCreateTwoActivity_.class,map);
        }
    }

    @LongClick(R.id.lin_add_moment)
    void createNewMomentText(){
        if (TextUtils.isEmpty(UserCacheManager.getIdCard())){
            RealNameDialog realNameDialog=new RealNameDialog(getContext(), R.style.MyDialog);
            BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
            buriedpointUtils.getBuriedpoint(getContext(),"chat_realName_pop");
            realNameDialog.show();
        }else {
            Map<String,String >map=new HashMap<>();
            map.put("textType","1");
            ActivityHelper.showActivity(getActivity(),MomentCreateTwoActivity_.class,map);
        }
    }

    private void initLocation() {
        // A new LocationUtil is created on each call, and this fragment keeps no reference to it.
        LocationUtil locationUtil = new LocationUtil(getContext());
        locationUtil.initLocation();
    }

    @Override
    public MomentItemFragment getFragment(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to 1.
        return momentItemFragments.get(position);
    }
    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * fragment; only messages with what == 0 are acted on.
     */
    private Handler handler = new  Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==0){
                initHeader();
            }
        }
    };
    void initHeader(){
        MomentServiceImpl.getMomentHeader(new CallHandler<MomentHeader>() {
            @Override
            public void onSuccess(Response<MomentHeader> response) {
                // For a non-null response the cover image and caption are set, and any exception
                // from a missing result or an unbound view is caught and leaves the header
                // unchanged. A null response hides the caption, if the view is still bound.
                if (response!=null){
                    try {
                        ImageLoader.getInstance().displayImage(response.getResult().getImage(),img_moment_head);
                        tv_moment_word.setText(response.getResult().getText());
                    }catch (Exception e){

                    }
                }else if (tv_moment_word!=null){
                    tv_moment_word.setVisibility(View.GONE);
                }

            }

        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNotice(MessageWrap notice){
        // Only notices with moment == 1 reload the header; all others are ignored.
        if (notice.moment==1){
            initHeader();
        }
    }

    @Click(R.id.uu)
    public void getMassageList(){
        ActivityHelper.showActivity(getActivity(), MomentMassageListActivity_.class);
        // Clearing the list after the message screen opens restarts the count, so the next
        // setPortraitList shows 1.
        portraitList.clear();
        uu.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getClass() is the runtime class, so for a MomentFragment_ instance the page name is the
        // subclass's name; onStop ends the page under the same name.
        JAnalyticsInterface.onPageStart(getContext(), getClass().getCanonicalName());
        MobclickAgent.onPageStart(getClass().getCanonicalName());
    }

    @Override
    public void onStop() {
        super.onStop();
        JAnalyticsInterface.onPageEnd(getContext(), getClass().getCanonicalName());
        MobclickAgent.onPageEnd(getClass().getCanonicalName());
    }
}
