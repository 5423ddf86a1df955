/*
 * Subclass of FeeComputeActivity that binds its view fields and click handlers and starts the
 * screen. onCreate registers this object with its own OnViewChangedNotifier. setContentView then
 * inflates the layout and triggers onViewChanged, which looks up each view by id, attaches the
 * click listeners and finally calls begin. IntentBuilder_ builds the Intent that opens this class
 * from a Context, a platform Fragment or an androidx Fragment.
 */
package com.dorlarix.yangjiang.activity.agent;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeeComputeActivity_ extends FeeComputeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its listener after init_, and calls onViewChanged each time content
     * is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this screen's notifier around init_ and super.onCreate makes the
        // registration land on onViewChangedNotifier_, and the previous notifier is restored
        // afterwards. setContentView comes last, so views are bound and begin runs only after the
        // base onCreate has returned.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.agent_fee_compute_activity);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if a view's class does not match the field it is assigned to, the
        // ClassCastException surfaces at that assignment in onViewChanged.
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the content is in place, so onViewChanged finds the newly set views;
        // the other two overloads follow the same order.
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

    public static FeeComputeActivity_.IntentBuilder_ intent(Context context) {
        return new FeeComputeActivity_.IntentBuilder_(context);
    }

    public static FeeComputeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new FeeComputeActivity_.IntentBuilder_(fragment);
    }

    public static FeeComputeActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new FeeComputeActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Fields are assigned without null checks, while each click listener is attached only if its
     * view exists. begin runs last, after every field is bound and every listener is set.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_trade = hasViews.internalFindViewById(R.id.tv_trade);
        tv_type = hasViews.internalFindViewById(R.id.tv_type);
        tv_fee_result = hasViews.internalFindViewById(R.id.tv_fee_result);
        et_net_ton = hasViews.internalFindViewById(R.id.et_net_ton);
        et_captain = hasViews.internalFindViewById(R.id.et_captain);
        chk_night = hasViews.internalFindViewById(R.id.chk_night);
        chk_holiday = hasViews.internalFindViewById(R.id.chk_holiday);
        rl_tug = hasViews.internalFindViewById(R.id.rl_tug);
        tv_tug = hasViews.internalFindViewById(R.id.tv_tug);
        rl_ship_type = hasViews.internalFindViewById(R.id.rl_ship_type);
        tv_ship_type = hasViews.internalFindViewById(R.id.tv_ship_type);
        pilot_money = hasViews.internalFindViewById(R.id.pilot_money);
        tug_money = hasViews.internalFindViewById(R.id.tug_money);
        amount = hasViews.internalFindViewById(R.id.amount);
        amount_one = hasViews.internalFindViewById(R.id.amount_one);
        amount_two = hasViews.internalFindViewById(R.id.amount_two);
        // These three views only receive click listeners, so they are looked up locally and never
        // stored in fields.
        View view_tv_trade_dropdown = hasViews.internalFindViewById(R.id.tv_trade_dropdown);
        View view_tv_type_dropdown = hasViews.internalFindViewById(R.id.tv_type_dropdown);
        View view_btn_compute = hasViews.internalFindViewById(R.id.btn_compute);
        if (view_tv_trade_dropdown!= null) {
            view_tv_trade_dropdown.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeeComputeActivity_.this.selectTrade();
                }

            });
        }
        if (view_tv_type_dropdown!= null) {
            view_tv_type_dropdown.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeeComputeActivity_.this.selectType();
                }

            });
        }
        if (rl_ship_type!= null) {
            rl_ship_type.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeeComputeActivity_.this.selectShipType();
                }

            });
        }
        if (rl_tug!= null) {
            rl_tug.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeeComputeActivity_.this.selectTug();
                }

            });
        }
        if (view_btn_compute!= null) {
            view_btn_compute.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeeComputeActivity_.this.calculate();
                }

            });
        }
        begin();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FeeComputeActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FeeComputeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the Context, and the fragment itself is kept so
            // startForResult can route the result back to it.
            super(fragment.getActivity(), FeeComputeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), FeeComputeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the androidx fragment, then the platform fragment, then an Activity context.
            // Any other Context starts the activity without a result, so requestCode is ignored in
            // that case.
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
            return new PostActivityStarter(context);
        }

    }

}
