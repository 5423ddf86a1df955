// Stand-in for the image loader bundled with RongCloud IMKit 2.x, io.rong.imageloader.core.ImageLoader
// (not served by any registry); it hands the work to Universal Image Loader.
package io.rong.imageloader.core;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows images through Universal Image Loader, initialising it with its default configuration
 * when nothing has initialised it yet.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        loader.displayImage(uri, imageView);
    }

    public void cancelDisplayTask(ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.cancelDisplayTask(imageView);
        }
    }
}
