/*
 * Subclass of VisaNewAddActivity that binds the layout's views to the parent's fields, wires click
 * and text listeners to the parent's handlers, and then calls afterView. In onCreate it makes its
 * own notifier current so that init_ registers this activity on it. It then runs the parent
 * onCreate, restores the former notifier and sets the content view. Every setContentView overload
 * fires that notifier, which calls onViewChanged. IntentBuilder_ builds intents aimed at this
 * subclass and starts it from a context, a platform fragment or a support fragment.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class VisaNewAddActivity_ extends VisaNewAddActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that this activity registers on; every setContentView overload fires
     * it, so onViewChanged runs again whenever the content view is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned previous notifier is kept so it can be put back once registration and the
        // parent onCreate are done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run while onViewChangedNotifier_ is current, because registration goes to
        // whichever notifier is current at that moment.
        init_(savedInstanceState);
        // The parent onCreate runs before setContentView, so none of the view fields are bound yet
        // while it executes.
        super.onCreate(savedInstanceState);
        // Restoring before setContentView is harmless, because the binding below fires
        // onViewChangedNotifier_ directly and that notifier still holds this listener.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds fields, wires listeners and
        // finally calls afterView.
        setContentView(R.layout.activity__new_visa_add);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged through HasViews; it yields null when the id is absent from
        // the current content view.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the super call means the new views already exist when onViewChanged
        // looks them up.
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
     * Each factory returns a builder whose intent targets this subclass, so the started screen
     * gets the view binding done here.
     */
    public static VisaNewAddActivity_.IntentBuilder_ intent(Context context) {
        return new VisaNewAddActivity_.IntentBuilder_(context);
    }

    public static VisaNewAddActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new VisaNewAddActivity_.IntentBuilder_(fragment);
    }

    public static VisaNewAddActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new VisaNewAddActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned first so that every listener and afterView see bound views; an id
        // missing from the layout leaves its field null.
        start_point = hasViews.internalFindViewById(R.id.start_point);
        end_point = hasViews.internalFindViewById(R.id.end_point);
        showHide = hasViews.internalFindViewById(R.id.showHide);
        close = hasViews.internalFindViewById(R.id.close);
        open = hasViews.internalFindViewById(R.id.open);
        agent_name = hasViews.internalFindViewById(R.id.agent_name);
        back_draught = hasViews.internalFindViewById(R.id.back_draught);
        captain_sign = hasViews.internalFindViewById(R.id.captain_sign);
        chn_name = hasViews.internalFindViewById(R.id.chn_name);
        comment = hasViews.internalFindViewById(R.id.comment);
        end_time = hasViews.internalFindViewById(R.id.end_time);
        front_draught = hasViews.internalFindViewById(R.id.front_draught);
        gross_ton = hasViews.internalFindViewById(R.id.gross_ton);
        imo_no = hasViews.internalFindViewById(R.id.imo_no);
        job_type1 = hasViews.internalFindViewById(R.id.job_type1);
        job_type2 = hasViews.internalFindViewById(R.id.job_type2);
        job_type3 = hasViews.internalFindViewById(R.id.job_type3);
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
        tv_title_visa = hasViews.internalFindViewById(R.id.tv_title_visa);
        tv_title_visa_enth = hasViews.internalFindViewById(R.id.tv_title_visa_enth);
        shangchuanzhaopian = hasViews.internalFindViewById(R.id.shangchuanzhaopian);
        pic = hasViews.internalFindViewById(R.id.pic);
        // These four views are needed only for click wiring, so they stay local instead of being
        // stored in fields.
        View visa_pic_delete = hasViews.internalFindViewById(R.id.visa_pic_delete);
        View startDateLayout = hasViews.internalFindViewById(R.id.start_time_left);
        View endDateLayout = hasViews.internalFindViewById(R.id.end_time_right);
        View redraw = hasViews.internalFindViewById(R.id.qianming);
        // Each listener is attached only when its view exists, so a layout without that id loses
        // the action instead of crashing.
        if (shangchuanzhaopian != null) {
            shangchuanzhaopian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    uploadReportImage();
                }
            });
        }
        if (pic != null) {
            pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewReportImage();
                }
            });
        }
        if (visa_pic_delete != null) {
            visa_pic_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteReportImage();
                }
            });
        }
        if (startDateLayout != null) {
            startDateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectStartTime();
                }
            });
        }
        if (endDateLayout != null) {
            endDateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectEndTime();
                }
            });
        }
        if (saveVisa != null) {
            saveVisa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkVisa();
                }
            });
        }
        if (redraw != null) {
            redraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDesignDialog();
                }
            });
        }
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });
        }
        if (open != null) {
            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    show();
                }
            });
        }
        // mmsi_no is looked up again as a TextView only to attach the watcher; getMmsiNo runs on
        // every change, including each typed or deleted character and any setText call.
        TextView view_mmsi_no = (TextView) hasViews.internalFindViewById(R.id.mmsi_no);
        if (view_mmsi_no != null) {
            view_mmsi_no.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    getMmsiNo();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        // afterView runs last, once all fields and listeners are in place.
        afterView();
    }

    /**
     * Holds an intent aimed at this subclass; a stored fragment, when present, is the one that
     * receives the activity result.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<VisaNewAddActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VisaNewAddActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, so that getActivity yields the host used as the
            // intent's context.
            super(fragment.getActivity(), VisaNewAddActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), VisaNewAddActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is preferred over a platform fragment, which is preferred over an
            // Activity context.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // A context that is not an Activity cannot receive a result, so the request code
                // is dropped and the activity is simply started.
                context.startActivity(intent, lastOptions);
            }
            // The returned starter wraps the context, even when a fragment launched the activity.
            return new PostActivityStarter(context);
        }
    }
}
