/*
 * Extends the payment-notice screen so that setting its content binds the web view and title and
 * then runs AfterViews. It also offers static builders that launch the screen. onCreate installs
 * this instance's notifier and registers the activity on it, runs the parent onCreate, restores
 * the previous notifier, and finally sets the layout. Each setContentView override fires the
 * notifier, which calls onViewChanged. IntentBuilder_ starts the screen from a Context, a platform
 * Fragment or an androidx Fragment.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaymentNoticeActivity_ extends PaymentNoticeActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier. It holds the listener registered in init_, and every setContentView
     * override fires it after the layout is applied.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ attaches to whichever notifier is current, so this one
        // is swapped in first. The previous one is put back after the parent onCreate, which
        // leaves any outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so the web view and title fields stay
        // unassigned until this line runs.
        setContentView(R.layout.activity_port);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {return findViewById(id);}

    private void init_(Bundle savedInstanceState) {OnViewChangedNotifier.registerOnViewChangedListener(this);}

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

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups go through internalFindViewById. A missing id leaves the field null, and
        // AfterViews is still called with it.
        mWebview = (WebView) hasViews.internalFindViewById(R.id.web_view);
        tv_title = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        AfterViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, PaymentNoticeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // For fragment sources, the base builder's context is the fragment's host activity at
            // construction time. The fragment itself is kept so a result can be delivered back to
            // it.
            super(fragment.getActivity(), PaymentNoticeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PaymentNoticeActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * Launch preference is the androidx fragment, then the platform fragment, then an Activity
         * context, so the result returns to whichever object started the screen. Any other context
         * falls back to startActivity, which has no request code, so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);

            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    }
                    else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }
}
