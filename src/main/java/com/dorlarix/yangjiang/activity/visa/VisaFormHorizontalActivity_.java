/*
 * Binds the views of the horizontal form layout to the fields of the VisaFormHorizontalActivity
 * superclass, attaches click handlers that call that superclass's methods, and then calls begin.
 * onCreate makes this instance's notifier the current one while init_ registers the activity and
 * the superclass onCreate runs, and then restores the previous notifier. The later setContentView
 * call inflates activity_visa_form_h and fires the notifier, which runs onViewChanged to look up
 * every view by id. All three setContentView overloads fire this notification, so any later
 * content change repeats the binding and the begin call. The nested IntentBuilder_ builds an
 * intent for this class and starts it from a support fragment, a platform fragment or a plain
 * context.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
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

public final class VisaFormHorizontalActivity_
    extends VisaFormHorizontalActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the registration made in init_; setContentView fires it so that onViewChanged binds
     * the newly set layout.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the current notifier sends registrations made during init_ and super.onCreate
        // to this instance; the old notifier is put back right after, so the swap lasts only for
        // this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so this class has not yet bound the view fields while the
        // superclass onCreate runs; they are first filled when begin is called.
        setContentView(R.layout.activity_visa_form_h);
    }

    @Override
    public < T extends View > T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Attaches this activity to whichever notifier is current, which during onCreate is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The superclass must inflate first, or the lookups fired by the notification would find
        // nothing.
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
     * Each overload returns a builder aimed at this class; the fragment overloads also control how
     * startForResult launches it.
     */
    public static VisaFormHorizontalActivity_.IntentBuilder_ intent(Context context) {
        return new VisaFormHorizontalActivity_.IntentBuilder_(context);
    }

    public static VisaFormHorizontalActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new VisaFormHorizontalActivity_.IntentBuilder_(fragment);
    }

    public static VisaFormHorizontalActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new VisaFormHorizontalActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts must match the layout's view types, or a ClassCastException is thrown; a
        // missing id leaves the field null.
        tv_visa_h_ship_name_show = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_h_ship_name_show));
        tv_visa_h_title_station = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_h_title_station));
        tv_visa_h_title_station_en = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_h_title_station_en));
        tv_visa_h_call_show = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_h_call_show));
        et_visa_h_nation_loa_show = ((EditText) hasViews.internalFindViewById(R.id.et_visa_h_nation_loa_show));
        tv_visa_h_nation_beam_show = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_h_nation_beam_show));
        tv_visa_h_nation_name_show = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_h_nation_name_show));
        tv_visa_h_nation_imo_show = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_h_nation_imo_show));
        et_visa_h_nation_nrt_show = ((EditText) hasViews.internalFindViewById(R.id.et_visa_h_nation_nrt_show));
        tv_visa_h_draught_fwd_show = ((EditText) hasViews.internalFindViewById(R.id.tv_visa_h_draught_fwd_show));
        tv_visa_h_draught_aft_show = ((EditText) hasViews.internalFindViewById(R.id.tv_visa_h_draught_aft_show));
        tv_visa_h_ship_company_show = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_h_ship_company_show));
        tv_visa_h_ship_job_show = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_h_ship_job_show));
        iv_visa_h_inter_trade_check = ((ImageView) hasViews.internalFindViewById(R.id.iv_visa_h_inter_trade_check));
        iv_visa_h_dom_trade_check = ((ImageView) hasViews.internalFindViewById(R.id.iv_visa_h_dom_trade_check));
        tv_visa_h_date_show = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_h_date_show));
        tv_visa_h_ship_from_show = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_h_ship_from_show));
        tv_visa_h_to_show = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_h_to_show));
        tv_visa_h_time_show = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_h_time_show));
        tv_visa_h_complete_show = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_h_complete_show));
        et_visa_h_over_sea_show = ((EditText) hasViews.internalFindViewById(R.id.et_visa_h_over_sea_show));
        cb_visa_h_over_area = ((CheckBox) hasViews.internalFindViewById(R.id.cb_visa_h_over_area));
        cb_visa_h_power = ((CheckBox) hasViews.internalFindViewById(R.id.cb_visa_h_power));
        tv_visa_h_remark_show = ((EditText) hasViews.internalFindViewById(R.id.tv_visa_h_remark_show));
        rv_visa_h_pilot_sign_show = ((CustomGridView) hasViews.internalFindViewById(R.id.rv_visa_h_pilot_sign_show));
        iv_visa_h_sign_share = ((ImageView) hasViews.internalFindViewById(R.id.iv_visa_h_sign_share));
        iv_visa_h_sign_show = ((ImageView) hasViews.internalFindViewById(R.id.iv_visa_h_sign_show));
        iv_visa_sw_black = ((ImageView) hasViews.internalFindViewById(R.id.iv_visa_sw_black));
        iv_visa_sw_day = ((ImageView) hasViews.internalFindViewById(R.id.iv_visa_sw_day));
        // The back, iv_visa_sw_p, save and commit views are held only in locals, because this
        // class needs them just to attach click handlers.
        View view_ll_visa_check_back = hasViews.internalFindViewById(R.id.ll_visa_check_back);
        View view_iv_visa_sw_p = hasViews.internalFindViewById(R.id.iv_visa_sw_p);
        View view_btnSave = hasViews.internalFindViewById(R.id.btnSave);
        View view_btnCommit = hasViews.internalFindViewById(R.id.btnCommit);
        // A handler is attached only when its view exists, which keeps a layout without that view
        // from throwing a NullPointerException; each one forwards to a superclass method.
        if (view_ll_visa_check_back!= null) {
            view_ll_visa_check_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaFormHorizontalActivity_.this.onsetBack();
                }

            }
            );
        }
        if (iv_visa_h_sign_show!= null) {
            iv_visa_h_sign_show.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaFormHorizontalActivity_.this.showDesignDialog();
                }

            }
            );
        }
        if (iv_visa_h_sign_share!= null) {
            iv_visa_h_sign_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaFormHorizontalActivity_.this.shareShipSign();
                }

            }
            );
        }
        // The view with id iv_visa_sw_p is wired to onhorizontalMode, the same superclass method
        // used for the orientation switch.
        if (view_iv_visa_sw_p!= null) {
            view_iv_visa_sw_p.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaFormHorizontalActivity_.this.onhorizontalMode();
                }

            }
            );
        }
        if (iv_visa_sw_black!= null) {
            iv_visa_sw_black.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaFormHorizontalActivity_.this.onBlakeMode();
                }

            }
            );
        }
        if (iv_visa_sw_day!= null) {
            iv_visa_sw_day.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaFormHorizontalActivity_.this.onDayMode();
                }

            }
            );
        }
        // The time field is wired to onBeginTime and the completion field below to onEndTime.
        if (tv_visa_h_time_show!= null) {
            tv_visa_h_time_show.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaFormHorizontalActivity_.this.onBeginTime();
                }

            }
            );
        }
        if (tv_visa_h_complete_show!= null) {
            tv_visa_h_complete_show.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaFormHorizontalActivity_.this.onEndTime();
                }

            }
            );
        }
        if (view_btnSave!= null) {
            view_btnSave.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaFormHorizontalActivity_.this.onSave();
                }

            }
            );
        }
        if (view_btnCommit!= null) {
            view_btnCommit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaFormHorizontalActivity_.this.onCommit();
                }

            }
            );
        }
        // Called only after every field and listener is set; fields whose ids were missing are
        // still null at this point.
        begin();
    }

    /**
     * Stores the fragment passed to whichever constructor was used, and startForResult reads it to
     * choose how to launch.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<VisaFormHorizontalActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VisaFormHorizontalActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // getActivity is read once at construction; a detached fragment leaves the builder
            // with a null context.
            super(fragment.getActivity(), VisaFormHorizontalActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), VisaFormHorizontalActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checked in this order: support fragment, platform fragment, Activity context, then
            // other contexts. A non-Activity context such as a Service, for example, reaches
            // startActivity, so requestCode is dropped and no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context),intent, requestCode,lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returns a starter over the same context for steps taken after the launch.
            return new PostActivityStarter(context);
        }

    }

}
