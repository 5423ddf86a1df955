/*
 * Base screen for a paged list filtered by tab and by an optional date range. initView builds the
 * start and end date pickers, a row of equal-width tabs from setupTabItems, the state bar, the
 * state-switching root layout and the pull-to-refresh list. Each tab click, date choice, date
 * clear and retry funnels into onRefresh, which resets PAGE_NUM to 1 before the subclass's
 * sendRequestData runs, while onLoadMore advances the page. Responses reach mHandler, which
 * replaces or appends adapter items according to PAGE_NUM, rolls the page back on failure and
 * switches the root layout state. The start and end dates are set independently, with selectType
 * recording which picker is open.
 */
package com.dorlarix.yangjiang.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.helper.DialogHelper;
import com.dorlarix.yangjiang.utils.DensityUtil;
import com.dorlarix.yangjiang.utils.TimeUtil;
import com.dorlarix.yangjiang.view.HintView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseTabActivity<T extends BaseRecyclerAdapter> extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    public PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    /**
     * The 1-based page being requested. It is reset by onRefresh and by tab clicks, incremented by
     * onLoadMore, and decremented when a later page fails.
     */
    protected int PAGE_NUM = 1;
    /**
     * Static, so one value is shared by every instance of this class and all its subclasses.
     */
    protected static int PAGE_SIZE = 10;
    private TimePickerDialog mPickerDialog;
    /**
     * The range bounds are set independently, and either one may be null while that side has not
     * been chosen or has been cleared.
     */
    protected String mBeginTime;
    protected String mEndTime;
    private RootLayout mSateLayout;
    private T mAdapter;
    private TextView mTvStartDate;
    private TextView mTvEndDate;
    private View mStartDateView;
    private View mEndDateView;
    private View mIvStartDelete;
    private View mIvEndDelete;
    private View mTvShowStartDate;
    private View mTvShowEndDate;
    /**
     * Set to 1 when the start-date picker opens and 2 for the end-date one; it is 0 before any
     * picker opens. onDateSetListener reads it to decide which bound the picked day sets.
     */
    private int selectType;
    protected LinearLayout mLlTab;
    /**
     * Maps each tab label to the value passed to its HintView. The map's iteration order sets each
     * tab's position and index.
     */
    private Map<String, Integer> mTabMap;
    /**
     * Index of the selected tab child in mLlTab; the first tab is selected at the start.
     */
    private int mSelectIndex = 0;
    private View mStateView;
    protected TextView mTvAlign;
    protected TextView mTvLeave;
    protected TextView mTvRemove;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void initView() {
        setBack();
        setTitle(setupTitle());
        setupSearch();
        setupTab();
        setupState();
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
        // child's top is not above the list's top edge. A negative top, such as -40 px after
        // scrolling, disables it.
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

    /**
     * The start and end dates each have a prompt view, a chosen-date view and a clear button. Both
     * the prompt and the date text open the picker.
     */
    private void setupSearch() {
        mStartDateView = findViewById(R.id.lin_start_date);
        mEndDateView = findViewById(R.id.lin_end_date);
        mTvShowStartDate = findViewById(R.id.tv_show_start_date);
        mTvShowStartDate.setOnClickListener(mOnClickListener);
        mTvShowEndDate = findViewById(R.id.tv_show_end_date);
        mTvShowEndDate.setOnClickListener(mOnClickListener);
        mTvStartDate = findViewById(R.id.tv_start_date);
        mTvStartDate.setOnClickListener(mOnClickListener);
        mTvEndDate = findViewById(R.id.tv_end_date);
        mTvEndDate.setOnClickListener(mOnClickListener);
        mIvStartDelete = findViewById(R.id.iv_start_delete);
        mIvStartDelete.setOnClickListener(mOnClickListener);
        mIvEndDelete = findViewById(R.id.iv_end_delete);
        mIvEndDelete.setOnClickListener(mOnClickListener);
    }

    /**
     * Returns an empty string, not null, unless a subclass overrides it.
     */
    protected String getSearchKey() {
        return "";
    }

    /**
     * Only looks up the state bar and its three labels; subclasses reach them through the
     * protected fields and getStateView.
     */
    protected void setupState() {
        mStateView = findViewById(R.id.ll_state);
        mTvAlign = findViewById(R.id.tv_align);
        mTvLeave = findViewById(R.id.tv_leave);
        mTvRemove = findViewById(R.id.tv_remove);
    }

    protected View getStateView() {
        return mStateView;
    }

    private void setupTab() {
        mLlTab = findViewById(R.id.ll_tab);
        // Subclasses receive an empty LinkedHashMap to fill, and the map they return replaces it.
        // If they return the same map, the tabs keep insertion order.
        mTabMap = new LinkedHashMap<String, Integer>();
        mTabMap = setupTabItems(mTabMap);
        Set<String> set = mTabMap.keySet();
        // Each tab gets zero width and weight 1, so the row is split equally; for example, three
        // tabs each take a third. The 80 dp height and 10 dp top and bottom margins are converted
        // to pixels.
        int margin = DensityUtil.dip2px(this, 10);
        int height = DensityUtil.dip2px(this, 80);
        int index = 0;
        for (String key : set) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height);
            params.weight = 1;
            params.topMargin = margin;
            params.bottomMargin = margin;
            HintView hintView = new HintView(this, mTabMap.get(key));
            hintView.setGravity(Gravity.CENTER);
            // The tag holds the tab's position, which the click listener reads back into
            // mSelectIndex.
            hintView.setTag(index);
            hintView.getHintTextView().setText(key);
            hintView.setOnClickListener(mHintClickListener);
            mLlTab.addView(hintView, params);
            index++;
        }
        // Marks the first tab as selected, so setupTabItems must supply at least one entry for
        // child 0 to exist.
        mLlTab.getChildAt(mSelectIndex).setSelected(true);
    }

    public abstract Map<String, Integer> setupTabItems(Map<String, Integer> map);

    /**
     * Hook called on each tab click, after mSelectIndex has been updated and before the reload
     * starts, so the new index is already set when sendRequestData runs.
     */
    protected void onTabSelected(int index) {
    }

    public int getSelectTabIndex() {
        return mSelectIndex;
    }

    /**
     * Moves the selection from the old tab to the clicked one, resets to page 1, scrolls the list
     * to the top, calls onTabSelected and then reloads.
     */
    private View.OnClickListener mHintClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HintView oldHintView = (HintView) mLlTab.getChildAt(mSelectIndex);
            oldHintView.setSelected(false);
            view.setSelected(true);
            mSelectIndex = (int) view.getTag();
            PAGE_NUM = 1;
            mPullLoadMoreRecyclerView.scrollToTop();
            onTabSelected(mSelectIndex);
            onRefresh();
        }
    };

    @Override
    public void initData() {
        onRefresh();
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        PAGE_NUM = 1;
        // Reset before sendRequestData, so that both the request and mHandler treat this load as
        // page 1.
        mPullLoadMoreRecyclerView.setRefreshing(true);
        sendRequestData();
    }

    //上拉加载
    @Override
    public void onLoadMore() {
        // Advanced before the request, and moved back by onFailure if that page fails; for
        // example, 3 goes to 4 and back to 3.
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
            // Items are left as they are. A failed later page is rolled back so it is fetched
            // again, the indicators stop and state 2 is shown.
            if (PAGE_NUM > 1) {
                PAGE_NUM--;
            }
            setListState(2);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // The start prompt and the start date text both open the picker for the start
                // bound.
                case R.id.tv_show_start_date:
                case R.id.tv_start_date:
                    selectType = 1;
                    mPickerDialog = DialogHelper.getInstance().createTimeDialog(BaseTabActivity.this, Type.YEAR_MONTH_DAY,
                            onDateSetListener);
                    mPickerDialog.show(getSupportFragmentManager(), "time");
                    break;

                case R.id.tv_show_end_date:
                case R.id.tv_end_date:
                    selectType = 2;
                    mPickerDialog = DialogHelper.getInstance().createTimeDialog(BaseTabActivity.this, Type.YEAR_MONTH_DAY,
                            onDateSetListener);
                    mPickerDialog.show(getSupportFragmentManager(), "time");
                    break;

                // Clears only the start bound and its display, then reloads; the end bound is
                // kept.
                case R.id.iv_start_delete:
                    mStartDateView.setVisibility(View.GONE);
                    mTvShowStartDate.setVisibility(View.VISIBLE);
                    mBeginTime = null;
                    mTvStartDate.setText("");
                    initData();
                    break;

                // Mirror of the start case: only the end bound is cleared before the reload.
                case R.id.iv_end_delete:
                    mEndDateView.setVisibility(View.GONE);
                    mTvShowEndDate.setVisibility(View.VISIBLE);
                    mEndTime = null;
                    mTvEndDate.setText("");
                    initData();
                    break;

                case R.id.iv_search:
                    initData();
                    break;
            }
        }
    };

    /**
     * With D as the formatted day, a start choice sets mBeginTime to "D 00:00" and an end choice
     * sets mEndTime to "D 23:59", so both picked days fall fully inside the range. Any other
     * selectType changes nothing but still triggers a reload.
     */
    private OnDateSetListener onDateSetListener = new OnDateSetListener() {
        @Override
        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
            String date = TimeUtil.format2(millseconds);
            if (selectType == 1) {
                mBeginTime = date + " 00:00";
                mTvStartDate.setText(date);
                mTvShowStartDate.setVisibility(View.GONE);
                mStartDateView.setVisibility(View.VISIBLE);
            } else if (selectType == 2) {
                mEndTime = date + " 23:59";
                mTvEndDate.setText(date);
                mTvShowEndDate.setVisibility(View.GONE);
                mEndDateView.setVisibility(View.VISIBLE);
            }
            onRefresh();
        }
    };

    /**
     * Removes the first element that equals object, found by scanning with element.equals, so
     * unlike HashSet.remove the match does not depend on the element's current hash code. At most
     * one element is removed.
     */
    protected void remove(HashSet set, Object object) {
        for (Iterator iter = set.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            if (element.equals(object)) {
                iter.remove();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker exists only if one has been opened, so it may be null here.
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
        }
    }
}
