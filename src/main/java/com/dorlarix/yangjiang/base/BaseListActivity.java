/*
 * Base screen for a paged list. A RootLayout wraps the subclass layout, and the
 * PullLoadMoreRecyclerView found in the view tree shows a subclass-made adapter. A pull-down
 * resets mPageNum to 1 and clears the items; reaching the bottom advances mPageNum. Both then call
 * senRequestData, and the subclass answers through mHandler. mHandler parses the items and appends
 * them. setListState then ends whichever pull or load indicator is running and sets the state. A
 * failed load-more steps mPageNum back so the next attempt asks for the same page again.
 */
package com.dorlarix.yangjiang.base;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.utils.DensityUtil;
import com.dorlarix.yangjiang.utils.StatusBarUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.List;

public abstract class BaseListActivity<T> extends AppCompatActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {


    /**
     * State container; slot 1 holds the subclass layout registered in onCreate.
     */
    private RootLayout mSateLayout;
    private View mAppBar;
    private BaseRecyclerAdapter<T> mAdapter;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private RecyclerView mRecyclerView;
    private MaterialDialog mProgressDialog;
    public ImageView img_back,img_right;
    public TextView tv_title,tv_right;

    /** 页数 */
    protected int mPageNum = 1;

    /** 默认的加载数据数量 */
    protected static final int PAGE_SIZE = 10;




    /**
     * 初始化StateLayout
     */
    public abstract int intiLayout();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.colorWhite);
        StatusBarUtil.StatusBarLightMode(this);
        setContentView(R.layout.activity_base_list);
        mSateLayout = (RootLayout) findViewById(R.id.root_layout);
        // The layout must be registered as state 1 before setState and before setupAdapter looks
        // up the list view.
        mSateLayout.setStateLayout(1, intiLayout());
        mSateLayout.setOnStateLayoutClickListener(mStateLayoutClickListener);
        // isShowLoading is private, final and false here, so the list always starts on content
        // state 1 and subclasses cannot change that.
        if(isShowLoading()){
            mSateLayout.setState(0);
        }else {
            mSateLayout.setState(1);
        }
        // setupAdapter must run before the first request, because mHandler reads mAdapter and
        // mPullLoadMoreRecyclerView.
        initView();
        initData();
    }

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
     * A click shows state 1 and requests again at the current mPageNum without clearing the items.
     */
    private RootLayout.OnStateLayoutClickListener mStateLayoutClickListener = new RootLayout.OnStateLayoutClickListener() {
        @Override
        public void onClick() {
            setState(isShowLoading() ? 0 : 1);
            initData();
        }
    };



    public void initView(){
        // A subclass that overrides initView must keep this call, or mHandler finds no adapter.
        setupAdapter();
    }


    public void initData(){ senRequestData(); }


    /**
     * 适配器
     */
    private void setupAdapter() {

        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView)findViewById(R.id.pullLoadMoreRecyclerView);
        mRecyclerView = mPullLoadMoreRecyclerView.getRecyclerView();
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mPullLoadMoreRecyclerView.setRefreshing(false);
        // Footer text shown while the next page loads.
        mPullLoadMoreRecyclerView.setFooterViewText("加载中...");
        // Lays the items out in a vertical linear list.
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);
        // onCreateAdapter is called once; the same adapter lives for the whole screen.
        mAdapter = onCreateAdapter();
        mPullLoadMoreRecyclerView.setAdapter(mAdapter);

    }

    protected BaseRecyclerAdapter getListAdapter(){
        return mAdapter;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // If the library already started the refresh from a pull, the spinner is left as is; a
        // direct call starts it.
        if(!mPullLoadMoreRecyclerView.isRefresh()){
            mPullLoadMoreRecyclerView.setRefreshing(true);
        }
        mPageNum = 1;
        // Items are cleared before the request, so a failed refresh leaves an empty list on the
        // error state.
        mAdapter.clearItems();
        senRequestData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The page is advanced before the request: after page 1, loading more asks for page 2, and
        // a failure returns it to 1.
        mPageNum++;
        senRequestData();
    }


    /**
     * 请求数据
     */
    protected abstract void senRequestData();

    /**
     * 请求成功后解析实体
     */
    protected abstract List<T> onParseListEntry(String response);

    /**
     * 创建适配器
     */
    protected abstract BaseRecyclerAdapter<T> onCreateAdapter();

    /**
     * 是否显示加载动画
     */
    private final boolean isShowLoading() {
        return false;
    }


    /**
     * 回调
     */
    protected BaseHttpCallBack mHandler = new BaseHttpCallBack() {

        @Override
        public void onSuccess(String response) {
            // A null or empty body counts as an error (2).
            if (!TextUtils.isEmpty(response)) {
                // 解析实体
                List<T> items = onParseListEntry(response);
                if (items != null) {
                    // On page 1 the list is cleared again, so a first-page response replaces the
                    // items instead of appending, even on a retry that skipped onRefresh.
                    if (mPageNum < 2) {
                        mAdapter.clearItems();
                    }
                    // 添加数据
                    mAdapter.addItems(items);
                    setListState(1);
                } else {
                    // A null parse also shows content state 1 with the existing items; this screen
                    // never picks the empty state itself.
                    setListState(1);
                }
            } else {
                setListState(2);
            }
        }

        @Override
        public void onFailure(String response) {
            // Example: page 3 fails, so mPageNum becomes 2 and the next load-more asks for 3
            // again; page 1 stays 1.
            if (mPageNum > 1) {
                mPageNum--;
            }
            setListState(2);
        }
    };

    /**
     * 设置请求状态
     */
    private void setListState(int state) {
        // Stops both the refresh spinner and the load-more footer before the state changes.
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        setState(state);
    }


    /**
     * 设置返回
     */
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
        // Elevation is set only on API 21+, using a BOUNDS outline and 3dp converted to pixels.
        if(Build.VERSION.SDK_INT >= 21 && showElevate && appbarLayout != null) {
            appbarLayout.setClipToPadding(false);
            appbarLayout.setOutlineProvider(ViewOutlineProvider.BOUNDS);
            appbarLayout.setElevation(DensityUtil.dip2px(this, 3.0F));
        }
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
        // Nothing is shown once finishing; if a dialog is already showing, it is kept.
        if (!isFinishing()) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                return;
            }
            mProgressDialog = new MaterialDialog.Builder(this).content(message)
                    .progress(true, 0).progressIndeterminateStyle(false).show();
        }
    }

    /**
     * 隐藏加载框
     *
     */
    public void dismissProgressDialog() {
        // Does nothing when no dialog exists or it is already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }



}
