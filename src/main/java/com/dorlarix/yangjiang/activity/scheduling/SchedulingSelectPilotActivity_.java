/*
 * Subclass of SchedulingSelectPilotActivity used with AndroidAnnotations: it sets the layout,
 * binds the annotated views and click handlers, and then calls begin. onCreate registers this
 * object with its own OnViewChangedNotifier, and each setContentView variant then notifies it, so
 * onViewChanged runs right after content is set. The nested IntentBuilder_ starts the screen from
 * a Context or from either kind of Fragment.
 */
package com.dorlarix.yangjiang.activity.scheduling;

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
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchedulingSelectPilotActivity_
    extends SchedulingSelectPilotActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The object's own notifier is swapped in so that init_ registers this listener with it,
        // and the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate; the notification it sends runs onViewChanged,
        // which ends by calling begin.
        setContentView(R.layout.activity_schedulingselectpilot);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The notifier looks up views through this method when onViewChanged binds the fields.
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

    public static SchedulingSelectPilotActivity_.IntentBuilder_ intent(Context context) {
        return new SchedulingSelectPilotActivity_.IntentBuilder_(context);
    }

    public static SchedulingSelectPilotActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SchedulingSelectPilotActivity_.IntentBuilder_(supportFragment);
    }

    public static SchedulingSelectPilotActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SchedulingSelectPilotActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        personaldata_back = hasViews.internalFindViewById(R.id.personaldata_back);
        history = hasViews.internalFindViewById(R.id.history);
        recycler_pilot = hasViews.internalFindViewById(R.id.recycler_pilot);
        // If the layout lacks an id, its field stays null and no click handler is attached.
        if (personaldata_back!= null) {
            personaldata_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SchedulingSelectPilotActivity_.this.onsetBack();
                }
            });
        }
        if (history!= null) {
            history.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SchedulingSelectPilotActivity_.this.onSubmit();
                }
            });
        }
        // begin runs only after the fields and click handlers are in place, and it runs again on
        // every later setContentView call.
        begin();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SchedulingSelectPilotActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SchedulingSelectPilotActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SchedulingSelectPilotActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SchedulingSelectPilotActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The start is sent from a support Fragment first, then a platform Fragment, then an
            // Activity context.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity starts the screen without a result, so
                        // requestCode is unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
