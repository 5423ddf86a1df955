/*
 * Subclass that wires up the annotated list activity. onCreate registers this instance on its own
 * OnViewChangedNotifier, and then setContentView fires onViewChanged. onViewChanged looks up every
 * view field, attaches the four click handlers and finally calls begin(). The static intent
 * methods return an IntentBuilder_ that starts this class from a Context, a platform Fragment or a
 * support Fragment.
 */
package com.dorlarix.yangjiang.activity.im;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMJobListTwoActivity_
        extends IMJobListTwoActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's own one during init_ and
        // super.onCreate, so the listener registration lands here. The previous notifier is then
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after onCreate finishes. This calls the override below, which runs
        // onViewChanged, so all view fields are assigned before begin() runs.
        setContentView(R.layout.activity_imjoblist);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is the lookup onViewChanged uses for every field and listener.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant notifies only after the layout is in place, so the lookups
        // in onViewChanged can find the views.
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
     * The three factories differ only in the source passed to the builder: Context, platform
     * Fragment or support Fragment.
     */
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
        // Each cast expects the layout to hold a view of the matching type, and a different type
        // would throw ClassCastException.
        calendarView = (CalendarView) hasViews.internalFindViewById(R.id.calendarView);
        tv_title = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        ll_pre = (LinearLayout) hasViews.internalFindViewById(R.id.ll_pre);
        ll_next = (LinearLayout) hasViews.internalFindViewById(R.id.ll_next);
        lin_empty_data = (LinearLayout) hasViews.internalFindViewById(R.id.lin_empty_data);
        img_back = (LinearLayout) hasViews.internalFindViewById(R.id.img_back);
        ll_tv_right = (LinearLayout) hasViews.internalFindViewById(R.id.ll_tv_right);
        tv_right = (TextView) hasViews.internalFindViewById(R.id.tv_right);
        tv_job_count = (TextView) hasViews.internalFindViewById(R.id.tv_job_count);
        tv_job_non_count = (TextView) hasViews.internalFindViewById(R.id.tv_job_non_count);
        tv_job_finished = (TextView) hasViews.internalFindViewById(R.id.tv_job_finished);
        tv_job_unfinished = (TextView) hasViews.internalFindViewById(R.id.tv_job_unfinished);
        swipe_ly = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly);
        mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView);
        {
            View view = hasViews.internalFindViewById(R.id.ll_pre);
            // If the layout has no such view, no listener is attached and no error is raised. The
            // same check is used for all four clickable views.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IMJobListTwoActivity_.this.onToPre();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_next);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IMJobListTwoActivity_.this.onToNext();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.img_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IMJobListTwoActivity_.this.back();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_tv_right);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IMJobListTwoActivity_.this.gotoShip();
                    }
                });
            }
        }
        // begin() runs last, once every field and click listener is set.
        begin();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these two fragment fields is set, depending on which constructor was
         * used, and startForResult checks them in this order.
         */
        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, IMJobListTwoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), IMJobListTwoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), IMJobListTwoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This path passes lastOptions as well.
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
            // A PostActivityStarter is returned for the context in every branch.
            return new PostActivityStarter(context);
        }

    }

}
