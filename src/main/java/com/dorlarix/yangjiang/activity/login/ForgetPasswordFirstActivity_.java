/*
 * Concrete activity that makes the ForgetPasswordFirstActivity annotations work: it inflates the
 * layout, binds each annotated view field and its click or text-change handler, then calls begin.
 * onCreate installs this activity's OnViewChangedNotifier while init_ registers the activity as a
 * listener, then puts the previous notifier back. setContentView then fires notifyViewChanged,
 * which calls onViewChanged once the view tree exists. Every setContentView overload notifies
 * again, so replacing the content binds the fields again and runs begin again. The static intent
 * methods return an IntentBuilder_ for starting this screen from a context or from either kind of
 * fragment.
 */
package com.dorlarix.yangjiang.activity.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForgetPasswordFirstActivity_
    extends ForgetPasswordFirstActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap init_ so that registerOnViewChangedListener attaches to this
        // activity's own notifier, not to whichever one is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content is set only after super.onCreate returns, so the base class's onCreate runs
        // before any view field is bound.
        setContentView(R.layout.login_forget_activity_first);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain findViewById with the result cast to the caller's type; it returns null if the id
        // is not in the layout.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_right = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        et_phone = ((TextView) hasViews.internalFindViewById(R.id.et_phone));
        bt_get_code = ((Button) hasViews.internalFindViewById(R.id.bt_get_code));
        lin_clear_phone = ((ImageView) hasViews.internalFindViewById(R.id.lin_clear_phone));
        tv_password_login = ((TextView) hasViews.internalFindViewById(R.id.tv_password_login));
        View view_img_back = hasViews.internalFindViewById(R.id.img_back);
        // Each listener is attached only if its view was found, so a layout without that id skips
        // the handler instead of throwing.
        if (view_img_back!= null) {
            view_img_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ForgetPasswordFirstActivity_.this.gotoBack();
                }

            });
        }
        if (tv_password_login!= null) {
            tv_password_login.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ForgetPasswordFirstActivity_.this.gotoPhoneLogin();
                }

            });
        }
        if (lin_clear_phone!= null) {
            lin_clear_phone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ForgetPasswordFirstActivity_.this.clearPhone();
                }

            });
        }
        if (bt_get_code!= null) {
            bt_get_code.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ForgetPasswordFirstActivity_.this.getPhoneCode();
                }

            });
        }
        // et_phone is looked up again into a local variable so the watcher can pass that same view
        // to inputPhone.
        TextView view_et_phone = ((TextView) hasViews.internalFindViewById(R.id.et_phone));
        if (view_et_phone!= null) {
            TextWatcher watcher = new TextWatcher() {


                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only onTextChanged forwards, so inputPhone sees the new text on every edit,
                    // including setText calls made from code.
                    ForgetPasswordFirstActivity_.this.inputPhone(view_et_phone, s);
                }

            };
            view_et_phone.addTextChangedListener(watcher);
        }
        // begin runs last, after every field and listener is in place, so its setText on et_phone
        // already reaches the watcher.
        begin();
    }

    /**
     * The Activity Intent Builder.
     * 
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ForgetPasswordFirstActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor used; startForResult checks
         * them to decide who receives the result.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ForgetPasswordFirstActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The builder's context is the fragment's host activity.
            super(fragment.getActivity(), ForgetPasswordFirstActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ForgetPasswordFirstActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tried in order: support fragment, framework fragment, then the context.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ !=  null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the intent
                        // is started plainly and the request code is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
