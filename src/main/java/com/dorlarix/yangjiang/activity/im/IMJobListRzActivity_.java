/*
 * Binds the views and click handlers of IMJobListRzActivity through AndroidAnnotations and
 * provides launch helpers. onCreate installs this activity's own OnViewChangedNotifier while init_
 * and the superclass run, so the activity registers as its own listener. The notifier is restored
 * before activity_today_jobs_rz is inflated. Every setContentView overload then fires the
 * notifier, and onViewChanged assigns the @ViewById fields. It routes clicks to back,
 * closeCalendar, openCalendar, selectOrder and selectArea, and finally calls begin().
 * IntentBuilder_ starts the activity from a Context, a platform Fragment or an androidx Fragment.
 */
package com.dorlarix.yangjiang.activity.im;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMJobListRzActivity_ extends IMJobListRzActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Listener list owned by this activity, fired only from its setContentView overrides.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned notifier is kept so the static slot can be restored once creation is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registers this activity on the notifier just installed; it must happen before the layout
        // is set, or onViewChanged would never run.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires onViewChanged, so every field and click handler exists before
        // begin() reads them.
        setContentView(R.layout.activity_today_jobs_rz);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // findViewById on the current content, returning null for any id absent from it.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent call lets onViewChanged see the new hierarchy; calling it
        // again rebinds all fields.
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
     * A plain old builder class, which creates an intent to start one of the activities that inject the current activity. To
     * start the activity, you must call one of the inherited start*() methods.
     * 
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IMJobListRzActivity_.IntentBuilder_>
    {

        /**
         * Which field is set depends on the constructor used; with a Context both stay null.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IMJobListRzActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the Context for the intent.
            super(fragment.getActivity(), IMJobListRzActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), IMJobListRzActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The androidx fragment is tried first, then the platform fragment, so the result
            // returns to the fragment that started the activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot get results back, so this only starts the
                        // activity and drops requestCode.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter is tied to the Context held by this builder.
            return new PostActivityStarter(context);
        }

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
        // Every @ViewById field of IMJobListRzActivity is assigned here, null if its id is missing
        // from the layout.
        calendarView = hasViews.internalFindViewById(R.id.calendarView);
        tv_title = hasViews.internalFindViewById(R.id.tv_title);
        ll_pre = hasViews.internalFindViewById(R.id.ll_pre);
        ll_next = hasViews.internalFindViewById(R.id.ll_next);
        lin_empty_data = hasViews.internalFindViewById(R.id.lin_empty_data);
        img_back = hasViews.internalFindViewById(R.id.img_back);
        ll_tv_right = hasViews.internalFindViewById(R.id.ll_tv_right);
        ll_calendar = hasViews.internalFindViewById(R.id.ll_calendar);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        tv_job_count = hasViews.internalFindViewById(R.id.tv_job_count);
        tv_time_filter = hasViews.internalFindViewById(R.id.tv_time_filter);
        tv_time_sort = hasViews.internalFindViewById(R.id.tv_time_sort);
        tv_area_filter = hasViews.internalFindViewById(R.id.tv_area_filter);
        swipe_ly = hasViews.internalFindViewById(R.id.swipe_ly);
        mRecyclerView = hasViews.internalFindViewById(R.id.mRecyclerView);
        // These three ids serve only as click targets and are not stored in fields.
        View view_iv_calendar_close = hasViews.internalFindViewById(R.id.iv_calendar_close);
        View view_ll_time_filter = hasViews.internalFindViewById(R.id.ll_time_filter);
        View view_ll_time_sort = hasViews.internalFindViewById(R.id.ll_time_sort);
        // Each listener is attached only when its view exists, so a missing view leaves that
        // action unwired instead of throwing.
        if (img_back!= null) {
            img_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMJobListRzActivity_.this.back();
                }
            });
        }
        if (view_iv_calendar_close!= null) {
            view_iv_calendar_close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMJobListRzActivity_.this.closeCalendar();
                }
            });
        }
        if (view_ll_time_filter!= null) {
            view_ll_time_filter.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMJobListRzActivity_.this.openCalendar();
                }
            });
        }
        if (view_ll_time_sort!= null) {
            view_ll_time_sort.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMJobListRzActivity_.this.selectOrder();
                }
            });
        }
        if (ll_tv_right!= null) {
            // ll_tv_right opens the area picker and is also kept as a field.
            ll_tv_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMJobListRzActivity_.this.selectArea();
                }
            });
        }
        // Called last so begin() finds all views bound; it sets up the calendar and list and
        // requests the area list.
        begin();
    }

}
