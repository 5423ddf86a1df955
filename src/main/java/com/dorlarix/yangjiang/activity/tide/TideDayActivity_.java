/*
 * Drives the annotated tide screen. onCreate installs this instance's view-change notifier around
 * the superclass's creation, then sets activity_tide_day. The setContentView overrides fire the
 * notifier, and onViewChanged then looks up the port and date labels, the chart and the eight tide
 * row labels before calling begin(). IntentBuilder_ targets this subclass from a context, a
 * platform fragment or an androidx fragment. Callers must start TideDayActivity_ and put the
 * "port" extra, because begin() reads that extra and only this class binds the views and calls
 * begin().
 */
package com.dorlarix.yangjiang.activity.tide;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;
import com.github.mikephil.charting.charts.LineChart;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Hand-written in the style of the AndroidAnnotations output: sets activity_tide_day, binds the
 * port, date, chart and tide rows, then runs begin().
 */
public final class TideDayActivity_
    extends TideDayActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity only, so the listener registered in init_ is tied to this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing the notifier first makes init_'s registration attach to
        // onViewChangedNotifier_. The earlier notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The override of setContentView notifies the listeners, so every view is bound and
        // begin(), which starts the tide request, runs at the end of onCreate.
        setContentView(R.layout.activity_tide_day);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged for each view id, and delegates to the activity's findViewById.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this activity as a listener of the notifier installed at that moment.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies after super sets the content. Setting content again
     * therefore rebinds the views and calls begin() again, which sends a new tide request.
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
     * Returns a builder whose intent can carry the "port" extra before it is started.
     */
    public static TideDayActivity_.IntentBuilder_ intent(Context context) {
        return new TideDayActivity_.IntentBuilder_(context);
    }

    public static TideDayActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new TideDayActivity_.IntentBuilder_(fragment);
    }

    public static TideDayActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new TideDayActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Every id must exist in the layout, because begin() writes to tv_date and tv_port at once,
     * and setData later writes to the chart and the row labels.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_port = ((TextView) hasViews.internalFindViewById(R.id.tv_port));
        tv_date = ((TextView) hasViews.internalFindViewById(R.id.tv_date));
        line_chart = ((LineChart) hasViews.internalFindViewById(R.id.line_chart));
        tv_tide_time_1 = ((TextView) hasViews.internalFindViewById(R.id.tv_tide_time_1));
        tv_tide_time_2 = ((TextView) hasViews.internalFindViewById(R.id.tv_tide_time_2));
        tv_tide_time_3 = ((TextView) hasViews.internalFindViewById(R.id.tv_tide_time_3));
        tv_tide_time_4 = ((TextView) hasViews.internalFindViewById(R.id.tv_tide_time_4));
        tv_tide_height_1 = ((TextView) hasViews.internalFindViewById(R.id.tv_tide_height_1));
        tv_tide_height_2 = ((TextView) hasViews.internalFindViewById(R.id.tv_tide_height_2));
        tv_tide_height_3 = ((TextView) hasViews.internalFindViewById(R.id.tv_tide_height_3));
        tv_tide_height_4 = ((TextView) hasViews.internalFindViewById(R.id.tv_tide_height_4));
        // Runs only after all eleven fields are assigned, since begin() and the response handling
        // use them.
        begin();
    }

    /**
     * Builder whose intent targets TideDayActivity_, and which remembers the fragment it was
     * created from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<TideDayActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TideDayActivity_.class);
        }

        /**
         * The fragment must be attached, because its activity supplies the intent's context.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TideDayActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), TideDayActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A support fragment is preferred, then a platform fragment. Without either, an Activity
         * context starts for a result through ActivityCompat. Any other context starts the
         * activity plainly, and requestCode is not used.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            // The starter is built on the context given to the builder.
            return new PostActivityStarter(context);
        }

    }

}
