/*
 * Binds the message-list screen's views and click handlers once its layout is set, and offers
 * intent builders that start the screen. `onCreate` swaps in this instance's notifier around
 * `init_` and `super.onCreate`, so the listener registered in `init_` lands on
 * `onViewChangedNotifier_`, then restores the previous notifier. The later `setContentView` makes
 * that notifier call `onViewChanged`. `onViewChanged` looks up each view, attaches click listeners
 * and then runs `begin()` and `afterViews()`. `IntentBuilder_` remembers whether it came from a
 * context, a platform fragment or a support fragment, and that choice decides how `startForResult`
 * launches the screen.
 */
package com.dorlarix.yangjiang.activity.mine;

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

public final class MessageListActivity_
    extends MessageListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // `init_` registers with whatever notifier is current at that moment, so this one must be
        // installed first. Restoring `previousNotifier` afterwards leaves any outer notifier as it
        // was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after `super.onCreate` has finished, so the base class's
        // `onCreate` runs before any view field is bound; binding happens inside this call.
        setContentView(R.layout.activity_message_list);
    }

    /**
     * `onViewChanged` resolves every view through this method, via the `HasViews` interface.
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
        // Every overload notifies, so views are rebound whichever overload is used; each further
        // call rebinds, re-attaches listeners and reruns `begin()` and `afterViews()`.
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
     * Each factory returns a builder tied to its source, which later selects the start route in
     * `startForResult`.
     */
    public static MessageListActivity_.IntentBuilder_ intent(Context context) {
        return new MessageListActivity_.IntentBuilder_(context);
    }

    public static MessageListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MessageListActivity_.IntentBuilder_(fragment);
    }

    public static MessageListActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MessageListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These assign fields declared in `MessageListActivity`; an id absent from the layout
        // yields null, and the null checks below then skip its listener.
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        menu = ((LinearLayout) hasViews.internalFindViewById(R.id.menu));
        lin_read_all = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_read_all));
        lin_delete_all = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_delete_all));
        open_add = ((RelativeLayout) hasViews.internalFindViewById(R.id.open_add));
        swipe_ly = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly));
        nothing = ((ImageView) hasViews.internalFindViewById(R.id.nothing));
        sanjiao = ((ImageView) hasViews.internalFindViewById(R.id.sanjiao));
        gengduo = ((TextView) hasViews.internalFindViewById(R.id.gengduo));
        if (open_add != null) {
            open_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageListActivity_.this.clickMenu();
                }
            });
        }
        if (lin_read_all != null) {
            lin_read_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageListActivity_.this.clickReadAll();
                }
            });
        }
        if (lin_delete_all != null) {
            lin_delete_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageListActivity_.this.clickDeleteAll();
                }
            });
        }
        // Both hooks run only after every field is assigned and every listener is attached, with
        // `begin()` first.
        begin();
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MessageListActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor; both stay null when the
         * builder was built from a plain `Context`.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MessageListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, and the fragment is kept so the
            // result returns to it.
            super(fragment.getActivity(), MessageListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MessageListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Routes in priority order: support fragment, then platform fragment, then an
            // `Activity` context, then any other context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an `Activity` cannot receive a result, so
                        // `requestCode` is dropped and the screen is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
