/*
 * Subclass that drives the empty screen. onCreate swaps in this instance's notifier around
 * super.onCreate and then sets the activity_empty layout. No view listener is registered here, so
 * the notifications from setContentView reach nothing in this class. The nested builder starts the
 * screen from a context, a platform fragment or a support fragment, and asks for a result where
 * the caller can receive one.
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

public final class EmptyActivity_
    extends EmptyActivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap follows the same pattern as other screens; with nothing registered in
        // init_, it only keeps the previous notifier intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_empty);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Empty because the screen has no bound views or click handlers to register.
     */
    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies the notifier, which currently has no listeners for
        // this screen.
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

    public static EmptyActivity_ .IntentBuilder_ intent(Context context) {
        return new EmptyActivity_ .IntentBuilder_(context);
    }

    public static EmptyActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new EmptyActivity_ .IntentBuilder_(fragment);
    }

    public static EmptyActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new EmptyActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Builds the intent for this screen; whichever fragment was given decides who starts it and
     * receives any result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, EmptyActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is used as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), EmptyActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), EmptyActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment wins over the platform fragment, and both win over the context;
            // only an Activity context can get a result back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Non-Activity contexts fall back to a plain start, dropping the request
                        // code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
