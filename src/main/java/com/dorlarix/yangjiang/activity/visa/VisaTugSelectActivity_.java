/*
 * Subclass of VisaTugSelectActivity that finds the recycler view, attaches the back and submit
 * click handlers, and then calls begin once the layout is set. onCreate makes its own notifier
 * current so that init_ can register this activity on it. It then runs the parent onCreate,
 * restores the former notifier and sets activity_visa_tug_select as the content. Every
 * setContentView overload fires the notifier, which calls onViewChanged. IntentBuilder_ builds
 * intents aimed at this subclass and starts it for a result.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VisaTugSelectActivity_ extends VisaTugSelectActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier that carries this activity as a listener; it is fired after every content change so
     * that views are looked up again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to the notifier that is current, so this one has to be
        // installed first and the former one kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent onCreate runs before the layout is set, so recycler_view is still null while
        // it executes.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout is what triggers onViewChanged, and with it begin.
        setContentView(R.layout.activity_visa_tug_select);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged through HasViews; it yields null for an id absent from the content
        // view.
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

    public static VisaTugSelectActivity_.IntentBuilder_ intent(Context context) {
        return new VisaTugSelectActivity_.IntentBuilder_(context);
    }

    public static VisaTugSelectActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new VisaTugSelectActivity_.IntentBuilder_(fragment);
    }

    public static VisaTugSelectActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new VisaTugSelectActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The recycler view is bound before begin runs, since begin sets its layout manager and
        // adapter.
        recycler_view = hasViews.internalFindViewById(R.id.recycler_view);
        View view_personaldata_back = hasViews.internalFindViewById(R.id.personaldata_back);
        View view_tv_submit = hasViews.internalFindViewById(R.id.tv_submit);
        // Each handler is attached only when its view exists, so a layout lacking the id simply
        // has no such action.
        if (view_personaldata_back != null) {
            view_personaldata_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBack();
                }
            });
        }
        if (view_tv_submit != null) {
            view_tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onConfirm();
                }
            });
        }
        // begin runs last, after the recycler view and both click handlers are ready.
        begin();
    }

    /**
     * Holds an intent aimed at this subclass; a fragment given to the constructor is the one that
     * receives the result.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<VisaTugSelectActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VisaTugSelectActivity_.class);
        }

        /**
         * The fragment must be attached, so that getActivity returns the host used as the intent's
         * context.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), VisaTugSelectActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), VisaTugSelectActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes to the support fragment first, then the platform fragment, then an
            // Activity.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // Without an Activity or a fragment there is nobody to receive a result, so the
                // request code is ignored and the activity is just started.
                context.startActivity(intent, lastOptions);
            }
            // The starter wraps the context, even when a fragment did the launching.
            return new PostActivityStarter(context);
        }
    }
}
