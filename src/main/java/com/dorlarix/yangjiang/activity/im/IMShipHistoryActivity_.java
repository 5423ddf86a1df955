/*
 * Connects IMShipHistoryActivity to the AndroidAnnotations view-binding flow. onCreate makes a
 * private notifier current while the superclass is created, then sets the layout, and each
 * setContentView override fires that notifier. The notification reaches onViewChanged, which
 * assigns the four views through internalFindViewById and only then calls begin, so begin runs
 * after the fields are set. The static intent methods return an IntentBuilder_ aimed at this
 * subclass, built from a context, a platform fragment or a support fragment.
 */
package com.dorlarix.yangjiang.activity.im;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds the views of IMShipHistoryActivity and provides the intent builder.
 * Start this class, not its superclass.
 */
public final class IMShipHistoryActivity_
    extends IMShipHistoryActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier. When this activity's content view is set, only the
     * listeners registered while that notifier was current are told.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this activity on its own notifier, which is current only while
        // super.onCreate runs; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView notifies, which binds the views and runs the
        // @AfterViews methods.
        setContentView(R.layout.im_ship_history_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every form of setContentView notifies after the layout is installed. A later call therefore
     * binds the new views and runs begin again, which adds the listeners again and sends a fresh
     * page-1 request.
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
     * The cast to T is unchecked and erased. A view of the wrong class fails with
     * ClassCastException at the explicit cast in onViewChanged, not here.
     */
    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Each factory only wraps a constructor. The overload chosen decides which starter path
     * startForResult takes later.
     */
    public static IMShipHistoryActivity_.IntentBuilder_ intent(Context context) {
        return new IMShipHistoryActivity_.IntentBuilder_(context);
    }

    public static IMShipHistoryActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new IMShipHistoryActivity_.IntentBuilder_(fragment);
    }

    public static IMShipHistoryActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IMShipHistoryActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * A missing id leaves its field null; a click target that is missing gets no listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        pullLoadMoreRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.pullLoadMoreRecyclerView));
        swipe_ly = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly));
        nothing = ((RelativeLayout) hasViews.internalFindViewById(R.id.nothing));
        no_more = ((TextView) hasViews.internalFindViewById(R.id.no_more));
        // begin comes last because it immediately sets the layout manager, adapter and listeners
        // on the fields assigned above. nothing and no_more are read only later, in the response
        // callback.
        begin();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IMShipHistoryActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on which constructor was used. Both
         * stay null for the Context constructor.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IMShipHistoryActivity_.class);
        }

        /**
         * The context is the fragment's activity, read once here. getActivity() returns null when
         * the fragment is not attached.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), IMShipHistoryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), IMShipHistoryActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts from the support fragment, then the platform fragment, then an Activity context;
         * any other context starts the screen without a result.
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
