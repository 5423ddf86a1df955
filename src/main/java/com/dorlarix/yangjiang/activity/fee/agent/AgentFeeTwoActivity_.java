/*
 * Binds AgentFeeTwoActivity to activity_fee_agent_two and offers a builder to launch it. onCreate
 * makes this activity's notifier current while init_ registers it and the superclass initializes,
 * restores the previous notifier, then sets the layout; each setContentView overload notifies,
 * which runs onViewChanged. That method fills the twelve view fields by id, attaches click
 * listeners for the two tab headers, tv_right and img_back, and calls afterView last so the pager
 * setup sees bound views. IntentBuilder_ starts the activity from a Context, platform Fragment or
 * support Fragment.
 */
package com.dorlarix.yangjiang.activity.fee.agent;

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
import androidx.viewpager.widget.ViewPager;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AgentFeeTwoActivity_ extends AgentFeeTwoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the notifications from the setContentView overloads; this activity is its listener
     * because init_ runs while it is the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with the current notifier, so this swap must come first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps later registrations elsewhere away from this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Same layout as the superclass's @EActivity annotation; setting it after super.onCreate
        // means view binding happens only now.
        setContentView(R.layout.activity_fee_agent_two);
    }

    /**
     * Returns a builder aimed at this class; callers chain options on it and then start the
     * activity.
     */
    public static AgentFeeTwoActivity_.IntentBuilder_ intent(Context context) {
        return new AgentFeeTwoActivity_.IntentBuilder_(context);
    }

    public static AgentFeeTwoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AgentFeeTwoActivity_.IntentBuilder_(fragment);
    }

    public static AgentFeeTwoActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new AgentFeeTwoActivity_.IntentBuilder_(supportFragment);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * super first so the views exist; any later call rebinds all fields and runs afterView again.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout yields null, which the listener checks below tolerate;
        // tv_title is bound but gets no handler.
        img_back = ((ImageView) hasViews.internalFindViewById(R.id.img_back));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_right = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        txt_djf = ((TextView) hasViews.internalFindViewById(R.id.txt_djf));
        tv_paycost = ((TextView) hasViews.internalFindViewById(R.id.tv_paycost));
        line_djf = ((TextView) hasViews.internalFindViewById(R.id.line_djf));
        txt_dqp = ((TextView) hasViews.internalFindViewById(R.id.txt_dqp));
        tv_tickets = ((TextView) hasViews.internalFindViewById(R.id.tv_tickets));
        line_dqp = ((TextView) hasViews.internalFindViewById(R.id.line_dqp));
        tabbar_djf = ((LinearLayout) hasViews.internalFindViewById(R.id.tabbar_djf));
        tabbar_dqp = ((LinearLayout) hasViews.internalFindViewById(R.id.tabbar_dqp));
        fee_agent_viewpager = ((ViewPager) hasViews.internalFindViewById(R.id.fee_agent_viewpager));
        if (tabbar_djf!= null) {
            tabbar_djf.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    AgentFeeTwoActivity_.this.changeTabbar0();
                }

            }
            );
        }
        if (tabbar_dqp!= null) {
            tabbar_dqp.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    AgentFeeTwoActivity_.this.changeTabbar1();
                }

            }
            );
        }
        // tv_right leads to openHostory, which opens the invoice history screen.
        if (tv_right!= null) {
            tv_right.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    AgentFeeTwoActivity_.this.openHostory();
                }

            }
            );
        }
        // img_back's handler calls onBack, which finishes the activity.
        if (img_back!= null) {
            img_back.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    AgentFeeTwoActivity_.this.onBack();
                }

            }
            );
        }
        // Last step, after every field and listener is ready, so afterView can build the pager on
        // bound views.
        afterView();
    }

    /**
     * Lookups resolve against this activity's current content view.
     */
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Keeps the launch Intent and at most one fragment origin; startForResult picks the launcher
     * from what was recorded.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AgentFeeTwoActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AgentFeeTwoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the Intent's context, while the fragment is
            // kept to receive the result.
            super(fragment.getActivity(), AgentFeeTwoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AgentFeeTwoActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launches through the support fragment, then the platform fragment, then the Activity, so
         * the result returns to the caller.
         */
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
                        // Without an Activity no result can come back, so the request code is
                        // ignored and a plain start is done.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter is bound to the same context for calls made after the launch.
            return new PostActivityStarter(context);
        }

    }

}
