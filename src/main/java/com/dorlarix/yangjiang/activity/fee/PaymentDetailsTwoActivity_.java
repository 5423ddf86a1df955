/*
 * Subclasses the payment details activity to bind its views and click handlers and to build
 * intents that start it. During onCreate it registers itself with its own view-change notifier and
 * then sets the layout. Every setContentView variant fires that notifier, which calls
 * onViewChanged. onViewChanged looks up each view by id, attaches the two click listeners and then
 * runs begin. IntentBuilder_ starts the activity from a Context, a platform Fragment or an
 * AndroidX Fragment.
 */
package com.dorlarix.yangjiang.activity.fee;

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

import com.flyco.tablayout.SlidingTabLayout;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaymentDetailsTwoActivity_
        extends PaymentDetailsTwoActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is made current only around init_ and super.onCreate, so the
        // listener registration lands on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate fires onViewChanged, so begin runs inside
        // onCreate once the views exist.
        setContentView(R.layout.activity_payment_details_two);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change re-runs onViewChanged, which rebinds the fields, re-attaches the
        // listeners and calls begin again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each overload picks the IntentBuilder_ constructor that decides where a result is delivered.
     */
    public static PaymentDetailsTwoActivity_ .IntentBuilder_ intent(Context context) {
        return new PaymentDetailsTwoActivity_ .IntentBuilder_(context);
    }

    public static PaymentDetailsTwoActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new PaymentDetailsTwoActivity_ .IntentBuilder_(supportFragment);
    }

    public static PaymentDetailsTwoActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new PaymentDetailsTwoActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are looked up by resource id; an id missing from the layout leaves its field
        // null.
        img_back = ((ImageView) hasViews.internalFindViewById(R.id.img_back));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        text_xiala = ((TextView) hasViews.internalFindViewById(R.id.text_xiala));
        xialashaixuan = ((LinearLayout) hasViews.internalFindViewById(R.id.xialashaixuan));
        mTablayout = ((SlidingTabLayout) hasViews.internalFindViewById(R.id.mTablayout));
        paymentdetails_viewpager = ((ViewPager) hasViews.internalFindViewById(R.id.paymentdetails_viewpager));
        // A listener is attached only when the view exists, so a missing button is silently
        // skipped.
        if (img_back!= null) {
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaymentDetailsTwoActivity_ .this.onImageBack();
                }
            });
        }
        if (text_xiala!= null) {
            text_xiala.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaymentDetailsTwoActivity_ .this.shaixuanchuandai();
                }
            });
        }
        // begin is called last because it uses the fields bound above.
        begin();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<PaymentDetailsTwoActivity_.IntentBuilder_> {

        /**
         * At most one of these two fields is set, chosen by the constructor; startForResult checks
         * them to decide which fragment receives the result.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PaymentDetailsTwoActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is used as the context for the intent.
            super(fragment.getActivity(), PaymentDetailsTwoActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PaymentDetailsTwoActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks the AndroidX fragment first, then the platform fragment, then an Activity
            // context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain context cannot receive a result, so the activity is started
                        // without the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the same context that started the activity.
            return new PostActivityStarter(context);
        }

    }

}
