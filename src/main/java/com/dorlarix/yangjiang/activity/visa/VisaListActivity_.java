/*
 * Extends VisaListActivity to bind its views and click handlers, and offers a builder for
 * launching the activity. onCreate registers this activity with its own view-change notifier, runs
 * the parent's onCreate, and then sets the layout. Every setContentView call fires that notifier,
 * which calls onViewChanged. onViewChanged assigns each view field, routes clicks to the parent's
 * handler methods, and then runs begin and afterViews. IntentBuilder_ starts the activity from a
 * Context, a platform Fragment or an AndroidX Fragment, and sends any result back to whichever of
 * these started it.
 */
package com.dorlarix.yangjiang.activity.visa;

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

public final class VisaListActivity_ extends VisaListActivity implements HasViews, OnViewChangedListener {
    /**
     * Owned by this instance; only listeners registered while it is the current notifier receive
     * the event fired from setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle saveInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ current and returns the previous one, so
        // the registration in init_ lands on this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(saveInstanceState);
        // The parent's onCreate runs before any layout is set, so every bound view field is still
        // null at this point.
        super.onCreate(saveInstanceState);
        // Restoring the previous notifier stops later registrations elsewhere from attaching to
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires notifyViewChanged, so onViewChanged, begin and afterViews
        // run only after the rest of onCreate has finished.
        setContentView(R.layout.activity_visa_list);
    }

    /**
     * Lookup hook that onViewChanged reaches through HasViews; it returns null for an id that is
     * absent from the current layout.
     */
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the layout is in place, so calling setContentView again
        // re-binds all fields and runs begin and afterViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static VisaListActivity_.IntentBuilder_ intent(Context context) {
        return new VisaListActivity_.IntentBuilder_(context);
    }

    /**
     * The three overloads differ only in which caller startForResult later hands the launch to.
     */
    public static VisaListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new VisaListActivity_.IntentBuilder_(fragment);
    }

    public static VisaListActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new VisaListActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Each field gets the view with the matching id, or null. A listener is attached only where
     * the view exists, so a layout without one of these views skips that handler instead of
     * failing.
     */
    public void onViewChanged(HasViews hasViews) {
        listView = (RecyclerView) hasViews.internalFindViewById(R.id.listView);
        recycler_view = (RecyclerView) hasViews.internalFindViewById(R.id.recycler_view);
        visa_list_tianjia = (RelativeLayout) hasViews.internalFindViewById(R.id.visa_list_tianjia);
        nothing = (LinearLayout) hasViews.internalFindViewById(R.id.nothing);
        guidecleared = (LinearLayout) hasViews.internalFindViewById(R.id.guidecleared);
        ll_open_image = (LinearLayout) hasViews.internalFindViewById(R.id.ll_open_image);
        personaldata_back = (LinearLayout) hasViews.internalFindViewById(R.id.personaldata_back);
        tv_dai = (ImageView) hasViews.internalFindViewById(R.id.tv_dai);
        tv_yi = (ImageView) hasViews.internalFindViewById(R.id.tv_yi);
        guide_edittext = (TextView) hasViews.internalFindViewById(R.id.guide_edittext);
        guide_edittext_two = (TextView) hasViews.internalFindViewById(R.id.guide_edittext_two);
        swipe_ly = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly);
        tv_mainpilot = (TextView) hasViews.internalFindViewById(R.id.tv_mainpilot);
        tv_vicepilot = (TextView) hasViews.internalFindViewById(R.id.tv_vicepilot);
        rl_recyclerview = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_recyclerview);
        visa_open = (ImageView) hasViews.internalFindViewById(R.id.visa_open);
        if (personaldata_back != null) {
            personaldata_back.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    VisaListActivity_.this.onBreak();
                }
            }
            );
        }
        if(ll_open_image!=null){
            ll_open_image.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VisaListActivity_.this.onImageOpen();
                }
            });
        }
        if (visa_list_tianjia != null) {
            visa_list_tianjia.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    VisaListActivity_.this.addVisa();
                }
            }
            );
        }
        if (guidecleared != null) {
            guidecleared.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    VisaListActivity_.this.clearAll();
                }
            }
            );
        }
        if (guide_edittext != null) {
            guide_edittext.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    VisaListActivity_.this.getEdittext();
                }
            }
            );
        }
        if (guide_edittext_two != null) {
            guide_edittext_two.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    VisaListActivity_.this.getEdittextTwo();
                }
            }
            );
        }
        // begin runs before afterViews, and both run only after every field above is assigned and
        // every listener is attached.
        begin();
        afterViews();
    }

    /**
     * At most one of fragment_ and fragmentSupport_ is set, depending on which constructor built
     * this instance.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<VisaListActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VisaListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, and the fragment is kept
            // so that the result returns to it.
            super(fragment.getActivity(), VisaListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), VisaListActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in this order: AndroidX fragment, platform fragment, Activity context,
         * then any other context.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // lastOptions is passed on this path as well.
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so it falls
                        // back to startActivity and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
