/*
 * Watches global layouts of the decor view and compares each visible-frame height with the last
 * recorded one, calling keyBoardShow or keyBoardHide when they differ by more than 200 px.
 * setListener is the only entry point. The lambda stays registered on the view tree observer,
 * which keeps the instance reachable.
 */
package com.dorlarix.yangjiang.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Reports the soft keyboard opening and closing, seen as the window's visible height shrinking
 * or growing by more than 200 px. The height passed is that change.
 */
public class SoftKeyBoardListener {

    private View rootView;
    /**
     * Last recorded visible height. 0 means no layout has been seen yet, so the first callback
     * only records a baseline.
     */
    private int visibleHeight;

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            int height = rect.height();
            // Example: a 1920 px frame shrinking to 1100 reports keyBoardShow(820), and 1100
            // becomes the new baseline. Changes of 200 px or less neither fire nor move the
            // baseline.
            if (visibleHeight == 0) {
                visibleHeight = height;
            } else if (visibleHeight - height > 200) {
                listener.keyBoardShow(visibleHeight - height);
                visibleHeight = height;
            } else if (height - visibleHeight > 200) {
                listener.keyBoardHide(height - visibleHeight);
                visibleHeight = height;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity, listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
