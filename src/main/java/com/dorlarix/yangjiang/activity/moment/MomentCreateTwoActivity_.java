/*
 * Extends MomentCreateTwoActivity to bind the moment-creation screen's views and click handlers
 * once its layout is set, and to build intents that launch it. onCreate points the static notifier
 * at this instance while init_ registers the activity as a listener and the parent onCreate runs.
 * It then restores the previous notifier and sets activity_moment_create as the layout. Each
 * setContentView overload notifies the listener, so onViewChanged looks up the text field, media
 * list, video controls and location label, attaches four click handlers and calls begin. The
 * static intent methods return an IntentBuilder_ that starts this activity from a context, a
 * platform fragment or a support fragment.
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

public final class MomentCreateTwoActivity_ extends MomentCreateTwoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate; each setContentView call notifies them, so
     * view fields follow the newest layout.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on this instance's notifier; the previous
        // notifier is put back after the parent onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This still triggers onViewChanged after the restore, because setContentView notifies
        // onViewChangedNotifier_ directly; binding therefore happens after the parent onCreate.
        setContentView(R.layout.activity_moment_create);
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

    public static MomentCreateTwoActivity_ .IntentBuilder_ intent(Context context) {
        return new MomentCreateTwoActivity_ .IntentBuilder_(context);
    }

    public static MomentCreateTwoActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new MomentCreateTwoActivity_ .IntentBuilder_(fragment);
    }

    public static MomentCreateTwoActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new MomentCreateTwoActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and a present id with another widget type fails the
        // cast.
        et_moment_content = ((EditText) hasViews.internalFindViewById(R.id.et_moment_content));
        recyclera = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclera));
        create_video = ((ImageView) hasViews.internalFindViewById(R.id.create_video));
        ll_del = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_del));
        rl_create_video = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_create_video));
        tv_location = ((TextView) hasViews.internalFindViewById(R.id.tv_location));
        {
            View view = hasViews.internalFindViewById(R.id.img_select_location);
            // Each handler below is attached only if its view exists in the current layout.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        selectLocation();
                    }

                }
                );
            }
        }
        {
            // tv_right is not kept in a field; its only role here is to call postMoment.
            View view = hasViews.internalFindViewById(R.id.tv_right);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        postMoment();
                    }

                }
                );
            }
        }
        {
            // create_video is both stored in a field above and given a click handler that calls
            // payVideo.
            View view = hasViews.internalFindViewById(R.id.create_video);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        payVideo();
                    }

                }
                );
            }
        }
        {
            // ll_del likewise is stored above and here calls deleteVideo on click.
            View view = hasViews.internalFindViewById(R.id.ll_del);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        deleteVideo();
                    }

                }
                );
            }
        }
        // begin runs last, so it sees every field and handler set above.
        begin();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MomentCreateTwoActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on the constructor used; startForResult
         * checks them in turn.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MomentCreateTwoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, and the fragment is kept so that
            // startForResult can launch through it.
            super(fragment.getActivity(), MomentCreateTwoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MomentCreateTwoActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The support fragment takes priority, then the platform fragment, then an Activity
         * context. A context that is not an Activity
         * starts the screen with no result, and requestCode is unused.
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
            // The starter wraps the same context the builder was created with.
            return new PostActivityStarter(context);
        }

    }

}
