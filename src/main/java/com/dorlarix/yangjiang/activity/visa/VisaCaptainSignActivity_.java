/*
 * Subclass of VisaCaptainSignActivity that shows the captain-signature layout, fills the parent's
 * six view fields once any setContentView overload runs, and then calls begin(). onCreate installs
 * this instance's notifier around init_ and super.onCreate so that the listener registration
 * attaches to it, then puts the earlier notifier back. IntentBuilder_ starts this activity from a
 * Context, a platform Fragment or an AndroidX Fragment.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.github.gcacace.signaturepad.views.SignaturePad;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VisaCaptainSignActivity_ extends VisaCaptainSignActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered during onCreate; each setContentView overload notifies it so
     * onViewChanged binds the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier first makes the static register call inside init_ attach this
        // activity to onViewChangedNotifier_; the previous notifier is restored once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // View binding and the call to begin() happen only from here, after the parent's onCreate
        // has finished.
        setContentView(com.dorlarix.yangjiang.R.layout.activity_captain_signature);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look views up through this activity during onViewChanged.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the expected widget type, so a layout view of another type with
        // one of these ids throws ClassCastException.
        back = ((ImageView) hasViews.internalFindViewById(com.dorlarix.yangjiang.R.id.back));
        sign_scan = ((ImageView) hasViews.internalFindViewById(com.dorlarix.yangjiang.R.id.sign_scan));
        sign_photo = ((ImageView) hasViews.internalFindViewById(com.dorlarix.yangjiang.R.id.sign_photo));
        sign_ok = ((ImageView) hasViews.internalFindViewById(com.dorlarix.yangjiang.R.id.sign_ok));
        sign_clear = ((ImageView) hasViews.internalFindViewById(com.dorlarix.yangjiang.R.id.sign_clear));
        signature_view = ((SignaturePad) hasViews.internalFindViewById(com.dorlarix.yangjiang.R.id.signature_view));
        // begin() runs only after all six fields have been assigned, so it can use them.
        begin();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VisaCaptainSignActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), VisaCaptainSignActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), VisaCaptainSignActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The AndroidX fragment is tried first, then the platform fragment, so the result goes
            // back to the fragment that launched it. With neither, an Activity context starts for
            // a result, while a plain Context starts without the request code and gets no result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
