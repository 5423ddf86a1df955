/*
 * Binds the views and clicks that VisaShowActivity declares through annotations. onCreate
 * registers this activity on its own notifier, and each setContentView then fires onViewChanged.
 * That method looks up every view by id, attaches click listeners to close, open and visa_pic, and
 * finally calls afterView. The static intent methods return an IntentBuilder_ that starts this
 * activity from a Context or from either kind of fragment.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VisaShowActivity_ extends VisaShowActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier: listeners registered while it is the current notifier are the ones
     * told when this activity's content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Order matters here. This notifier is made current before init_ registers the listener and
     * before super.onCreate runs, so registrations in those calls land on it. The previous
     * notifier is restored before setContentView, whose notification then triggers onViewChanged
     * and afterView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_visa_show);
    }

    /**
     * Lets the notifier's listeners look up views through this activity; the unchecked cast
     * returns whatever type the caller assigns to.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Registers this activity on whichever notifier is current, which onCreate has just set to
     * onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies after the new layout is in place, so the views are
     * rebound on every content change and afterView, with its network request, runs again too.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * A view id that is missing from the layout leaves its field null; the click setup below
     * checks for that case.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        showHide = (LinearLayout) hasViews.internalFindViewById(R.id.showHide);
        close = (TextView) hasViews.internalFindViewById(R.id.close);
        open = (TextView) hasViews.internalFindViewById(R.id.open);
        agent_name = (TextView) hasViews.internalFindViewById(R.id.agent_name);
        back_draught = (TextView) hasViews.internalFindViewById(R.id.back_draught);
        captain_sign = (ImageView) hasViews.internalFindViewById(R.id.captain_sign);
        chn_name = (TextView) hasViews.internalFindViewById(R.id.chn_name);
        comment = (TextView) hasViews.internalFindViewById(R.id.comment);
        end_time = (TextView) hasViews.internalFindViewById(R.id.end_time);
        front_draught = (TextView) hasViews.internalFindViewById(R.id.front_draught);
        gross_ton = (TextView) hasViews.internalFindViewById(R.id.gross_ton);
        imo_no = (TextView) hasViews.internalFindViewById(R.id.imo_no);
        job_type1 = (RadioButton) hasViews.internalFindViewById(R.id.job_type1);
        job_type2 = (RadioButton) hasViews.internalFindViewById(R.id.job_type2);
        job_type3 = (RadioButton) hasViews.internalFindViewById(R.id.job_type3);
        mmsi_no = (TextView) hasViews.internalFindViewById(R.id.mmsi_no);
        nationality = (TextView) hasViews.internalFindViewById(R.id.nationality);
        net_ton = (TextView) hasViews.internalFindViewById(R.id.net_ton);
        ship_long = (TextView) hasViews.internalFindViewById(R.id.ship_long);
        ship_wide = (TextView) hasViews.internalFindViewById(R.id.ship_wide);
        start_time = (TextView) hasViews.internalFindViewById(R.id.start_time);
        tv_start = (TextView) hasViews.internalFindViewById(R.id.tv_start);
        tv_end = (TextView) hasViews.internalFindViewById(R.id.tv_end);
        trade_type1 = (RadioButton) hasViews.internalFindViewById(R.id.trade_type1);
        trade_type2 = (RadioButton) hasViews.internalFindViewById(R.id.trade_type2);
        visa_pic = (ImageView) hasViews.internalFindViewById(R.id.visa_pic);
        // Listeners are attached only when the view exists, and each one forwards to the matching
        // method on this instance.
        if (close != null) {
            close.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    VisaShowActivity_.this.close();
                }
            });
        }
        if (open != null) {
            open.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    VisaShowActivity_.this.show();
                }
            });
        }
        if (visa_pic != null) {
            visa_pic.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    VisaShowActivity_.this.showPic();
                }
            });
        }
        // Called last, so every field above is assigned before the request is queued.
        afterView();
    }

    /**
     * Holds at most one fragment, of either kind; startForResult prefers the support fragment,
     * then the platform fragment, then the context.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, VisaShowActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context the intent is built with, so a fragment
            // not yet attached to an activity would supply null here.
            super(fragment.getActivity(), VisaShowActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), VisaShowActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * Starts through the requesting fragment so that fragment's onActivityResult receives the
         * result. A plain Context that is not an Activity cannot receive one, so it falls back to
         * startActivity and the requestCode is dropped.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
