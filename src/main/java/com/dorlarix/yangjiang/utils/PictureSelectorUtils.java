/*
 * Starts PictureSelector from an activity with the same base settings each time: Glide as image
 * loader, the default theme, camera on, no compression, no GIFs. Which mode is used follows from
 * maxSelectNum, and selectList marks items already chosen. The two entry points differ only in
 * media type and the video limits they add.
 */
package com.dorlarix.yangjiang.utils;

import android.app.Activity;

import com.dorlarix.yangjiang.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Opens PictureSelector (gallery with camera) for up to maxSelectNum items, with the current
 * selection checked. The result arrives in onActivityResult with request code 188
 * (PictureConfig.CHOOSE_REQUEST).
 */
public class PictureSelectorUtils {

    /**
     * Images only.
     */
    public static void PictureSelectorImage(Activity activity, int maxSelectNum, List<LocalMedia> selectList) {
        // A maxSelectNum above 1 allows multiple picks; 1 or less gives single-pick mode. With
        // compression off, the result holds the original files.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxSelectNum)
                .selectionMode(maxSelectNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .isCamera(true)
                .compress(false)
                .isGif(false)
                .selectionMedia(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Images and videos; videos up to 15 s.
     */
    public static void PictureSelectorAll(Activity activity, int maxSelectNum, List<LocalMedia> selectList) {
        // videoMaxSecond(16) sets the length limit for videos picked from the gallery, and
        // recordVideoSecond(15) sets the camera's recording length.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofAll())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxSelectNum)
                .selectionMode(maxSelectNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .isCamera(true)
                .compress(false)
                .isGif(false)
                .videoMaxSecond(16)
                .recordVideoSecond(15)
                .selectionMedia(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
