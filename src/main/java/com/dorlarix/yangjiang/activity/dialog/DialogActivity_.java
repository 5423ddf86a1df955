/*
 * Binds DialogActivity's views and click handler, and offers a builder for starting it. onCreate
 * makes this instance's notifier current while init_ and super.onCreate run, so the registration
 * in init_ lands on onViewChangedNotifier_. It then restores the previous notifier and sets the
 * layout. Each setContentView overload notifies the listener, which is this activity.
 * onViewChanged then looks up chakan and shipName, attaches the click, and calls AfterViews.
 */
package com.dorlarix.yangjiang.activity.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogActivity_
    extends DialogActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Kept per instance, so listeners registered while this activity is created are notified only
     * by this activity's content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before the swap. Putting it back
        // after super.onCreate stops later registrations from landing on this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after registration is what triggers view binding and AfterViews.
        // Calling it before init_ would notify no one.
        setContentView(R.layout.activity_dialog);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to Activity.findViewById, which returns null when the id is not in the current
        // content.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which during onCreate is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change binds again, so replacing the layout reassigns the fields and runs
        // AfterViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DialogActivity_.IntentBuilder_ intent(Context context) {
        return new DialogActivity_.IntentBuilder_(context);
    }

    public static DialogActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new DialogActivity_.IntentBuilder_(fragment);
    }

    public static DialogActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new DialogActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts require both ids to be TextViews in the layout.
        chakan = ((TextView) hasViews.internalFindViewById(R.id.chakan));
        shipName = ((TextView) hasViews.internalFindViewById(R.id.shipName));
        // The click listener is attached only when the layout contains chakan.
        if (chakan!= null) {
            chakan.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogActivity_.this.chakan();
                }
            });
        }
        AfterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<DialogActivity_.IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, by the matching constructor. Both stay
         * null when the builder is built from a Context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DialogActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so a result
            // started through it comes back to the fragment.
            super(fragment.getActivity(), DialogActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), DialogActivity_.class);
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
