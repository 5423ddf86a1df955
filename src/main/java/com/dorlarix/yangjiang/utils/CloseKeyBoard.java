/*
 * Hides the soft keyboard for whichever view currently has focus in the given activity.
 */
package com.dorlarix.yangjiang.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

public final class CloseKeyBoard {
    public static void CloseKeyBoard(AppCompatActivity appCompatActivity) {
        InputMethodManager imm = (InputMethodManager) appCompatActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when no view has focus or its window token is null. HIDE_NOT_ALWAYS does
        // not hide a keyboard that was shown with SHOW_FORCED.
        if (imm.isActive() && appCompatActivity.getCurrentFocus() != null) {
            if (appCompatActivity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(appCompatActivity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
