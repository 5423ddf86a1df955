/*
 * Subclass of NewVisaListActivity that does the view binding and intent building its annotations
 * ask for. onCreate registers this activity with a private view-change notifier and then sets the
 * annotated layout. Each setContentView override fires that notifier, which calls onViewChanged to
 * look up every annotated view, attach the back click and finally run begin. IntentBuilder_ starts
 * the activity from a Context, a platform Fragment or a support Fragment, and routes results to
 * whichever one was given.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewVisaListActivity_
    extends NewVisaListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; listeners registered while it is current are the ones told when the
     * content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current only while init_ and the superclass onCreate run,
        // so the registration lands on it, then puts the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must come after the registration above; otherwise onViewChanged would never run and
        // begin would not be called.
        setContentView(R.layout.activity_visa_list_new);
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
        // Every setContentView variant notifies, so the views are looked up again whenever the
        // content changes.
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

    public static NewVisaListActivity_.IntentBuilder_ intent(Context context) {
        return new NewVisaListActivity_.IntentBuilder_(context);
    }

    public static NewVisaListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new NewVisaListActivity_.IntentBuilder_(fragment);
    }

    public static NewVisaListActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new NewVisaListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the layout lacks that id; a cast fails only if a view of
        // another type carries the id.
        ll_visa_list_back = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_visa_list_back));
        rv_visa_list = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_visa_list));
        sr_visa_list = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.sr_visa_list));
        et_visa_list_search = ((EditText) hasViews.internalFindViewById(R.id.et_visa_list_search));
        iv_clean_icon = ((ImageView) hasViews.internalFindViewById(R.id.iv_clean_icon));
        iv_nothing_icon = ((ImageView) hasViews.internalFindViewById(R.id.iv_nothing_icon));
        // The back listener is attached only when that view exists.
        if (ll_visa_list_back!= null) {
            ll_visa_list_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NewVisaListActivity_.this.onBack();
                }

            }
            );
        }
        // Runs last so begin sees every bound view.
        begin();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<NewVisaListActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NewVisaListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context; the fragment is kept so
            // startForResult can deliver the result to it.
            super(fragment.getActivity(), NewVisaListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), NewVisaListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Results go first to a support fragment, then to a platform fragment, then to an
            // Activity context.
            if (fragmentSupport_ != null) {
                // Passes on the builder's options Bundle, as each start variant below does.
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so the activity is
                        // started plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
