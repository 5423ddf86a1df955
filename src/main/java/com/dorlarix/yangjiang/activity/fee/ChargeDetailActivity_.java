/*
 * Subclass of ChargeDetailActivity that binds the charge detail screen's views into the parent's
 * fields and wires their clicks. onCreate swaps in its own OnViewChangedNotifier, registers itself
 * with it, runs the parent's onCreate, restores the previous notifier and only then sets the
 * layout. Every setContentView overload notifies listeners, so onViewChanged looks up the views,
 * attaches the two click handlers and finally calls begin(). The static intent() factories return
 * IntentBuilder_, which launches this class from a Context, a platform Fragment or a support
 * Fragment.
 */
package com.dorlarix.yangjiang.activity.fee;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChargeDetailActivity_
    extends ChargeDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance and called directly by the setContentView overrides, so view binding
     * still reaches this activity after onCreate has restored the previous static notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ goes to whichever notifier is current, so the swap must come
        // first; the previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate, so the bound views and begin() are
        // not ready during that call; this line is what drives onViewChanged.
        setContentView(R.layout.activity_chargedetail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look views up through the activity's own content view.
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

    public static ChargeDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ChargeDetailActivity_.IntentBuilder_(context);
    }

    public static ChargeDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ChargeDetailActivity_.IntentBuilder_(fragment);
    }

    public static ChargeDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ChargeDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup casts to the field's type; an id that is missing from the layout leaves that
        // field null.
        personaldata_back = ((LinearLayout) hasViews.internalFindViewById(R.id.personaldata_back));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        ship_name = ((TextView) hasViews.internalFindViewById(R.id.ship_name));
        ton_nomber = ((TextView) hasViews.internalFindViewById(R.id.ton_nomber));
        total_money = ((TextView) hasViews.internalFindViewById(R.id.total_money));
        job_recycler = ((RecyclerView) hasViews.internalFindViewById(R.id.job_recycler));
        job_money = ((TextView) hasViews.internalFindViewById(R.id.job_money));
        tv_info = ((TextView) hasViews.internalFindViewById(R.id.tv_info));
        ll_visa = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_visa));
        money_list = ((RecyclerView) hasViews.internalFindViewById(R.id.money_list));
        tablayout = ((CommonTabLayout) hasViews.internalFindViewById(R.id.tablayout));
        // Handlers are attached only to views that were found, so a view missing from the layout
        // gets no click handler.
        if (ll_visa!= null) {
            ll_visa.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChargeDetailActivity_.this.visaWeb();
                }

            });
        }
        if (personaldata_back!= null) {
            personaldata_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChargeDetailActivity_.this.onBack();
                }

            });
        }
        // Runs after every field above has been assigned, so begin() can use the bound views.
        begin();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChargeDetailActivity_.IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, depending on which constructor ran; both
         * null means the launch goes through the plain context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChargeDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context used to build the intent, while the
            // fragment itself is kept so the result is delivered back to it.
            super(fragment.getActivity(), ChargeDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ChargeDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes priority, then a platform fragment, then an Activity
            // context. A plain context falls back to startActivity, which drops the request code,
            // so no result comes back.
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
