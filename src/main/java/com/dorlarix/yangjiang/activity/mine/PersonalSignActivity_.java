/*
 * Sets up the signature screen on top of PersonalSignActivity: it inflates activity_personal_sign,
 * fills the pad and three icon fields, routes icon taps to Back, Clean and SetSign, and provides
 * intent builders. Binding runs through an OnViewChangedNotifier. onCreate registers this activity
 * on its own notifier around super.onCreate, then setContentView fires it, so onViewChanged
 * assigns the fields, attaches the listeners and calls begin(), in that order. Callers that need
 * the signature URL back must launch with startForResult, because the parent reports the URL
 * through setResult.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonalSignActivity_
    extends PersonalSignActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier, fired by each of the three setContentView overloads.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier makes init_ register this activity on the instance
        // notifier; the previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so begin() reads signUrl only after the parent's
        // onCreate has run.
        setContentView(R.layout.activity_personal_sign);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for any id that is not in the current content view.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after super.setContentView means onViewChanged sees the inflated views;
        // calling setContentView again rebinds the views and reruns begin().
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

    /**
     * Each factory keeps its source so that startForResult can deliver the result to it.
     */
    public static PersonalSignActivity_.IntentBuilder_ intent(Context context) {
        return new PersonalSignActivity_.IntentBuilder_(context);
    }

    public static PersonalSignActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new PersonalSignActivity_.IntentBuilder_(supportFragment);
    }

    public static PersonalSignActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new PersonalSignActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are cast without null checks, so an id that is missing from the layout leaves its
        // field null.
        signature_view = ((SignaturePad) hasViews.internalFindViewById(R.id.signature_view));
        back = ((ImageView) hasViews.internalFindViewById(R.id.back));
        sign_ok = ((ImageView) hasViews.internalFindViewById(R.id.sign_ok));
        sign_clear = ((ImageView) hasViews.internalFindViewById(R.id.sign_clear));
        {
            // Listeners are attached only when the view exists. The back icon calls Back, which
            // finishes without setResult, so the caller receives RESULT_CANCELED.
            View view = hasViews.internalFindViewById(R.id.back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PersonalSignActivity_.this.Back();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.sign_clear);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PersonalSignActivity_.this.Clean();
                    }

                }
                );
            }
        }
        {
            // The confirm icon starts the token, upload and submit chain in SetSign.
            View view = hasViews.internalFindViewById(R.id.sign_ok);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PersonalSignActivity_.this.SetSign();
                    }

                }
                );
            }
        }
        // begin() runs after all bindings, so it can load the existing signature into
        // signature_view.
        begin();
    }

    /**
     * Builder that remembers a platform or androidx fragment so the result reaches that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PersonalSignActivity_.IntentBuilder_> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, PersonalSignActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PersonalSignActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PersonalSignActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The androidx fragment is tried first, then the platform fragment, then an Activity
            // context. With a plain Context, the activity starts without a request code, so no
            // SIGN_URL result can come back.
            if (fragmentSupport != null) {
                // lastOptions is passed on this path as well.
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
            // Wraps the builder's context for calls made after the launch.
            return new PostActivityStarter(context);
        }

    }

}
