/*
 * Inflates activity_shipagencydetails during creation and, when the notifier fires, fills the
 * ShipAgencyDetailsActivity fields for the company header (title, info, contact, phone, time, type
 * image), the price and count totals and the recycler list. Three views get handlers: the back row
 * calls getBack(), thaw calls onClick() and the phone row calls onPhone(). after() runs last, once
 * every field is assigned. The nested builder starts this subclass from a context or a fragment.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Hand-written in the style of the AndroidAnnotations output: sets activity_shipagencydetails, binds
 * the company header, totals and list, wires back, freeze and phone, then runs after().
 */
public final class ShipAgencyDetailsActivity_
    extends ShipAgencyDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Private to this instance; firing it calls onViewChanged on this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is the static current one so that its registration
        // lands here; the caller's notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Placed last so that super.onCreate has finished before the views bind and after() runs.
        setContentView(R.layout.activity_shipagencydetails);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three overloads notify after the layout is in place, so any later setContentView rebinds
     * the fields and calls after() again.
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

    public static ShipAgencyDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new ShipAgencyDetailsActivity_.IntentBuilder_(context);
    }

    public static ShipAgencyDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ShipAgencyDetailsActivity_.IntentBuilder_(fragment);
    }

    public static ShipAgencyDetailsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ShipAgencyDetailsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // img_back is assigned but gets no listener; taps on the back row go to getBack().
        personaldata_back = ((LinearLayout) hasViews.internalFindViewById(R.id.personaldata_back));
        img_back = ((ImageView) hasViews.internalFindViewById(R.id.img_back));
        shipagencydetails_recycler = ((RecyclerView) hasViews.internalFindViewById(R.id.shipagencydetails_recycler));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        total_price = ((TextView) hasViews.internalFindViewById(R.id.total_price));
        paid_price = ((TextView) hasViews.internalFindViewById(R.id.paid_price));
        outstanding_price = ((TextView) hasViews.internalFindViewById(R.id.outstanding_price));
        total_number = ((TextView) hasViews.internalFindViewById(R.id.total_number));
        title_info = ((TextView) hasViews.internalFindViewById(R.id.title_info));
        phone = ((TextView) hasViews.internalFindViewById(R.id.phone));
        contacts = ((TextView) hasViews.internalFindViewById(R.id.contacts));
        time = ((TextView) hasViews.internalFindViewById(R.id.time));
        image_type = ((ImageView) hasViews.internalFindViewById(R.id.image_type));
        thaw = ((TextView) hasViews.internalFindViewById(R.id.thaw));
        ll_phone = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_phone));
        // The null checks let a layout without one of these rows skip that handler instead of
        // crashing.
        if (personaldata_back!= null) {
            personaldata_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ShipAgencyDetailsActivity_.this.getBack();
                }

            }
            );
        }
        if (thaw!= null) {
            thaw.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Taps on thaw go to the no-argument onClick() of the superclass, not to the
                    // View.OnClickListener method.
                    ShipAgencyDetailsActivity_.this.onClick();
                }

            }
            );
        }
        if (ll_phone!= null) {
            ll_phone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ShipAgencyDetailsActivity_.this.onPhone();
                }

            }
            );
        }
        // after() sees every field assigned, or null where the layout has no such id.
        after();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShipAgencyDetailsActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor; when both are null,
         * startForResult starts from the context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShipAgencyDetailsActivity_.class);
        }

        /**
         * Keeps the platform fragment so that startForResult routes the request through it; the
         * fragment's activity is the context.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ShipAgencyDetailsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ShipAgencyDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Support fragment first, then platform fragment, then an Activity; any other context
         * starts the screen without a result and requestCode is dropped.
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
            // The returned starter wraps the same context the intent was built with.
            return new PostActivityStarter(context);
        }

    }

}
