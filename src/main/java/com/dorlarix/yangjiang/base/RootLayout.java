/*
 * FrameLayout that keeps one child view per state in a SparseArray keyed by the state number;
 * every child fills the frame. The constructor builds the loading, error and empty views in code.
 * State 1 has no view until setStateLayout supplies one. setState makes the view with the matching
 * key visible and hides the rest; a state with no view hides everything.
 */
package com.dorlarix.yangjiang.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlarix.yangjiang.R;

/**
 * A frame that shows one of its state views at a time: 0 loading, 1 content, 2 error, 3 empty.
 * The content view is inflated from the layout given to setStateLayout(1, ..). Tapping the error
 * or the empty view calls the OnStateLayoutClickListener (a retry).
 */
public class RootLayout extends FrameLayout {

    /**
     * Every value here is also a child of this frame; addStateView keeps the two in step.
     */
    private SparseArray<View> stateViews = new SparseArray<View>();

    /**
     * Null until set; taps on the error or empty view then do nothing.
     */
    private OnStateLayoutClickListener onStateLayoutClickListener;

    public RootLayout(Context context) {
        // Chains to the two-argument constructor, so the built-in state views are made in one
        // place.
        this(context, null);
    }

    public RootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each view is added hidden, so nothing shows after construction until setState is called.
        addStateView(0, createLoadingView());
        addStateView(2, createMessageView("加载失败，点击重试"));
        addStateView(3, createMessageView("暂无数据"));
    }

    /**
     * Inflates layoutRes as the view of the given state, replacing the one it had.
     */
    public void setStateLayout(int state, int layoutRes) {
        // Inflated against this frame for its layout params but not attached. addStateView
        // attaches it with match-parent params that replace the inflated ones.
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addStateView(state, view);
    }

    public View getStateView(int state) {
        return stateViews.get(state);
    }

    /**
     * Shows the view of the given state and hides the others.
     */
    public void setState(int state) {
        for (int i = 0; i < stateViews.size(); i++) {
            // Walks by index because the keys are sparse. With states 0 to 3, setState(1) leaves
            // only the key-1 view visible.
            stateViews.valueAt(i).setVisibility(stateViews.keyAt(i) == state ? VISIBLE : GONE);
        }
    }

    public void setOnStateLayoutClickListener(OnStateLayoutClickListener listener) {
        this.onStateLayoutClickListener = listener;
    }

    private void addStateView(int state, View view) {
        // A replaced state's old child is removed first, so the frame never holds two views for
        // one state.
        View old = stateViews.get(state);
        if (old != null) {
            removeView(old);
        }
        stateViews.put(state, view);
        // A new view stays hidden until the next setState. Calling setStateLayout(1, ..) while
        // already in state 1 leaves the content hidden until setState(1) runs again.
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private View createLoadingView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setText("加载中...");
        text.setTextSize(14);
        text.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextSecond));
        layout.addView(text);
        return layout;
    }

    private View createMessageView(String message) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(message);
        text.setTextSize(15);
        text.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextSecond));
        // The listener field is read at tap time, so it may be set after construction; the error
        // and empty views share it.
        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onStateLayoutClickListener != null) {
                    onStateLayoutClickListener.onClick();
                }
            }
        });
        return text;
    }

    public interface OnStateLayoutClickListener {
        void onClick();
    }
}
