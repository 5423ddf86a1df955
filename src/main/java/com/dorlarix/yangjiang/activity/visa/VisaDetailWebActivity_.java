/*
 * Extends VisaDetailWebActivity to bind its WebView and click handlers after a layout is set, and
 * supplies builders that start it. onCreate registers this instance as listener while its own
 * notifier is current, lets the parent's onCreate run, restores the old notifier, then sets
 * activity_visa_detail_web; every setContentView overload fires the notifier, which calls
 * onViewChanged. That assigns wv_visa_detail_share, attaches onBack and onShareView to the back
 * row and share button, and calls begin(), which loads the form into the WebView. IntentBuilder_
 * starts it from a context, a platform fragment or a support fragment.
 */
package com.dorlarix.yangjiang.activity.visa;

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

public final class VisaDetailWebActivity_
    extends VisaDetailWebActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; each setContentView call passes this activity to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the previously current notifier so it can be restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration lands on whichever notifier is current, which at this point is this
        // activity's own.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The WebView field is null until this runs, including throughout the parent's onCreate.
        setContentView(R.layout.activity_visa_detail_web);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires onViewChanged after each layout change, so fields and listeners follow the current
        // layout.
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

    public static VisaDetailWebActivity_ .IntentBuilder_ intent(Context context) {
        return new VisaDetailWebActivity_ .IntentBuilder_(context);
    }

    public static VisaDetailWebActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new VisaDetailWebActivity_ .IntentBuilder_(fragment);
    }

    public static VisaDetailWebActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new VisaDetailWebActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Must be assigned before begin(), which configures and loads this WebView.
        wv_visa_detail_share = ((WebView) hasViews.internalFindViewById(R.id.wv_visa_detail_share));
        View view_ll_visa_check_back = hasViews.internalFindViewById(R.id.ll_visa_check_back);
        // The share button has no field here, unlike the WebView, so it is looked up only to take
        // a listener.
        View view_tv_share_btn = hasViews.internalFindViewById(R.id.tv_share_btn);
        if (view_ll_visa_check_back!= null) {
            view_ll_visa_check_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBack();
                }

            }
            );
        }
        if (view_tv_share_btn!= null) {
            view_tv_share_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onShareView();
                }

            }
            );
        }
        // Runs on every notification, so setting a new layout reconfigures the WebView and reloads
        // the page.
        begin();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<VisaDetailWebActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VisaDetailWebActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), VisaDetailWebActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), VisaDetailWebActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order is support fragment, then platform fragment, then an Activity context; a
            // non-Activity context starts without a result.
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
