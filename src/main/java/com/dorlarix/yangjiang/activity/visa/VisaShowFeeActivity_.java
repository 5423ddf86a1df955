/*
 * Generated subclass that does the view binding for VisaShowFeeActivity. onCreate registers it
 * with a private OnViewChangedNotifier, and every setContentView variant then fires that notifier.
 * The notifier calls onViewChanged, which looks up each view by id, attaches the three click
 * listeners and finally runs afterView. The nested IntentBuilder_ and the static intent factories
 * build intents that target this subclass instead of the annotated parent.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.app.Activity;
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

public final class VisaShowFeeActivity_
    extends VisaShowFeeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_; this activity is the only one added to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes the private notifier current for the duration of init_ and super.onCreate, so
        // registerOnViewChangedListener attaches this activity to it; whatever notifier was
        // current before is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout here, after the notifier is restored, triggers the override below
        // and so runs the whole binding pass and the visa lookup.
        setContentView(R.layout.activity_visa_show_fee);
    }

    /**
     * Lets the notifier's listeners resolve ids against this activity's window through plain
     * findViewById.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Registers with whichever notifier is current, which onCreate has just set to
     * onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies after the parent has attached the view, so the lookups
     * in onViewChanged find inflated views.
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
     * Entry points for launching this screen from a context, a platform fragment or a support
     * fragment.
     */
    public static VisaShowFeeActivity_.IntentBuilder_ intent(Context context) {
        return new VisaShowFeeActivity_.IntentBuilder_(context);
    }

    public static VisaShowFeeActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new VisaShowFeeActivity_.IntentBuilder_(fragment);
    }

    public static VisaShowFeeActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new VisaShowFeeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        trade_type1 = ((RadioButton) hasViews.internalFindViewById(R.id.trade_type1));
        trade_type2 = ((RadioButton) hasViews.internalFindViewById(R.id.trade_type2));
        visa_pic = ((ImageView) hasViews.internalFindViewById(R.id.visa_pic));
        fee = ((TextView) hasViews.internalFindViewById(R.id.fee));
        shipName = ((TextView) hasViews.internalFindViewById(R.id.shipName));
        showHide = ((LinearLayout) hasViews.internalFindViewById(R.id.showHide));
        close = ((TextView) hasViews.internalFindViewById(R.id.close));
        open = ((TextView) hasViews.internalFindViewById(R.id.open));
        agent_name = ((TextView) hasViews.internalFindViewById(R.id.agent_name));
        back_draught = ((TextView) hasViews.internalFindViewById(R.id.back_draught));
        captain_sign = ((ImageView) hasViews.internalFindViewById(R.id.captain_sign));
        chn_name = ((TextView) hasViews.internalFindViewById(R.id.chn_name));
        comment = ((TextView) hasViews.internalFindViewById(R.id.comment));
        end_time = ((TextView) hasViews.internalFindViewById(R.id.end_time));
        front_draught = ((TextView) hasViews.internalFindViewById(R.id.front_draught));
        gross_ton = ((TextView) hasViews.internalFindViewById(R.id.gross_ton));
        imo_no = ((TextView) hasViews.internalFindViewById(R.id.imo_no));
        job_type1 = ((RadioButton) hasViews.internalFindViewById(R.id.job_type1));
        job_type2 = ((RadioButton) hasViews.internalFindViewById(R.id.job_type2));
        job_type3 = ((RadioButton) hasViews.internalFindViewById(R.id.job_type3));
        mmsi_no = ((TextView) hasViews.internalFindViewById(R.id.mmsi_no));
        nationality = ((TextView) hasViews.internalFindViewById(R.id.nationality));
        net_ton = ((TextView) hasViews.internalFindViewById(R.id.net_ton));
        ship_long = ((TextView) hasViews.internalFindViewById(R.id.ship_long));
        ship_wide = ((TextView) hasViews.internalFindViewById(R.id.ship_wide));
        start_time = ((TextView) hasViews.internalFindViewById(R.id.start_time));
        tv_start = ((TextView) hasViews.internalFindViewById(R.id.tv_start));
        tv_end = ((TextView) hasViews.internalFindViewById(R.id.tv_end));
        if (close!= null) {
            close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaShowFeeActivity_.this.close();
                }
            }
            );
        }
        if (open!= null) {
            open.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaShowFeeActivity_.this.show();
                }
            }
            );
        }
        if (visa_pic!= null) {
            visa_pic.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaShowFeeActivity_.this.showPic();
                }
            }
            );
        }
        // Called last so the back setup and the network request see fully bound fields; each
        // setContentView call repeats this and starts another lookup.
        afterView();
    }

    /**
     * Builds the launch intent for VisaShowFeeActivity_ and remembers an originating fragment so a
     * result can be routed back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<VisaShowFeeActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VisaShowFeeActivity_.class);
        }

        /**
         * Uses the fragment's host activity as the context; the fragment itself is kept for
         * startForResult.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), VisaShowFeeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), VisaShowFeeActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in a fixed order: support fragment first, then platform fragment,
         * then an Activity context through ActivityCompat. A context that is not an Activity falls
         * back to startActivity, where requestCode is dropped and no result returns.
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned for chaining after the launch.
            return new PostActivityStarter(context);
        }

    }

}
