/*
 * Subclass of ChangePhoneActivity that binds its four view fields, two click handlers and a text
 * watcher through the AndroidAnnotations view-change mechanism, then calls begin. onCreate makes
 * the activity a listener of a private notifier while the parent's onCreate runs, then sets the
 * layout; every setContentView overload fires that notifier, which calls onViewChanged.
 * IntentBuilder_ starts the activity from a Context, a framework Fragment or a support Fragment,
 * sending any result back to the object that built it.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePhoneActivity_
    extends ChangePhoneActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance, so only this activity's setContentView calls trigger its
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static current notifier in before init_ ties the registration to this
        // instance; restoring it after super.onCreate keeps later registrations out of it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last, so field binding and begin follow the parent's onCreate.
        setContentView(com.dorlarix.yangjiang.R.layout.activity_change_phone);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the views exist; calling any overload again looks up every field, attaches
        // the listeners and runs begin once more.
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

    public static ChangePhoneActivity_.IntentBuilder_ intent(Context context) {
        return new ChangePhoneActivity_.IntentBuilder_(context);
    }

    public static ChangePhoneActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ChangePhoneActivity_.IntentBuilder_(fragment);
    }

    public static ChangePhoneActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ChangePhoneActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Casts without null checks; an id missing from the layout leaves the field null.
        tv_send_verify = ((TextView) hasViews.internalFindViewById(com.dorlarix.yangjiang.R.id.tv_send_verify));
        tv_old_phone = ((TextView) hasViews.internalFindViewById(com.dorlarix.yangjiang.R.id.tv_old_phone));
        tv_verify = ((EditText) hasViews.internalFindViewById(com.dorlarix.yangjiang.R.id.tv_verify));
        tv_new_phone = ((EditText) hasViews.internalFindViewById(com.dorlarix.yangjiang.R.id.tv_new_phone));
        View view = hasViews.internalFindViewById(com.dorlarix.yangjiang.R.id.tv_change);
        // Only non-null views get listeners, so a layout without one of these ids simply has no
        // handler for it.
        if (tv_send_verify!= null) {
            tv_send_verify.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChangePhoneActivity_.this.sendCode();
                }

            }
            );
        }
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChangePhoneActivity_.this.changePhone();
                }

            }
            );
        }
        {
            // The same view as tv_new_phone, looked up again; the watcher calls checkPhone on
            // every edit, and checkPhone contacts the server only when the text is 11 characters
            // long.
            TextView view_ = ((TextView) hasViews.internalFindViewById(com.dorlarix.yangjiang.R.id.tv_new_phone));
            if (view_!= null) {
                view_.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence s, int before, int start, int count) {
                        ChangePhoneActivity_.this.checkPhone();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int before, int start, int count) {
                    }

                }
                );
            }
        }
        // Runs after all fields are bound, so begin can write the cached phone into tv_old_phone.
        begin();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChangePhoneActivity_.IntentBuilder_>
    {

        /**
         * Only a constructor that takes a fragment sets one of these; with neither set,
         * startForResult falls back to the builder's context.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ChangePhoneActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ChangePhoneActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ChangePhoneActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context, whatever path launched the activity.
            return new PostActivityStarter(context);
        }

    }

}
