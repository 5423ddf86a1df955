// Stand-in for ScreenUtils of a ucrop fork (com.yalantis.ucrop.util; absent from the served ucrop
// and PictureSelector artifacts). Written from the app's callers.
package com.yalantis.ucrop.util;

import android.content.Context;

/**
 * Screen size helper.
 */
public class ScreenUtils {

    /** Width of the display in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
