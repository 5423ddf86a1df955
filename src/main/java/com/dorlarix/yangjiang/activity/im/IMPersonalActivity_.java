/*
 * Subclass that wires up IMPersonalActivity: it binds the annotated view fields, attaches the two
 * click handlers and then calls begin, and it offers an intent builder for launching the screen.
 * onCreate installs this instance's notifier while the parent's onCreate runs, restores the
 * previous one, and then sets the layout. Every setContentView variant fires the notifier, which
 * calls onViewChanged. So begin runs each time content is set, first at the end of onCreate after
 * the layout is inflated.
 */
package com.dorlarix.yangjiang.activity.im;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMPersonalActivity_ extends IMPersonalActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects listeners registered while this activity is being created; init_ adds this
     * activity's onViewChanged to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier around init_ and super.onCreate sends registrations made in
        // that window to this instance. The old notifier is restored afterwards so other screens
        // keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so the views are bound and begin runs
        // only after super.onCreate has finished.
        setContentView(R.layout.activity_impersonal);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look up views through the HasViews interface.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change rebinds the fields and reruns begin, which requests the profile and
        // the background again.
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

    public static IMPersonalActivity_.IntentBuilder_ intent(Context context) {
        return new IMPersonalActivity_.IntentBuilder_(context);
    }

    public static IMPersonalActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new IMPersonalActivity_.IntentBuilder_(fragment);
    }

    public static IMPersonalActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IMPersonalActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null; only im_left and impersonal_rl are
        // null-checked before listeners are attached.
        img_moment_user = ((RoundedImageView) hasViews.internalFindViewById(R.id.img_moment_user));
        personal_real_name = ((TextView) hasViews.internalFindViewById(R.id.personal_real_name));
        personal_user_type = ((TextView) hasViews.internalFindViewById(R.id.personal_user_type));
        tv_word = ((TextView) hasViews.internalFindViewById(R.id.tv_word));
        impersonal_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.impersonal_rl));
        male = ((ImageView) hasViews.internalFindViewById(R.id.male));
        female = ((ImageView) hasViews.internalFindViewById(R.id.female));
        yanzheng = ((ImageView) hasViews.internalFindViewById(R.id.yanzheng));
        impersonal_bg = ((ImageView) hasViews.internalFindViewById(R.id.impersonal_bg));
        View view_im_left = hasViews.internalFindViewById(R.id.im_left);
        if (view_im_left!= null) {
            view_im_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMPersonalActivity_.this.backIm();
                }

            }
            );
        }
        if (impersonal_rl!= null) {
            impersonal_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMPersonalActivity_.this.impersonal_rl();
                }

            }
            );
        }
        // Called last so that begin sees bound views and the click handlers are already in place.
        begin();
    }

    /**
     * Keeps the launching fragment, if any, so a result is delivered to that fragment rather than
     * to its activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IMPersonalActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, IMPersonalActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the context; getActivity returns null when the
            // fragment is not attached.
            super(fragment.getActivity(), IMPersonalActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), IMPersonalActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is support fragment, then platform fragment, then an Activity context. A
            // non-Activity context can only start the screen plainly, so requestCode is ignored
            // and no result comes back.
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
