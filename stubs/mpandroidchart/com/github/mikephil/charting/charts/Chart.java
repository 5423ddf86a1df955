// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no package registry serves; written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Base of the chart views: the description, legend, x axis, marker, selection listener and the
 * selected point, which subclasses set from touches and draw.
 */
public abstract class Chart extends View {

    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected IMarker mMarker;
    protected OnChartValueSelectedListener mSelectionListener;
    protected boolean mTouchEnabled = true;
    protected Highlight mHighlight;
    protected Entry mHighlightedEntry;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    /** The marker drawn at the selected point. */
    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** Whether touches select points. */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /**
     * Selects the entry (or clears the selection when h is null), tells the listener and
     * redraws.
     */
    protected void highlightValue(Highlight h, Entry e) {
        mHighlight = h;
        mHighlightedEntry = h == null ? null : e;
        if (mSelectionListener != null) {
            if (h == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, h);
            }
        }
        invalidate();
    }

    /** Draws the marker at the selected point's drawn position. */
    protected void drawMarker(Canvas canvas) {
        if (mMarker == null || mHighlight == null || mHighlightedEntry == null) {
            return;
        }
        mMarker.refreshContent(mHighlightedEntry, mHighlight);
        mMarker.draw(canvas, mHighlight.getDrawX(), mHighlight.getDrawY());
    }

    /** Converts dp to pixels on this screen. */
    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
