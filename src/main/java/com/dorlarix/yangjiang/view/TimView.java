/*
 * Compound view that inflates a title and a time text view into itself and forwards clicks on the
 * inner item_view to a stored listener.
 */
package com.dorlarix.yangjiang.view;

import android.content.Context;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

public class TimView extends LinearLayout implements View.OnClickListener {

    private TextView mTvTim;
    private TextView mTvTitle;
    private Paint mPaint;

    private OnClickListener onClickListener;

    public TimView(Context context) {
        this(context, null);
    }

    public TimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so the layout is inflated and the click wiring set up
     * once per instance.
     */
    public TimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_tim_layout, this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTim = (TextView) findViewById(R.id.tv_tim);

        findViewById(R.id.item_view).setOnClickListener(this);
    }

    /**
     * Stores the listener instead of attaching it to this layout, so only clicks on item_view
     * reach it, through onClick.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTim(String time) {
        mTvTim.setText(time);
    }

    @Override
    public void onClick(View v) {
        // The view passed on is the inner item_view, not this TimView; clicks do nothing while no
        // listener is set.
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }
}
