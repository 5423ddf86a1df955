/*
 * Subclass of MomentMassageListActivity that binds its view fields, wires the back button and
 * offers an intent builder for starting the screen. onCreate swaps in this instance's notifier,
 * registers itself on it through init_, runs the parent onCreate, restores the previous notifier
 * and only then sets the layout. Each setContentView overload fires the notifier, and
 * onViewChanged then looks up the three views, attaches the back click handler and calls
 * afterViews.
 */
package com.dorlarix.yangjiang.activity.moment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MomentMassageListActivity_ extends MomentMassageListActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during onCreate; each setContentView overload fires it so
     * they bind views from the new layout.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier first makes the registration in init_ land here;
        // the previous notifier is restored after super.onCreate, so the swap stays local to this
        // call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored, and the override below fires onViewChanged, so
        // fields and afterViews are set up at this point rather than inside super.onCreate.
        setContentView(R.layout.activity_momentmassage_list);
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
        // Notifying after the layout is attached lets onViewChanged find the views; the other two
        // overloads do the same.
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

    public static MomentMassageListActivity_.IntentBuilder_ intent(Context context) {
        return new MomentMassageListActivity_.IntentBuilder_(context);
    }

    public static MomentMassageListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MomentMassageListActivity_.IntentBuilder_(fragment);
    }

    public static MomentMassageListActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MomentMassageListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the current layout has no view with that id, so the back
        // button gets a listener only when it was found.
        momentmassage_swipe_ly = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.momentmassage_swipe_ly));
        momentmassage_recyclerview = ((RecyclerView) hasViews.internalFindViewById(R.id.momentmassage_recyclerview));
        momentmassage_img_back = ((ImageView) hasViews.internalFindViewById(R.id.momentmassage_img_back));
        if (momentmassage_img_back!= null) {
            momentmassage_img_back.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ongetBack();
                }
            });
        }
        // Called last so afterViews sees all three fields assigned.
        afterViews();
    }

    /**
     * Builds and launches the intent for this screen from a Context, a platform Fragment or a
     * support Fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<MomentMassageListActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MomentMassageListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the launch context; the fragment is kept so a
            // result can be delivered back to it.
            super(fragment.getActivity(), MomentMassageListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MomentMassageListActivity_.class);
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
