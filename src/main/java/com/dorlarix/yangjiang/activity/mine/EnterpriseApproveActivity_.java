/*
 * Wires EnterpriseApproveActivity to its layout. In onCreate this object registers with its own
 * view notifier; setting the content view then triggers onViewChanged, which looks up the views by
 * id, attaches click listeners to the handler methods and calls begin(). The static intent()
 * methods return builders for starting the screen from a context or from either kind of fragment.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EnterpriseApproveActivity_
    extends EnterpriseApproveActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier fired by every setContentView override. Each content change therefore
     * rebinds the fields and listeners and calls begin() again, which repeats the company fetch.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while init_ and super.onCreate run, so the
        // registration in init_ attaches to this notifier rather than to whichever one was current
        // before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the view lookups and begin() run only once
        // base-class setup is done.
        setContentView(R.layout.activity_enterpriseapprove);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged. It searches this activity's content view, so it finds
        // views only after a layout has been set.
        return findViewById(id);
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

    public static EnterpriseApproveActivity_ .IntentBuilder_ intent(Context context) {
        return new EnterpriseApproveActivity_ .IntentBuilder_(context);
    }

    public static EnterpriseApproveActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new EnterpriseApproveActivity_ .IntentBuilder_(fragment);
    }

    public static EnterpriseApproveActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new EnterpriseApproveActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names match the view ids. An id absent from the layout leaves its field null.
        company_name = hasViews.internalFindViewById(R.id.company_name);
        company_abbr = hasViews.internalFindViewById(R.id.company_abbr);
        port_name = hasViews.internalFindViewById(R.id.port_name);
        port_type = hasViews.internalFindViewById(R.id.port_type);
        company_Ename = hasViews.internalFindViewById(R.id.company_Ename);
        confirm = hasViews.internalFindViewById(R.id.confirm);
        // Rows that only take clicks are kept as local variables rather than fields.
        View personaldata_back = hasViews.internalFindViewById(R.id.personaldata_back);
        View rl_company_name = hasViews.internalFindViewById(R.id.rl_company_name);
        View rl_company_Ename = hasViews.internalFindViewById(R.id.rl_company_Ename);
        View rl_company_abbr = hasViews.internalFindViewById(R.id.rl_company_abbr);
        View rl_declare_port = hasViews.internalFindViewById(R.id.rl_declare_port);
        // Each listener is attached only when its view exists, so a missing row simply has no
        // click action.
        if (personaldata_back!= null) {
            personaldata_back.setOnClickListener(
                new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        EnterpriseApproveActivity_.this.onBreak();
                    }
                }
            );
        }
        if (rl_company_name!= null) {
            rl_company_name.setOnClickListener(
                new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        EnterpriseApproveActivity_.this.onCompanyNameClick();
                    }
                }
            );
        }
        if (rl_company_Ename!= null) {
            rl_company_Ename.setOnClickListener(
                new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        EnterpriseApproveActivity_.this.onCompanyEName();
                    }
                }
            );
        }
        if (rl_company_abbr!= null) {
            rl_company_abbr.setOnClickListener(
                new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        EnterpriseApproveActivity_.this.onCompanyAbbrClick();
                    }
                }
            );
        }
        if (rl_declare_port!= null) {
            rl_declare_port.setOnClickListener(
                new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        EnterpriseApproveActivity_.this.onCompanyPort();
                    }
                }
            );
        }
        if (confirm!= null) {
            confirm.setOnClickListener(
                new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        EnterpriseApproveActivity_.this.onSubmit();
                    }
                }
            );
        }
        // begin() is called last, so its response handling finds every view already bound.
        begin();
    }

    /**
     * Builder for the launch intent. It keeps whichever fragment it was made from so that
     * startForResult can deliver the result to that fragment instead of the host activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<EnterpriseApproveActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EnterpriseApproveActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the intent's context, so the fragment must be
            // attached; getActivity() returns null before that.
            super(fragment.getActivity(), EnterpriseApproveActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), EnterpriseApproveActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts through the support fragment first, then the platform fragment, then the
         * activity. A context that is not an Activity falls
         * back to startActivity(), so the request code is ignored and no result returns.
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
            return new PostActivityStarter(context);
        }

    }

}
