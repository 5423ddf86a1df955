/*
 * Subclass of ValidationCodeActivity that binds its views, the resend click and its intent
 * builders. onCreate registers the instance with its own notifier, and every setContentView
 * overload fires that notifier. onViewChanged then looks up the phone label, countdown label, PIN
 * field, resend button, both rows and the title, attaches getPhoneCode to bt_get_code, and calls
 * begin. The static intent methods return an IntentBuilder_ aimed at this subclass, starting from
 * a Context, a platform Fragment or an AndroidX Fragment.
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

public final class ValidationCodeActivity_
        extends ValidationCodeActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. Each setContentView overload fires it, so binding and begin follow
     * every content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener is static and attaches to whichever notifier is current.
        // The swap routes this instance's registration to onViewChangedNotifier_, and the old
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means views are bound, and the countdown and location lookup
        // start, only after BaseActivity's onCreate has returned.
        setContentView(R.layout.activity_validationcode);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Activity.findViewById returns null for an id missing from the current hierarchy.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after the base call lets onViewChanged see the new hierarchy. Calling
        // setContentView again re-runs begin, which restarts the countdown and repeats the
        // location lookup.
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

    public static ValidationCodeActivity_.IntentBuilder_ intent(Context context) {
        return new ValidationCodeActivity_.IntentBuilder_(context);
    }

    public static ValidationCodeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ValidationCodeActivity_
                .IntentBuilder_(fragment
        );
    }

    public static ValidationCodeActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ValidationCodeActivity_
                .IntentBuilder_(supportFragment
        );
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is refreshed from the current hierarchy. The casts assume the layout's widget
        // types, and a missing id leaves the field null.
        tv_phone = ((TextView) hasViews.internalFindViewById(R.id.tv_phone));
        tv_left_second = ((TextView) hasViews.internalFindViewById(R.id.tv_left_second));
        et_phone_code = ((PinEntryEditText) hasViews.internalFindViewById(R.id.et_phone_code));
        bt_get_code = ((Button) hasViews.internalFindViewById(R.id.bt_get_code));
        lin_left_second = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_left_second));
        lin_get_code = ((RelativeLayout) hasViews.internalFindViewById(R.id.lin_get_code));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        // The resend click is bound only when the button exists. begin still runs either way.
        if (bt_get_code!= null) {
            bt_get_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ValidationCodeActivity_.this.getPhoneCode();
                }
            });
        }
        // begin is called after every field is assigned because it uses tv_title, tv_phone,
        // et_phone_code and the countdown views.
        begin();
    }

    /**
     * Only one of the two fragment fields is set, depending on the constructor used. When neither
     * is set, startForResult uses the context.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ValidationCodeActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ValidationCodeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // An unattached fragment returns null from getActivity(), which leaves the builder
            // without a context.
            super(fragment.getActivity(), ValidationCodeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ValidationCodeActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The launcher is chosen in order: support fragment, then platform fragment, then an
         * Activity context. A non-Activity context starts without a result, dropping requestCode.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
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
            // Returns a PostActivityStarter over the same context for calls chained after the
            // launch.
            return new PostActivityStarter(context);
        }

    }

}
