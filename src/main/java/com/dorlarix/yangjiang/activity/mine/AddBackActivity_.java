/*
 * Subclass that turns the annotations on AddBackActivity into working code. onCreate registers
 * this activity for view-change notification and then sets the layout. Each setContentView variant
 * fires onViewChanged, which looks up every annotated field, attaches the click handlers, and
 * finally calls AfterViews. IntentBuilder_ builds the Intent that starts this class from a
 * Context, a platform Fragment or a support Fragment. For results, it picks the most specific
 * starter available.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddBackActivity_ extends AddBackActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so that registering this listener goes into this
        // activity's own notifier; the previous one is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the base onCreate has run, so the views are bound and AfterViews
        // runs only after base setup is done.
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; the cast to the caller's expected type is unchecked, so a
        // wrong field type fails at assignment.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so the fields are re-bound whichever variant is
        // called.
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

    public static AddBackActivity_.IntentBuilder_ intent(Context context) {
        return new AddBackActivity_.IntentBuilder_(context);
    }

    public static AddBackActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new AddBackActivity_.IntentBuilder_(fragment);
    }

    public static AddBackActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new AddBackActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are assigned before any listener is attached or AfterViews runs, because
        // those steps read the fields.
        port_advice = (EditText) hasViews.internalFindViewById(R.id.port_advice);
        port_phone = (EditText) hasViews.internalFindViewById(R.id.port_phone);
        port_name = (EditText) hasViews.internalFindViewById(R.id.port_name);
        add_image = (ImageView) hasViews.internalFindViewById(R.id.add_image);
        port_image = (ImageView) hasViews.internalFindViewById(R.id.port_image);
        btn_cert_image_del = (TextView) hasViews.internalFindViewById(R.id.btn_cert_image_del);
        port_submit = (TextView) hasViews.internalFindViewById(R.id.port_submit);
        tv_input_number = (TextView) hasViews.internalFindViewById(R.id.tv_input_number);
        tv_title = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        rl_pilot_image = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_pilot_image);
        // A listener is attached only when the view exists in the layout; a missing view is
        // skipped without error.
        if (add_image != null) {
            add_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddBackActivity_.this.setAddImage();
                }
            });
        }
        if (btn_cert_image_del != null) {
            btn_cert_image_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddBackActivity_.this.onDeleteImage();
                }
            });
        }
        if (port_image != null) {
            port_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddBackActivity_.this.viewReportImage();
                }
            });
        }
        if (port_submit != null) {
            port_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddBackActivity_.this.onSubmit();
                }
            });
        }
        // Runs last, so title, counter and token fetch see fully bound views.
        AfterViews();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<AddBackActivity_.IntentBuilder_> {

        /**
         * At most one of the two fragment fields is set, depending on which constructor was used;
         * startForResult checks them in order.
         */
        private Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddBackActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddBackActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AddBackActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the same context so callers can chain follow-up actions after the start.
            return new PostActivityStarter(context);
        }

    }

}
