/*
 * Subclass that wires HelpListActivity to its layout and starts it. onCreate installs this
 * instance's notifier and registers itself as listener, then sets the layout. Each setContentView
 * override then calls notifyViewChanged, which runs onViewChanged. onViewChanged looks up listView
 * and nothing, attaches the click listeners that forward to phone() and addHelp(), and runs
 * afterViews() last. The static intent() methods return an IntentBuilder_ that launches this class
 * from a Context, a platform Fragment or an androidx Fragment.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HelpListActivity_
    extends HelpListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the shared current notifier so that init_ registers this activity
        // on its own notifier. The previous one is put back right after, so later registrations
        // are not routed here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the view lookups and afterViews happen during
        // onCreate and before onResume reads the adapter.
        setContentView(R.layout.activity_help_list);
    }

    /**
     * Used by onViewChanged through the HasViews interface to resolve each injected id.
     */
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
        // Notifying after the layout is attached lets onViewChanged find the views; each
        // setContentView variant does the same, so any of them triggers injection.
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

    public static HelpListActivity_.IntentBuilder_ intent(Context context) {
        return new HelpListActivity_.IntentBuilder_(context);
    }

    public static HelpListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new HelpListActivity_.IntentBuilder_(fragment);
    }

    public static HelpListActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new HelpListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before afterViews runs, because afterViews configures listView
        // straight away.
        listView = ((PullLoadMoreRecyclerView) hasViews.internalFindViewById(R.id.listView));
        nothing = ((ImageView) hasViews.internalFindViewById(R.id.nothing));
        View view_fankuiwenti = hasViews.internalFindViewById(R.id.fankuiwenti);
        View view_fankuiwenti0 = hasViews.internalFindViewById(R.id.fankuiwenti0);
        View view_add = hasViews.internalFindViewById(R.id.add);
        // A missing id in the layout yields null, and then no listener is attached for that view.
        if (view_fankuiwenti!= null) {
            view_fankuiwenti.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    HelpListActivity_.this.phone();
                }

            }
            );
        }
        if (view_fankuiwenti0!= null) {
            view_fankuiwenti0.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    HelpListActivity_.this.phone();
                }

            }
            );
        }
        if (view_add!= null) {
            view_add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    HelpListActivity_.this.addHelp();
                }

            }
            );
        }
        // Called last so that afterViews sees every injected field and listener already in place.
        afterViews();
    }

    /**
     * Builder returned by the intent() methods; it keeps the fragment it was made from, so a
     * result goes back to that fragment rather than to its activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<HelpListActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HelpListActivity_.class);
        }

        /**
         * The context comes from fragment.getActivity(), so the fragment must be attached when the
         * builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HelpListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), HelpListActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The caller is picked in order: the androidx fragment, then the platform fragment, then
         * an Activity context through ActivityCompat. Any other context starts the activity with
         * no result delivered.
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
