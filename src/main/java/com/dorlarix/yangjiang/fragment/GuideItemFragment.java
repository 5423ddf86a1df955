/*
 * Shows a list of Moment items in a pull-to-refresh, load-more list. Once the views are bound,
 * begin sets up mRecyclerView and attaches a MomentItemAdapter built over the shared data list.
 * The list's pull and load-more gestures call back into onRefresh and onLoadMore, which reset or
 * advance the mCount counter. The adapter's itemDetele callback also routes to onRefresh.
 */
package com.dorlarix.yangjiang.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.MomentItemAdapter;
import com.dorlarix.yangjiang.base.BaseFragment;
import com.dorlarix.yangjiang.httpinterface.moment.Moment;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.guide_item_fragment_layout)
public class GuideItemFragment extends BaseFragment implements PullLoadMoreRecyclerView.PullLoadMoreListener {


    private int mPage;
    /**
     * The adapter in begin is built on this same list, so changes to it are what the adapter
     * shows.
     */
    private List<Moment> data = new ArrayList<>();
    /**
     * Starts at 1; onRefresh puts it back to 1 and each onLoadMore adds 1, so after two load-mores
     * from a refresh it reads 3.
     */
    private int mCount = 1;
    private MomentItemAdapter mAdapter;
    private Activity context;
    private String q = "";


    @ViewById
    PullLoadMoreRecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @AfterViews
    void begin() {
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setFooterViewText("加载中...");
        // The adapter's itemDetele callback calls onRefresh, so it resets mCount exactly as a
        // pull-to-refresh does.
        mAdapter = new MomentItemAdapter(getActivity(), R.layout.moment_item, data, new MomentItemAdapter.itemDetele() {
            @Override
            public void itemDetele() {
                onRefresh();
            }
        });
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        // The listener is attached last, so no gesture can reach onRefresh or onLoadMore before
        // the adapter is set.
        mRecyclerView.setOnPullLoadMoreListener(this);


    }


    public void setPosition(int position) {
        this.mPage = position;
    }

    @Override
    public void onRefresh() {
        mCount = 1;

    }


    @Override
    public void onLoadMore() {
        mCount++;
    }
}
