/*
 * Inflates activity_web_page as the activity is created, then through the notifier assigns the
 * web_view field of OpenDocActivity and calls its begin(), which loads the page. The nested
 * builder makes intents for this subclass and launches them from a context, a platform fragment or
 * a support fragment.
 */
package com.dorlarix.yangjiang.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Hand-written in the style of the AndroidAnnotations output: sets activity_web_page, binds the
 * web view, then runs begin().
 */
public final class OpenDocActivity_
    extends OpenDocActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers the activity on this notifier while it is the static current one; the
        // previous notifier returns once super.onCreate has finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This goes through the override below, so the web view is bound and begin() runs within
        // onCreate.
        setContentView(R.layout.activity_web_page);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every overload fires the notifier after setting the layout, so a second layout rebinds
     * web_view and reloads the page through begin().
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

    public static OpenDocActivity_.IntentBuilder_ intent(Context context) {
        return new OpenDocActivity_.IntentBuilder_(context);
    }

    public static OpenDocActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OpenDocActivity_.IntentBuilder_(fragment);
    }

    public static OpenDocActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new OpenDocActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // begin() dereferences web_view without a check, so this id must exist in the layout.
        web_view = ((WebView) hasViews.internalFindViewById(R.id.web_view));
        begin();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OpenDocActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OpenDocActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context and keeps the fragment so that a result goes
         * back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OpenDocActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), OpenDocActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment, then the platform fragment, then an Activity context; from
         * any other context the screen starts with no result and requestCode is ignored.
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
            return new PostActivityStarter(context);
        }

    }

}
