/*
 * Extends XinyuListActivity to bind its views and click handler once a layout is set, and to build
 * intents that launch it. onCreate points the static notifier at this instance while init_
 * registers the activity as a listener and the parent onCreate runs. It then restores the previous
 * notifier and sets the layout. Each setContentView overload notifies the listener, so
 * onViewChanged looks up the list, empty-state image and refresh layout, wires the add button and
 * calls afterViews. The static intent methods return an IntentBuilder_ that starts this activity
 * from a context, a platform fragment or a support fragment.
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
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class XinyuListActivity_ extends XinyuListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate; each setContentView call notifies them, so
     * view fields are bound against the newest layout.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that the registration in init_ attaches to this
        // instance's notifier; the previous one is put back once the parent onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This still reaches this activity's listener after the restore, because setContentView
        // notifies onViewChangedNotifier_ directly, so onViewChanged runs here, after the parent
        // onCreate.
        setContentView(R.layout.activity_xinyu_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier's listeners look up views through this activity's current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static XinyuListActivity_ .IntentBuilder_ intent(Context context) {
        return new XinyuListActivity_ .IntentBuilder_(context);
    }

    public static XinyuListActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new XinyuListActivity_ .IntentBuilder_(fragment);
    }

    public static XinyuListActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new XinyuListActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id gives null from findViewById, which leaves the field null; a present id
        // with another widget type fails the cast.
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        nothing = ((ImageView) hasViews.internalFindViewById(R.id.nothing));
        swipe_ly = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly));
        {
            View view = hasViews.internalFindViewById(R.id.add);
            // The add handler is attached only if that view exists in the current layout.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        addXinyu();
                    }

                }
                );
            }
        }
        // afterViews runs last, so it sees every field bound above.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<XinyuListActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on the constructor used; startForResult
         * checks them in turn to pick who starts the activity.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, XinyuListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, and the fragment is kept so that
            // startForResult can launch through it.
            super(fragment.getActivity(), XinyuListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), XinyuListActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order is the support fragment first, then the platform fragment, then an Activity
         * context. A context that is not an
         * Activity starts the screen without a result, so requestCode is ignored.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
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
