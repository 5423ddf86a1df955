/*
 * Subclass of SchedulingActivity that binds its views and click handlers, and offers intent
 * builders that start it. onCreate makes this activity's OnViewChangedNotifier the current one
 * while init_ registers the activity and the superclass onCreate runs, then restores the previous
 * notifier and sets the activity_scheduling layout. Each setContentView overload then notifies
 * listeners, so onViewChanged looks up every view by id, assigns the inherited fields, attaches
 * click listeners to the views that exist, and finally calls begin. IntentBuilder_ remembers
 * whether it was built from a Context, a platform fragment or an androidx fragment, and
 * startForResult launches from that source.
 */
package com.dorlarix.yangjiang.activity.scheduling;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchedulingActivity_
    extends SchedulingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; only listeners registered while it is the current notifier are
     * called back from the setContentView overloads.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current, so it can be put back after
        // super.onCreate and other activities keep their own registrations.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration must happen after the swap above, or this activity would be registered on
        // the previous notifier and onViewChanged would never run.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the superclass onCreate, so the view fields are still null during that call;
        // this call triggers onViewChanged, which binds them and runs begin.
        setContentView(R.layout.activity_scheduling);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged through HasViews; returns null when the layout has no view with
        // that id.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is inflated lets onViewChanged find the views; calling any
        // overload again rebinds the fields and runs begin again.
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
     * Static entry points; each returns a new builder bound to the given launch source.
     */
    public static SchedulingActivity_.IntentBuilder_ intent(Context context) {
        return new SchedulingActivity_.IntentBuilder_(context);
    }

    public static SchedulingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SchedulingActivity_.IntentBuilder_(fragment);
    }

    public static SchedulingActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SchedulingActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type, so a view of another type under the same id
        // throws ClassCastException, while a missing id leaves the field null.
        this.personaldata_back = (LinearLayout) hasViews.internalFindViewById(R.id.personaldata_back);
        this.ll_main = (LinearLayout) hasViews.internalFindViewById(R.id.ll_main);
        this.ll_vice = (LinearLayout) hasViews.internalFindViewById(R.id.ll_vice);
        this.history = (LinearLayout) hasViews.internalFindViewById(R.id.history);
        this.ll_learn = (LinearLayout) hasViews.internalFindViewById(R.id.ll_learn);
        this.ll_follow = (LinearLayout) hasViews.internalFindViewById(R.id.ll_follow);
        this.ll_dudao = (LinearLayout) hasViews.internalFindViewById(R.id.ll_dudao);
        this.ll_driver = (LinearLayout) hasViews.internalFindViewById(R.id.ll_driver);
        this.tv_save = (TextView) hasViews.internalFindViewById(R.id.tv_save);
        this.tv_main = (TextView) hasViews.internalFindViewById(R.id.tv_main);
        this.tv_vice = (TextView) hasViews.internalFindViewById(R.id.tv_vice);
        this.tv_learn = (TextView) hasViews.internalFindViewById(R.id.tv_learn);
        this.tv_follow = (TextView) hasViews.internalFindViewById(R.id.tv_follow);
        this.tv_dudao = (TextView) hasViews.internalFindViewById(R.id.tv_dudao);
        this.tv_remark = (TextView) hasViews.internalFindViewById(R.id.tv_remark);
        this.text_number = (TextView) hasViews.internalFindViewById(R.id.text_number);
        this.recycler_driver = (RecyclerView) hasViews.internalFindViewById(R.id.recycler_driver);
        this.recycler_traffic = (RecyclerView) hasViews.internalFindViewById(R.id.recycler_traffic);
        this.recycler_tug = (RecyclerView) hasViews.internalFindViewById(R.id.recycler_tug);
        this.rl_dudao = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_dudao);
        this.rl_learn = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_learn);
        this.rl_follow = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_follow);
        // Listeners are only attached to views that exist, so a layout without one of these ids
        // simply has no handler for it.
        if (personaldata_back!= null) {
            personaldata_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SchedulingActivity_.this.onsetBack();
                }

            }
            );
        }
        if (ll_main!= null) {
            ll_main.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SchedulingActivity_.this.selectMainPilot();
                }

            }
            );
        }
        if (ll_dudao!= null) {
            ll_dudao.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SchedulingActivity_.this.selectDudaoPilot();
                }

            }
            );
        }
        if (ll_vice!= null) {
            ll_vice.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SchedulingActivity_.this.selectVicePilot();
                }

            }
            );
        }
        if (ll_learn!= null) {
            ll_learn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SchedulingActivity_.this.selectLearnPilot();
                }

            }
            );
        }
        if (ll_follow!= null) {
            ll_follow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SchedulingActivity_.this.selectFollowPilot();
                }

            }
            );
        }
        // A click on the history view calls setSubmit.
        if (history!= null) {
            history.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SchedulingActivity_.this.setSubmit();
                }

            }
            );
        }
        // Called last so begin sees every field assigned and every click listener in place.
        begin();
    }

    /**
     * Collects the intent and options through ActivityIntentBuilder; which constructor was used
     * decides how startForResult launches.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SchedulingActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two is set, by its constructor; the Context constructor leaves both
         * null.
         */
        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SchedulingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, which startForResult
            // later passes to PostActivityStarter.
            super(fragment.getActivity(), SchedulingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SchedulingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference order: androidx fragment, platform fragment, Activity, any other Context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A Context that is not an Activity cannot receive a result, so the
                        // request code is dropped and a plain start is used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned for every branch, wrapping the builder's context, so callers can chain
            // follow-up calls after the launch.
            return new PostActivityStarter(context);
        }

    }

}
