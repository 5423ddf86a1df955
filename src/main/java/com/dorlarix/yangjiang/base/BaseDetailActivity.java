/*
 * Base screen for one detail page: it loads a single response, parses it into T, and switches a
 * RootLayout between loading (0), content (1), error (2) and empty (3) states. onCreate inflates a
 * shared shell and puts the subclass layout into state slot 1. It then runs initView, which wires
 * pull-to-refresh, and initData, which calls the subclass's senRequestData. The subclass hands the
 * outcome to mHandler, which parses it, delivers it and picks the next state through setListState.
 * Whether the swipe layout is refreshing decides if that result replaces the visible state or only
 * stops the spinner.
 */
package com.dorlarix.yangjiang.base;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.utils.DensityUtil;
import com.dorlarix.yangjiang.utils.StatusBarUtil;

public abstract class BaseDetailActivity <T> extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {



    /**
     * State container from the shared shell; slot 1 holds the subclass content view registered in
     * onCreate.
     */
    private RootLayout mSateLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Title-bar views stay null until the matching setter (setBack, setRightvImg, setTitle,
     * setRightTv) looks them up.
     */
    public ImageView img_back,img_right;
    public TextView tv_title,tv_right;
    /**
     * Last dialog made by showProgressDialog, kept so a second call does not stack another and
     * dismissProgressDialog can close it.
     */
    private MaterialDialog mProgressDialog;


    /**
     * 初始化StateLayout
     */
    public abstract int initLayout();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorWhite);
        StatusBarUtil.StatusBarLightMode(this);
        // Must come before every lookup below; the shell supplies root_layout,
        // swipe_refresh_layout and the toolbar ids.
        setContentView(R.layout.activity_base_detail);
        mSateLayout = (RootLayout) findViewById(R.id.root_layout);
        // The content layout must be registered as state 1 before setState and before
        // setupRefresh, which reads getStateView(1).
        mSateLayout.setStateLayout(1, initLayout());
        mSateLayout.setOnStateLayoutClickListener(mStateLayoutClickListener);
        // isShowLoading defaults to true, so the screen starts on state 0 until mHandler reports a
        // result.
        if(isShowLoading()){
            mSateLayout.setState(0);
        }else {
            mSateLayout.setState(1);
        }
        // initView must run before initData so that mSwipeRefreshLayout is set before any response
        // reaches setListState, which reads it.
        initView();
        initData();
    }

    protected View getRootLayout() {
        return mSateLayout;
    }

    /**
     * When RootLayout reports a click, the screen goes back to loading (or content if loading is
     * off) and requests again through initData.
     */
    private RootLayout.OnStateLayoutClickListener mStateLayoutClickListener = new RootLayout.OnStateLayoutClickListener() {
        @Override
        public void onClick() {
            setState(isShowLoading() ? 0 : 1);
            initData();
        }
    };


    /**
     * 设置状态
     * 0:加载中
     * 1:成功
     * 2:错误
     * 3:空布局
     */
    protected void setState(int state) {
        mSateLayout.setState(state);
    }

    /**
     * 初始化View
     */
    public void initView(){
        // A subclass that overrides initView must keep this call, or mSwipeRefreshLayout stays
        // null when setListState reads it.
        setupRefresh();
    }

    /**
     * 初始化请求的数据
     */
    public void initData(){
        // Overriding initData changes both the first load and the retry path in
        // mStateLayoutClickListener.
        senRequestData();
    }


    /**
     * 是否开启下拉刷新
     * @return true;
     */
    protected boolean setRefreshEnabled() {
        // Read once in setupRefresh to set the initial enabled flag of the swipe layout.
        return true;
    }


    /**
     * 设置下拉刷新
     */
    private void setupRefresh() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Starts not refreshing, so setListState treats the first result as a normal load that
        // always replaces the state.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(setRefreshEnabled());
        View refreshView = mSateLayout.getStateView(1);
        // Scroll-gated refresh applies only when the content view itself is a ScrollView.
        if (refreshView instanceof ScrollView) {
            final ScrollView scrollView = (ScrollView) refreshView;
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (mSwipeRefreshLayout != null) {
                        // Refresh is allowed only at the very top, e.g. scrollY 120 disables it so
                        // a downward drag scrolls the content; scrollY 0 enables it again.
                        mSwipeRefreshLayout.setEnabled(scrollView.getScrollY() == 0);
                    }
                }
            });
        }
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Marks the request as a refresh so setListState keeps the current view unless the result
        // succeeds.
        mSwipeRefreshLayout.setRefreshing(true);
        senRequestData();
    }


    /**
     * 请求数据
     */
    protected abstract void senRequestData();

    /**
     * 请求成功后解析实体
     */
    protected abstract T onParseEntry(String response);

    /**
     * 请求成功后的回调方法
     */
    protected abstract void onRequestEntrySuccess(T t);

    /**
     * 是否显示加载动画
     */
    protected boolean isShowLoading() {
        // Read by onCreate and by the retry listener to choose between state 0 and state 1.
        return true;
    }

    /**
     * 回调
     */
    protected BaseHttpCallBack mHandler = new BaseHttpCallBack() {

        @Override
        public void onSuccess(String response) {
            // A null or empty body counts as an error (2); a body that parses to null shows the
            // empty state (3).
            if (!TextUtils.isEmpty(response)) {
                T t = onParseEntry(response);
                if (t != null) {
                    // Data is bound before the content state is shown.
                    onRequestEntrySuccess(t);
                    setListState(1);
                } else {
                    setListState(3);
                }
            } else {
                setListState(2);
            }
        }

        @Override
        public void onFailure(String response) {
            setListState(2);
        }
    };

    /**
     * 设置请求状态
     */
    private void setListState(int state) {

        // During a pull-refresh the spinner is stopped and the current state view is kept unless
        // the refresh succeeded. A
        // failed refresh therefore leaves the previous content on screen rather than the error
        // page.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            if (state == 1) {
                setState(state);
            }
        }else {
            // Outside a refresh every outcome, including 2 and 3, replaces the visible state.
            setState(state);
        }
    }


    public void setBack(){
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the back arrow closes this activity.
                finish();
            }
        });
    }

    /**
     * 设置title名称
     */
    public void setTitle(String title) {
        setTitle(title, true);
    }

    /**
     * 设置title名称
     */
    public void setTitle(String title, boolean showElevate) {
        ViewGroup appbarLayout = (ViewGroup) findViewById(R.id.tool_bar);
        // Elevation is set only on API 21+; the BOUNDS outline gives the 3dp shadow a shape, and
        // DensityUtil converts the 3dp to pixels.
        if(Build.VERSION.SDK_INT >= 21 && showElevate && appbarLayout != null) {
            appbarLayout.setClipToPadding(false);
            appbarLayout.setOutlineProvider(ViewOutlineProvider.BOUNDS);
            appbarLayout.setElevation(DensityUtil.dip2px(this, 3.0F));
        }
        // Looked up again on every call, so tv_title always points at the current title view.
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
    }


    /**
     * 设置右边文字和点击事件
     */

    public void setRightTvOnclick(String title, View.OnClickListener onClickListener) {
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(title);
        // 设置右边事件
        tv_right.setOnClickListener(onClickListener);
    }


    /**
     * 设置右边文字
     */

    public void setRightTv(String title) {
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(title);
    }


    /**
     * 设置右边图标和点击事件
     */
    public void setRightvImg(int img, View.OnClickListener onClickListener){
        img_right = (ImageView) findViewById(R.id.img_right);
        img_right.setVisibility(View.VISIBLE);
        img_right.setImageResource(img);
        img_right.setOnClickListener(onClickListener);
    }

    /**
     * 显示加载框
     *
     * @param message
     */
    public final void showProgressDialog(String message) {
        // Nothing is shown once the activity is finishing; a second call while a dialog is showing
        // keeps the old dialog and its message.
        if (!isFinishing()) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                return;
            }
            // progress(true, 0) makes the progress indeterminate, so no maximum is needed.
            mProgressDialog = new MaterialDialog.Builder(this).content(message)
                    .progress(true, 0).progressIndeterminateStyle(false).show();
        }
    }

    /**
     * 隐藏加载框
     *
     */
    public void dismissProgressDialog() {
        // Does nothing when no dialog was made or it is already closed; the reference is kept
        // after dismissal.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


}
