// Stand-in for PopupLayout (com.codingending, not served by any registry): shows a caller-built view
// in a Dialog at a position of the screen. Written from the app's callers.
package com.codingending.popuplayout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A view shown in a Dialog.
 */
public class PopupLayout {

    public static final int POSITION_CENTER = 0;

    private final Dialog dialog;
    private int width = WindowManager.LayoutParams.WRAP_CONTENT;

    private PopupLayout(Context context, View content) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Wraps the view in a new popup. */
    public static PopupLayout init(Context context, View view) {
        return new PopupLayout(context, view);
    }

    /**
     * Sets the popup width, in dp when inDp is true, else in pixels. Applies from the next show.
     */
    public void setWidth(int width, boolean inDp) {
        if (inDp) {
            float density = dialog.getContext().getResources().getDisplayMetrics().density;
            this.width = (int) (width * density + 0.5f);
        } else {
            this.width = width;
        }
    }

    /**
     * Shows the popup at the position. POSITION_CENTER, the only position defined here, is the
     * middle of the screen.
     */
    public void show(int position) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /** Closes the popup. */
    public void dismiss() {
        dialog.dismiss();
    }

    /** Hides the popup; show brings it back. */
    public void hide() {
        dialog.hide();
    }
}
