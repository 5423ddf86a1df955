/*
 * Lists one kind of moment in a pull-to-refresh list. begin wires the adapter and the refresh,
 * load-more and after-delete hooks, and each of these sets pageNumber before calling loadData.
 * loadData fetches that page for the tab's scope. Its callback replaces the list for page 1 and
 * appends otherwise. setPosition must be called before the views bind, since every load reads
 * position.
 */
package com.dorlarix.yangjiang.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.MomentItemAdapter;
import com.dorlarix.yangjiang.base.BaseFragment;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.moment.Moment;
import com.dorlarix.yangjiang.httpinterface.moment.MomentServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * One tab of the moments page: position 0 lists all moments ("all"), position 1 the local ones
 * ("local"). Pull to refresh from page 1, load more page by page.
 */
@EFragment(R.layout.fragment_moment_item)
public class MomentItemFragment extends BaseFragment {

    @ViewById
    RecyclerView mRecyclerView;
    @ViewById
    SmartRefreshLayout swipe_ly;
    @ViewById
    ImageView nothing;

    /**
     * 1 selects "local"; any other value, including the default 0, selects "all".
     */
    private int position;
    /**
     * The page the next loadData requests. Refresh and delete reset it to 1, and load-more adds 1.
     */
    private int pageNumber = 1;
    /**
     * Handed to the adapter at creation as its starting list.
     */
    private List<Moment> data = new ArrayList<>();
    private MomentItemAdapter mAdapter;

    public void setPosition(int position) {
        this.position = position;
    }

    @AfterViews
    void begin() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MomentItemAdapter(getActivity(), R.layout.moment_item, data, new MomentItemAdapter.itemDetele() {
            @Override
            public void itemDetele() {
                // After an item is deleted, the list reloads from the first page so positions and
                // paging start over.
                pageNumber = 1;
                loadData();
            }
        });
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                loadData();
            }
        });
        swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so the third load-more after a refresh asks for
                // page 4.
                pageNumber++;
                loadData();
            }
        });
        loadData();
    }

    void loadData() {
        // Captures the page at request time, so the reply is handled for the page it asked for. If
        // a refresh sets pageNumber to 1 while page 3 is in flight, the page-3 reply still
        // appends.
        final int page = pageNumber;
        MomentServiceImpl.getMomentList(position == 1 ? "local" : "all", page, new CallListHandler<Moment>() {
            @Override
            public void onSuccess(PagableResponse<Moment> response) {
                // The views are nulled in MomentItemFragment_.onDestroyView, so a reply that
                // arrives after the view is gone is dropped.
                if (swipe_ly == null) {
                    return;
                }
                // Both are finished whichever gesture started the load, so neither spinner is left
                // running.
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadMore();
                // A missing reply or list leaves the current rows untouched.
                if (response == null || response.getList() == null) {
                    return;
                }
                if (page == 1) {
                    mAdapter.setNewData(response.getList());
                    // The empty picture is updated only on page-1 loads; an empty later page
                    // leaves it as it was.
                    nothing.setVisibility(response.getList().size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    mAdapter.addData(response.getList());
                }
            }
        });
    }
}
