/*
 * Binds the tide port picker's views and its back button to SelectTidesPortActivity, then starts
 * that class's after() setup. onCreate registers this instance with its own OnViewChangedNotifier,
 * restores the previous notifier and sets the layout. The setContentView overrides fire the
 * notifier, which calls onViewChanged to look up the three views by id, attach the click listener
 * and run after(). IntentBuilder_ creates the launching Intent and chooses how to start it from
 * the fragment or context it was built with.
 */
package com.dorlarix.yangjiang.activity.port;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectTidesPortActivity_
    extends SelectTidesPortActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration must happen while this notifier is installed, which is why init_ sits
        // between the two replaceNotifier calls.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the view fields are still null while the base
        // class's onCreate runs.
        setContentView(R.layout.activity_selecttidesport);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of another type fails at the assignment that receives
        // it.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static SelectTidesPortActivity_.IntentBuilder_ intent(Context context) {
        return new SelectTidesPortActivity_.IntentBuilder_(context);
    }

    public static SelectTidesPortActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SelectTidesPortActivity_.IntentBuilder_(fragment);
    }

    public static SelectTidesPortActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SelectTidesPortActivity_.IntentBuilder_(supportFragment);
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        recycler_left = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_left));
        global_recycler = ((RecyclerView) hasViews.internalFindViewById(R.id.global_recycler));
        // The layout must hold an ImageView under img_back, or this cast throws.
        img_back = ((ImageView) hasViews.internalFindViewById(R.id.img_back));
        {
            View view = hasViews.internalFindViewById(R.id.img_back);
            // Without an img_back view the screen still opens, just with no back handler.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectTidesPortActivity_.this.onBack();
                    }

                }
                );
            }
        }
        // after() needs recycler_left and global_recycler assigned, so it runs only after all the
        // lookups.
        after();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SelectTidesPortActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectTidesPortActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SelectTidesPortActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SelectTidesPortActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of preference is support fragment, then framework fragment, then an
            // activity context, so the result goes back to the fragment that asked for it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain context has no result callback, so the screen is started without
                        // the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
