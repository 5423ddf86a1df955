// Stand-in for SwipeRevealLayout (com.chauthai, not served by any registry): a row whose main view
// (the last child) slides left to reveal the view behind it (the first child, kept at the right
// edge). Written from the app's callers, which only cast it and bind it through ViewBinderHelper.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Swipe-to-reveal row: first child behind at the right edge, last child on top.
 */
public class SwipeRevealLayout extends ViewGroup {

    private final ViewDragHelper dragHelper;
    private final float minFlingVelocity;

    /** Left edge of the main view: 0 when closed, minus the revealed width when open. */
    private int mainLeft;
    private boolean open;
    private OnStateChangeListener stateChangeListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        minFlingVelocity = 300 * getResources().getDisplayMetrics().density;
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == getMainView() && getSecondaryView() != null;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-revealWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return revealWidth();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                mainLeft = left;
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                boolean toOpen;
                if (xvel < -minFlingVelocity) {
                    toOpen = true;
                } else if (xvel > minFlingVelocity) {
                    toOpen = false;
                } else {
                    toOpen = -mainLeft > revealWidth() / 2;
                }
                settle(toOpen);
            }
        });
    }

    private View getMainView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getSecondaryView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int revealWidth() {
        View secondary = getSecondaryView();
        return secondary == null ? 0 : secondary.getMeasuredWidth();
    }

    private void settle(boolean toOpen) {
        setOpenState(toOpen);
        View main = getMainView();
        if (main != null && dragHelper.smoothSlideViewTo(main, toOpen ? -revealWidth() : 0, main.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void setOpenState(boolean toOpen) {
        if (open != toOpen) {
            open = toOpen;
            if (stateChangeListener != null) {
                stateChangeListener.onStateChanged(this, toOpen);
            }
        }
    }

    /** Opens (reveals the view behind), animated or at once. */
    void open(boolean animation) {
        if (animation) {
            settle(true);
        } else {
            dragHelper.abort();
            setOpenState(true);
            mainLeft = -revealWidth();
            requestLayout();
        }
    }

    /** Closes, animated or at once. */
    void close(boolean animation) {
        if (animation) {
            settle(false);
        } else {
            dragHelper.abort();
            setOpenState(false);
            mainLeft = 0;
            requestLayout();
        }
    }

    boolean isOpened() {
        return open;
    }

    void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        View main = getMainView();
        if (main != null && main.getLayoutParams().width == LayoutParams.MATCH_PARENT) {
            main.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(main.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        View secondary = getSecondaryView();
        if (secondary != null && secondary.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
            secondary.measure(MeasureSpec.makeMeasureSpec(secondary.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        View secondary = getSecondaryView();
        if (secondary != null) {
            secondary.layout(width - secondary.getMeasuredWidth(), 0, width, secondary.getMeasuredHeight());
        }
        View main = getMainView();
        if (main != null) {
            if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
                mainLeft = open ? -revealWidth() : 0;
            }
            main.layout(mainLeft, 0, mainLeft + main.getMeasuredWidth(), main.getMeasuredHeight());
        }
    }

    /** Told when the row opens or closes. */
    interface OnStateChangeListener {
        void onStateChanged(SwipeRevealLayout view, boolean opened);
    }
}
