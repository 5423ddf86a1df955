/*
 * Extends VisaDetailActivity so that its view fields and click handlers are filled in once a
 * layout is set, and offers builders that start it. onCreate makes this instance's notifier the
 * current one only while it registers itself as listener and the parent's onCreate runs, then
 * restores the previous notifier and sets activity_visa_detail. Each setContentView overload then
 * notifies, which calls onViewChanged; that looks up every view, hooks the back row to onBack and
 * the share text to onShareView, and ends by calling begin(). IntentBuilder_ picks a support
 * fragment, a platform fragment or the context when starting for a result.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.view.CustomGridView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VisaDetailActivity_
    extends VisaDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; the setContentView overloads trigger it so onViewChanged runs against
     * this activity's views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps the static current notifier for this one, keeping the old one so it can be put
        // back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run while the swap is in place, since registration goes to whichever notifier is
        // current at that moment.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the prior notifier so later registrations elsewhere do not land on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so the view fields stay null during the parent's onCreate and
        // are bound only by the notification this call fires.
        setContentView(R.layout.activity_visa_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier find views through this activity's own lookup.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Rebinds every field and reattaches the listeners each time a layout is set, including
        // the call made from onCreate.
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
     * Entry points for callers; each returns a builder whose intent targets this subclass, not
     * VisaDetailActivity.
     */
    public static VisaDetailActivity_ .IntentBuilder_ intent(Context context) {
        return new VisaDetailActivity_ .IntentBuilder_(context);
    }

    public static VisaDetailActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new VisaDetailActivity_ .IntentBuilder_(fragment);
    }

    public static VisaDetailActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new VisaDetailActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null for an id absent from the layout; each cast assumes the view has
        // the type written here.
        tv_visa_detail_shop_name = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_detail_shop_name));
        tv_visa_detail_shop_names = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_detail_shop_names));
        tv_call_sign = ((TextView) hasViews.internalFindViewById(R.id.tv_call_sign));
        tv_visa_detail_nationality = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_detail_nationality));
        tv_visa_detail_job_type = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_detail_job_type));
        tv_visa_detail_net_ton = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_detail_net_ton));
        tv_visa_detail_call_sign = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_detail_call_sign));
        tv_visa_detail_trade_type = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_detail_trade_type));
        tv_visa_detail_imo_number = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_detail_imo_number));
        tv_visa_detail_shipping_agent = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_detail_shipping_agent));
        tv_visa_detail_start = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_detail_start));
        tv_visa_detail_end = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_detail_end));
        tv_visa_detail_start_time = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_detail_start_time));
        tv_visa_detail_end_time = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_detail_end_time));
        tv_visa_detail_all_time = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_detail_all_time));
        et_visa_oversea_sum = ((TextView) hasViews.internalFindViewById(R.id.et_visa_oversea_sum));
        cb_visa_over_area = ((CheckBox) hasViews.internalFindViewById(R.id.cb_visa_over_area));
        cb_visa_power = ((CheckBox) hasViews.internalFindViewById(R.id.cb_visa_power));
        rl_visa_detail_pilot_autograph = ((CustomGridView) hasViews.internalFindViewById(R.id.rl_visa_detail_pilot_autograph));
        iv_visa_detail_master_autograph = ((ImageView) hasViews.internalFindViewById(R.id.iv_visa_detail_master_autograph));
        tv_share_btn = ((TextView) hasViews.internalFindViewById(R.id.tv_share_btn));
        et_visa_detail_remark = ((TextView) hasViews.internalFindViewById(R.id.et_visa_detail_remark));
        wv_visa_detail_share = ((WebView) hasViews.internalFindViewById(R.id.wv_visa_detail_share));
        tv_visa_loa = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_loa));
        tv_visa_nrt = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_nrt));
        tv_visa_draught = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_draught));
        tv_visa_aft = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_aft));
        // The back row has no field, so it is looked up only to attach its listener, and the null
        // check skips it when the layout lacks it.
        View view_ll_visa_check_back = hasViews.internalFindViewById(R.id.ll_visa_check_back);
        if (view_ll_visa_check_back!= null) {
            view_ll_visa_check_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBack();
                }

            }
            );
        }
        // tv_share_btn is both a field and the share trigger, so the check uses the field assigned
        // just above.
        if (tv_share_btn!= null) {
            tv_share_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onShareView();
                }

            }
            );
        }
        // begin() runs after all fields and listeners are set, so it may use any of them; it runs
        // again on each later setContentView.
        begin();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<VisaDetailActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these is set, by whichever fragment constructor was used; both stay null
         * for the Context constructor.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VisaDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The builder's context is the fragment's host activity, so the fragment must be
            // attached when the builder is made.
            super(fragment.getActivity(), VisaDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), VisaDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragments are tried first so the result returns to that fragment; the support
            // fragment wins over the platform one.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity context can receive a result; any other context just starts
                    // the activity and the request code is not used.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the same context for any step taken after the start.
            return new PostActivityStarter(context);
        }

    }

}
