/*
 * Extends VisaAviewActivity to bind its five view fields, hook up the back button and provide
 * intent builders. onCreate registers this activity with its own notifier while the parent's
 * onCreate runs, restores the previous notifier, and then sets activity_visaaview. Each
 * setContentView overload fires the notifier, which calls onViewChanged. onViewChanged finds the
 * views by id, wires personaldata_back to onBack and then calls afterViews, so the parent's list
 * setup always runs with the fields already bound.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class VisaAviewActivity_ extends VisaAviewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Kept as a field so setContentView can notify it after onCreate has restored the previous
     * static notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so that the registration in init_ goes to it. Without this
        // step, onViewChanged would not run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so the view fields stay null throughout the
        // parent's onCreate.
        setContentView(R.layout.activity_visaaview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the assigned type; the result is null for an id that is absent from
        // the layout.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is attached, so the lookups see the new views.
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
     * Use intent(context).start() to open the pilot list. The Fragment overloads route any result
     * to that fragment.
     */
    public static VisaAviewActivity_ .IntentBuilder_ intent(Context context) {
        return new VisaAviewActivity_ .IntentBuilder_(context);
    }

    public static VisaAviewActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new VisaAviewActivity_ .IntentBuilder_(fragment);
    }

    public static VisaAviewActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new VisaAviewActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is bound to the view whose id has the same name.
        visaaview_rv = hasViews.internalFindViewById(R.id.visaaview_rv);
        img_back = hasViews.internalFindViewById(R.id.img_back);
        swipe_ly = hasViews.internalFindViewById(R.id.swipe_ly);
        personaldata_back = hasViews.internalFindViewById(R.id.personaldata_back);
        no_more = hasViews.internalFindViewById(R.id.no_more);
        // Skipped when the layout has no personaldata_back, in which case the back tap does
        // nothing.
        if (personaldata_back!= null) {
            personaldata_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaAviewActivity_.this.onBack();
                }

            }
            );
        }
        // afterViews runs last and sends the request for page 1. Calling setContentView again
        // would repeat the setup and the request.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<VisaAviewActivity_ .IntentBuilder_>
    {

        /**
         * The constructor used sets at most one of these. If both are null, startForResult uses
         * the context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VisaAviewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), VisaAviewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), VisaAviewActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment comes first, then the framework fragment, then an Activity
            // context, so the result returns to whoever built the builder.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is ignored here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
