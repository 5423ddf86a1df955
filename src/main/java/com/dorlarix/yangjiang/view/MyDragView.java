/*
 * Lets a frame be dragged within its parent while its children still get taps.
 * onInterceptTouchEvent leaves a touch to the children until it moves beyond the touch slop, then
 * takes it. onTouchEvent moves the frame by the raw-coordinate difference on each move, and calls
 * performClick on release only if no drag happened.
 */
package com.dorlarix.yangjiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A floating frame that the user can drag anywhere inside its parent. A touch that does not move
 * further than the touch slop stays a click for the frame or its children.
 */
public class MyDragView extends FrameLayout {

    private int touchSlop;
    /**
     * Raw screen coordinates are used because the frame moves under the finger, so view-relative
     * coordinates would shift with every move.
     */
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MyDragView(Context context) {
        this(context, null);
    }

    public MyDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // The start is recorded here as well, because a child that consumes the down means
            // onTouchEvent never sees it.
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Taken over from the children once the finger has really moved.
                return beyondSlop(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && beyondSlop(ev)) {
                    dragging = true;
                }
                if (dragging) {
                    // lastX and lastY are still the down point on the first drag move. So a 12 px
                    // move past an 8 px slop shifts the frame by 12 px.
                    moveBy(ev.getRawX() - lastX, ev.getRawY() - lastY);
                    lastX = ev.getRawX();
                    lastY = ev.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A touch that stayed within the slop counts as a click on the frame.
                if (!dragging) {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getRawX();
        downY = ev.getRawY();
        lastX = downX;
        lastY = downY;
        dragging = false;
    }

    private boolean beyondSlop(MotionEvent ev) {
        return Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop;
    }

    /**
     * Moves the frame, kept inside the parent's bounds.
     */
    private void moveBy(float dx, float dy) {
        View parent = (View) getParent();
        // The position is clamped to 0 through (parent size - own size). For example, a 200 px
        // frame in a 1080 px parent stays within x 0 to 880. A frame wider than its parent is held
        // at 0.
        float x = Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + dx));
        float y = Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + dy));
        setX(x);
        setY(y);
    }
}
