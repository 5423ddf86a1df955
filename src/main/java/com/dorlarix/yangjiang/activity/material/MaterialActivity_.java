/*
 * This is the concrete activity that the builders below start in place of MaterialActivity. It
 * sets the layout, looks up the annotated views, attaches the back-button click and then calls
 * begin(). During onCreate it installs its own notifier, so that registering itself as a listener
 * lands on that notifier. Every setContentView overload then notifies it, which runs
 * onViewChanged. IntentBuilder_ builds the launch intent from a Context, a platform Fragment or an
 * AndroidX Fragment.
 */
package com.dorlarix.yangjiang.activity.material;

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

public final class MaterialActivity_ extends MaterialActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped out so that init_ registers this activity on
        // onViewChangedNotifier_. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the previous notifier is back in place. This call triggers
        // onViewChanged and therefore begin().
        setContentView(R.layout.activity_material);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the view-binding code find views through this activity.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any content change rebinds the views and runs begin() again, through onViewChanged.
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

    public static MaterialActivity_.IntentBuilder_ intent(Context context) {
        return new MaterialActivity_.IntentBuilder_(context);
    }

    public static MaterialActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MaterialActivity_.IntentBuilder_(fragment);
    }

    public static MaterialActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MaterialActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are assigned before begin() runs at the end, because begin() reads tv_title,
        // swipe_ly and mRecyclerView.
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        swipe_ly = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        nofriend_image = ((ImageView) hasViews.internalFindViewById(R.id.nofriend_image));
        View view_img_back = hasViews.internalFindViewById(R.id.img_back);
        // The back listener is attached only if the layout contains img_back.
        if (view_img_back != null) {
            view_img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MaterialActivity_.this.back();
                }
            });
        }
        begin();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<MaterialActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MaterialActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context. The fragment itself is kept so
            // the result comes back to it.
            super(fragment.getActivity(), MaterialActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MaterialActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses which object starts the activity: an AndroidX fragment first, then a
            // platform fragment, then an Activity context. A plain Context cannot receive a
            // result, so in that case the activity is started without the request code.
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
