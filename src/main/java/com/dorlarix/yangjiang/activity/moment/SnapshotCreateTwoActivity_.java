/*
 * Wires SnapshotCreateTwoActivity to its layout: onCreate sets activity_snapshot_create, the
 * setContentView override fires the activity's own notifier, and onViewChanged then looks up the
 * fields, attaches the four click handlers and calls afterViews. Screens open it through the
 * static intent methods, whose IntentBuilder_ remembers whether a fragment or a context started it
 * so results return to the right place. Fields are bound only after super.onCreate returns, so
 * code in the superclass's onCreate sees the view fields as null.
 */
package com.dorlarix.yangjiang.activity.moment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds the views and clicks of SnapshotCreateTwoActivity (editing a snapshot
 * report) and provides the intent builder. The back click is @Click(2131296915) in the
 * superclass, the id img_back.
 */
public final class SnapshotCreateTwoActivity_
    extends SnapshotCreateTwoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One per activity; holds the listener that init_ registers and is fired by every
     * setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this activity on its own notifier, which is current only while
        // super.onCreate runs; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run while onViewChangedNotifier_ is current, which is why it sits between the two
        // replaceNotifier calls.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView notifies, which binds the views and runs the
        // @AfterViews methods.
        setContentView(R.layout.activity_snapshot_create);
    }

    /**
     * registerOnViewChangedListener adds to whichever notifier is current, so calling it outside
     * onCreate's window would attach this activity to another notifier.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the layout is in place so the lookups in onViewChanged find its views; a
        // second call with another layout binds the fields again and reruns afterViews.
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
        // The cast is unchecked here; a view of the wrong type fails at the explicit cast in
        // onViewChanged with a ClassCastException.
        return ((T) findViewById(id));
    }

    /**
     * Entry point for starting this screen; the returned builder holds an intent aimed at this
     * class.
     */
    public static SnapshotCreateTwoActivity_.IntentBuilder_ intent(Context context) {
        return new SnapshotCreateTwoActivity_.IntentBuilder_(context);
    }

    public static SnapshotCreateTwoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SnapshotCreateTwoActivity_.IntentBuilder_(fragment);
    }

    /**
     * Uses the support fragment so a result goes back to that fragment's onActivityResult.
     */
    public static SnapshotCreateTwoActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SnapshotCreateTwoActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * A missing id leaves its field null; a click target that is missing gets no listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are set before any listener or afterViews, so afterViews can use them.
        recycler = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler));
        create_video = ((ImageView) hasViews.internalFindViewById(R.id.create_video));
        rl_create_video = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_create_video));
        tv_location = ((TextView) hasViews.internalFindViewById(R.id.tv_location));
        ll_del = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_del));
        tv_duration = ((TextView) hasViews.internalFindViewById(R.id.tv_duration));
        et_moment_content = ((EditText) hasViews.internalFindViewById(R.id.et_moment_content));
        {
            // Each block looks its view up again and attaches a listener that calls the superclass
            // method; create_video is both a bound field and the click target for payVideo.
            View view_img_back = hasViews.internalFindViewById(R.id.img_back);
            if (view_img_back!= null) {
                view_img_back.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SnapshotCreateTwoActivity_.this.onBack();
                    }

                }
                );
            }
        }
        {
            View view_create_video = hasViews.internalFindViewById(R.id.create_video);
            if (view_create_video!= null) {
                view_create_video.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SnapshotCreateTwoActivity_.this.payVideo();
                    }

                }
                );
            }
        }
        {
            View view_ll_del = hasViews.internalFindViewById(R.id.ll_del);
            if (view_ll_del!= null) {
                view_ll_del.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SnapshotCreateTwoActivity_.this.deleteVideo();
                    }

                }
                );
            }
        }
        {
            // tv_right is not a bound field; it is looked up only to send its clicks to
            // postMoment.
            View view_tv_right = hasViews.internalFindViewById(R.id.tv_right);
            if (view_tv_right!= null) {
                view_tv_right.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SnapshotCreateTwoActivity_.this.postMoment();
                    }

                }
                );
            }
        }
        // Runs last, after every field and listener is in place.
        afterViews();
    }

    /**
     * Builds the intent for SnapshotCreateTwoActivity_; at most one of the two fragment fields is
     * set, depending on the constructor used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SnapshotCreateTwoActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SnapshotCreateTwoActivity_.class);
        }

        /**
         * getActivity() supplies the context, so the fragment should be attached when the builder
         * is made.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SnapshotCreateTwoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SnapshotCreateTwoActivity_.class);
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
            // Returned even when the screen was started without a result.
            return new PostActivityStarter(context);
        }

    }

}
