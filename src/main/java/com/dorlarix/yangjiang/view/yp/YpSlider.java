/*
 * Wraps the material Slider so the user cannot drag it; the constructors only forward to the
 * parent.
 */
package com.dorlarix.yangjiang.view.yp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.rey.material.widget.Slider;

public class YpSlider extends Slider {

    public YpSlider(Context context) {
        super(context);
    }

    public YpSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YpSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Returning false without calling the parent leaves every touch unconsumed, so the slider
        // never moves under a finger.
        return false;
    }
}
