/*
 * Subclass of SchedulingManagementActivity that binds its views, wires its click handlers and then
 * calls begin. onCreate puts its own notifier in place, registers itself as a listener, runs
 * super.onCreate and restores the previous notifier before setting the layout. Every
 * setContentView overload notifies the listeners, which calls onViewChanged: it looks up each view
 * by id, attaches the history and back clicks, and finally runs begin. IntentBuilder_ launches
 * this class from a Context, a platform Fragment or a support Fragment.
 */
package com.dorlarix.yangjiang.activity.scheduling;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.view.NoScrollViewPager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchedulingManagementActivity_
    extends SchedulingManagementActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier that holds the listener registered in init_ and is fired by
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was active before; it is put back afterwards,
        // so only registrations made during this window go to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run while the replacement is active, so that this activity is registered on its own
        // notifier.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged and therefore begin, so begin runs at the end of onCreate.
        setContentView(R.layout.activity_scheduling_manage);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Notifies only after super.setContentView, when the views exist. Another call repeats the
     * binding and runs begin again.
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
     * Entry points for building a launch intent, one for each kind of caller.
     */
    public static SchedulingManagementActivity_.IntentBuilder_ intent(Context context) {
        return new SchedulingManagementActivity_.IntentBuilder_(context);
    }

    public static SchedulingManagementActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SchedulingManagementActivity_.IntentBuilder_(fragment);
    }

    public static SchedulingManagementActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SchedulingManagementActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the layout uses a different view type, and a
        // missing id leaves the field null.
        et_shear = ((EditText) hasViews.internalFindViewById(R.id.et_shear));
        iv_clear = ((ImageView) hasViews.internalFindViewById(R.id.iv_clear));
        checkbox = ((CheckBox) hasViews.internalFindViewById(R.id.checkbox));
        ll_calendar = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_calendar));
        ll_empty = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_empty));
        personaldata_back = ((LinearLayout) hasViews.internalFindViewById(R.id.personaldata_back));
        history = ((LinearLayout) hasViews.internalFindViewById(R.id.history));
        calendarLayout = ((CalendarLayout) hasViews.internalFindViewById(R.id.calendarLayout));
        calendarView = ((CalendarView) hasViews.internalFindViewById(R.id.calendarView));
        recycler = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler));
        tablayout = ((SlidingTabLayout) hasViews.internalFindViewById(R.id.tablayout));
        viewpager = ((NoScrollViewPager) hasViews.internalFindViewById(R.id.viewpager));
        tv_ports = ((TextView) hasViews.internalFindViewById(R.id.tv_ports));
        {
            // The null check means a layout without this id gets no click listener rather than a
            // crash.
            View view = hasViews.internalFindViewById(R.id.history);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SchedulingManagementActivity_.this.onStarHistory();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.personaldata_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SchedulingManagementActivity_.this.onFinish();
                    }
                });
            }
        }
        // Runs last so that begin sees every field already bound.
        begin();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SchedulingManagementActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor; the Context constructor
         * leaves both null.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SchedulingManagementActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is the fragment's activity; the fragment is kept so that results go back
            // to it.
            super(fragment.getActivity(), SchedulingManagementActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SchedulingManagementActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch priority is support fragment, then platform fragment, then an Activity context,
         * so the result goes to whichever caller built the intent.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // lastOptions is passed on this path as well.
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returns a PostActivityStarter bound to the same context for follow-up calls after
            // the launch.
            return new PostActivityStarter(context);
        }

    }

}
