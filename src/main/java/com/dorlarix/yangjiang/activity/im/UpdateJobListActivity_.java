/*
 * Subclass of UpdateJobListActivity that binds its views and provides intent builders for starting
 * it. onCreate puts its own OnViewChangedNotifier in place around init_ and super.onCreate so that
 * this activity is registered as a listener, then sets the layout. Every setContentView overload
 * fires that notifier, which calls onViewChanged to look up listView, swipe_ly and gengduo before
 * afterViews runs. The static intent methods return an IntentBuilder_ tied to a Context or to
 * either kind of Fragment, and startForResult launches from the most specific of these.
 */
package com.dorlarix.yangjiang.activity.im;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdateJobListActivity_
    extends UpdateJobListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; listeners registered while it is the current notifier are told when
     * the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept and restored after super.onCreate, so only registrations
        // made inside this window go to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate is what triggers onViewChanged, and with it the
        // field lookups and afterViews; any later setContentView call repeats both.
        setContentView(R.layout.activity_update_job_list);
    }

    public <T extends View> T internalFindViewById(int id) {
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

    public static UpdateJobListActivity_.IntentBuilder_ intent(Context context) {
        return new UpdateJobListActivity_.IntentBuilder_(context);
    }

    public static UpdateJobListActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new UpdateJobListActivity_.IntentBuilder_(supportFragment);
    }

    public static UpdateJobListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UpdateJobListActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts must match the widget types in activity_update_job_list; an id missing from
        // the layout leaves its field null when afterViews runs.
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        swipe_ly = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly));
        gengduo = ((TextView) hasViews.internalFindViewById(R.id.gengduo));
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UpdateJobListActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UpdateJobListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context, so the fragment must already
            // be attached when the builder is created.
            super(fragment.getActivity(), UpdateJobListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), UpdateJobListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context;
            // a plain Context falls back to startActivity, which drops requestCode, so no result
            // comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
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
