/*
 * AndroidAnnotations subclass of PhoneLoginSecondActivity that inflates its layout, binds its view
 * fields and click handlers, then calls begin(). onCreate briefly installs this instance's
 * OnViewChangedNotifier so that init_ registers the activity as its listener, then restores the
 * previous notifier before setting the layout. Each setContentView overload fires the notifier,
 * which calls onViewChanged. The static intent(...) methods return an IntentBuilder_ that starts
 * this class from a Context or from either Fragment type.
 */
package com.dorlarix.yangjiang.activity.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhoneLoginSecondActivity_
    extends PhoneLoginSecondActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier, so view-change callbacks reach only this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier, so the registration in init_ lands on
        // this instance's notifier; the old one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns. The view fields are therefore still
        // null during the parent's onCreate and are assigned when this call fires the notifier.
        setContentView(R.layout.login_phone_activity_second);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; a view of another class fails with
        // ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every content change re-binds all view fields and click handlers to the
        // new hierarchy and runs begin() again.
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
     * Entry points for building a launch intent; the Fragment variants let startForResult deliver
     * the result to that fragment.
     */
    public static PhoneLoginSecondActivity_.IntentBuilder_ intent(Context context) {
        return new PhoneLoginSecondActivity_.IntentBuilder_(context);
    }

    public static PhoneLoginSecondActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PhoneLoginSecondActivity_.IntentBuilder_(fragment);
    }

    public static PhoneLoginSecondActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new PhoneLoginSecondActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the id is absent from the current layout, and the field is
        // then null.
        tv_password_login = ((TextView) hasViews.internalFindViewById(R.id.tv_password_login));
        tv_phone = ((TextView) hasViews.internalFindViewById(R.id.tv_phone));
        tv_left_second = ((TextView) hasViews.internalFindViewById(R.id.tv_left_second));
        lin_get_code = ((RelativeLayout) hasViews.internalFindViewById(R.id.lin_get_code));
        lin_left_second = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_left_second));
        bt_get_code = ((Button) hasViews.internalFindViewById(R.id.bt_get_code));
        et_phone_code = ((PinEntryEditText) hasViews.internalFindViewById(R.id.et_phone_code));
        {
            View view = hasViews.internalFindViewById(R.id.tv_password_login);
            // A handler is attached only when the view exists, so a layout without the id is
            // skipped instead of throwing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PhoneLoginSecondActivity_.this.gotoPasswordLogin();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.bt_get_code);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PhoneLoginSecondActivity_.this.getPhoneCode();
                    }

                }
                );
            }
        }
        // begin() runs after every field and handler is set, which is what lets it use tv_phone,
        // et_phone_code and the countdown views.
        begin();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PhoneLoginSecondActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PhoneLoginSecondActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity is used as the Context for the intent, and the fragment
            // is kept so that results return to it.
            super(fragment.getActivity(), PhoneLoginSecondActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PhoneLoginSecondActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Results go to the support fragment first, then the platform fragment, then an
            // Activity context. Any other Context falls back to plain startActivity, where
            // requestCode is ignored and no result comes back.
            if (fragmentSupport_!= null) {
                // lastOptions is passed on this path as on the others.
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
            return new PostActivityStarter(context);
        }

    }

}
