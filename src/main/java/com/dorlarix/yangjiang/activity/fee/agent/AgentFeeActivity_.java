/*
 * Wires AgentFeeActivity to its layout and gives callers a way to launch it. onCreate makes this
 * instance's OnViewChangedNotifier the current one while init_ registers the activity and the
 * superclass initializes, then restores the earlier notifier and sets activity_fee_agent. Each
 * setContentView overload then notifies, and onViewChanged looks up views into the superclass
 * fields, attaches click handlers that call superclass methods, and runs afterView last.
 * IntentBuilder_ builds the launch Intent from a Context, platform Fragment or support Fragment
 * and starts it through whichever one it was given.
 */
package com.dorlarix.yangjiang.activity.fee.agent;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.dorlarix.yangjiang.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AgentFeeActivity_ extends AgentFeeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; only listeners registered while it was the current notifier, which is
     * during init_, receive its notifyViewChanged calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, kept so it can be put
        // back; init_ registers with whichever notifier is current, so this swap must come before
        // it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so registrations made elsewhere afterwards don't land on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so the view lookups and afterView
        // in onViewChanged run once this layout is in place.
        setContentView(R.layout.activity_fee_agent);
    }

    /**
     * Static entry point returning a builder aimed at this class; extras and flags are chained on
     * it before calling start or startForResult.
     */
    public static AgentFeeActivity_.IntentBuilder_ intent(Context context) {
        return new AgentFeeActivity_.IntentBuilder_(context);
    }

    public static AgentFeeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AgentFeeActivity_.IntentBuilder_(fragment);
    }

    public static AgentFeeActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new AgentFeeActivity_.IntentBuilder_(supportFragment);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload calls super first so the views exist, then notifies; any later setContentView
     * call therefore re-runs onViewChanged, rebinding every field and calling afterView again.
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
        // internalFindViewById returns null for an id not present in the current layout, so any of
        // these fields can be null; the listener wiring below checks before attaching.
        tabbar_djf = ((LinearLayout) hasViews.internalFindViewById(R.id.tabbar_djf));
        ll_price = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_price));
        tabbar_dqp = ((LinearLayout) hasViews.internalFindViewById(R.id.tabbar_dqp));
        rl_price = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_price));
        txt_djf = ((TextView) hasViews.internalFindViewById(R.id.txt_djf));
        txt_dqp = ((TextView) hasViews.internalFindViewById(R.id.txt_dqp));
        line_dqp = ((TextView) hasViews.internalFindViewById(R.id.line_dqp));
        line_djf = ((TextView) hasViews.internalFindViewById(R.id.line_djf));
        pop_close = ((ImageView) hasViews.internalFindViewById(R.id.pop_close));
        sum = ((TextView) hasViews.internalFindViewById(R.id.sum));
        querenjifei = ((TextView) hasViews.internalFindViewById(R.id.querenjifei));
        img_back = ((ImageView) hasViews.internalFindViewById(R.id.img_back));
        menu_buttom = ((GridLayout) hasViews.internalFindViewById(R.id.menu_buttom));
        fee_agent_submit = ((TextView) hasViews.internalFindViewById(R.id.fee_agent_submit));
        yiqupiao = ((TextView) hasViews.internalFindViewById(R.id.yiqupiao));
        menu_buttom2 = ((GridLayout) hasViews.internalFindViewById(R.id.menu_buttom2));
        count = ((TextView) hasViews.internalFindViewById(R.id.count));
        nothing = ((ImageView) hasViews.internalFindViewById(R.id.nothing));
        rb_agentfee_type1 = ((RadioButton) hasViews.internalFindViewById(R.id.rb_agentfee_type1));
        rb_agentfee_type2 = ((RadioButton) hasViews.internalFindViewById(R.id.rb_agentfee_type2));
        select_image = ((RelativeLayout) hasViews.internalFindViewById(R.id.select_image));
        rl_wheer = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_wheer));
        agentfee_viewpager = ((ViewPager) hasViews.internalFindViewById(R.id.agentfee_viewpager));
        ll_indicator = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_indicator));
        mPullLoadMoreRecyclerView = ((PullLoadMoreRecyclerView) hasViews.internalFindViewById(R.id.pullLoadMoreRecyclerView));
        tv_paycost = ((TextView) hasViews.internalFindViewById(R.id.tv_paycost));
        tv_tickets = ((TextView) hasViews.internalFindViewById(R.id.tv_tickets));
        // These three views are kept only in locals because they are needed just to attach
        // listeners.
        View view_chuandai_phone = hasViews.internalFindViewById(R.id.chuandai_phone);
        View view_chuandai_phone2 = hasViews.internalFindViewById(R.id.chuandai_phone2);
        View tv_right = hasViews.internalFindViewById(R.id.tv_right);
        // Both phone views route to the same superclass phone() handler.
        if (view_chuandai_phone!= null) {
            view_chuandai_phone.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    AgentFeeActivity_.this.phone();
                }

            }
            );
        }
        if (view_chuandai_phone2!= null) {
            view_chuandai_phone2.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    AgentFeeActivity_.this.phone();
                }

            }
            );
        }
        if (tabbar_djf!= null) {
            tabbar_djf.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    AgentFeeActivity_.this.changeTabbar0();
                }

            }
            );
        }
        if (tabbar_dqp!= null) {
            tabbar_dqp.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    AgentFeeActivity_.this.changeTabbar1();
                }

            }
            );
        }
        if (yiqupiao!= null) {
            yiqupiao.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    AgentFeeActivity_.this.yiqupiao();
                }

            }
            );
        }
        if (fee_agent_submit!= null) {
            fee_agent_submit.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    AgentFeeActivity_.this.shenqingkaipiao();
                }

            }
            );
        }
        // tv_right leads to the superclass's openHostory.
        if (tv_right!= null) {
            tv_right.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    AgentFeeActivity_.this.openHostory();
                }

            }
            );
        }
        // afterView runs last, after every field and listener is set, so it can rely on the bound
        // views.
        afterView();
    }

    /**
     * Lets the notifier's lookups go through findViewById on this activity's current content view.
     */
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Holds the launch Intent for this activity and records at most one fragment origin besides
     * the context, which startForResult uses to decide who launches.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AgentFeeActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AgentFeeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, and the fragment itself is kept
            // so a result can be delivered to it.
            super(fragment.getActivity(), AgentFeeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AgentFeeActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts from the support fragment first, then the platform fragment, then the Activity,
         * so the result goes back to whichever started it.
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
                        // A non-Activity context cannot receive a result, so the request code is
                        // dropped and a plain start is done.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter is bound to the same context for follow-up calls after the
            // launch.
            return new PostActivityStarter(context);
        }

    }

}
