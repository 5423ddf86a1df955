/*
 * Subclass of ImagePreviewActivity that sets its layout and offers intent builders for starting
 * it. Unlike the menu screen, it implements only HasViews, and init_ registers no listener, so no
 * view binding runs here. ImagePreviewActivity finds its PhotoView itself with findViewById.
 */
package com.dorlarix.yangjiang.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImagePreviewActivity_ extends ImagePreviewActivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap still wraps init_ and super.onCreate, so the previous current notifier
        // is back in place before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns.
        setContentView(R.layout.activity_image_preview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Empty, because this class has no annotated views or clicks to wire.
     */
    private void init_(Bundle savedInstanceState) {
    }

    /**
     * Each overload notifies this instance's notifier, to which this class itself adds no
     * listener.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Three entry points, for a Context, a platform Fragment or a support Fragment; the fragment
     * ones also keep the fragment for startForResult.
     */
    public static ImagePreviewActivity_ .IntentBuilder_ intent(Context context) {
        return new ImagePreviewActivity_ .IntentBuilder_(context);
    }

    public static ImagePreviewActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ImagePreviewActivity_ .IntentBuilder_(fragment);
    }

    public static ImagePreviewActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ImagePreviewActivity_ .IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ImagePreviewActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ImagePreviewActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context.
            super(fragment.getActivity(), ImagePreviewActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ImagePreviewActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, so the result is delivered to
         * whichever one started it. With neither, an Activity context starts the screen for a
         * result, while any other context starts it without one and requestCode goes unused.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the context this builder was created with.
            return new PostActivityStarter(context);
        }

    }

}
