// Stand-in for SmartRefreshLayout 1.x (not served by any registry): a ViewGroup around one content
// child. Pulling down at the top refreshes, pulling up at the bottom or scrolling to the end of the
// content loads more. Header and footer are built in code. Written from the app's callers.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh and load-more container. The first child that is not the built-in header or
 * footer is the content; the first scrolling view found inside it decides whether the content is
 * at its top or its end.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private static final long ANIMATION_MS = 250;

    private final int touchSlop;
    private final int headerHeight;
    private final int footerHeight;

    private final LinearLayout header;
    private final ProgressBar headerProgress;
    private final TextView headerText;
    private final LinearLayout footer;
    private final ProgressBar footerProgress;
    private final TextView footerText;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnLoadmoreListener loadmoreListener;

    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private int state = STATE_IDLE;

    /** Current vertical offset of content, header and footer: positive pulls down, negative up. */
    private float offset;
    private ValueAnimator animator;

    private float downY;
    private float dragStartY;
    private int drag = DRAG_NONE;

    private View scrollTarget;
    private boolean targetAtEnd;

    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    checkReachedEnd();
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density + 0.5f);
        footerHeight = (int) (50 * density + 0.5f);

        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerText = new TextView(context);
        buildIndicator(header, headerProgress, headerText, density);
        addView(header);

        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerText = new TextView(context);
        buildIndicator(footer, footerProgress, footerText, density);
        addView(footer);

        showIdleTexts();
    }

    private static void buildIndicator(LinearLayout box, ProgressBar progress, TextView text, float density) {
        box.setOrientation(LinearLayout.HORIZONTAL);
        int size = (int) (20 * density + 0.5f);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(size, size);
        progressParams.rightMargin = (int) (8 * density + 0.5f);
        progress.setVisibility(View.GONE);
        box.addView(progress, progressParams);
        text.setTextSize(14);
        text.setTextColor(0xFF666666);
        box.addView(text, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    // ---- public API used by the app ----

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.loadmoreListener = listener;
    }

    @Override
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_IDLE) {
                    startRefresh();
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        if (state != STATE_REFRESHING) {
            return;
        }
        state = STATE_IDLE;
        showIdleTexts();
        animateOffsetTo(0);
    }

    @Override
    public void finishLoadMore() {
        if (state != STATE_LOADING) {
            return;
        }
        state = STATE_IDLE;
        showIdleTexts();
        animateOffsetTo(0);
    }

    @Override
    public void finishLoadmore() {
        finishLoadMore();
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finishLoadMore();
        showIdleTexts();
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (state == STATE_IDLE) {
            showIdleTexts();
        }
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
    }

    // ---- refresh / load-more state ----

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && (loadMoreListener != null || loadmoreListener != null);
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        headerProgress.setVisibility(View.VISIBLE);
        headerText.setText("正在刷新...");
        animateOffsetTo(headerHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            // With no refresh listener the refresh ends at once here; the library instead finishes
            // such a refresh by itself after a delay.
            finishRefresh();
        }
    }

    private void startLoadMore() {
        state = STATE_LOADING;
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText("正在加载...");
        animateOffsetTo(-footerHeight);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    private void showIdleTexts() {
        headerProgress.setVisibility(View.GONE);
        headerText.setText("下拉刷新");
        footerProgress.setVisibility(View.GONE);
        footerText.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
    }

    private void setOffset(float value) {
        offset = value;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(value);
        }
        header.setTranslationY(value);
        footer.setTranslationY(value);
    }

    private void animateOffsetTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    // ---- content and its scrolling view ----

    private View getContent() {
        // Only the first child other than the built-in header and footer is used, and any later
        // children are neither measured nor laid out. The library instead can take a header and
        // footer from the layout's own children.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private View getScrollTarget() {
        if (scrollTarget == null || scrollTarget.getParent() == null) {
            View content = getContent();
            View found = content == null ? null : findScrollable(content);
            scrollTarget = found != null ? found : content;
        }
        return scrollTarget;
    }

    private static View findScrollable(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean contentCanScrollUp() {
        View target = getScrollTarget();
        return target != null && target.canScrollVertically(-1);
    }

    private boolean contentCanScrollDown() {
        View target = getScrollTarget();
        return target != null && target.canScrollVertically(1);
    }

    /**
     * Starts a load-more when scrolling brings the content to its end. Only the step from "not at
     * the end" to "at the end" counts, so a layout pass that leaves the list at its end does not
     * load again.
     */
    private void checkReachedEnd() {
        View target = getScrollTarget();
        if (target == null) {
            return;
        }
        boolean atEnd = !target.canScrollVertically(1) && target.canScrollVertically(-1);
        boolean reached = atEnd && !targetAtEnd;
        targetAtEnd = atEnd;
        if (reached && state == STATE_IDLE && drag == DRAG_NONE && canLoadMore()) {
            startLoadMore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    // ---- measuring and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContent();
        int width = 0;
        int height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        width = resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec);
        height = resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (content != null && (content.getMeasuredWidth() != width || content.getMeasuredHeight() != height)) {
            LayoutParams lp = content.getLayoutParams();
            int w = lp.width == LayoutParams.WRAP_CONTENT ? content.getMeasuredWidth() : width;
            int h = lp.height == LayoutParams.WRAP_CONTENT ? Math.min(content.getMeasuredHeight(), height) : height;
            content.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        footer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        header.layout(0, -headerHeight, width, 0);
        View content = getContent();
        if (content != null) {
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        }
        footer.layout(0, height, width, height + footerHeight);
    }

    // ---- touch: pull down at the top, pull up at the bottom ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                return drag != DRAG_NONE || startDragIfPulled(ev.getY());
            default:
                return drag != DRAG_NONE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_NONE && !startDragIfPulled(ev.getY())) {
                    return true;
                }
                // The pull follows the finger at a fixed half rate with no upper bound, so the
                // header or footer can be dragged arbitrarily far. The library damps the drag and
                // caps it at a maximum drag height.
                float pulled = (ev.getY() - dragStartY) * 0.5f;
                if (drag == DRAG_DOWN) {
                    setOffset(Math.max(0, pulled));
                } else {
                    setOffset(Math.min(0, pulled));
                }
                if (drag == DRAG_DOWN) {
                    headerText.setText(offset >= headerHeight ? "释放立即刷新" : "下拉刷新");
                } else {
                    footerText.setText(-offset >= footerHeight ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int released = drag;
                drag = DRAG_NONE;
                if (released == DRAG_DOWN && offset >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else if (released == DRAG_UP && -offset >= footerHeight
                        && ev.getActionMasked() == MotionEvent.ACTION_UP && canLoadMore()) {
                    startLoadMore();
                } else if (released != DRAG_NONE) {
                    showIdleTexts();
                    animateOffsetTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Decides whether a move past the touch slop starts a pull: down while the content is at its
     * top, or up while it is at its end and more can be loaded.
     */
    private boolean startDragIfPulled(float y) {
        if (state != STATE_IDLE) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && !contentCanScrollUp()) {
            drag = DRAG_DOWN;
        } else if (dy < -touchSlop && !contentCanScrollDown() && canLoadMore()) {
            drag = DRAG_UP;
        } else {
            return false;
        }
        if (animator != null) {
            animator.cancel();
        }
        // Backing out twice the current offset makes a pull that starts while the header is still
        // animating closed resume from where it is. For example, an offset of 40 and a finger at y
        // 300 give dragStartY 220, so the next move computes (300 - 220) * 0.5 = 40 and does not
        // jump.
        dragStartY = y - offset * 2;
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }
}
