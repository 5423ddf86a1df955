/*
 * Subclass of ForgetPasswordThirdActivity that inflates the third forget-password layout, fills
 * the parent's password and text fields, and wires the back, password-login, two clear buttons and
 * submit clicks to parent methods. It also provides an intent builder for launching the screen.
 * The onCreate order matters: this instance's notifier is installed and registered, the parent's
 * onCreate runs, and the previous notifier comes back. Only then is the content view set, which
 * fires onViewChanged. That method binds views, attaches listeners and finally calls begin(), so
 * begin can rely on tv_title and tv_password_login being bound.
 */
package com.dorlarix.yangjiang.activity.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForgetPasswordThirdActivity_
        extends ForgetPasswordThirdActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier, fired by each setContentView overload so that views are rebound after
     * any layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so it can be reinstated. Registration in init_ only
        // reaches this activity's notifier while that notifier is the installed one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Reinstated before the layout is set, so the static slot does not keep this activity's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Placed after super.onCreate, so no view fields are bound during the parent's onCreate.
        // This call is what triggers onViewChanged.
        setContentView(R.layout.login_forget_activity_third);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked and T comes from the caller. A wrong view type fails at the
        // assignment in onViewChanged.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after inflation, so the lookups in onViewChanged see the new hierarchy.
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
     * Static launch helpers. The context or fragment passed here decides where startForResult
     * launches from.
     */
    public static ForgetPasswordThirdActivity_ .IntentBuilder_ intent(Context context) {
        return new ForgetPasswordThirdActivity_ .IntentBuilder_(context);
    }

    public static ForgetPasswordThirdActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ForgetPasswordThirdActivity_ .IntentBuilder_(fragment);
    }

    public static ForgetPasswordThirdActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ForgetPasswordThirdActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields for ids absent from the layout end up null without an error.
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_right = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        et_password = ((EditText) hasViews.internalFindViewById(R.id.et_password));
        tv_password_login = ((TextView) hasViews.internalFindViewById(R.id.tv_password_login));
        et_password2 = ((EditText) hasViews.internalFindViewById(R.id.et_password2));
        // Views used only for clicks are looked up into locals first, and their listeners are
        // attached afterwards, each only if its view exists.
        View view_img_back = hasViews.internalFindViewById(R.id.img_back);
        View view_close0 = hasViews.internalFindViewById(R.id.close0);
        View view_close1 = hasViews.internalFindViewById(R.id.close1);
        View view_bt_set_password = hasViews.internalFindViewById(R.id.bt_set_password);
        if (view_img_back!= null) {
            view_img_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ForgetPasswordThirdActivity_ .this.gotoBack();
                }

            }
            );
        }
        // Reuses the field bound above instead of looking the id up again. A null field means the
        // link gets no handler.
        if (tv_password_login!= null) {
            tv_password_login.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ForgetPasswordThirdActivity_ .this.gotoPhoneLogin();
                }

            }
            );
        }
        if (view_close0!= null) {
            view_close0.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ForgetPasswordThirdActivity_ .this.clear0();
                }

            }
            );
        }
        if (view_close1!= null) {
            view_close1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ForgetPasswordThirdActivity_ .this.clear1();
                }

            }
            );
        }
        // Submit runs the parent's setPassword validation and request on each click.
        if (view_bt_set_password!= null) {
            view_bt_set_password.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ForgetPasswordThirdActivity_ .this.setPassword();
                }

            }
            );
        }
        // Runs after all binding, so begin can set the title and link visibility from the type
        // extra.
        begin();
    }

    /**
     * Builder fixed to this activity class. At most one of the two fragment fields is set,
     * depending on the constructor.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ForgetPasswordThirdActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from the fragment's activity, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), ForgetPasswordThirdActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ForgetPasswordThirdActivity_ .class);
            fragmentSupport = fragment;
        }

        /**
         * Launch order: support fragment, then platform fragment, then an Activity context through
         * ActivityCompat, and otherwise a plain context.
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
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the same context for any follow-up calls on this launch.
            return new PostActivityStarter(context);
        }

    }

}
