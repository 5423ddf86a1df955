/*
 * Base screen for a paged, searchable list. initView wires up a search box, a single-day date
 * filter, a root layout that switches between states, and a pull-to-refresh list; initData then
 * starts the first load. Every reload goes through onRefresh, which resets PAGE_NUM to 1, while
 * onLoadMore advances it, and the subclass's sendRequestData runs after either. Responses reach
 * mHandler, which parses them with onParseListEntry and, depending on PAGE_NUM, replaces or
 * appends adapter items. It then stops the list indicators and switches the root layout state.
 * initView must run before initData, because onRefresh uses the list view that initView looks up.
 */
package com.dorlarix.yangjiang.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.helper.DialogHelper;
import com.dorlarix.yangjiang.utils.TimeUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.List;

public abstract class BaseSearchActivity<T extends BaseRecyclerAdapter> extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    public PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    /**
     * The 1-based page being requested. Only onRefresh resets it and only onLoadMore increments
     * it, and mHandler reads it to choose between replacing and appending items.
     */
    protected int PAGE_NUM = 1;
    /**
     * Static, so one value is shared by every instance of this class and all its subclasses.
     */
    protected static int PAGE_SIZE = 10;
    private TimePickerDialog mPickerDialog;
    /**
     * The date-filter bounds. Both are null while no date is chosen, and both are set together to
     * the start and end of one day.
     */
    protected String mBeginTime;
    protected String mEndTime;
    private EditText mEditName;
    private RootLayout mSateLayout;
    private T mAdapter;
    private View mIvDelete;
    private ImageView mIvSearch;
    private TextView mTvDate;
    private View mDateView;
    private View mTvShowDate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // setupRecyclerView runs last, after the root layout has been given its state-1 layout
        // from getLayoutId.
        setBack();
        setTitle(setupTitle());
        setupSearch();
        setupRootLayout();
        setupRecyclerView();
    }

    private void setupRootLayout() {
        mSateLayout = findViewById(R.id.root_layout);
        // Registers the subclass layout as the view for state 1 and opens the screen in that
        // state.
        mSateLayout.setStateLayout(1, getLayoutId());
        mSateLayout.setOnStateLayoutClickListener(mStateLayoutClickListener);
        mSateLayout.setState(1);
    }

    //设置页面状态
    protected void setState(int state) {
        mSateLayout.setState(state);
    }

    /**
     * Clicking the state layout returns it to state 1 and reloads from page 1.
     */
    private RootLayout.OnStateLayoutClickListener mStateLayoutClickListener = new RootLayout.OnStateLayoutClickListener() {
        @Override
        public void onClick() {
            setState(1);
            onRefresh();
        }
    };

    protected void setupRecyclerView() {
        mPullLoadMoreRecyclerView = findViewById(R.id.pullLoadMoreRecyclerView);
        RecyclerView recyclerView = mPullLoadMoreRecyclerView.getRecyclerView();
        recyclerView.setVerticalScrollBarEnabled(true);
        // Pull-to-refresh is allowed only when no child is laid out, or when the first laid-out
        // child's top is at or below the list's top edge. For example, a top of -40 px after
        // scrolling disables it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisiblePosition = 0;
                if (null != recyclerView && recyclerView.getChildCount() != 0) {
                    firstVisiblePosition = recyclerView.getChildAt(0).getTop();
                }
                mPullLoadMoreRecyclerView.setPullRefreshEnable(firstVisiblePosition >= 0);
            }
        });
        mPullLoadMoreRecyclerView.setRefreshing(false);
        mPullLoadMoreRecyclerView.setFooterViewText("加载中...");
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);
        // The adapter is created once, here, so getAdapter returns null until initView has run.
        mAdapter = onCreateAdapter();
        mPullLoadMoreRecyclerView.setAdapter(mAdapter);
    }

    public T getAdapter() {
        return mAdapter;
    }

    //创建适配器
    protected abstract T onCreateAdapter();

    protected abstract String setupTitle();

    private void setupSearch() {
        mDateView = findViewById(R.id.ll_date);
        mTvShowDate = findViewById(R.id.tv_show_date);
        mTvShowDate.setOnClickListener(mOnClickListener);
        mTvDate = findViewById(R.id.tv_date);
        mTvDate.setOnClickListener(mOnClickListener);
        mIvDelete = findViewById(R.id.iv_delete);
        mIvDelete.setOnClickListener(mOnClickListener);
        mEditName = findViewById(R.id.edit_name);
        // The keyboard's search action reloads from page 1, and returning false lets the default
        // editor handling run as well.
        mEditName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onRefresh();
                }
                return false;
            }
        });
        mIvSearch = findViewById(R.id.iv_search);
        mIvSearch.setOnClickListener(mOnClickListener);
    }

    /**
     * Trims the input and returns null in place of an empty or blank key; for example, "   "
     * yields null.
     */
    protected String getSearchKey() {
        String key = mEditName.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            return key;
        }
    }

    @Override
    public void initData() {
        onRefresh();
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Reset before sendRequestData, so that both the request and mHandler treat this load as
        // page 1.
        PAGE_NUM = 1;
        mPullLoadMoreRecyclerView.setRefreshing(true);
        sendRequestData();
    }

    //上拉加载
    @Override
    public void onLoadMore() {
        // Incremented before requesting, so sendRequestData sees the next page; for example, 1
        // becomes 2.
        PAGE_NUM++;
        sendRequestData();
    }

    protected abstract void sendRequestData();

    protected abstract List onParseListEntry(String response);

    private void setListState(int state) {
        // Stops the pull and load-more indicators before switching state, on every response path.
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        setState(state);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Cases: a blank response clears the items on page 1 and shows state 2. A null list from
     * onParseListEntry clears the items on page 1 and shows state 3. Otherwise page 1 replaces the
     * items and later pages append, followed by state 3 if the adapter ends up empty, or state 1
     * if not. For example, page 2 returning an empty list keeps the page-1 items and shows state
     * 1.
     */
    protected BaseHttpCallBack mHandler = new BaseHttpCallBack() {
        @Override
        public void onSuccess(String response) {
            if (!TextUtils.isEmpty(response)) {
                List list = onParseListEntry(response);
                if (list != null) {
                    if (PAGE_NUM == 1) {
                        mAdapter.setItems(list);
                    } else {
                        mAdapter.addItems(list);
                    }
                    if (mAdapter.getItems().size() == 0) {
                        setListState(3);
                    } else {
                        setListState(1);
                    }
                } else {
                    if (PAGE_NUM == 1) {
                        mAdapter.clearItems();
                    }
                    setListState(3);
                }
            } else {
                if (PAGE_NUM == 1) {
                    mAdapter.clearItems();
                }
                setListState(2);
            }
        }

        @Override
        public void onFailure(String error) {
            // Adapter items are kept as they are; only the indicators stop and state 2 is shown.
            setListState(2);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_search:
                    initData();
                    break;
                // Both date views open the same picker, and the chosen day arrives in
                // onDateSetListener.
                case R.id.tv_date:
                    mPickerDialog = DialogHelper.getInstance().createTimeDialog(BaseSearchActivity.this, Type.YEAR_MONTH_DAY,
                            onDateSetListener);
                    mPickerDialog.show(getSupportFragmentManager(), "time");
                    break;
                // Clearing the date hides the chosen-date row, shows the prompt again, drops both
                // bounds and reloads.
                case R.id.iv_delete:
                    mDateView.setVisibility(View.GONE);
                    mTvShowDate.setVisibility(View.VISIBLE);
                    mBeginTime = null;
                    mEndTime = null;
                    mTvDate.setText("");
                    initData();
                    break;
                case R.id.tv_show_date:
                    mPickerDialog = DialogHelper.getInstance().createTimeDialog(BaseSearchActivity.this, Type.YEAR_MONTH_DAY,
                                onDateSetListener);
                    mPickerDialog.show(getSupportFragmentManager(), "time");
                    break;
            }
        }
    };

    /**
     * One picked day becomes a whole-day range: if format2 gives D, mBeginTime is "D 00:00" and
     * mEndTime is "D 23:59". The date row then replaces the prompt and the list reloads from page
     * 1.
     */
    private OnDateSetListener onDateSetListener = new OnDateSetListener() {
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
    protected void onDestroy() {
        super.onDestroy();
        // The picker is created only when a date view is clicked, so it may be null.
        // dismissAllowingStateLoss skips the fragment state-loss check while the activity is being
        // torn down.
        if (mPickerDialog != null) {
            mPickerDialog.dismissAllowingStateLoss();
        }
    }
}
