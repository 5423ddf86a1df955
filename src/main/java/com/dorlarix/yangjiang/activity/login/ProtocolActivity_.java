/*
 * AndroidAnnotations subclass of ProtocolActivity that inflates activity_protocol, binds web_view
 * and the close click, then calls openWebView(), so the page loads only once the WebView exists.
 * The notifier swap in onCreate registers this instance for view-change callbacks, and each
 * setContentView overload fires them. IntentBuilder_ starts the screen from a Context or a
 * Fragment and routes results to the fragment when one is given.
 */
package com.dorlarix.yangjiang.activity.login;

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

public final class ProtocolActivity_
    extends ProtocolActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this instance's notifier is current, the registration in init_ lands on it; the
        // previous static notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // web_view stays null until this call, which comes after super.onCreate has returned.
        setContentView(R.layout.activity_protocol);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; a view of another class fails with
        // ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change re-binds web_view and the close handler and runs openWebView again,
        // so the page is loaded afresh.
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
     * Factories for the launch intent; the Fragment variants keep the fragment so that
     * startForResult can report back to it.
     */
    public static ProtocolActivity_.IntentBuilder_ intent(Context context) {
        return new ProtocolActivity_.IntentBuilder_(context);
    }

    public static ProtocolActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ProtocolActivity_.IntentBuilder_(fragment);
    }

    public static ProtocolActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ProtocolActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if the current layout has no R.id.web_view.
        web_view = ((WebView) hasViews.internalFindViewById(R.id.web_view));
        {
            View view = hasViews.internalFindViewById(R.id.close);
            // The close handler is attached only when the view exists, so a layout without
            // R.id.close gets no handler and no exception.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ProtocolActivity_.this.close();
                    }

                }
                );
            }
        }
        // Called last, so web_view is bound before its settings and URL are applied.
        openWebView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProtocolActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProtocolActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity supplies the Context, and the fragment is stored for
            // result delivery.
            super(fragment.getActivity(), ProtocolActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ProtocolActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Results go to the support fragment first, then the platform fragment, then an
            // Activity context. Any other Context gets plain startActivity, where requestCode is
            // ignored and no result returns.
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
