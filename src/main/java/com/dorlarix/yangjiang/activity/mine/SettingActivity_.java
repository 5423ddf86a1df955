/*
 * Subclass that does the annotation wiring for SettingActivity. onCreate installs its own
 * view-change notifier while it registers itself, then sets the layout. Every setContentView call
 * fires onViewChanged, which looks up the three rows and the push switch, attaches listeners that
 * forward to the parent's handlers, and finally calls begin(). The nested IntentBuilder_ builds
 * the Intent for this class and starts it from a context, a platform fragment or a support
 * fragment.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Hand-written in the style of the AndroidAnnotations output: sets activity_setting, wires the rows
 * and the push switch, then runs begin().
 */
public final class SettingActivity_
    extends SettingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Private notifier, so this activity's listener hears only its own layout changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ adds to whichever notifier is current, so this
        // one is swapped in first and the previous one is put back after super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after the notifier is restored, goes through the override below
        // and so binds the views and runs begin().
        setContentView(R.layout.activity_setting);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup that onViewChanged reaches through HasViews; it is the activity's own
        // findViewById.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the new layout is in place, so a later layout swap rebinds
        // the views and runs begin() again.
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

    public static SettingActivity_.IntentBuilder_ intent(Context context) {
        return new SettingActivity_.IntentBuilder_(context);
    }

    public static SettingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SettingActivity_.IntentBuilder_(fragment);
    }

    public static SettingActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SettingActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_ll_change_password = hasViews.internalFindViewById(R.id.ll_change_password);
        View view_ll_change_phone = hasViews.internalFindViewById(R.id.ll_change_phone);
        View view_ll_set_password = hasViews.internalFindViewById(R.id.ll_set_password);
        switch_push = ((CompoundButton) hasViews.internalFindViewById(R.id.switch_push));
        // A row missing from the layout gets no listener and is skipped without error.
        if (view_ll_change_password!= null) {
            view_ll_change_password.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingActivity_.this.changePassword();
                }

            }
            );
        }
        if (view_ll_change_phone!= null) {
            view_ll_change_phone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingActivity_.this.changePhone();
                }

            }
            );
        }
        if (view_ll_set_password!= null) {
            view_ll_set_password.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingActivity_.this.setPassword();
                }

            }
            );
        }
        // The listener is attached before begin() sets the checked state, so if that state differs
        // from the layout's default, pushChanged runs and writes the flag.
        if (switch_push!= null) {
            switch_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SettingActivity_.this.pushChanged(buttonView, isChecked);
                }

            }
            );
        }
        // begin() comes last so that switch_push is already bound when it reads the cache into it.
        begin();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SettingActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SettingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the Intent's context, and the fragment is kept so
            // the result is routed to it.
            super(fragment.getActivity(), SettingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SettingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference is support fragment, then platform fragment, then an Activity
            // context; any other context can only start the screen, so no result is delivered.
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
            return new PostActivityStarter(context);
        }

    }

}
