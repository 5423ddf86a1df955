/*
 * Subclass that drives the annotated certificate list screen. onCreate registers this object as
 * the view listener while super.onCreate runs, then restores the previous notifier and sets the
 * layout. Each setContentView overload tells the notifier, which calls onViewChanged. That method
 * looks up every annotated view, attaches the two click handlers and then calls afterViews. The
 * nested builder starts this screen from a context, a platform fragment or a support fragment.
 */
package com.dorlarix.yangjiang.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public final class CertificateListActivity_
    extends CertificateListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; only listeners registered while it is the current notifier receive
     * its view-changed calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while init_ registers listeners, then puts the
        // old one back, so nested screens do not share listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so afterViews runs after the base class has
        // finished its own onCreate.
        setContentView(R.layout.activity_certificatelist);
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
        // Every way of setting content triggers the view lookup again, so the fields always point
        // into the current layout.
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

    public static CertificateListActivity_ .IntentBuilder_ intent(Context context) {
        return new CertificateListActivity_ .IntentBuilder_(context);
    }

    public static CertificateListActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new CertificateListActivity_ .IntentBuilder_(fragment);
    }

    public static CertificateListActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CertificateListActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        add_item = ((ImageView) hasViews.internalFindViewById(R.id.add_item));
        work_recycerview = ((RecyclerView) hasViews.internalFindViewById(R.id.work_recycerview));
        recyclerview_min = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerview_min));
        rl_image = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_image));
        swipe_ly = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly));
        certificatelist_back = ((LinearLayout) hasViews.internalFindViewById(R.id.certificatelist_back));
        delete = ((TextView) hasViews.internalFindViewById(R.id.delete));
        // A layout without this id leaves the field null; the check skips the listener instead of
        // throwing.
        if (certificatelist_back!= null) {
            certificatelist_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CertificateListActivity_.this.onBreak();
                }

            }
            );
        }
        if (add_item!= null) {
            add_item.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CertificateListActivity_.this.onAddItem();
                }

            }
            );
        }
        afterViews();
    }

    /**
     * Builds the intent for this screen; the fragment fields decide which object starts it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CertificateListActivity_ .IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, CertificateListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must already be
            // attached when the builder is created.
            super(fragment.getActivity(), CertificateListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CertificateListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an Activity
            // context; the result comes back to the first of these that is set.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code is dropped and a plain start is done.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
