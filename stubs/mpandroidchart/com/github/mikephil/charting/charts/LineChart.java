// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no package registry serves; written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * A line chart view. It always shows the whole data range: the x axis spans the data's x values,
 * the y axes span its y values plus 10% above and below (or from a fixed axis minimum). The data
 * is plotted against the left axis. A tap selects the nearest point, tells the listener and draws
 * the marker there; tapping the selected point again clears the selection.
 */
public class LineChart extends Chart {

    /**
     * The cubic intensity is fixed at 0.2 in this stub. MPAndroidChart also uses 0.2 by default,
     * but there each LineDataSet can set its own cubic intensity, and this chart never reads it.
     */
    private static final float CUBIC_INTENSITY = 0.2f;
    private static final float LEGEND_FORM_SIZE = 8f;

    private LineData mData;
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    private boolean mScaleEnabled = true;
    private boolean mDragEnabled = true;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinesPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint();

    private float mTouchDownX;
    private float mTouchDownY;
    private boolean mTouchMoved;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mFillPaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mLinesPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    /** Shows the data, clearing any selection. */
    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        mHighlightedEntry = null;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Fills the data area light grey behind everything else. */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Draws a frame around the data area. */
    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /**
     * This chart always shows the whole range and is never zoomed, so the flag is only kept; a
     * pinch does nothing either way.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /**
     * With dragging disabled a finger moving over the chart drags the selection along to the
     * nearest point under it. With dragging enabled the move selects nothing (the chart has
     * nothing to pan, as it shows the whole range).
     */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    private boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    // ---------------------------------------------------------------- layout

    /** Computes the axis ranges and the content rectangle for the current size. */
    private void prepare() {
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        mXAxis.calculate(mData.getXMin(), mData.getXMax(), 0f);
        mAxisLeft.calculate(yMin, yMax, 0.1f);
        mAxisRight.calculate(yMin, yMax, 0.1f);
        mViewPortHandler.setChartDimens(getWidth(), getHeight());

        float left = dp(5f);
        float top = dp(5f);
        float right = dp(5f);
        float bottom = dp(5f);
        float legendHeight = legendHeight();
        if (legendHeight > 0f) {
            bottom += legendHeight + dp(mLegend.getYOffset());
        }
        if (mXAxis.isEnabled()) {
            applyText(mTextPaint, mXAxis);
            float labels = textHeight(mTextPaint) + dp(mXAxis.getYOffset());
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += labels;
            } else {
                top += labels;
            }
        }
        left += outsideLabelWidth(mAxisLeft);
        right += outsideLabelWidth(mAxisRight);

        // Room for half a y label at the top line, and for value labels over the highest points.
        float topExtra = 0f;
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled()) {
                applyText(mTextPaint, axis);
                topExtra = Math.max(topExtra, textHeight(mTextPaint) / 2f);
            }
        }
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.isDrawValuesEnabled()) {
                mValuePaint.setTextSize(dp(set.getValueTextSize()));
                float circle = set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0f;
                topExtra = Math.max(topExtra, textHeight(mValuePaint) + dp(4f) + circle);
            }
        }
        top += topExtra;
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    private float outsideLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        applyText(mTextPaint, axis);
        float max = 0f;
        for (int i = 0; i < axis.getEntries().length; i++) {
            String label = axis.getFormattedLabel(i);
            if (label != null) {
                max = Math.max(max, mTextPaint.measureText(label));
            }
        }
        return max + dp(axis.getXOffset());
    }

    private float xPx(float x) {
        float range = mXAxis.getAxisRange();
        return mViewPortHandler.contentLeft()
                + (x - mXAxis.getAxisMinimum()) / range * mViewPortHandler.contentWidth();
    }

    private float yPx(YAxis axis, float y) {
        float range = axis.getAxisRange();
        return mViewPortHandler.contentBottom()
                - (y - axis.getAxisMinimum()) / range * mViewPortHandler.contentHeight();
    }

    private void applyText(Paint paint, ComponentBase component) {
        paint.setTextSize(dp(component.getTextSize()));
        paint.setColor(component.getTextColor());
    }

    private static float textHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            return;
        }
        prepare();
        RectF content = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) {
            canvas.drawRect(content, mBackgroundPaint);
        }
        drawXGridLines(canvas);
        drawYGridLines(canvas, mAxisLeft);
        drawYGridLines(canvas, mAxisRight);
        List<ILineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            drawDataSet(canvas, sets.get(i), i);
        }
        drawAxisLines(canvas);
        drawXLabels(canvas);
        drawYLabels(canvas, mAxisLeft, true);
        drawYLabels(canvas, mAxisRight, false);
        if (mDrawBorders) {
            mLinesPaint.setPathEffect(null);
            mLinesPaint.setColor(Color.BLACK);
            mLinesPaint.setStrokeWidth(dp(1f));
            canvas.drawRect(content, mLinesPaint);
        }
        drawHighlight(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarker(canvas);
    }

    private void setupGridPaint(AxisBase axis) {
        mLinesPaint.setColor(axis.getGridColor());
        mLinesPaint.setStrokeWidth(dp(1f));
        mLinesPaint.setPathEffect(axis.getGridDashPathEffect(getResources().getDisplayMetrics().density));
    }

    private void drawXGridLines(Canvas canvas) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        setupGridPaint(mXAxis);
        Path path = new Path();
        for (float value : mXAxis.getEntries()) {
            float x = xPx(value);
            path.moveTo(x, mViewPortHandler.contentTop());
            path.lineTo(x, mViewPortHandler.contentBottom());
        }
        canvas.drawPath(path, mLinesPaint);
    }

    private void drawYGridLines(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled()) {
            return;
        }
        if (axis.isDrawGridLinesEnabled()) {
            setupGridPaint(axis);
            Path path = new Path();
            for (float value : axis.getEntries()) {
                float y = yPx(axis, value);
                path.moveTo(mViewPortHandler.contentLeft(), y);
                path.lineTo(mViewPortHandler.contentRight(), y);
            }
            canvas.drawPath(path, mLinesPaint);
        }
        if (axis.isDrawZeroLineEnabled() && axis.getAxisMinimum() <= 0f && axis.getAxisMaximum() >= 0f) {
            mLinesPaint.setPathEffect(null);
            mLinesPaint.setColor(axis.getZeroLineColor());
            mLinesPaint.setStrokeWidth(dp(1f));
            float y = yPx(axis, 0f);
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLinesPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, int index) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            xs[i] = xPx(e.getX());
            ys[i] = yPx(mAxisLeft, e.getY());
        }
        Path line = new Path();
        line.moveTo(xs[0], ys[0]);
        if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
            // Each segment's control points follow the direction from the point before to the
            // point after, so the curve passes every point without corners.
            for (int i = 1; i < count; i++) {
                int before = Math.max(i - 2, 0);
                int after = Math.min(i + 1, count - 1);
                float c1x = xs[i - 1] + (xs[i] - xs[before]) * CUBIC_INTENSITY;
                float c1y = ys[i - 1] + (ys[i] - ys[before]) * CUBIC_INTENSITY;
                float c2x = xs[i] - (xs[after] - xs[i - 1]) * CUBIC_INTENSITY;
                float c2y = ys[i] - (ys[after] - ys[i - 1]) * CUBIC_INTENSITY;
                line.cubicTo(c1x, c1y, c2x, c2y, xs[i], ys[i]);
            }
        } else {
            for (int i = 1; i < count; i++) {
                line.lineTo(xs[i], ys[i]);
            }
        }

        RectF content = mViewPortHandler.getContentRect();
        if (set.isDrawFilledEnabled() && count > 1) {
            float baseValue = Math.max(mAxisLeft.getAxisMinimum(), Math.min(0f, mAxisLeft.getAxisMaximum()));
            float base = yPx(mAxisLeft, baseValue);
            Path fill = new Path(line);
            fill.lineTo(xs[count - 1], base);
            fill.lineTo(xs[0], base);
            fill.close();
            int saved = canvas.save();
            canvas.clipRect(content);
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
            } else {
                mFillPaint.setColor(set.getColor());
                // The fill alpha is fixed at 85 in this stub. In MPAndroidChart 85 is only the
                // default, and each LineDataSet can set its own fill alpha.
                mFillPaint.setAlpha(85);
                canvas.drawPath(fill, mFillPaint);
            }
            canvas.restoreToCount(saved);
        }

        mLinePaint.setColor(set.getColor());
        mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, mLinePaint);

        float radius = set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0f;
        if (set.isDrawCirclesEnabled()) {
            for (int i = 0; i < count; i++) {
                mCirclePaint.setColor(set.getCircleColor());
                canvas.drawCircle(xs[i], ys[i], radius, mCirclePaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mCirclePaint.setColor(Color.WHITE);
                    canvas.drawCircle(xs[i], ys[i], radius / 2f, mCirclePaint);
                }
            }
        }

        // Value labels are drawn here however many entries there are. MPAndroidChart draws them
        // only while the data's entry count, scaled by the zoom, is below the chart's maximum
        // visible value count, which is 100 by default.
        if (set.isDrawValuesEnabled()) {
            mValuePaint.setColor(set.getValueTextColor());
            mValuePaint.setTextSize(dp(set.getValueTextSize()));
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getY(), e, index, mViewPortHandler)
                        : Utils.formatNumber(e.getY(), 1, true);
                if (text != null && !text.isEmpty()) {
                    canvas.drawText(text, xs[i], ys[i] - radius - dp(4f), mValuePaint);
                }
            }
        }
    }

    private void drawAxisLines(Canvas canvas) {
        mLinesPaint.setPathEffect(null);
        mLinesPaint.setStrokeWidth(dp(1f));
        RectF content = mViewPortHandler.getContentRect();
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mLinesPaint.setColor(mXAxis.getAxisLineColor());
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, mLinesPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mLinesPaint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, mLinesPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            mLinesPaint.setColor(mAxisRight.getAxisLineColor());
            canvas.drawLine(content.right, content.top, content.right, content.bottom, mLinesPaint);
        }
    }

    private void drawXLabels(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        applyText(mTextPaint, mXAxis);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? mViewPortHandler.contentBottom() + dp(mXAxis.getYOffset()) - fm.ascent
                : mViewPortHandler.contentTop() - dp(mXAxis.getYOffset()) - fm.descent;
        float[] entries = mXAxis.getEntries();
        for (int i = 0; i < entries.length; i++) {
            String label = mXAxis.getFormattedLabel(i);
            if (label == null || label.isEmpty()) {
                continue;
            }
            float width = mTextPaint.measureText(label);
            // Centred under its position, but kept inside the view.
            float left = Math.max(0f, Math.min(xPx(entries[i]) - width / 2f, getWidth() - width));
            canvas.drawText(label, left, baseline, mTextPaint);
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        applyText(mTextPaint, axis);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float offset = dp(axis.getXOffset());
        float x;
        if (leftSide) {
            x = outside ? mViewPortHandler.contentLeft() - offset : mViewPortHandler.contentLeft() + offset;
            mTextPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        } else {
            x = outside ? mViewPortHandler.contentRight() + offset : mViewPortHandler.contentRight() - offset;
            mTextPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
        }
        float[] entries = axis.getEntries();
        for (int i = 0; i < entries.length; i++) {
            String label = axis.getFormattedLabel(i);
            if (label == null || label.isEmpty()) {
                continue;
            }
            float y = yPx(axis, entries[i]) - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(label, x, y, mTextPaint);
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null || mHighlightedEntry == null) {
            return;
        }
        float x = xPx(mHighlightedEntry.getX());
        float y = yPx(mAxisLeft, mHighlightedEntry.getY());
        mHighlight.setDraw(x, y);
        int index = mHighlight.getDataSetIndex();
        List<ILineDataSet> sets = mData.getDataSets();
        if (index < 0 || index >= sets.size() || !sets.get(index).isHighlightEnabled()) {
            return;
        }
        mLinesPaint.setPathEffect(null);
        mLinesPaint.setStrokeWidth(dp(1f));
        mLinesPaint.setColor(sets.get(index).getHighLightColor());
        RectF content = mViewPortHandler.getContentRect();
        canvas.drawLine(x, content.top, x, content.bottom, mLinesPaint);
        canvas.drawLine(content.left, y, content.right, y, mLinesPaint);
    }

    private boolean hasLegendEntry(ILineDataSet set) {
        String label = set.getLabel();
        return mLegend.getForm() != Legend.LegendForm.NONE || (label != null && !label.isEmpty());
    }

    private float legendHeight() {
        if (!mLegend.isEnabled()) {
            return 0f;
        }
        boolean any = false;
        for (ILineDataSet set : mData.getDataSets()) {
            any |= hasLegendEntry(set);
        }
        if (!any) {
            return 0f;
        }
        applyText(mTextPaint, mLegend);
        return Math.max(textHeight(mTextPaint), dp(LEGEND_FORM_SIZE));
    }

    private void drawLegend(Canvas canvas) {
        float height = legendHeight();
        if (height == 0f) {
            return;
        }
        applyText(mTextPaint, mLegend);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float form = dp(LEGEND_FORM_SIZE);
        float x = dp(mLegend.getXOffset());
        float centerY = getHeight() - dp(mLegend.getYOffset()) - height / 2f;
        for (ILineDataSet set : mData.getDataSets()) {
            if (!hasLegendEntry(set)) {
                continue;
            }
            // In this stub only the SQUARE form draws a shape. Every other form except NONE still
            // counts as an entry but shows just the label, while MPAndroidChart also draws circle
            // and line forms.
            if (mLegend.getForm() == Legend.LegendForm.SQUARE) {
                mFillPaint.setColor(set.getColor());
                canvas.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, mFillPaint);
                x += form + dp(3f);
            }
            String label = set.getLabel();
            if (label != null && !label.isEmpty()) {
                canvas.drawText(label, x, centerY - (fm.ascent + fm.descent) / 2f, mTextPaint);
                x += mTextPaint.measureText(label);
            }
            x += dp(6f);
        }
    }

    private void drawDescription(Canvas canvas) {
        String text = mDescription.getText();
        if (!mDescription.isEnabled() || text == null || text.isEmpty()) {
            return;
        }
        applyText(mTextPaint, mDescription);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        float baseline = getHeight() - dp(mDescription.getYOffset()) - mTextPaint.getFontMetrics().descent;
        canvas.drawText(text, getWidth() - dp(mDescription.getXOffset()), baseline, mTextPaint);
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasData()) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = x;
                mTouchDownY = y;
                mTouchMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mTouchMoved && Math.hypot(x - mTouchDownX, y - mTouchDownY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mTouchMoved = true;
                }
                if (mTouchMoved && !mDragEnabled) {
                    selectNearest(x, y, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mTouchMoved) {
                    selectNearest(x, y, true);
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Selects the point of a highlight-enabled set whose drawn x is nearest to the touch (the
     * nearer in y among equals). With toggle set, touching the selected point clears the
     * selection.
     */
    private void selectNearest(float touchX, float touchY, boolean toggle) {
        prepare();
        List<ILineDataSet> sets = mData.getDataSets();
        Entry best = null;
        int bestSet = -1;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        // The search has no distance limit here, so a tap anywhere on the chart selects the
        // nearest point. MPAndroidChart ignores touches farther than the chart's maximum highlight
        // distance, which is 500 dp by default.
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(xPx(e.getX()) - touchX);
                float dy = Math.abs(yPx(mAxisLeft, e.getY()) - touchY);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (best == null) {
            return;
        }
        if (best == mHighlightedEntry) {
            if (toggle) {
                highlightValue(null, null);
            }
            return;
        }
        Highlight h = new Highlight(best.getX(), best.getY(), bestSet);
        h.setDraw(xPx(best.getX()), yPx(mAxisLeft, best.getY()));
        highlightValue(h, best);
    }
}
