/*
 * Connects ScheduledManagementDetailsActivity to the shared detail layout through the
 * AndroidAnnotations notifier, and provides builders that start this subclass. The view-change
 * notification binds the pager, the tab strip and the button, then calls begin(). begin() then
 * dispatches to the scheduled-job overrides. addPages puts the scheduling tab first, show fills it
 * too, and from() returns "2". remember() fills only this class's instance, so
 * ScheduledManagementDetailsActivity.finishActivity() is what closes this screen.
 */
package com.dorlarix.yangjiang.activity.scheduling;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * AndroidAnnotations-style subclass of ScheduledManagementDetailsActivity: sets the layout, binds the
 * views and the button click, then runs begin().
 */
public final class ScheduledManagementDetailsActivity_ extends ScheduledManagementDetailsActivity implements HasViews, OnViewChangedListener {

    /**
     * Private notifier whose only listener is this screen, registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in onViewChangedNotifier_ as the current notifier and keeps the old one, so init_
        // registers with this screen's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The previous notifier is restored only after the parent's onCreate, so registrations
        // made inside it also go to this screen.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set here instead of in the parent; this call triggers the binding and
        // begin().
        setContentView(R.layout.activity_schedule_management_details);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Generic lookup used by onViewChanged; a missing id gives null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Goes to onViewChangedNotifier_, because onCreate installed it just before this call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing after super.setContentView lets onViewChanged find the new views. Any later call
        // repeats binding and begin(), which rebuilds the three tabs from empty lists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Same notification for a View given with layout params.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Same notification for a View given alone.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point from an Activity or other Context.
     */
    public static ScheduledManagementDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new ScheduledManagementDetailsActivity_.IntentBuilder_(context);
    }

    /**
     * Entry point from a platform fragment; its activity supplies the context.
     */
    public static ScheduledManagementDetailsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ScheduledManagementDetailsActivity_.IntentBuilder_(fragment);
    }

    /**
     * Entry point from a support fragment, which startForResult prefers over the other two.
     */
    public static ScheduledManagementDetailsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ScheduledManagementDetailsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigned before begin(), which needs detail_vp for the pager and the post, and
        // tab_sliding for the tab strip.
        detail_vp = (ViewPager) hasViews.internalFindViewById(R.id.detail_vp);
        tab_sliding = (SlidingTabLayout) hasViews.internalFindViewById(R.id.tab_sliding);
        View view_btn_scheduling = hasViews.internalFindViewById(R.id.btn_scheduling);
        // The click handler is set only when the button exists in the layout.
        if (view_btn_scheduling != null) {
            view_btn_scheduling.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Runs the inherited scheduling(), which here sends from "2" through the
                    // override of from().
                    ScheduledManagementDetailsActivity_.this.scheduling();
                }
            });
        }
        begin();
    }

    /**
     * Intent builder for this subclass. jobId, portId and chnName, which begin() reads, have no
     * setters here.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ScheduledManagementDetailsActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ScheduledManagementDetailsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ScheduledManagementDetailsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ScheduledManagementDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment wins, then the platform fragment, then an Activity context. Any
            // other Context uses plain startActivity, where no result comes back.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Lets the caller chain follow-up calls after the start.
            return new PostActivityStarter(context);
        }

    }

}
