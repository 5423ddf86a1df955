/*
 * Full-screen launch screen that, each time it resumes, opens the main screen when both a token
 * and a user id are cached and the login screen otherwise. begin() sets up a paged walkthrough
 * over the views in imageViews. The page listener keeps the current page in currentItem, and the
 * touch listener reads that value, so lifting a finger on the last page saves "_isfirst" as false
 * and opens login. init() must run before the adapter is set, because the adapter reads
 * imageViews.
 */
package com.dorlarix.yangjiang.activity;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_launcher)
public class LauncherActivity extends BaseActivity {
    @ViewById
    ViewPager viewPager;
    private List<View> imageViews;
    private int currentItem = 0;   //当前页码 默认为0

    //自定义适配器
    class MyPagerAdapgter extends PagerAdapter {
        /**
         * The page count is the list size; init() leaves the list empty, which means zero pages
         * until views are added.
         */
        @Override
        public int getCount() {

            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            return arg0 == arg1;
        }

        /**
         * Adds the view itself and returns it as the page key, which is why isViewFromObject can
         * compare by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews.get(position));
        }
    }

    //全屏设置
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is applied after super.onCreate, on the window the activity already
        // has.
        super.onCreate(savedInstanceState);
        setFullScreen(true);
    }

    /**
     * Sets FLAG_FULLSCREEN with OR or clears it with AND-NOT, leaving other flags as they were;
     * setAttributes then applies the change to the window.
     */
    private void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    protected void begin() {
        init();
        //设置适配器
        viewPager.setAdapter(new MyPagerAdapgter());

        //触摸事件监听
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            float startX;
            float startY;
            float endX;
            float endY;

            // Returning false leaves the event to the ViewPager, so swiping still changes pages.
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;

                    // Only the page index decides whether to navigate, not swipe distance or
                    // direction. With three views, lifting on page 2 navigates; with an empty list
                    // the last index is -1, which currentItem never equals.
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        endY = event.getY();
                        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

                        Point point = new Point();
                        wm.getDefaultDisplay().getSize(point);

                        int startX = point.x; //屏幕宽度
                        //在最后一页抬起手指时跳转
                        if ((currentItem == imageViews.size() - 1)) {
                            goToMainActivity();
                        }
                        break;

                }
                return false;
            }

        });

        //页面改变监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept in step with the pager so the touch listener sees the page that is on
                // screen.
                currentItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //启动APP，登录验证
    protected void onResume() {
        // Runs on every resume, not only on the first launch, so coming back to this screen routes
        // the user again.
        super.onResume();
        ((Boolean) SpUtils.get(this, "_isfirst", true)).booleanValue();
        // Login opens unless both the token and the user id are saved, as a login saves them (a
        // token alone is the one an unfinished registration got from checkPhoneExist).
        if (TextUtils.isEmpty(UserCacheManager.getToken()) ||
                TextUtils.isEmpty(UserCacheManager.getUserId())) {
            ActivityHelper.openActivity(this, LoginActivity_.class);
        } else {
            ActivityHelper.openActivity(this, MainActivity_.class);
        }
    }

    //跳转
    private void goToMainActivity() {
        // Saves "_isfirst" as false first, then opens LoginActivity_.
        SpUtils.put(this, "_isfirst", false);
        ActivityHelper.openActivity(this, LoginActivity_.class);
    }

    /**
     * 初始化方法
     */
    private void init() {
        // Creates a new list on each call, so calling init() again drops any views already added.
        imageViews = new ArrayList<>();

    }
}
