/*
 * Fragment form of the paged list. It builds a RootLayout in code, puts the subclass layout into
 * state slot 1 and finds the PullLoadMoreRecyclerView inside that content view. Once the view
 * exists, initData calls onRefresh, so every first load and every retry resets to page 1 and
 * clears the items. mHandler appends the parsed items and chooses content or empty from the
 * adapter's total count; a failed load-more steps mPageNum back.
 */
package com.dorlarix.yangjiang.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.List;

public abstract class BaseListFragment<T> extends Fragment implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    private RootLayout mSateLayout;
    private View mAppBar;
    private BaseRecyclerAdapter<T> mAdapter;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private RecyclerView mRecyclerView;

    /** 页数 */
    protected int mPageNum = 1;

    /** 默认的加载数据数量 */
    protected static final int PAGE_SIZE = 10;


    /**
     * 初始化StateLayout
     */
    @LayoutRes
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is built from the host activity and returned unattached; the framework
        // adds it to the container.
        mSateLayout = new RootLayout(this.getActivity());
        mSateLayout.setStateLayout(1, getLayoutId());
        mSateLayout.setOnStateLayoutClickListener(mStateLayoutClickListener);
        if(isShowLoading()){
            mSateLayout.setState(0);
        }else {
            mSateLayout.setState(1);
        }
        // Lookups start from the content view of state 1, so setupAdapter searches only the
        // subclass layout.
        View stateView = mSateLayout.getStateView(1);
        initView(stateView);
        return mSateLayout;
    }

    protected void initView(View view) {
        setupAdapter(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs in onViewCreated, after onCreateView has set the adapter and list
        // view.
        initData();
    }

    protected void initData() {
        // The first load is a refresh: spinner on, page 1, empty adapter.
        onRefresh();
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


    private RootLayout.OnStateLayoutClickListener mStateLayoutClickListener = new RootLayout.OnStateLayoutClickListener() {
        @Override
        public void onClick() {
            // A click shows state 1 and then reloads from page 1 through onRefresh.
            setState(isShowLoading() ? 0 : 1);
            initData();
        }
    };



    /**
     * 适配器
     */
    private void setupAdapter(View view) {

        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView)view.findViewById(R.id.pullLoadMoreRecyclerView);
        mRecyclerView = mPullLoadMoreRecyclerView.getRecyclerView();
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mPullLoadMoreRecyclerView.setRefreshing(false);
        mPullLoadMoreRecyclerView.setFooterViewText("加载中...");
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);
        mAdapter = onCreateAdapter();
        mPullLoadMoreRecyclerView.setAdapter(mAdapter);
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
        mAdapter.clearItems();
        senRequestData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Example: after page 2, loading more asks for page 3; a failure brings mPageNum back to
        // 2.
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


    private boolean isShowLoading() {
        return false;
    }


    /**
     * 回调
     */
    protected BaseHttpCallBack mHandler = new BaseHttpCallBack() {

        @Override
        public void onSuccess(String response) {
            if (!TextUtils.isEmpty(response)) {
                // 解析实体
                List<T> items = onParseListEntry(response);
                if (items != null) {
                    // 添加数据
                    mAdapter.addItems(items);

                    // Empty is judged on the total count: page 1 with 0 items gives state 3, while
                    // page 3 with 0 new items after 20 earlier items gives state 1.
                    if(mAdapter.getItems().size() == 0){
                        setListState(3);
                    }else {
                        setListState(1);
                    }

                } else {
                    // A null parse shows the empty state even when earlier pages are loaded.
                    setListState(3);
                }
            } else {
                setListState(2);
            }
        }

        @Override
        public void onFailure(String response) {
            // Keeps mPageNum at 1 or more, so a failed first page is not moved to page 0.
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

}
