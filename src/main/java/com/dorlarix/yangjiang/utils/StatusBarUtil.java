/*
 * Static helpers that change the activity window's status bar: making it transparent with content
 * drawn beneath it, colouring it from a resource, and switching to dark icons.
 */
package com.dorlarix.yangjiang.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status bar colour and icon style.
 */
public class StatusBarUtil {

    /**
     * Lays the content out under a transparent status bar.
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window's status bar colour only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // set and the translucent flag cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setStatusBarColor(Activity activity, int colorId) {
        // colorId is a colour resource id, resolved to a colour value through
        // ContextCompat.getColor.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }

    /**
     * Dark status bar icons, for light backgrounds.
     */
    public static void StatusBarLightMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // ORs into the current flags, so the layout flags set by transparencyBar survive. Calling
        // transparencyBar afterwards replaces all the flags and drops this one.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
