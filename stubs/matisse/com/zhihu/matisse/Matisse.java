// Stand-in for Matisse (com.zhihu.matisse, not served by any registry): reads the picked file paths
// from a picker's result Intent. Written from the app's callers.
package com.zhihu.matisse;

import android.content.Intent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Result reader of the image picker.
 */
public final class Matisse {

    /** Result extra holding the picked paths as a String ArrayList. */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private Matisse() {
    }

    /**
     * The picked paths: the String list under EXTRA_RESULT_SELECTION_PATH, or else the paths of a
     * PictureSelector result in the same Intent. Null when the Intent holds neither.
     */
    public static List<String> obtainPathResult(Intent data) {
        if (data == null) {
            return null;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        if (paths != null) {
            return paths;
        }
        List<LocalMedia> media = PictureSelector.obtainMultipleResult(data);
        if (media == null || media.isEmpty()) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (LocalMedia item : media) {
            if (item.getCutPath() != null && !item.getCutPath().isEmpty()) {
                result.add(item.getCutPath());
            } else if (item.getRealPath() != null && !item.getRealPath().isEmpty()) {
                result.add(item.getRealPath());
            } else {
                result.add(item.getPath());
            }
        }
        return result;
    }
}
