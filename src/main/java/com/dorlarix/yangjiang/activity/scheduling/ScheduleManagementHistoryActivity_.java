/*
 * A final subclass of the activity that binds its annotated views and click handlers and builds
 * intents to start it. onCreate registers this object with a private notifier while the base
 * onCreate runs, then sets the layout. Each setContentView overload fires that notifier, which
 * calls onViewChanged to look up every view by id, attach the click listeners and finally call
 * begin(). The nested builder starts the screen from a context, a platform fragment or a support
 * fragment.
 */
package com.dorlarix.yangjiang.activity.scheduling;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScheduleManagementHistoryActivity_ extends ScheduleManagementHistoryActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ and super.onCreate so that
        // registerOnViewChangedListener attaches this activity to its own notifier; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView comes after super.onCreate, and this call is what triggers onViewChanged
        // and so begin(). The base onCreate therefore runs before any view field is set.
        setContentView(R.layout.activity_schedule_management_history);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView overload notifies, so each later content change binds the views again
     * and runs begin() again.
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
     * Pick the overload that matches the caller, so startForResult can route the result back to
     * that caller.
     */
    public static ScheduleManagementHistoryActivity_.IntentBuilder_ intent(Context context) {
        return new ScheduleManagementHistoryActivity_.IntentBuilder_(context);
    }

    public static ScheduleManagementHistoryActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ScheduleManagementHistoryActivity_.IntentBuilder_(fragment);
    }

    public static ScheduleManagementHistoryActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ScheduleManagementHistoryActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        detail_vp = (ViewPager) hasViews.internalFindViewById(R.id.detail_vp);
        tab_sliding = (SlidingTabLayout) hasViews.internalFindViewById(R.id.tab_sliding);
        work_chat = (FrameLayout) hasViews.internalFindViewById(R.id.work_chat);
        tv_message_count = (TextView) hasViews.internalFindViewById(R.id.tv_message_count);
        history_content = (LinearLayout) hasViews.internalFindViewById(R.id.history_content);
        history_content_bottom = (LinearLayout) hasViews.internalFindViewById(R.id.history_content_bottom);
        form_contact = (Button) hasViews.internalFindViewById(R.id.form_contact);
        form_accept = (Button) hasViews.internalFindViewById(R.id.form_accept);
        form_accepted = (Button) hasViews.internalFindViewById(R.id.form_accepted);
        ll_audit = (LinearLayout) hasViews.internalFindViewById(R.id.ll_audit);
        // The two audit buttons have no fields of their own, so they are looked up only to attach
        // their click handlers.
        View view_btn_reject = hasViews.internalFindViewById(R.id.btn_reject);
        View view_btn_accept = hasViews.internalFindViewById(R.id.btn_accept);
        // A listener is attached only when its view exists in the layout; a missing id leaves that
        // button without a handler instead of failing.
        if (form_contact != null) {
            form_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScheduleManagementHistoryActivity_.this.contact();
                }
            });
        }
        if (view_btn_reject != null) {
            view_btn_reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScheduleManagementHistoryActivity_.this.rejectAudit();
                }
            });
        }
        if (view_btn_accept != null) {
            view_btn_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScheduleManagementHistoryActivity_.this.acceptAudit();
                }
            });
        }
        if (form_accept != null) {
            form_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScheduleManagementHistoryActivity_.this.accept();
                }
            });
        }
        // begin() runs last, after every view field and listener is in place, which the activity's
        // @AfterViews method relies on.
        begin();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ScheduleManagementHistoryActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ScheduleManagementHistoryActivity_.class);
        }

        /**
         * The context comes from fragment.getActivity(), which is null for a detached fragment, so
         * the fragment must be attached when the builder is made.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ScheduleManagementHistoryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ScheduleManagementHistoryActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The caller is checked in this order: support fragment, then platform fragment, then
            // activity context, so the result reaches onActivityResult of whichever built the
            // intent. A context that is not an activity cannot receive a result and just starts
            // the screen.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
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
            // The returned starter wraps the same context that launched the screen.
            return new PostActivityStarter(context);
        }

    }

}
