// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no package registry serves; written from the app's calls.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A marker made of a layout: it is inflated into this view, measured and laid out on every
 * refresh, and drawn onto the chart's canvas at the selected point.
 */
public class MarkerView extends RelativeLayout implements IMarker {

    private Chart chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setChartView(Chart chart) {
        chartView = chart;
    }

    public Chart getChartView() {
        return chartView;
    }

    /** Measures and lays out the view at its wrapped size, so subclasses call this after setting their texts. */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Draws the view with its top left corner at the point, moved left or above the point where
     * it would otherwise leave the chart.
     */
    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        float x = posX;
        float y = posY;
        if (chartView != null) {
            if (x + getWidth() > chartView.getWidth()) {
                x = chartView.getWidth() - getWidth();
            }
            if (y + getHeight() > chartView.getHeight()) {
                y = posY - getHeight();
            }
            x = Math.max(x, 0f);
            y = Math.max(y, 0f);
        }
        int saved = canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
