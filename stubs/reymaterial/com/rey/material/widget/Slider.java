// Stand-in for the Slider of rey5137 material 1.2.x (com.rey.material.widget). The served 1.2.5 is built on the
// android.support libraries, which cannot be linked beside the androidx set this build uses; this keeps the
// members the app calls on a plain SeekBar: a value from 0 to 100, set with or without animation, and read back.
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class Slider extends SeekBar {

    public Slider(Context context) {
        super(context);
        setMax(100);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
    }

    public Slider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setMax(100);
    }

    /** Moves the thumb to the value; the library animates the move when asked, the stand-in moves at once. */
    public void setValue(float value, boolean animation) {
        setProgress(Math.round(value));
    }

    public int getValue() {
        return getProgress();
    }
}
