/*
 * Adds view binding, click wiring and a launch helper on top of IMShipListActivity. onCreate
 * registers this activity as a view-change listener, then sets the layout. Each setContentView
 * call notifies onViewChanged, which fills the view fields, attaches click handlers for back,
 * title and right-hand actions, and then calls begin(). IntentBuilder_ starts the activity from a
 * support fragment, a framework fragment, an activity or a plain context, and picks the first of
 * these it holds.
 */
package com.dorlarix.yangjiang.activity.im;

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

public final class IMShipListActivity_
    extends IMShipListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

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
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one while init_ and super.onCreate run, so
        // listener registrations made during them go to onViewChangedNotifier_; the previous
        // notifier is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored; its notification runs
        // onViewChanged, so view fields stay null until this call returns.
        setContentView(R.layout.im_ship_list_activity);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which during onCreate is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies after inflating, so onViewChanged rebinds the
        // fields to the new view tree and calls begin() again each time.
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

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong T only fails with ClassCastException where the caller
        // assigns the result.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout yields null, while a view of another type makes its cast
        // throw ClassCastException.
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        image_open = ((ImageView) hasViews.internalFindViewById(R.id.image_open));
        image_right = ((ImageView) hasViews.internalFindViewById(R.id.image_right));
        tv_right = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        pullLoadMoreRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.pullLoadMoreRecyclerView));
        nothing = ((RelativeLayout) hasViews.internalFindViewById(R.id.nothing));
        ll_title = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_title));
        img_back = ((LinearLayout) hasViews.internalFindViewById(R.id.img_back));
        ll_right = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_right));
        swipe_ly = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly));
        forme = ((TextView) hasViews.internalFindViewById(R.id.forme));
        title_top = ((TextView) hasViews.internalFindViewById(R.id.title_top));
        no_more = ((TextView) hasViews.internalFindViewById(R.id.no_more));
        image_down = ((ImageView) hasViews.internalFindViewById(R.id.image_down));
        // lin_my_title is only needed to attach its click handler, so it is kept in a local rather
        // than a field.
        View view_lin_my_title = hasViews.internalFindViewById(R.id.lin_my_title);
        // Views missing from the layout simply get no click handler instead of causing a
        // NullPointerException.
        if (img_back!= null) {
            img_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMShipListActivity_.this.onBreak();
                }
            });
        }
        if (view_lin_my_title!= null) {
            view_lin_my_title.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMShipListActivity_.this.setTitleText();
                }
            });
        }
        if (ll_right!= null) {
            ll_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMShipListActivity_.this.showJobList();
                }
            });
        }
        // begin() runs last, so it can rely on every field and listener above being set.
        begin();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IMShipListActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IMShipListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), IMShipListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), IMShipListActivity_.class);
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
