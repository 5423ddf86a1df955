/*
 * Subclass that screens start instead of VisaFormQZHorizontalActivity; it links the parent's
 * annotated fields and click handlers to the layout. During onCreate it swaps in its own
 * OnViewChangedNotifier, registers itself, runs the parent's onCreate and restores the old
 * notifier. It then sets the layout, which triggers onViewChanged. That method looks up views,
 * attaches click listeners that call the parent's methods and finally calls afterView.
 * IntentBuilder_ builds launch intents from a Context or from either kind of Fragment.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VisaFormQZHorizontalActivity_
    extends VisaFormQZHorizontalActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Listeners registered while this notifier is current are notified whenever this activity's
     * content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on this activity's notifier; the previous
        // notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so view binding and afterView run only
        // after the parent's onCreate has finished.
        setContentView(R.layout.activity_visa_form_h_qinzhou);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups used by onViewChanged go straight to Activity.findViewById.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so fields and listeners are bound again whenever
        // the content is replaced.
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
     * Entry point for starting this screen; the parent's initView reads the "jobId" extra from the
     * resulting intent.
     */
    public static VisaFormQZHorizontalActivity_.IntentBuilder_ intent(Context context) {
        return new VisaFormQZHorizontalActivity_.IntentBuilder_(context);
    }

    public static VisaFormQZHorizontalActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new VisaFormQZHorizontalActivity_.IntentBuilder_(fragment);
    }

    public static VisaFormQZHorizontalActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new VisaFormQZHorizontalActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the parent's @ViewById fields; a field ends up null if the layout has no view with
        // that id.
        iv_visa_sw_black = ((ImageView) hasViews.internalFindViewById(R.id.iv_visa_sw_black));
        iv_visa_sw_day = ((ImageView) hasViews.internalFindViewById(R.id.iv_visa_sw_day));
        // Click targets are looked up only as locals, and each null check below skips the listener
        // when the view is missing.
        View view_personaldata_back = hasViews.internalFindViewById(R.id.personaldata_back);
        View view_tv_save = hasViews.internalFindViewById(R.id.tv_save);
        View view_tv_submit = hasViews.internalFindViewById(R.id.tv_submit);
        View view_iv_visa_sw_h = hasViews.internalFindViewById(R.id.iv_visa_sw_h);
        {
            if (view_personaldata_back!= null) {
                view_personaldata_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VisaFormQZHorizontalActivity_.this.onBack();
                    }
                }
                );
            }
        }
        {
            if (view_tv_save!= null) {
                view_tv_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VisaFormQZHorizontalActivity_.this.onSaveVisa();
                    }
                }
                );
            }
        }
        {
            if (view_tv_submit!= null) {
                view_tv_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VisaFormQZHorizontalActivity_.this.onSubmitVisa();
                    }
                }
                );
            }
        }
        {
            // The same view as the iv_visa_sw_black field, looked up again for its click listener.
            View view_iv_visa_sw_black = hasViews.internalFindViewById(R.id.iv_visa_sw_black);
            if (view_iv_visa_sw_black!= null) {
                view_iv_visa_sw_black.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VisaFormQZHorizontalActivity_.this.onBlakeMode();
                    }
                }
                );
            }
        }
        {
            if (view_iv_visa_sw_h!= null) {
                view_iv_visa_sw_h.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VisaFormQZHorizontalActivity_.this.onVerticalMode();
                    }
                }
                );
            }
        }
        {
            View view_iv_visa_sw_day = hasViews.internalFindViewById(R.id.iv_visa_sw_day);
            if (view_iv_visa_sw_day!= null) {
                view_iv_visa_sw_day.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VisaFormQZHorizontalActivity_.this.onDayMode();
                    }
                }
                );
            }
        }
        // Called last so both ImageView fields are set before afterView toggles their visibility.
        afterView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<VisaFormQZHorizontalActivity_.IntentBuilder_>
    {

        /**
         * Each constructor sets at most one of these, which decides how startForResult launches.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VisaFormQZHorizontalActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), VisaFormQZHorizontalActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), VisaFormQZHorizontalActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then platform fragment, then an Activity
            // context. A plain Context cannot receive a result, so it starts the screen without
            // the request code.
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
            // Returned so a caller can chain a follow-up on the same context after launch.
            return new PostActivityStarter(context);
        }

    }

}
