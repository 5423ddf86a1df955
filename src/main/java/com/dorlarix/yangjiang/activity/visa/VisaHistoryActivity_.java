/*
 * Subclass of VisaHistoryActivity that fills its @ViewById fields, attaches its @Click handlers
 * and offers intent builders that start this class. onCreate installs this instance's notifier
 * around super.onCreate and then sets the layout. Each setContentView overload notifies the
 * listener, which runs onViewChanged. onViewChanged looks up every view by id, binds the click
 * listeners to the parent's handlers and finally calls begin. In the code shown, fields are
 * assigned and begin is called only through onViewChanged, so the screen has to be started through
 * this class for its views to be set up.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VisaHistoryActivity_ extends VisaHistoryActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that collects the listeners registered while onCreate runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Temporarily swaps the static current notifier, so init_ registers this activity on its
        // own notifier. The previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers onViewChanged, and with it begin.
        setContentView(R.layout.activity_visa_history);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look up views through the HasViews interface using ordinary
        // findViewById.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity on whichever notifier is current, which is
        // onViewChangedNotifier_ because onCreate installed it just before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so replacing the content view rebinds all fields
        // and calls begin again.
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

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is looked up by its matching id; an id missing from the layout yields null.
        rv_year = hasViews.internalFindViewById(R.id.rv_year);
        ll_visa_history_back = hasViews.internalFindViewById(R.id.ll_visa_history_back);
        cur_year = hasViews.internalFindViewById(R.id.cur_year);
        rv_visa = hasViews.internalFindViewById(R.id.rv_visa);
        person_count = hasViews.internalFindViewById(R.id.person_count);
        tv_visa_history_title = hasViews.internalFindViewById(R.id.tv_visa_history_title);
        visa_count = hasViews.internalFindViewById(R.id.visa_count);
        all = hasViews.internalFindViewById(R.id.all);
        cl_select = hasViews.internalFindViewById(R.id.cl_select);
        rv_select = hasViews.internalFindViewById(R.id.rv_select);
        tv_clear = hasViews.internalFindViewById(R.id.tv_clear);
        tv_ok = hasViews.internalFindViewById(R.id.tv_ok);
        ll_rv_visa = hasViews.internalFindViewById(R.id.ll_rv_visa);
        // The filter toggle view is only needed for its click listener, so it is kept in a local
        // rather than a field.
        View view_select = hasViews.internalFindViewById(R.id.select);
        // Listeners are attached only to views that exist, so a layout lacking one of these ids
        // does not throw.
        if (ll_visa_history_back != null) {
            ll_visa_history_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VisaHistoryActivity_.this.onBack();
                }
            });
        }
        if (cur_year != null) {
            cur_year.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VisaHistoryActivity_.this.onTimeSeleter();
                }
            });
        }
        if (view_select != null) {
            view_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VisaHistoryActivity_.this.onScreen();
                }
            });
        }
        if (tv_clear != null) {
            tv_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VisaHistoryActivity_.this.onClear();
                }
            });
        }
        if (tv_ok != null) {
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VisaHistoryActivity_.this.onTvOk();
                }
            });
        }
        // begin runs last, after every field is assigned, because it uses the views straight away.
        begin();
    }

    /**
     * Builds an intent for VisaHistoryActivity_. The source fragment is remembered so that
     * startForResult delivers the result back to it.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VisaHistoryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), VisaHistoryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), VisaHistoryActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an Activity
            // context. Any other context falls back to a plain start, which returns no result.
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
            // Wraps the starting context so the caller can chain actions after the launch.
            return new PostActivityStarter(context);
        }

    }

}
