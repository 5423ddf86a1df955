/*
 * Subclass of MyMomentActivity that binds its view fields, wires the right header image and
 * provides an intent builder for starting the screen. onCreate registers this instance on its own
 * notifier while that notifier is swapped in, runs the parent onCreate, restores the previous
 * notifier, then sets the layout. Setting content through any overload notifies the listener, and
 * onViewChanged then looks up the five views, attaches the click handler and calls afterViews.
 */
package com.dorlarix.yangjiang.activity.moment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class MyMomentActivity_ extends MyMomentActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds this screen's view-change listeners; fired after each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current so the registration goes to it; restoring
        // the old one afterwards keeps the swap local to this onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so afterViews, which requests page 1, runs
        // at this point.
        setContentView(R.layout.activity_mymoment);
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
        // Fires after the layout is in place so the lookups in onViewChanged succeed.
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

    public static MyMomentActivity_.IntentBuilder_ intent(Context context) {
        return new MyMomentActivity_.IntentBuilder_(context);
    }

    public static MyMomentActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyMomentActivity_.IntentBuilder_(fragment);
    }

    public static MyMomentActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MyMomentActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout must hold mRecyclerView and swipe_ly, since afterViews uses both; img_right
        // gets its click handler only when found.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        swipe_ly = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly));
        tv_right = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        img_right = ((ImageView) hasViews.internalFindViewById(R.id.img_right));
        nothing = ((ImageView) hasViews.internalFindViewById(R.id.nothing));
        if (img_right!= null) {
            img_right.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onImageRight();
                }
            });
        }
        // Runs after all five fields are set.
        afterViews();
    }

    /**
     * Starts MyMomentActivity_ from a Context or from either kind of Fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<MyMomentActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyMomentActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the launch context; keeping the fragment lets it receive
            // the result.
            super(fragment.getActivity(), MyMomentActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MyMomentActivity_.class);
            fragmentSupport_ = fragment;
        }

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
