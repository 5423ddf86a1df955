/*
 * Subclass of ForgetPasswordSecondActivity that inflates the second forget-password layout, binds
 * its views into the parent's fields, routes the back, password-login and get-code clicks to
 * parent methods, and offers an intent builder for starting the screen. In onCreate it installs
 * its own OnViewChangedNotifier, registers itself, runs the parent's onCreate, restores the
 * previous notifier, and only then sets the content view. That last call fires onViewChanged,
 * which binds views and finally calls begin(). View fields are therefore still null during the
 * parent's onCreate and are usable from begin() onward.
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
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForgetPasswordSecondActivity_
        extends ForgetPasswordSecondActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance. Every setContentView overload fires it, so onViewChanged runs again
     * after any layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, and it is kept so it can be put
        // back. init_ must run while this instance's notifier is installed so that the
        // registration lands on it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored before setContentView, so the shared static slot is
        // not left pointing at this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so no parent onCreate code can see bound
        // views. This call triggers onViewChanged.
        setContentView(R.layout.login_forget_activity_second);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T. A view of another type fails with
        // ClassCastException at the assignment in onViewChanged, not here.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners are notified only after the parent has inflated the layout, so findViewById in
        // onViewChanged finds the new views.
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
     * Entry points for starting this screen. The overload chosen decides which component
     * startForResult launches from.
     */
    public static ForgetPasswordSecondActivity_ .IntentBuilder_ intent(Context context) {
        return new ForgetPasswordSecondActivity_ .IntentBuilder_(context);
    }

    public static ForgetPasswordSecondActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ForgetPasswordSecondActivity_ .IntentBuilder_(fragment);
    }

    public static ForgetPasswordSecondActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ForgetPasswordSecondActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id that is absent from the layout leaves its field null rather than raising an error.
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_right = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        tv_phone = ((TextView) hasViews.internalFindViewById(R.id.tv_phone));
        tv_left_second = ((TextView) hasViews.internalFindViewById(R.id.tv_left_second));
        lin_get_code = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_get_code));
        lin_left_second = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_left_second));
        bt_get_code = ((Button) hasViews.internalFindViewById(R.id.bt_get_code));
        et_phone_code = ((PinEntryEditText) hasViews.internalFindViewById(R.id.et_phone_code));
        tv_password_login = ((TextView) hasViews.internalFindViewById(R.id.tv_password_login));
        {
            View view = hasViews.internalFindViewById(R.id.img_back);
            // The listener is attached only if the layout contains the id. Otherwise the click
            // simply has no handler.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ForgetPasswordSecondActivity_ .this.gotoBack();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_password_login);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ForgetPasswordSecondActivity_ .this.gotoPhoneLogin();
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
                        ForgetPasswordSecondActivity_ .this.getPhoneCode();
                    }

                }
                );
            }
        }
        // Called last, so begin sees every field and listener already set.
        begin();
    }

    /**
     * Builder bound to this activity class. Each constructor stores at most one fragment, and the
     * other field stays null.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ForgetPasswordSecondActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), ForgetPasswordSecondActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ForgetPasswordSecondActivity_ .class);
            fragmentSupport = fragment;
        }

        /**
         * Launches from the first available of these, in order: the support fragment, the platform
         * fragment, an Activity context, then any other context. In the last branch no result can
         * come back, so requestCode goes unused there.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context for follow-up calls on this launch.
            return new PostActivityStarter(context);
        }

    }

}
