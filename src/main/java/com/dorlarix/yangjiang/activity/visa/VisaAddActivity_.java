/*
 * Extends VisaAddActivity so that its views and click handlers are bound once a layout is set, and
 * provides builders for intents that start it. onCreate makes this instance's notifier current,
 * registers the activity and runs the parent's onCreate, then restores the previous notifier and
 * sets activity_visa_add. Every setContentView overload fires the notifier, which calls
 * onViewChanged. onViewChanged looks up each view field by id, attaches click listeners that
 * forward to the parent's methods, and ends with afterView, so afterView only runs after that
 * binding. IntentBuilder_ starts the activity through whichever caller it was built from.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VisaAddActivity_ extends VisaAddActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity and kept as a field, so setContentView can still fire it after
     * onCreate has put the previous static notifier back.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be restored after the
        // parent's onCreate. The registration in init_ must happen while this notifier is current,
        // or onViewChanged would never be called.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring here stops objects created later from registering with this activity's
        // notifier. The field still holds it, so the notification from setContentView still
        // reaches this listener.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so every view field is still null while the
        // parent's onCreate runs.
        setContentView(R.layout.activity_visa_add);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the type the caller assigns to. findViewById returns null for an id
        // that is absent from the layout, which is why onViewChanged null-checks each view before
        // attaching a listener.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the static current notifier, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the layout is in place so the lookups find the new views. Calling any
        // setContentView again rebinds every field and runs afterView again.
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
     * Use intent(context).start() or startForResult(code). The Fragment overloads let the result
     * go back to that fragment instead of the activity.
     */
    public static VisaAddActivity_ .IntentBuilder_ intent(Context context) {
        return new VisaAddActivity_ .IntentBuilder_(context);
    }

    public static VisaAddActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new VisaAddActivity_ .IntentBuilder_(fragment);
    }

    public static VisaAddActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new VisaAddActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by the id with the same name. An id missing from the layout
        // leaves that field null.
        start_point = hasViews.internalFindViewById(R.id.start_point);
        end_point = hasViews.internalFindViewById(R.id.end_point);
        showHide = hasViews.internalFindViewById(R.id.showHide);
        close = hasViews.internalFindViewById(R.id.close);
        open = hasViews.internalFindViewById(R.id.open);
        tv_title_visa = hasViews.internalFindViewById(R.id.tv_title_visa);
        agent_name = hasViews.internalFindViewById(R.id.agent_name);
        back_draught = hasViews.internalFindViewById(R.id.back_draught);
        captain_sign = hasViews.internalFindViewById(R.id.captain_sign);
        chn_name = hasViews.internalFindViewById(R.id.chn_name);
        comment = hasViews.internalFindViewById(R.id.comment);
        end_time = hasViews.internalFindViewById(R.id.end_time);
        front_draught = hasViews.internalFindViewById(R.id.front_draught);
        gross_ton = hasViews.internalFindViewById(R.id.gross_ton);
        mmsi_no = hasViews.internalFindViewById(R.id.mmsi_no);
        nationality = hasViews.internalFindViewById(R.id.nationality);
        net_ton = hasViews.internalFindViewById(R.id.net_ton);
        ship_long = hasViews.internalFindViewById(R.id.ship_long);
        ship_wide = hasViews.internalFindViewById(R.id.ship_wide);
        start_time = hasViews.internalFindViewById(R.id.start_time);
        trade_type1 = hasViews.internalFindViewById(R.id.trade_type1);
        trade_type2 = hasViews.internalFindViewById(R.id.trade_type2);
        visa_pic = hasViews.internalFindViewById(R.id.visa_pic);
        saveVisa = hasViews.internalFindViewById(R.id.saveVisa);
        pilotName = hasViews.internalFindViewById(R.id.pilotName);
        top_star_time = hasViews.internalFindViewById(R.id.top_star_time);
        top_end_time = hasViews.internalFindViewById(R.id.top_end_time);
        job_type = hasViews.internalFindViewById(R.id.job_type);
        tv_title_visa_enth = hasViews.internalFindViewById(R.id.tv_title_visa_enth);
        tv_distance = hasViews.internalFindViewById(R.id.tv_distance);
        shangchuanzhaopian = hasViews.internalFindViewById(R.id.shangchuanzhaopian);
        personaldata_back = hasViews.internalFindViewById(R.id.personaldata_back);
        ll_distance = hasViews.internalFindViewById(R.id.ll_distance);
        pic = hasViews.internalFindViewById(R.id.pic);
        ll_top_time = hasViews.internalFindViewById(R.id.ll_top_time);
        ll_gross_ton = hasViews.internalFindViewById(R.id.ll_gross_ton);
        area = hasViews.internalFindViewById(R.id.area);
        power = hasViews.internalFindViewById(R.id.power);
        // These three views only need click handlers, so they are held in locals rather than
        // fields.
        View view_start_time_left = hasViews.internalFindViewById(R.id.start_time_left);
        View view_end_time_right = hasViews.internalFindViewById(R.id.end_time_right);
        View view_qianming = hasViews.internalFindViewById(R.id.qianming);
        if (personaldata_back!= null) {
            personaldata_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaAddActivity_.this.onBack();
                }

            }
            );
        }
        if (view_start_time_left!= null) {
            view_start_time_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaAddActivity_.this.selectStartTime();
                }

            }
            );
        }
        if (view_end_time_right!= null) {
            view_end_time_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaAddActivity_.this.selectEndTime();
                }

            }
            );
        }
        if (job_type!= null) {
            job_type.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaAddActivity_.this.selectJobType();
                }

            }
            );
        }
        if (saveVisa!= null) {
            saveVisa.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaAddActivity_.this.checkVisa();
                }

            }
            );
        }
        // The qianming view and captain_sign both open the same signature dialog through
        // showDesignDialog.
        if (view_qianming!= null) {
            view_qianming.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaAddActivity_.this.showDesignDialog();
                }

            }
            );
        }
        if (captain_sign!= null) {
            captain_sign.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaAddActivity_.this.showDesignDialog();
                }

            }
            );
        }
        // close and open forward to the parent's close and show methods.
        if (close!= null) {
            close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaAddActivity_.this.close();
                }

            }
            );
        }
        if (open!= null) {
            open.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaAddActivity_.this.show();
                }

            }
            );
        }
        if (start_point!= null) {
            start_point.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaAddActivity_.this.onshowBerth();
                }

            }
            );
        }
        if (end_point!= null) {
            end_point.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaAddActivity_.this.onendBerth();
                }

            }
            );
        }
        // Tapping the nationality view calls seatchNationa in the parent.
        if (nationality!= null) {
            nationality.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaAddActivity_.this.seatchNationa();
                }

            }
            );
        }
        // Runs last, so all fields and listeners above are in place before the parent's setup code
        // runs.
        afterView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<VisaAddActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor used. If both are null,
         * startForResult falls back to the context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VisaAddActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity, read once here, becomes the builder's context.
            super(fragment.getActivity(), VisaAddActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), VisaAddActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // Options set on the builder are passed on this path as well.
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so it gets a
                        // plain start and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Every branch returns a starter built from the same context.
            return new PostActivityStarter(context);
        }

    }

}
