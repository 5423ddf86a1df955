/*
 * Base screen for a paged list that can be searched, with two tabs and an optional single-day date
 * filter. Subclasses supply the title, content layout, adapter, parser and sendRequestData. Every
 * trigger (tab click, search action or icon, picking or clearing a date, retry from the state
 * layout) ends in onRefresh; the pull library calls onRefresh and onLoadMore. Both set PAGE_NUM
 * and then call sendRequestData. Responses delivered to mHandler are parsed with onParseListEntry,
 * replace the items on page 1 or append on later pages, and then set the RootLayout state.
 */
package com.dorlarix.yangjiang.base;

import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.helper.DialogHelper;
import com.dorlarix.yangjiang.utils.TimeUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.List;

public abstract class SimpleTabActivity<T extends BaseRecyclerAdapter> extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    /**
     * Each screen has its own page counter. It starts at 1.
     */
    protected int PAGE_NUM = 1;
    /**
     * Static, so a single value is shared by every instance of every subclass.
     */
    protected static int PAGE_SIZE = 10;

    /**
     * 0 while tab_all is selected and 1 otherwise; read through getSelectTabIndex.
     */
    private int mSelectIndex = 0;
    private TextView mTvDate;

    private RootLayout mSateLayout;
    private T mAdapter;
    private ImageView mIvSearch;
    private EditText mEditName;
    public PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    protected String mEndTime;
    protected String mBeginTime;
    private TimePickerDialog mPickerDialog;
    protected TextView mTvState;
    protected TextView mTvState2;
    private View mPreTabView;
    private View mDateView;
    private View mTvShowDate;
    private View mIvDelete;

    /**
     * Any clicked view other than tab_all counts as index 1; only tab_all and tab_pilot get this
     * listener. The selected look moves from mPreTabView to the clicked view, then the list
     * scrolls to the top and reloads from page 1.
     */
    private View.OnClickListener mTabSelectedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tab_all) {
                mSelectIndex = 0;
            } else {
                mSelectIndex = 1;
            }
            mPreTabView.setSelected(false);
            v.setSelected(true);
            mPreTabView = v;
            PAGE_NUM = 1;
            mPullLoadMoreRecyclerView.scrollToTop();
            onRefresh();
        }
    };

    /**
     * Clicking the state layout switches back to state 1 and reloads page 1.
     */
    private RootLayout.OnStateLayoutClickListener mStateLayoutClickListener = new RootLayout.OnStateLayoutClickListener() {
        @Override
        public void onClick() {
            setState(1);
            onRefresh();
        }
    };
    /**
     * The empty check counts the adapter's whole item list, not just this reply. A page-2 reply
     * that parses to an empty list still gives state 1 if page 1 had rows. An empty list on page 1
     * empties the adapter and gives state 3.
     */
    protected BaseHttpCallBack mHandler = new BaseHttpCallBack() {
        @Override
        public void onSuccess(String data) {
            if (!TextUtils.isEmpty(data)) {
                List result = onParseListEntry(data);
                if (result != null) {
                    if (PAGE_NUM == 1) {
                        mAdapter.setItems(result);
                    } else {
                        mAdapter.addItems(result);
                    }
                    if (mAdapter.getItems().size() == 0) {
                        setListState(3);
                    } else {
                        setListState(1);
                    }
                } else {
                    // A null parse result clears the rows only on page 1; rows from earlier pages
                    // stay, and either way the state is 3.
                    if (PAGE_NUM == 1) {
                        mAdapter.clearItems();
                    }
                    setListState(3);
                }
            } else {
                // An empty or null response body gives state 2, the same as onFailure, but also
                // clears rows when this was page 1.
                if (PAGE_NUM == 1) {
                    mAdapter.clearItems();
                }
                setListState(2);
            }
        }

        @Override
        public void onFailure(String error) {
            if (PAGE_NUM > 1) {
                PAGE_NUM--;
            }
            setListState(2);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Both the placeholder and the shown date open a new year-month-day picker, kept
                // in mPickerDialog so onDestroy can dismiss it.
                case R.id.tv_show_date:
                case R.id.tv_date:
                    mPickerDialog = DialogHelper.getInstance().createTimeDialog(SimpleTabActivity.this, Type.YEAR_MONTH_DAY, onDateSetListener);
                    mPickerDialog.show(getSupportFragmentManager(), "time");
                    break;
                // Clearing the date drops both time bounds, brings back the placeholder and
                // reloads from page 1.
                case R.id.iv_delete:
                    mDateView.setVisibility(View.GONE);
                    mTvShowDate.setVisibility(View.VISIBLE);
                    mBeginTime = null;
                    mEndTime = null;
                    mTvDate.setText("");
                    initData();
                    break;
                case R.id.iv_search:
                    initData();
                    break;
            }

        }
    };
    private OnDateSetListener onDateSetListener = new OnDateSetListener() {
        // Turns the picked day into a whole-day range, from the formatted date plus " 00:00" to
        // the same date plus " 23:59". It then shows the date in place of the placeholder and
        // reloads.
        @Override
        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
            String date = TimeUtil.format2(millseconds);
            mBeginTime = date + " 00:00";
            mEndTime = date + " 23:59";
            mTvDate.setText(date);
            mTvShowDate.setVisibility(View.GONE);
            mDateView.setVisibility(View.VISIBLE);
            onRefresh();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setBack();
        setTitle(setupTitle());
        setupSearch();
        setupTab();
        setupRootLayout();
        setupRecyclerView();
    }

    private void setupTab() {
        mTvState = (TextView) findViewById(R.id.tv_ship_ename);
        mTvState2 = (TextView) findViewById(R.id.tv_state2);
        View all = findViewById(R.id.tab_all);
        all.setOnClickListener(mTabSelectedListener);
        all.setSelected(true);
        mPreTabView = all;
        findViewById(R.id.tab_pilot).setOnClickListener(mTabSelectedListener);
    }

    /**
     * 子类必须重写此方法 提供对应布局ID
     */
    @LayoutRes
    protected abstract int getLayoutId();
    /**
     * Binds the subclass's layout to state 1 of the RootLayout, routes its clicks to the retry
     * listener, and starts in state 1.
     */
    private void setupRootLayout() {
        mSateLayout = (RootLayout) findViewById(R.id.root_layout);
        mSateLayout.setStateLayout(1, getLayoutId());
        mSateLayout.setOnStateLayoutClickListener(mStateLayoutClickListener);
        mSateLayout.setState(1);
    }

    protected void setState(int state) {
        mSateLayout.setState(state);
    }

    protected void setupRecyclerView() {
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.pullLoadMoreRecyclerView);
        RecyclerView recyclerView = mPullLoadMoreRecyclerView.getRecyclerView();
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh only while the list is scrolled to its top
                int top = recyclerView != null && recyclerView.getChildCount() != 0 ? recyclerView.getChildAt(0).getTop() : 0;
                // With no children, top falls back to 0, so pull-to-refresh stays on for an empty
                // list; a first row scrolled partly off the screen gives a negative top and turns
                // it off.
                mPullLoadMoreRecyclerView.setPullRefreshEnable(top >= 0);
            }
        });
        mPullLoadMoreRecyclerView.setRefreshing(false);
        mPullLoadMoreRecyclerView.setFooterViewText("加载中...");
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);
        // The adapter comes from the subclass and is set only here, so getAdapter returns null
        // until initView has run.
        mAdapter= onCreateAdapter();
        mPullLoadMoreRecyclerView.setAdapter(mAdapter);
    }

    public T getAdapter() {
        return mAdapter;
    }

    private void setupSearch() {
        mDateView = findViewById(R.id.ll_date);
        mTvShowDate = findViewById(R.id.tv_show_date);
        mTvShowDate.setOnClickListener(mOnClickListener);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvDate.setOnClickListener(mOnClickListener);
        mIvDelete = findViewById(R.id.iv_delete);
        mIvDelete.setOnClickListener(mOnClickListener);
        mEditName = (EditText) findViewById(R.id.edit_name);
        mEditName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads; returning false leaves the event
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onRefresh();
                }
                return false;
            }
        });
        mIvSearch = (ImageView) findViewById(R.id.iv_search);
        mIvSearch.setOnClickListener(mOnClickListener);
    }

    /**
     * Trimmed search text, or null when the box is empty or holds only whitespace; for example, "
     * " gives null.
     */
    protected String getSearchKey() {
        String key = mEditName.getText().toString().trim();
        return TextUtils.isEmpty(key)? null: key;
    }

    public int getSelectTabIndex() {
        return mSelectIndex;
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        PAGE_NUM = 1;
        mPullLoadMoreRecyclerView.setRefreshing(true);
        sendRequestData();
    }

    protected abstract void sendRequestData();

    @Override
    public void onLoadMore() {
        PAGE_NUM++;
        sendRequestData();
    }

    /**
     * Ends the pull or load-more indicator before switching the RootLayout state.
     */
    private void setListState(int state) { //刷新布局显示状态
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        setState(state);
    }

    protected abstract String setupTitle();

    protected abstract T onCreateAdapter();

    protected abstract List onParseListEntry(String data);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
        }
    }
}
