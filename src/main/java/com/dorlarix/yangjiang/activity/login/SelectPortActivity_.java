/*
 * Subclass of SelectPortActivity that binds its views, click handlers and intent builders.
 * onCreate registers the instance with its own notifier, and every setContentView overload fires
 * that notifier. onViewChanged then looks up select_port_rv, no_port and personaldata_back,
 * attaches the back and no_port click handlers, and calls begin. The static intent methods return
 * an IntentBuilder_ aimed at this subclass, starting from a Context, a platform Fragment or an
 * AndroidX Fragment.
 */
package com.dorlarix.yangjiang.activity.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectPortActivity_
        extends SelectPortActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. Each setContentView overload below fires it, so begin runs again
     * after every content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener is static and registers with whichever notifier is
        // current. Swapping first routes this instance's registration to onViewChangedNotifier_,
        // and the previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after BaseActivity's onCreate has returned, so view binding and
        // begin run after it.
        setContentView(R.layout.activity_selectport);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to Activity.findViewById, which returns null when the id is not in the current
        // hierarchy.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the base call, so onViewChanged always sees the new
        // hierarchy. A second setContentView would re-run begin and fetch the port list again.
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

    public static SelectPortActivity_.IntentBuilder_ intent(Context context) {
        return new SelectPortActivity_.IntentBuilder_(context);
    }

    public static SelectPortActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SelectPortActivity_
                .IntentBuilder_(fragment
        );
    }

    public static SelectPortActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SelectPortActivity_
                .IntentBuilder_(supportFragment
        );
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are refreshed from the current hierarchy. The casts assume the layout's widget
        // types, and an absent id leaves the field null.
        select_port_rv = ((RecyclerView) hasViews.internalFindViewById(R.id.select_port_rv));
        no_port = ((TextView) hasViews.internalFindViewById(R.id.no_port));
        View view_personaldata_back = hasViews.internalFindViewById(R.id.personaldata_back);
        // The null checks skip click binding when the layout lacks that view, and begin still
        // runs.
        if (view_personaldata_back!= null) {
            view_personaldata_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectPortActivity_.this.onBreak();
                }
            });
        }
        if (no_port!= null) {
            no_port.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectPortActivity_.this.showDialog();
                }
            });
        }
        // begin is called last so the @ViewById fields are already assigned when it runs.
        begin();
    }

    /**
     * Only one of the two fragment fields is ever set, depending on the constructor used. When
     * neither is set, startForResult falls back to the context.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<SelectPortActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectPortActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // For an unattached fragment, fragment.getActivity() returns null, so the builder
            // would have no context.
            super(fragment.getActivity(), SelectPortActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SelectPortActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The launcher is chosen in order: support fragment, then platform fragment, then an
         * Activity context. Any other context starts without a result, so requestCode is ignored.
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
            // Returns a PostActivityStarter over the same context so calls can be chained after
            // the launch.
            return new PostActivityStarter(context);
        }

    }

}
