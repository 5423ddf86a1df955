// Stand-in for the screenshot library's callback (com.bear.screenshot, not served by any registry).
package com.bear.screenshot.model.i;

import com.bear.screenshot.model.ScreenBitmap;

/**
 * Receives the capture, or null when it failed.
 */
public interface IScreenShotCallBack {

    void onResult(ScreenBitmap screenBitmap);
}
