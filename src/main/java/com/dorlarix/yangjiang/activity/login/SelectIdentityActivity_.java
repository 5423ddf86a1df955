/*
 * Subclass that stands in for SelectIdentityActivity at run time. It follows the same sequence as
 * the other screen's subclass: it registers for view-change notifications during onCreate, sets
 * the layout, and on notification binds the single RecyclerView and calls begin(). No click or
 * text listeners are attached here; the adapter's callback handles taps. Static intent() methods
 * return an IntentBuilder_ for starting this screen from a Context or a Fragment.
 */
package com.dorlarix.yangjiang.activity.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectIdentityActivity_
    extends SelectIdentityActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier becomes current so that init_ registers with it, and the
        // previous one is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last; its notification binds the view and runs begin(), so the list
        // loading starts during onCreate.
        setContentView(R.layout.activity_selectidentity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the assignment target fixes the type.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change notifies again, which rebinds the view and calls begin() once more.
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

    public static SelectIdentityActivity_.IntentBuilder_ intent(Context context) {
        return new SelectIdentityActivity_.IntentBuilder_(context);
    }

    public static SelectIdentityActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SelectIdentityActivity_.IntentBuilder_(supportFragment);
    }

    public static SelectIdentityActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new SelectIdentityActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // This stays null if the layout lacks the id; begin() uses it right away.
        selectident_recyclerv = hasViews.internalFindViewById(R.id.selectident_recyclerv);
        begin();
    }

    /**
     * Records the starting fragment, if any, so that a result can go back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SelectIdentityActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectIdentityActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SelectIdentityActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SelectIdentityActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the platform fragment, then an Activity context. A
            // plain Context cannot receive a result, so requestCode is dropped in that case.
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
            // The starter wraps the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
