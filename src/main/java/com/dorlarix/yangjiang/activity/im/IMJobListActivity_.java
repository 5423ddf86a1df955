/*
 * Subclass of IMJobListActivity that binds its views, wires its click handlers and provides intent
 * builders for starting it. onCreate registers the instance for view-change callbacks around
 * super.onCreate, then sets the layout. Every setContentView variant fires onViewChanged, which
 * looks up the views, attaches the back, week-step and right-text listeners, and finally calls
 * begin. The parent's onCreate therefore runs, and calls init, before any view field is set.
 */
package com.dorlarix.yangjiang.activity.im;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMJobListActivity_ extends IMJobListActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during onCreate and is told whenever the content view
     * changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that init_ registers this activity with its own
        // notifier, and the previous one is put back afterwards so other objects being set up are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, which binds the views and runs begin
        // after the parent's onCreate has returned.
        setContentView(R.layout.im_job_list_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies listeners, so any way of setting the layout binds
        // the views; a second call runs begin again.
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

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null when an id is absent from the layout; the click listeners
        // below are attached only to views that were found.
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_right = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        View view_img_back = hasViews.internalFindViewById(R.id.img_back);
        View view_lin_previous_week = hasViews.internalFindViewById(R.id.lin_previous_week);
        View view_lin_next_week = hasViews.internalFindViewById(R.id.lin_next_week);
        if (view_img_back != null) {
            view_img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobListActivity_.this.back();
                }
            });
        }
        if (view_lin_next_week != null) {
            view_lin_next_week.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobListActivity_.this.nextWeek();
                }
            });
        }
        if (tv_right != null) {
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobListActivity_.this.gotoShip();
                }
            });
        }
        if (view_lin_previous_week != null) {
            view_lin_previous_week.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMJobListActivity_.this.previousWeek();
                }
            });
        }
        // Runs after every field is set and every listener attached, since begin uses tabLayout,
        // viewPager and the title views.
        begin();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a mismatched view type fails with ClassCastException where the
        // result is assigned.
        return (T) findViewById(id);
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


    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IMJobListActivity_.class);
        }

        /**
         * Starting from a fragment uses its activity as the context and remembers the fragment, so
         * the result is delivered back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), IMJobListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), IMJobListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the starter in this order: support fragment, platform fragment, an Activity
            // context, and otherwise a plain startActivity, in which case requestCode is not used.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
