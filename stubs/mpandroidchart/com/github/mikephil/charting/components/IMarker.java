// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no package registry serves; written from the app's calls.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * What the chart draws at the selected data point.
 */
public interface IMarker {

    /** Called with the selected point before each draw. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker for the point at (posX, posY) in chart pixels. */
    void draw(Canvas canvas, float posX, float posY);
}
