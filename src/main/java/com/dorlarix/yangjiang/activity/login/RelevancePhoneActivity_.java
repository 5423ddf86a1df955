/*
 * Subclass that stands in for RelevancePhoneActivity at run time and connects its annotated fields
 * and handlers. During onCreate it makes its own notifier the current one, registers itself, and
 * restores the previous notifier. setContentView then fires onViewChanged. That call finds the
 * views by id, attaches the click and text listeners that call the parent's handlers, and finally
 * calls begin(). The static intent() methods return an IntentBuilder_ that can start this screen
 * from a Context or from either kind of Fragment.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RelevancePhoneActivity_
    extends RelevancePhoneActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it collects the listeners registered while it is the current notifier
     * and calls them on each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier first makes the static register call in init_ attach to this
        // instance. Restoring the previous one afterwards leaves any other screen's notifier
        // unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate. The overridden setContentView triggers
        // onViewChanged, so view binding and begin() both finish inside onCreate.
        setContentView(R.layout.activity_relevance_phone);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. The caller's target type decides it, so a view of the wrong type
        // fails with ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies. Replacing the content runs onViewChanged again,
        // which looks the views up again, attaches listeners again and calls begin() again.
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

    public static RelevancePhoneActivity_.IntentBuilder_ intent(Context context) {
        return new RelevancePhoneActivity_.IntentBuilder_(context);
    }

    public static RelevancePhoneActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new RelevancePhoneActivity_.IntentBuilder_(supportFragment);
    }

    public static RelevancePhoneActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new RelevancePhoneActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field is left null if the current layout has no view with that id.
        et_phone = hasViews.internalFindViewById(R.id.et_phone);
        bt_code = hasViews.internalFindViewById(R.id.bt_code);
        lin_clear_phone = hasViews.internalFindViewById(R.id.lin_clear_phone);
        tv_title = hasViews.internalFindViewById(R.id.tv_title);
        // Each listener is attached only when its view was found, so a missing view just loses its
        // handler.
        if (lin_clear_phone!= null) {
            lin_clear_phone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RelevancePhoneActivity_.this.clearPhone();
                }


            });
        }
        if (bt_code!= null) {
            bt_code.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RelevancePhoneActivity_.this.getPhoneCode();
                }


            });
        }
        {
            // The view is looked up again into a local so the anonymous watcher can capture it and
            // pass it to inputPhone.
            EditText et_phone = ((EditText) hasViews.internalFindViewById(R.id.et_phone));
            if (et_phone!= null) {
                et_phone.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Fires on every change, including programmatic ones such as clearPhone's
                        // setText("") and begin()'s prefill.
                        RelevancePhoneActivity_.this.inputPhone(((TextView) et_phone), s);
                    }


                });
            }
        }
        // begin() comes last so that every field and listener it relies on is already in place.
        begin();
    }

    /**
     * Holds which caller started the builder, so startForResult can pick the right API for a
     * result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RelevancePhoneActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on the constructor used; both stay
         * null for the Context constructor.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RelevancePhoneActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the builder's context.
            super(fragment.getActivity(), RelevancePhoneActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), RelevancePhoneActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts from the support fragment first, then the platform fragment, then an Activity
         * context. A plain Context cannot return a result, so requestCode is dropped there.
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
            // The returned starter wraps the same context the builder was made with.
            return new PostActivityStarter(context);
        }

    }

}
