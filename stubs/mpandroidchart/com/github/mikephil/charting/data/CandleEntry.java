// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no package registry serves; written from the app's calls.
package com.github.mikephil.charting.data;

/**
 * A candle point: high, low, open and close at one x. Its y value is the middle of high and low.
 */
public class CandleEntry extends Entry {

    private float high;
    private float low;
    private float open;
    private float close;

    public CandleEntry(float x, float high, float low, float open, float close) {
        super(x, (high + low) / 2f);
        this.high = high;
        this.low = low;
        this.open = open;
        this.close = close;
    }

    public float getHigh() {
        return high;
    }
}
