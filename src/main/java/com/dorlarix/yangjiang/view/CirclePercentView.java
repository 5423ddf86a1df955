/*
 * Draws a ring that shows a percentage: a full grey circle, with a round-capped coloured arc over
 * it. setPercentage clamps the value and calls invalidate, and onDraw fits the largest square into
 * the padded area and strokes both arcs inside it.
 */
package com.dorlarix.yangjiang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dorlarix.yangjiang.R;

/**
 * A ring that shows a percentage (0–100): a grey track and a coloured arc from the top,
 * clockwise. Used for download progress.
 */
public class CirclePercentView extends View {

    /**
     * This is kept within 0 to 100 by setPercentage.
     */
    private float percentage;
    private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.circle_percent_track));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(ContextCompat.getColor(context, R.color.circle_percent_arc));
    }

    public void setPercentage(float percentage) {
        // For example, 150 becomes 100 and -5 becomes 0.
        this.percentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is inset by half the stroke width to keep
        // the ring inside the square.
        float half = trackPaint.getStrokeWidth() / 2;
        // The square's side is the smaller padded dimension, and it is centred in the other one.
        // For example, 200x120 px with no padding gives size 120, left 40 and top 0. A 6 px stroke
        // then gives oval (43, 3, 157, 117).
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // The arc starts at -90°, the 12 o'clock position. A value of 25 sweeps 90°, ending at 3
        // o'clock.
        canvas.drawArc(oval, -90, 360 * percentage / 100, false, arcPaint);
    }
}
