/*
 * Binds the agent port application editing screen. It sets the agent_port_apply_activity layout,
 * looks up its widgets into view fields inherited from PortApplyUpdateActivity, and sends clicks,
 * check changes and text edits to that superclass's handler methods. Control runs from onCreate to
 * init_, which registers this activity on its own OnViewChangedNotifier, then to super.onCreate
 * and setContentView. The setContentView override calls notifyViewChanged and so reaches
 * onViewChanged, which assigns the view fields, attaches the listeners and finally calls begin().
 * The nested IntentBuilder_ builds the Intent that starts this activity from a Context or from
 * either kind of Fragment, and chooses which component receives the result.
 */
package com.dorlarix.yangjiang.activity.agent;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * IntentBuilder_ below targets this class. The inherited view fields are assigned, and the
 * listeners attached, only through this subclass's onViewChanged. As a HasViews it answers view
 * lookups, and as an OnViewChangedListener it is told each time a content view is set.
 */
public final class PortApplyUpdateActivity_ extends PortApplyUpdateActivity implements HasViews, OnViewChangedListener {

    /**
     * This is the one field the class declares. It holds the listener that init_ registers. Every
     * setContentView override calls notifyViewChanged on this object rather than on the static
     * current notifier, so binding still works after onCreate has put the previous static notifier
     * back.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this instance's notifier as the static current one and returns
        // the notifier it displaced. The registration in init_ therefore lands on
        // onViewChangedNotifier_ and not on a notifier installed by some other component.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration has to come before any setContentView call. Without it, notifyViewChanged
        // would find no listener, and none of the view fields or listeners would be set.
        init_(savedInstanceState);
        // super.onCreate runs while this instance's notifier is still the static current one.
        // Anything that registers through the static notifier during that call therefore attaches
        // to this activity's notifier as well.
        super.onCreate(savedInstanceState);
        // Putting the saved notifier back keeps the nesting intact. A notifier left installed here
        // would collect registrations from components created later.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate returns, so onViewChanged and begin() run after
        // the superclass's onCreate body. The inherited view fields stay unassigned until this
        // call, unless a setContentView override is reached earlier.
        setContentView(R.layout.agent_port_apply_activity);
    }

    /**
     * onViewChanged reaches views through this lookup, via the HasViews interface. It delegates to
     * Activity.findViewById and returns null when the id is not in the current content view.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked, so it never fails here. A mismatch shows up instead at the
        // caller's explicit cast: for example, an ImageView found under an id that onViewChanged
        // casts to TextView throws ClassCastException there.
        return (T) findViewById(id);
    }

    /**
     * savedInstanceState is passed in but never read. The only work done is the registration
     * below, which targets whichever notifier is current at the moment of the call.
     */
    private void init_(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds this activity to the notifier that is current at call
        // time. onCreate has just made that notifier onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each of the three setContentView overloads sets the content first and notifies second, so
     * findViewById in onViewChanged searches the new hierarchy. Calling any overload again reruns
     * onViewChanged in full. Click listeners are replaced, but each addTextChangedListener adds
     * one more watcher, and begin() runs again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Same set-then-notify order as the layout-id overload. The params go through unchanged.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Variant for a view without layout params. Like the other two, it triggers a full rebind of
     * fields and listeners.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Starts a launch of this screen from any Context. If that context is an Activity,
     * startForResult delivers the result to it.
     */
    public static PortApplyUpdateActivity_.IntentBuilder_ intent(Context context) {
        return new PortApplyUpdateActivity_.IntentBuilder_(context);
    }

    /**
     * Builder for a framework Fragment. startForResult then starts through the fragment, so the
     * result goes back to that fragment rather than to its host activity.
     */
    public static PortApplyUpdateActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PortApplyUpdateActivity_.IntentBuilder_(fragment);
    }

    /**
     * Builder for an AndroidX Fragment. This path takes precedence over the other two in
     * startForResult.
     */
    public static PortApplyUpdateActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new PortApplyUpdateActivity_.IntentBuilder_(fragment);
    }

    /**
     * Runs once per notifyViewChanged call. It assigns every view field, attaches the click and
     * check listeners, adds the TextWatchers and calls begin() last. As a result, begin() sees the
     * bound fields, and any text set from then on passes through the watchers. An id missing from
     * the layout yields null: the field is set to null, and the null check skips its listener
     * instead of throwing.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each explicit cast must match the widget type in agent_port_apply_activity. A mismatch
        // throws ClassCastException at that line and stops the rest of the binding, including
        // begin().
        tv_expand_ship = (TextView) hasViews.internalFindViewById(R.id.tv_expand_ship);
        tv_need_pilot_result = (TextView) hasViews.internalFindViewById(R.id.tv_need_pilot_result);
        lin_ship_info = (LinearLayout) hasViews.internalFindViewById(R.id.lin_ship_info);
        et_ship_mmsi = (EditText) hasViews.internalFindViewById(R.id.et_ship_mmsi);
        chk_need_pilot = (CheckBox) hasViews.internalFindViewById(R.id.chk_need_pilot);
        lin_cert_image = (LinearLayout) hasViews.internalFindViewById(R.id.lin_cert_image);
        lin_apply_report = (LinearLayout) hasViews.internalFindViewById(R.id.lin_apply_report);
        lin_caption_detail = (LinearLayout) hasViews.internalFindViewById(R.id.lin_caption_detail);
        tv_ship_imo = (EditText) hasViews.internalFindViewById(R.id.tv_ship_imo);
        tv_ship_cname = (EditText) hasViews.internalFindViewById(R.id.tv_ship_cname);
        tv_ship_ename = (EditText) hasViews.internalFindViewById(R.id.tv_ship_ename);
        tv_ship_owner = (EditText) hasViews.internalFindViewById(R.id.tv_ship_owner);
        tv_ship_callnumber = (EditText) hasViews.internalFindViewById(R.id.tv_ship_callnumber);
        tv_ship_national = (EditText) hasViews.internalFindViewById(R.id.tv_ship_national);
        tv_ship_type = (TextView) hasViews.internalFindViewById(R.id.tv_ship_type);
        tv_ship_length = (EditText) hasViews.internalFindViewById(R.id.tv_ship_length);
        tv_ship_width = (EditText) hasViews.internalFindViewById(R.id.tv_ship_width);
        tv_ship_gross = (EditText) hasViews.internalFindViewById(R.id.tv_ship_gross);
        tv_ship_net = (EditText) hasViews.internalFindViewById(R.id.tv_ship_net);
        tv_ship_loadton = (EditText) hasViews.internalFindViewById(R.id.tv_ship_loadton);
        tv_ship_speed = (EditText) hasViews.internalFindViewById(R.id.tv_ship_speed);
        tv_ship_power = (EditText) hasViews.internalFindViewById(R.id.tv_ship_power);
        tv_load_type = (TextView) hasViews.internalFindViewById(R.id.tv_load_type);
        tv_load_type_out = (TextView) hasViews.internalFindViewById(R.id.tv_load_type_out);
        tv_berth = (TextView) hasViews.internalFindViewById(R.id.tv_berth);
        tv_tug_company = (TextView) hasViews.internalFindViewById(R.id.tv_tug_company);
        tv_enterprice = (TextView) hasViews.internalFindViewById(R.id.tv_enterprice);
        tv_start_time = (TextView) hasViews.internalFindViewById(R.id.tv_start_time);
        tv_start_time_icon = (TextView) hasViews.internalFindViewById(R.id.tv_start_time_icon);
        tv_start_time_delete = (TextView) hasViews.internalFindViewById(R.id.tv_start_time_delete);
        tv_leave_time = (TextView) hasViews.internalFindViewById(R.id.tv_leave_time);
        tv_leave_time_icon = (TextView) hasViews.internalFindViewById(R.id.tv_leave_time_icon);
        tv_leave_time_delete = (TextView) hasViews.internalFindViewById(R.id.tv_leave_time_delete);
        tv_arrive_time = (TextView) hasViews.internalFindViewById(R.id.tv_arrive_time);
        tv_cert_time = (TextView) hasViews.internalFindViewById(R.id.tv_cert_time);
        tv_cert_time_icon = (TextView) hasViews.internalFindViewById(R.id.tv_cert_time_icon);
        tv_cert_time_delete = (TextView) hasViews.internalFindViewById(R.id.tv_cert_time_delete);
        rb_trade_type1 = (RadioButton) hasViews.internalFindViewById(R.id.rb_trade_type1);
        rb_trade_type2 = (RadioButton) hasViews.internalFindViewById(R.id.rb_trade_type2);
        tv_start_port = (EditText) hasViews.internalFindViewById(R.id.tv_start_port);
        tv_aim_port = (EditText) hasViews.internalFindViewById(R.id.tv_aim_port);
        tv_next_port = (EditText) hasViews.internalFindViewById(R.id.tv_next_port);
        tv_arrive_front_draught = (EditText) hasViews.internalFindViewById(R.id.tv_arrive_front_draught);
        tv_arrive_back_draught = (EditText) hasViews.internalFindViewById(R.id.tv_arrive_back_draught);
        tv_arrive_weight = (EditText) hasViews.internalFindViewById(R.id.tv_arrive_weight);
        tv_leave_front_draught = (EditText) hasViews.internalFindViewById(R.id.tv_leave_front_draught);
        tv_leave_back_draught = (EditText) hasViews.internalFindViewById(R.id.tv_leave_back_draught);
        tv_leave_weight = (EditText) hasViews.internalFindViewById(R.id.tv_leave_weight);
        tv_caption_name = (EditText) hasViews.internalFindViewById(R.id.tv_caption_name);
        tv_caption_national = (EditText) hasViews.internalFindViewById(R.id.tv_caption_national);
        tv_caption_isps = (EditText) hasViews.internalFindViewById(R.id.tv_caption_isps);
        tv_cargo_owner = (EditText) hasViews.internalFindViewById(R.id.tv_cargo_owner);
        tv_contact_number = (EditText) hasViews.internalFindViewById(R.id.tv_contact_number);
        chk_danger = (CheckBox) hasViews.internalFindViewById(R.id.chk_danger);
        lin_report_image_placehold = (LinearLayout) hasViews.internalFindViewById(R.id.lin_report_image_placehold);
        lin_report_image_real = (LinearLayout) hasViews.internalFindViewById(R.id.lin_report_image_real);
        img_report_image_real = (ImageView) hasViews.internalFindViewById(R.id.img_report_image_real);
        img_cert_image_pdf = (ImageView) hasViews.internalFindViewById(R.id.img_cert_image_pdf);
        img_report_image_pdf = (ImageView) hasViews.internalFindViewById(R.id.img_report_image_pdf);
        lin_cert_image_placehold = (LinearLayout) hasViews.internalFindViewById(R.id.lin_cert_image_placehold);
        lin_cert_image_real = (LinearLayout) hasViews.internalFindViewById(R.id.lin_cert_image_real);
        img_cert_image_real = (ImageView) hasViews.internalFindViewById(R.id.img_cert_image_real);
        lin_ship_image = (LinearLayout) hasViews.internalFindViewById(R.id.lin_ship_image);
        lin_report_image = (LinearLayout) hasViews.internalFindViewById(R.id.lin_report_image);
        tv_ship_mmsi_delete = (TextView) hasViews.internalFindViewById(R.id.tv_ship_mmsi_delete);
        // These two fields are cast to CheckBox, so their ids must refer to CheckBox widgets, or
        // subclasses of it, in the layout.
        rb_trade_type3 = (CheckBox) hasViews.internalFindViewById(R.id.rb_trade_type3);
        rb_trade_type4 = (CheckBox) hasViews.internalFindViewById(R.id.rb_trade_type4);
        uploadImg = (ImageView) hasViews.internalFindViewById(R.id.uploadImg);
        advice_txt = (TextView) hasViews.internalFindViewById(R.id.advice_txt);
        lin_job_type = (LinearLayout) hasViews.internalFindViewById(R.id.lin_job_type);
        // From here on, views are held only in local variables. They serve only as click targets
        // below, and the superclass has no reference to them afterwards.
        View view_lin_ship_info_expand = hasViews.internalFindViewById(R.id.lin_ship_info_expand);
        View view_img_load_type_dropdown = hasViews.internalFindViewById(R.id.img_load_type_dropdown);
        View view_img_ship_type_dropdown = hasViews.internalFindViewById(R.id.img_ship_type_dropdown);
        View view_img_berth_dropdown = hasViews.internalFindViewById(R.id.img_berth_dropdown);
        View view_img_tug_dropdown = hasViews.internalFindViewById(R.id.img_tug_dropdown);
        View view_img_enterprice_dropdown = hasViews.internalFindViewById(R.id.img_enterprice_dropdown);
        View view_img_load_type_out_dropdown = hasViews.internalFindViewById(R.id.img_load_type_out_dropdown);
        View view_img_start_time = hasViews.internalFindViewById(R.id.img_start_time);
        View view_img_leave_time = hasViews.internalFindViewById(R.id.img_leave_time);
        View view_img_arrive_time = hasViews.internalFindViewById(R.id.img_arrive_time);
        View view_img_cert_time = hasViews.internalFindViewById(R.id.img_cert_time);
        View view_btn_report_image_del = hasViews.internalFindViewById(R.id.btn_report_image_del);
        View view_btn_cert_image_del = hasViews.internalFindViewById(R.id.btn_cert_image_del);
        View view_tv_right = hasViews.internalFindViewById(R.id.tv_right);
        // The report PDF icon calls onsetPdf, and the certificate PDF icon below calls
        // onsetPdfTwo. These are separate handlers, so exchanging the two ids in the layout would
        // exchange the behaviour.
        if (img_report_image_pdf != null) {
            img_report_image_pdf.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.onsetPdf();
                }

            });
        }
        if (img_cert_image_pdf != null) {
            img_cert_image_pdf.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.onsetPdfTwo();
                }

            });
        }
        // tv_expand_ship calls clickExpand, while the lin_ship_info_expand view further down calls
        // retractShipView. The two are separate handlers on separate views.
        if (tv_expand_ship != null) {
            tv_expand_ship.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.clickExpand();
                }
            });
        }
        // Both trade-type radio buttons use a plain click listener, not a checked-change listener.
        // selectRadio1 and selectRadio2 therefore run on every tap, including a tap on a button
        // that is already checked, and do not run when the check state is changed from code.
        if (rb_trade_type1 != null) {
            rb_trade_type1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.selectRadio1();
                }
            });
        }
        if (rb_trade_type2 != null) {
            rb_trade_type2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.selectRadio2();
                }
            });
        }
        if (view_lin_ship_info_expand != null) {
            view_lin_ship_info_expand.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.retractShipView();
                }
            });
        }
        // Each dropdown is wired twice, to its arrow image and to its text view, and both call the
        // same handler, so changing a handler affects both targets. The same pairing repeats for
        // ship type, berth, tug company, enterprice and the outbound load type.
        if (view_img_load_type_dropdown != null) {
            view_img_load_type_dropdown.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.showLoadType();
                }
            });
        }
        if (tv_load_type != null) {
            tv_load_type.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.showLoadType();
                }
            });
        }
        if (view_img_ship_type_dropdown != null) {
            view_img_ship_type_dropdown.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.showShipType();
                }
            });
        }
        if (tv_ship_type != null) {
            tv_ship_type.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.showShipType();
                }
            });
        }
        if (view_img_berth_dropdown != null) {
            view_img_berth_dropdown.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.showBerthList();
                }
            });
        }
        if (tv_berth != null) {
            tv_berth.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.showBerthList();
                }
            });
        }
        if (view_img_tug_dropdown != null) {
            view_img_tug_dropdown.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.showTugCompany();
                }
            });
        }
        if (tv_tug_company != null) {
            tv_tug_company.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.showTugCompany();
                }
            });
        }
        if (view_img_enterprice_dropdown != null) {
            view_img_enterprice_dropdown.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.showEnterprice();
                }
            });
        }
        if (tv_enterprice != null) {
            tv_enterprice.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.showEnterprice();
                }
            });
        }
        if (view_img_load_type_out_dropdown != null) {
            view_img_load_type_out_dropdown.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.showLoadTypeOut();
                }
            });
        }
        if (tv_load_type_out != null) {
            tv_load_type_out.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.showLoadTypeOut();
                }
            });
        }
        // The time fields use a pick-and-clear pattern. The text view and its image both open the
        // selector, and a separate delete view calls the matching delete method. Arrive time has
        // only the two selector targets and no delete view.
        if (tv_start_time != null) {
            tv_start_time.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.selectStartTime();
                }
            });
        }
        if (view_img_start_time != null) {
            view_img_start_time.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.selectStartTime();
                }
            });
        }
        if (tv_start_time_delete != null) {
            tv_start_time_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.deleteStartTime();
                }
            });
        }
        if (view_img_leave_time != null) {
            view_img_leave_time.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.selectLeaveTime();
                }
            });
        }
        if (tv_leave_time != null) {
            tv_leave_time.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.selectLeaveTime();
                }
            });
        }
        if (tv_leave_time_delete != null) {
            tv_leave_time_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.deleteLeaveTime();
                }
            });
        }
        if (view_img_arrive_time != null) {
            view_img_arrive_time.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.selectArriveTime();
                }
            });
        }
        if (tv_arrive_time != null) {
            tv_arrive_time.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.selectArriveTime();
                }
            });
        }
        if (view_img_cert_time != null) {
            view_img_cert_time.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.selectCertTime();
                }
            });
        }
        if (tv_cert_time != null) {
            tv_cert_time.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.selectCertTime();
                }
            });
        }
        if (tv_cert_time_delete != null) {
            tv_cert_time_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.deleteCertTime();
                }
            });
        }
        // Each image slot has two views: a placeholder whose click starts an upload and a real
        // view whose click opens the stored image. This method changes no visibility itself. The
        // btn_report_image_del and btn_cert_image_del views below call the matching delete
        // methods.
        if (lin_report_image_placehold != null) {
            lin_report_image_placehold.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.uploadReportImage();
                }
            });
        }
        if (lin_report_image_real != null) {
            lin_report_image_real.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.viewReportImage();
                }
            });
        }
        if (lin_cert_image_placehold != null) {
            lin_cert_image_placehold.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.uploadCertImage();
                }
            });
        }
        if (lin_cert_image_real != null) {
            lin_cert_image_real.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.viewCertImage();
                }
            });
        }
        if (view_btn_report_image_del != null) {
            view_btn_report_image_del.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.deleteReportImage();
                }
            });
        }
        if (view_btn_cert_image_del != null) {
            view_btn_cert_image_del.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.deleteCertImage();
                }
            });
        }
        // tv_ship_mmsi_delete calls deleteShipMMSI. If that method changes et_ship_mmsi's text,
        // the MMSI watcher at the end of this method also calls changeMmsi.
        if (tv_ship_mmsi_delete != null) {
            tv_ship_mmsi_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PortApplyUpdateActivity_.this.deleteShipMMSI();
                }
            });
        }

        // tv_right's click calls createApply. The view is found only as a local, so this listener
        // is the only link between it and the activity.
        if (view_tv_right != null) {
            view_tv_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PortApplyUpdateActivity_.this.createApply();
                }
            });
        }

        // An OnCheckedChangeListener fires on every change of state, whether from a tap or from
        // setChecked in code. It does not fire when setChecked repeats the current state. The
        // isChecked value is dropped, so checkNeedPilot receives no argument and has to read the
        // box's state itself.
        if (chk_need_pilot != null) {
            chk_need_pilot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PortApplyUpdateActivity_.this.checkNeedPilot();
                }
            });
        }

        // The numeric watchers look up, by the same id, views already stored in fields
        // (tv_ship_length here), so each local refers to the same widget as its field.
        // afterTextChanged passes that widget and the new Editable to checkTextNumber after every
        // change, including setText from code.
        TextView ship_length = (TextView) hasViews.internalFindViewById(R.id.tv_ship_length);
        if (ship_length != null) {
            // The final copy lets the anonymous TextWatcher capture the view. The other two
            // callbacks do nothing.
            final TextView finalShip_length = ship_length;
            ship_length.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Typing "12.5" one key at a time calls checkTextNumber four times, with "1",
                    // "12", "12." and "12.5". If the check edits the same Editable from inside
                    // this callback, afterTextChanged is called again for that edit.
                    PortApplyUpdateActivity_.this.checkTextNumber(finalShip_length, s);
                }

            });
        }
        // Same numeric check for width. The ten fields with checkTextNumber watchers are length,
        // width, gross, net, load tonnage, speed, power, both arrival draughts and arrival weight.
        TextView ship_width = (TextView) hasViews.internalFindViewById(R.id.tv_ship_width);
        if (ship_width != null) {
            final TextView finalShip_width = ship_width;
            ship_width.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PortApplyUpdateActivity_.this.checkTextNumber(finalShip_width, s);
                }

            });
        }

        TextView ship_gross = (TextView) hasViews.internalFindViewById(R.id.tv_ship_gross);
        if (ship_gross != null) {
            final TextView finalShip_gross = ship_gross;
            ship_gross.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PortApplyUpdateActivity_.this.checkTextNumber(finalShip_gross, s);
                }

            });
        }

        TextView ship_net = (TextView) hasViews.internalFindViewById(R.id.tv_ship_net);
        if (ship_net != null) {
            final TextView finalShip_net = ship_net;
            ship_net.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PortApplyUpdateActivity_.this.checkTextNumber(finalShip_net, s);
                }

            });
        }

        TextView ship_loadton = (TextView) hasViews.internalFindViewById(R.id.tv_ship_loadton);
        if (ship_loadton != null) {
            final TextView finalShip_loadton = ship_loadton;
            ship_loadton.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PortApplyUpdateActivity_.this.checkTextNumber(finalShip_loadton, s);
                }

            });
        }

        TextView ship_speed = (TextView) hasViews.internalFindViewById(R.id.tv_ship_speed);
        if (ship_speed != null) {
            final TextView finalShip_speed = ship_speed;
            ship_speed.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PortApplyUpdateActivity_.this.checkTextNumber(finalShip_speed, s);
                }

            });
        }

        TextView ship_power = (TextView) hasViews.internalFindViewById(R.id.tv_ship_power);
        if (ship_power != null) {
            final TextView finalShip_power = ship_power;
            ship_power.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PortApplyUpdateActivity_.this.checkTextNumber(finalShip_power, s);
                }

            });
        }

        // The arrival draughts and weight also get the numeric check. The leave-side draught and
        // weight fields bound above get no watcher in this method.
        TextView arrive_front_draught = (TextView) hasViews.internalFindViewById(R.id.tv_arrive_front_draught);
        if (arrive_front_draught != null) {
            final TextView finalArrive_front_draught = arrive_front_draught;
            arrive_front_draught.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PortApplyUpdateActivity_.this.checkTextNumber(finalArrive_front_draught, s);
                }

            });
        }

        TextView arrive_back_draught = (TextView) hasViews.internalFindViewById(R.id.tv_arrive_back_draught);
        if (arrive_back_draught != null) {
            final TextView finalArrive_back_draught = arrive_back_draught;
            arrive_back_draught.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PortApplyUpdateActivity_.this.checkTextNumber(finalArrive_back_draught, s);
                }

            });
        }

        TextView arrive_weight = (TextView) hasViews.internalFindViewById(R.id.tv_arrive_weight);
        if (arrive_weight != null) {
            final TextView finalArrive_weight = arrive_weight;
            arrive_weight.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PortApplyUpdateActivity_.this.checkTextNumber(finalArrive_weight, s);
                }

            });
        }

        // From here the watchers call checkTextEmpty instead, on eleven fields: tv_ship_cname,
        // tv_ship_callnumber, tv_ship_national, tv_ship_type, tv_arrive_time, tv_load_type,
        // tv_berth, tv_start_port, tv_aim_port, tv_caption_name and tv_caption_national. Each call
        // gets the widget and its new text.
        TextView ship_cname = (TextView) hasViews.internalFindViewById(R.id.tv_ship_cname);
        if (ship_cname != null) {
            final TextView finalShip_cname = ship_cname;
            ship_cname.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PortApplyUpdateActivity_.this.checkTextEmpty(finalShip_cname, s);
                }

            });
        }

        TextView ship_callnumber = (TextView) hasViews.internalFindViewById(R.id.tv_ship_callnumber);
        if (ship_callnumber != null) {
            final TextView finalShip_callnumber = ship_callnumber;
            ship_callnumber.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PortApplyUpdateActivity_.this.checkTextEmpty(finalShip_callnumber, s);
                }

            });
        }

        TextView ship_national = (TextView) hasViews.internalFindViewById(R.id.tv_ship_national);
        if (ship_national != null) {
            final TextView finalShip_national = ship_national;
            ship_national.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PortApplyUpdateActivity_.this.checkTextEmpty(finalShip_national, s);
                }

            });
        }

        // tv_ship_type is a TextView, not an EditText. TextView still sends TextWatcher callbacks
        // when setText changes its text, so text placed there by code is checked in the same way
        // as typed text. tv_arrive_time, tv_load_type and tv_berth work the same way.
        TextView ship_type = (TextView) hasViews.internalFindViewById(R.id.tv_ship_type);
        if (ship_type != null) {
            final TextView finalShip_type = ship_type;
            ship_type.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PortApplyUpdateActivity_.this.checkTextEmpty(finalShip_type, s);
                }

            });
        }

        TextView arrive_time = (TextView) hasViews.internalFindViewById(R.id.tv_arrive_time);
        if (arrive_time != null) {
            final TextView finalArrive_time = arrive_time;
            arrive_time.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PortApplyUpdateActivity_.this.checkTextEmpty(finalArrive_time, s);
                }

            });
        }

        TextView load_type = (TextView) hasViews.internalFindViewById(R.id.tv_load_type);
        if (load_type != null) {
            final TextView finalLoad_type = load_type;
            load_type.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PortApplyUpdateActivity_.this.checkTextEmpty(finalLoad_type, s);
                }

            });
        }


        TextView berth = (TextView) hasViews.internalFindViewById(R.id.tv_berth);
        if (berth != null) {
            final TextView finalBerth = berth;
            berth.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PortApplyUpdateActivity_.this.checkTextEmpty(finalBerth, s);
                }

            });
        }

        TextView start_port = (TextView) hasViews.internalFindViewById(R.id.tv_start_port);
        if (start_port != null) {
            final TextView finalStart_port = start_port;
            start_port.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PortApplyUpdateActivity_.this.checkTextEmpty(finalStart_port, s);
                }

            });
        }

        TextView aim_port = (TextView) hasViews.internalFindViewById(R.id.tv_aim_port);
        if (aim_port != null) {
            final TextView finalAim_port = aim_port;
            aim_port.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PortApplyUpdateActivity_.this.checkTextEmpty(finalAim_port, s);
                }

            });
        }


        TextView caption_name = (TextView) hasViews.internalFindViewById(R.id.tv_caption_name);
        if (caption_name != null) {
            final TextView finalCaption_name = caption_name;
            caption_name.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PortApplyUpdateActivity_.this.checkTextEmpty(finalCaption_name, s);
                }

            });
        }

        TextView caption_national = (TextView) hasViews.internalFindViewById(R.id.tv_caption_national);
        if (caption_national != null) {
            final TextView finalCaption_national = caption_national;
            caption_national.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PortApplyUpdateActivity_.this.checkTextEmpty(finalCaption_national, s);
                }

            });
        }


        // This local shadows the et_ship_mmsi field inside onViewChanged. Both refer to the same
        // widget, but an assignment to et_ship_mmsi after this line would change only the local.
        TextView et_ship_mmsi = (TextView) hasViews.internalFindViewById(R.id.et_ship_mmsi);
        if (et_ship_mmsi != null) {
            et_ship_mmsi.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // changeMmsi receives neither the view nor the text, so it has to read the
                    // MMSI field itself. It runs on every character typed or deleted and on each
                    // setText.
                    PortApplyUpdateActivity_.this.changeMmsi();
                }

            });
        }

        // begin() runs last, once every field whose id exists in the layout is assigned and every
        // listener is attached. Any rebind through a setContentView override calls it again.
        begin();
    }

    /**
     * Builds and starts the Intent for this activity on top of ActivityIntentBuilder, which
     * supplies the intent, context and lastOptions fields used below. At most one of the two
     * fragment fields is set, depending on which constructor was used.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<PortApplyUpdateActivity_.IntentBuilder_> {

        /**
         * Set only by the framework Fragment constructor, and null otherwise.
         */
        private Fragment fragment;
        /**
         * Set only by the AndroidX Fragment constructor. startForResult checks it first.
         */
        private androidx.fragment.app.Fragment fragmentSupport;

        /**
         * With this constructor both fragment fields stay null, so startForResult falls through to
         * the Activity or plain Context branch.
         */
        public IntentBuilder_(Context context) {
            super(context, PortApplyUpdateActivity_.class);
        }

        /**
         * The fragment's host activity becomes the builder's context. Fragment.getActivity returns
         * null while the fragment is not attached to an activity.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PortApplyUpdateActivity_.class);
            this.fragment = fragment;
        }

        /**
         * Same as the framework constructor, but it stores the fragment in fragmentSupport, which
         * startForResult prefers.
         */
        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PortApplyUpdateActivity_.class);
            this.fragmentSupport = fragment;
        }

        /**
         * Chooses who starts the activity in a fixed order: AndroidX fragment, then framework
         * fragment, then Activity context, then any other context. When started through a
         * fragment, the result returns to that fragment's onActivityResult; when started through
         * an Activity, it returns to that activity.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport != null) {
                // lastOptions is passed on this branch as well.
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                // Framework Fragment path, reached only when no AndroidX fragment was given.
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // With no fragment, an Activity context can receive the result. ActivityCompat
                    // passes the options bundle on along with the request code.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so this falls
                        // back to a plain start and requestCode is dropped. For example, a builder
                        // made from an application context never gets a result back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned PostActivityStarter wraps the same context as the builder, whichever
            // branch started the activity.
            return new PostActivityStarter(context);
        }

    }

}
