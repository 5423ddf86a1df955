/*
 * Binds the views of the form layout to the fields of the VisaFormActivity superclass, attaches
 * click handlers that call that superclass's methods, and then calls afterView. onCreate makes
 * this instance's notifier the current one while init_ registers the activity as a listener and
 * the superclass onCreate runs, and then restores the previous notifier. The later setContentView
 * call inflates activity_visa_form and fires the notifier, which runs onViewChanged to look up
 * every view by id. All three setContentView overloads fire the same notification, so any later
 * content change repeats the binding and the afterView call. The nested IntentBuilder_ builds an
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.view.CustomGridView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VisaFormActivity_
    extends VisaFormActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate; the setContentView overloads fire it so that
     * onViewChanged runs against the layout that was just set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, so the static registration
        // in init_, and any made while super.onCreate runs, land on onViewChangedNotifier_;
        // restoring the old one afterwards keeps the swap limited to this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so this class has not yet bound the
        // view fields while the superclass onCreate runs; afterView, called at the end of
        // onViewChanged, is the first point at which they are filled.
        setContentView(R.layout.activity_visa_form);
    }

    @Override
    public < T extends View > T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current at the time, which during onCreate is
        // onViewChangedNotifier_, so only this activity's own setContentView calls reach
        // onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The superclass call comes first so that the new views exist before the listeners look
        // them up.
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
     * Each overload returns a builder aimed at this class; the fragment overloads also decide how
     * startForResult launches the activity.
     */
    public static VisaFormActivity_.IntentBuilder_ intent(Context context) {
        return new VisaFormActivity_.IntentBuilder_(context);
    }

    public static VisaFormActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new VisaFormActivity_.IntentBuilder_(fragment);
    }

    public static VisaFormActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new VisaFormActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the view type in the layout, or a ClassCastException is thrown; an
        // id that is missing from the layout leaves the field null.
        ll_visa_check_back = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_visa_check_back));
        iv_visa_sw_black = ((ImageView) hasViews.internalFindViewById(R.id.iv_visa_sw_black));
        iv_visa_sw_day = ((ImageView) hasViews.internalFindViewById(R.id.iv_visa_sw_day));
        tv_visa_time_start = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_time_start));
        tv_visa_time_end = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_time_end));
        tv_visa_time_show = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_time_show));
        et_visa_remark = ((EditText) hasViews.internalFindViewById(R.id.et_visa_remark));
        tv_visa_remark_count = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_remark_count));
        tv_visa_ship_name = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_ship_name));
        tv_visa_ship_en_name = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_ship_en_name));
        tv_visa_ship_nation = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_ship_nation));
        tv_visa_ship_call = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_ship_call));
        tv_visa_ship_job_type = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_ship_job_type));
        tv_visa_ship_trade_type = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_ship_trade_type));
        tv_visa_ship_nrt = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_ship_nrt));
        tv_visa_ship_imo = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_ship_imo));
        tv_visa_ship_agent = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_ship_agent));
        tv_visa_start_loc = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_start_loc));
        tv_visa_end_loc = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_end_loc));
        rv_visa_pilot_sign = ((CustomGridView) hasViews.internalFindViewById(R.id.rv_visa_pilot_sign));
        iv_visa_captain_sign = ((ImageView) hasViews.internalFindViewById(R.id.iv_visa_captain_sign));
        btnCommit = ((TextView) hasViews.internalFindViewById(R.id.btnCommit));
        btnSave = ((TextView) hasViews.internalFindViewById(R.id.btnSave));
        iv_visa_share = ((ImageView) hasViews.internalFindViewById(R.id.iv_visa_share));
        tv_visa_trade_en = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_trade_en));
        tv_visa_task_en = ((TextView) hasViews.internalFindViewById(R.id.tv_visa_task_en));
        et_visa_oversea_sum = ((EditText) hasViews.internalFindViewById(R.id.et_visa_oversea_sum));
        cb_visa_over_area = ((CheckBox) hasViews.internalFindViewById(R.id.cb_visa_over_area));
        cb_visa_power = ((CheckBox) hasViews.internalFindViewById(R.id.cb_visa_power));
        tv_visa_loa = ((EditText) hasViews.internalFindViewById(R.id.tv_visa_loa));
        tv_visa_nrt = ((EditText) hasViews.internalFindViewById(R.id.tv_visa_nrt));
        tv_visa_draught = ((EditText) hasViews.internalFindViewById(R.id.tv_visa_draught));
        tv_visa_aft = ((EditText) hasViews.internalFindViewById(R.id.tv_visa_aft));
        // Kept in a local rather than a field because this class needs it only to attach the click
        // handler below.
        View view_iv_visa_sw_h = hasViews.internalFindViewById(R.id.iv_visa_sw_h);
        // Every handler is attached only when its view was found, so a layout without that view
        // skips the handler instead of throwing a NullPointerException; each handler forwards the
        // click to a superclass method through VisaFormActivity_.this.
        if (ll_visa_check_back != null) {
            ll_visa_check_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaFormActivity_.this.onsetBack();
                }

            }
            );
        }
        if (tv_visa_start_loc != null) {
            tv_visa_start_loc.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaFormActivity_.this.onshowBerth();
                }

            }
            );
        }
        if (tv_visa_end_loc != null) {
            tv_visa_end_loc.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaFormActivity_.this.onendBerth();
                }

            }
            );
        }
        // The view with id iv_visa_sw_h is wired to onhorizontalMode, while the two image fields
        // below are wired to onBlakeMode and onDayMode.
        if (view_iv_visa_sw_h!= null) {
            view_iv_visa_sw_h.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaFormActivity_.this.onhorizontalMode();
                }

            }
            );
        }
        if (iv_visa_sw_black!= null) {
            iv_visa_sw_black.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaFormActivity_.this.onBlakeMode();
                }

            }
            );
        }
        if (iv_visa_sw_day!= null) {
            iv_visa_sw_day.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaFormActivity_.this.onDayMode();
                }

            }
            );
        }
        if (tv_visa_time_start!= null) {
            tv_visa_time_start.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaFormActivity_.this.onBeginTime();
                }

            }
            );
        }
        if (tv_visa_time_end!= null) {
            tv_visa_time_end.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaFormActivity_.this.onEndTime();
                }

            }
            );
        }
        if (btnSave!= null) {
            btnSave.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaFormActivity_.this.onSave();
                }

            }
            );
        }
        if (btnCommit!= null) {
            btnCommit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaFormActivity_.this.onCommit();
                }

            }
            );
        }
        // Tapping the captain signature image opens showDesignDialog, and the share image below
        // calls shareShipSign.
        if (iv_visa_captain_sign!= null) {
            iv_visa_captain_sign.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaFormActivity_.this.showDesignDialog();
                }

            }
            );
        }
        if (iv_visa_share!= null) {
            iv_visa_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaFormActivity_.this.shareShipSign();
                }

            }
            );
        }
        // Runs after every field and listener above is set, so afterView can use the bound views;
        // fields whose ids were missing are still null here.
        afterView();
    }

    /**
     * Holds at most one fragment, depending on which constructor was used, and that choice decides
     * how startForResult launches the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<VisaFormActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VisaFormActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // getActivity is read once, here; a fragment that is not attached to an activity
            // yields a null context for the whole builder.
            super(fragment.getActivity(), VisaFormActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), VisaFormActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tried in this order: support fragment, platform fragment, Activity context, then any
            // other context. A builder made from an application Context, for example, reaches the
            // last branch, which calls startActivity, so requestCode is dropped and no result
            // comes back.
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
            // Wraps the same context so the caller can chain follow-up steps after the launch.
            return new PostActivityStarter(context);
        }

    }

}
