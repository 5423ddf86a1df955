/*
 * Subclass of HomeMenuAllActivity that gives the annotated fields and methods their behavior.
 * During onCreate it swaps in its own OnViewChangedNotifier and registers itself as a listener,
 * then restores the previous notifier and sets the layout. Any setContentView call fires the
 * notifier, and onViewChanged then binds the two views, hooks up the back click and calls begin().
 * IntentBuilder_ builds and starts an intent for this class from a Context or from either kind of
 * Fragment.
 */
package com.dorlarix.yangjiang.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeMenuAllActivity_ extends HomeMenuAllActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * A per-instance notifier; listeners registered while it is the current notifier receive its
     * view-changed calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so the registration in init_ attaches to
        // it; restoring the previous one after super.onCreate leaves other screens' notifiers
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the restore and goes through the override below, so onViewChanged and begin()
        // both run during onCreate.
        setContentView(R.layout.activity_homemenuall);
    }

    /**
     * Lets onViewChanged look views up through the HasViews interface.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each of the three overloads notifies after the layout is set, so views are rebound whichever
     * overload is used; calling any of them again reruns begin().
     */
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

    /**
     * Entry points for building the launch intent; the fragment overloads also keep the fragment,
     * so a result can go back to it.
     */
    public static HomeMenuAllActivity_.IntentBuilder_ intent(Context context) {
        return new HomeMenuAllActivity_.IntentBuilder_(context);
    }

    public static HomeMenuAllActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new HomeMenuAllActivity_.IntentBuilder_(fragment);
    }

    public static HomeMenuAllActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new HomeMenuAllActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both views are looked up by id, but only the back bar is null-checked, so a layout
        // without it simply gets no back click.
        personaldata_back = ((LinearLayout) hasViews.internalFindViewById(R.id.personaldata_back));
        allmenu_recycle = ((RecyclerView) hasViews.internalFindViewById(R.id.allmenu_recycle));
        if (personaldata_back!= null) {
            personaldata_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onsetBack();
                }

            }
            );
        }

        begin();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<HomeMenuAllActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor, and startForResult checks the
         * support fragment first.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HomeMenuAllActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for the intent.
            super(fragment.getActivity(), HomeMenuAllActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), HomeMenuAllActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment, then the platform fragment, then an Activity context. A
         * non-Activity context starts plainly with no result.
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
