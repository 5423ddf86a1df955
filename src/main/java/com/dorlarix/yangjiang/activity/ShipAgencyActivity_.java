/*
 * Subclass that binds the activity's views and click handlers, then hands control to after().
 * onCreate installs this instance's notifier while super.onCreate runs and then sets the layout.
 * Each setContentView override fires the notifier, which calls onViewChanged; that method looks up
 * every view by id, attaches click listeners to the three clickable blocks and calls after().
 * IntentBuilder_ builds intents that start this class from a Context, a platform Fragment or a
 * support Fragment.
 */
package com.dorlarix.yangjiang.activity;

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

public final class ShipAgencyActivity_
    extends ShipAgencyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; only listeners registered while it is the current notifier receive
     * notifyViewChanged calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so that init_ registers this activity on it, then restores
        // the previous one so that other objects are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which runs onViewChanged and therefore
        // after(); so after() runs at the end of onCreate.
        setContentView(R.layout.activity_shipagency);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup hook used by onViewChanged through the HasViews interface.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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
     * Entry point for starting this screen, e.g. intent(context).start().
     */
    public static ShipAgencyActivity_.IntentBuilder_ intent(Context context) {
        return new ShipAgencyActivity_.IntentBuilder_(context);
    }

    public static ShipAgencyActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ShipAgencyActivity_.IntentBuilder_(fragment);
    }

    public static ShipAgencyActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ShipAgencyActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is missing from the layout, which is why the listener
        // setup below is guarded by null checks.
        ll_ship_terminal = (LinearLayout) hasViews.internalFindViewById(R.id.ll_ship_terminal);
        ll_tug = (LinearLayout) hasViews.internalFindViewById(R.id.ll_tug);
        personaldata_back = (LinearLayout) hasViews.internalFindViewById(R.id.personaldata_back);
        img_back = (ImageView) hasViews.internalFindViewById(R.id.img_back);
        tv_ship_number = (TextView) hasViews.internalFindViewById(R.id.tv_ship_number);
        tv_tug_number = (TextView) hasViews.internalFindViewById(R.id.tv_tug_number);
        tv_ship_title = (TextView) hasViews.internalFindViewById(R.id.tv_ship_title);
        tv_tug_title = (TextView) hasViews.internalFindViewById(R.id.tv_tug_title);
        shipagency_pager = (ViewPager) hasViews.internalFindViewById(R.id.shipagency_pager);
        // Routes the click to the handler on the enclosing activity instance.
        if (ll_ship_terminal!= null) {
            ll_ship_terminal.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShipAgencyActivity_.this.shipTerminal();
                }

            });
        }
        if (ll_tug!= null) {
            ll_tug.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShipAgencyActivity_.this.onTug();
                }

            });
        }
        if (personaldata_back!= null) {
            personaldata_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShipAgencyActivity_.this.onBack();
                }

            });
        }
        // Runs last, so every view field is assigned before after() touches shipagency_pager.
        after();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShipAgencyActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShipAgencyActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The hosting activity serves as the context, and the fragment is kept so that the
            // result is delivered back to it.
            super(fragment.getActivity(), ShipAgencyActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ShipAgencyActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence: support fragment first, then platform fragment, then an Activity
            // context, and finally a plain context.
            if (fragmentSupport_!= null) {
                // lastOptions is passed on this path as well.
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is not
                        // used on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Lets the caller chain actions, such as transitions, on the same context.
            return new PostActivityStarter(context);
        }

    }

}
