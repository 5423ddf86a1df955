// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no package registry serves; written from the app's calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

/**
 * Settings of one axis and, once the chart has given it the data range, its range and the
 * positions of its labels.
 */
public abstract class AxisBase extends ComponentBase {

    private int labelCount = 6;
    private boolean forceLabels;
    private boolean drawAxisLine = true;
    private int axisLineColor = Color.GRAY;
    private boolean drawGridLines = true;
    private int gridColor = Color.GRAY;
    private boolean gridDashed;
    private float gridDashLength;
    private float gridDashSpace;
    private float gridDashPhase;
    private float granularity;
    private IAxisValueFormatter valueFormatter;
    private boolean customAxisMinimum;
    private float axisMinimum;
    private float axisMaximum;
    private float[] entries = new float[0];
    private int decimals;

    /**
     * Sets how many labels the axis shows. With force set there are exactly count labels,
     * evenly spaced from the axis minimum to its maximum; otherwise about count labels fall on
     * round values.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    /** Draws the grid lines dashed: lineLength drawn, spaceLength left out, from phase (all dp). */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashed = true;
        gridDashLength = lineLength;
        gridDashSpace = spaceLength;
        gridDashPhase = phase;
    }

    /** The dash of the grid lines in pixels for the given screen density, or null when solid. */
    public DashPathEffect getGridDashPathEffect(float density) {
        if (!gridDashed) {
            return null;
        }
        return new DashPathEffect(new float[]{gridDashLength * density, gridDashSpace * density},
                gridDashPhase * density);
    }

    /** The smallest step between two labels when the label count is not forced. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Fixes the lower end of the axis instead of deriving it from the data. */
    public void setAxisMinimum(float min) {
        customAxisMinimum = true;
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public float getAxisRange() {
        return axisMaximum - axisMinimum;
    }

    /**
     * Sets the axis range from the data's range, widened on both ends by spacePercent of it
     * (the lower end stays at a fixed minimum), then places the labels.
     */
    public void calculate(float dataMin, float dataMax, float spacePercent) {
        float min = customAxisMinimum ? axisMinimum : dataMin;
        float max = Math.max(dataMax, min);
        if (max - min == 0f) {
            max += 1f;
            if (!customAxisMinimum) {
                min -= 1f;
            }
        }
        float space = (max - min) * spacePercent;
        if (!customAxisMinimum) {
            min -= space;
        }
        max += space;
        axisMinimum = min;
        axisMaximum = max;
        computeEntries();
    }

    private void computeEntries() {
        float range = axisMaximum - axisMinimum;
        if (labelCount <= 0 || range <= 0f) {
            entries = new float[0];
            decimals = 0;
            return;
        }
        if (forceLabels) {
            if (labelCount == 1) {
                entries = new float[]{axisMinimum};
                decimals = 0;
                return;
            }
            float step = range / (labelCount - 1);
            entries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                entries[i] = axisMinimum + step * i;
            }
            decimals = decimalsFor(step);
            return;
        }
        double raw = range / Math.max(labelCount - 1, 1);
        if (granularity > 0f && raw < granularity) {
            raw = granularity;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double interval;
        if (normalized <= 1) {
            interval = magnitude;
        } else if (normalized <= 2) {
            interval = 2 * magnitude;
        } else if (normalized <= 5) {
            interval = 5 * magnitude;
        } else {
            interval = 10 * magnitude;
        }
        if (granularity > 0f && interval < granularity) {
            interval = granularity;
        }
        double first = Math.ceil(axisMinimum / interval) * interval;
        double last = Math.floor(axisMaximum / interval) * interval;
        int count = (int) Math.round((last - first) / interval) + 1;
        if (count < 0) {
            count = 0;
        }
        entries = new float[count];
        for (int i = 0; i < count; i++) {
            entries[i] = (float) (first + interval * i);
        }
        decimals = decimalsFor((float) interval);
    }

    private static int decimalsFor(float step) {
        if (step >= 1f || step <= 0f) {
            return 0;
        }
        return (int) Math.ceil(-Math.log10(step));
    }

    /** The values at which labels are drawn, after calculate. */
    public float[] getEntries() {
        return entries;
    }

    /** The label text at entries[index]: from the value formatter if one is set. */
    public String getFormattedLabel(int index) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(entries[index], this);
        }
        return Utils.formatNumber(entries[index], decimals, true);
    }
}
