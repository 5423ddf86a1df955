/*
 * Lists snapshot reports page by page. afterViews reads the mine extra, sets the title and adapter
 * and hooks up refresh and load-more; onResume reloads from page 1, so the first load and every
 * return to the screen start fresh. loadData picks the service call by mine and feeds the adapter,
 * which is backed by the data list. Tapping 上报 opens the media picker, and its result is forwarded
 * to SnapshotCreateTwoActivity_ as the datalist extra.
 */
package com.dorlarix.yangjiang.activity.moment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.SnapshotItemAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.moment.Snapshot;
import com.dorlarix.yangjiang.httpinterface.moment.SnapshotServiceImpl;
import com.dorlarix.yangjiang.utils.PictureSelectorUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 随手拍 list: all snapshot reports, or the user's own when the extra mine is "1". Pull to refresh,
 * load more page by page; "上报" picks photos or a video and opens the report editor.
 */
@EActivity(R.layout.activity_snapshot_list)
public class SnapshotListActivity extends BaseActivity {

    @ViewById
    RecyclerView mRecyclerView;
    @ViewById
    SmartRefreshLayout swipe_ly;
    @ViewById
    ImageView nothing;

    private List<Snapshot> data = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();
    private SnapshotItemAdapter mAdapter;
    /**
     * Fixed in afterViews from the extra; true only when mine equals "1".
     */
    private boolean mine;
    /**
     * Next page to ask for, starting at 1; refresh and onResume reset it, and load more raises it
     * before loading.
     */
    private int pageNumber = 1;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void afterViews() {
        mine = "1".equals(getIntent().getStringExtra("mine"));
        setBack();
        setTitle(mine ? "我的随手拍" : "随手拍");
        setRightTv("上报");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SnapshotItemAdapter(this, R.layout.snapshot_item, data);
        mRecyclerView.setAdapter(mAdapter);
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting before loadData makes the response go through setNewData rather than
                // addData.
                pageNumber = 1;
                loadData();
            }
        });
        swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber++;
                loadData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageNumber = 1;
        loadData();
    }

    void loadData() {
        // Copied into a final so the callback compares against the page this request asked for,
        // even if pageNumber changes before the answer arrives. For example, a load more from page
        // 2 asks for 3, and the answer for 3 is appended.
        final int page = pageNumber;
        CallListHandler<Snapshot> handler = new CallListHandler<Snapshot>() {
            @Override
            public void onSuccess(PagableResponse<Snapshot> response) {
                // Both are ended on every response so whichever gesture started the load stops its
                // indicator; a null response or list then leaves the shown data as it was.
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadMore();
                if (response == null || response.getList() == null) {
                    return;
                }
                // Only page 1 decides the empty view, so a later empty page leaves it as it is.
                if (page == 1) {
                    mAdapter.setNewData(response.getList());
                    nothing.setVisibility(response.getList().size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    mAdapter.addData(response.getList());
                }
            }
        };
        if (mine) {
            SnapshotServiceImpl.getMySnapshotList(page, handler);
        } else {
            SnapshotServiceImpl.getSnapshotList(page, handler);
        }
    }

    @Click(R.id.tv_right)
    void report() {
        selectList.clear();
        PictureSelectorUtils.PictureSelectorAll(this, 9, selectList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker is handled; cancelling or other request codes
        // do nothing here beyond the superclass call.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);
            // An empty selection opens nothing.
            if (selectList.size() != 0) {
                Intent intent = new Intent(this, SnapshotCreateTwoActivity_.class);
                Bundle bundle = new Bundle();
                // The picked media travel under the datalist key of the extras bundle.
                bundle.putParcelableArrayList("datalist", (ArrayList<? extends Parcelable>) selectList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
}
