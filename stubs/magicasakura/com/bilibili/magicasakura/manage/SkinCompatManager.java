// Stand-in for the magicasakura SkinCompatManager (com.bilibili.magicasakura, not served by any
// registry): switches between the day and night skin through AppCompatDelegate's night mode. The
// "changed by hand" flag is kept in memory for the life of the process. Written from the app's
// callers.
package com.bilibili.magicasakura.manage;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Day/night skin switch.
 */
public class SkinCompatManager {

    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    private boolean hasChange;

    private SkinCompatManager() {
    }

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    /** True while the night skin is applied. */
    public boolean isInNightMode() {
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }

    /** Applies the night skin (AppCompat recreates the running activities if the mode changes). */
    public void loadNightSkin() {
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }

    /** Applies the day skin. */
    public void loadDefaultSkin() {
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /** Whether the user has chosen a skin by hand. */
    public boolean getHasChange() {
        return hasChange;
    }

    public void setHasChange(boolean hasChange) {
        this.hasChange = hasChange;
    }
}
