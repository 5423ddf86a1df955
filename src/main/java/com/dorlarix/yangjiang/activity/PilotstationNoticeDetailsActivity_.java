/*
 * Subclass of the details activity that binds its seven annotated views and the back click, then
 * calls afterViews. onCreate registers this object with a private OnViewChangedNotifier only while
 * super.onCreate runs, then restores the previous one and sets the layout. Because every
 * setContentView overload notifies that notifier, setting the layout triggers onViewChanged.
 * Static intent methods return a builder that starts this screen from a context or either kind of
 * fragment.
 */
package com.dorlarix.yangjiang.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PilotstationNoticeDetailsActivity_
        extends PilotstationNoticeDetailsActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ lands on onViewChangedNotifier_ because it is the current notifier
        // for this span; the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Until this call the view fields are null, and afterViews, with its network request, has
        // not run.
        setContentView(R.layout.activity_pilotstationnoticedetails);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the layout is attached, so onViewChanged can find the views
        // it binds.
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
        // Fields are looked up by the ids of the same names; an id absent from the layout leaves
        // its field null.
        ll_visa_list_back = hasViews.internalFindViewById(R.id.ll_visa_list_back);
        item_pilotstation_title = hasViews.internalFindViewById(R.id.item_pilotstation_title);
        img_moment_user = hasViews.internalFindViewById(R.id.img_moment_user);
        item_pilotstation_name = hasViews.internalFindViewById(R.id.item_pilotstation_name);
        item_pilotstation_time = hasViews.internalFindViewById(R.id.item_pilotstation_time);
        item_pilotstation_content = hasViews.internalFindViewById(R.id.item_pilotstation_content);
        rv_image = hasViews.internalFindViewById(R.id.rv_image);
        // The back click is wired only when that view is present.
        if (ll_visa_list_back != null) {
            ll_visa_list_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBack();
                }
            });
        }
        // afterViews comes after all fields are assigned, since the response handler writes to the
        // text views, image view and grid.
        afterViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PilotstationNoticeDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // A framework fragment supplies its activity as the context for the intent.
            super(fragment.getActivity(), PilotstationNoticeDetailsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PilotstationNoticeDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // The result goes to the AndroidX fragment first, then the framework fragment, then an
            // Activity context. Any other Context uses startActivity, so requestCode has no
            // effect.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
