/*
 * AndroidAnnotations subclass that makes IMJObGroupEditActivity usable. onCreate registers this
 * instance for view-change notices and then sets the layout. Every setContentView overload fires
 * onViewChanged, which looks up each @ViewById field, attaches the click listeners that call the
 * @Click methods, and finally calls begin. IntentBuilder_ builds the launch Intent from a Context,
 * a platform Fragment or a support Fragment, and starts this class, with or without a request
 * code.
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
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.view.MyGridView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMJObGroupEditActivity_
    extends IMJObGroupEditActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it collects the listener that init_ registers and notifies it after
     * each layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * This notifier is swapped in only around init_ and super.onCreate, so registrations made then
     * land on it; the previous one is restored afterwards. The layout is set after super.onCreate,
     * so BaseActivity's onCreate runs before any view field is bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_im_group_edit);
    }

    /**
     * Used by onViewChanged for every lookup; it searches this activity's current content view.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the new content is in place, so the fields are rebound to
     * whatever hierarchy was set last.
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
     * Entry points for launching this screen; each one returns a builder bound to the given
     * caller.
     */
    public static IMJObGroupEditActivity_.IntentBuilder_ intent(Context context) {
        return new IMJObGroupEditActivity_.IntentBuilder_(context);
    }

    public static IMJObGroupEditActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new IMJObGroupEditActivity_.IntentBuilder_(fragment);
    }

    public static IMJObGroupEditActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IMJObGroupEditActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Rebinds every view field from the current layout. tv_dismiss and tv_quit are looked up only
     * to attach their listeners. An id missing from the layout yields null, and that listener is
     * skipped.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_title = hasViews.internalFindViewById(R.id.tv_title);
        tv_name = hasViews.internalFindViewById(R.id.tv_name);
        img_modify_name = hasViews.internalFindViewById(R.id.img_modify_name);
        img_mute = hasViews.internalFindViewById(R.id.img_mute);
        img_unmute = hasViews.internalFindViewById(R.id.img_unmute);
        img_right = hasViews.internalFindViewById(R.id.img_right);
        lin_dismiss = hasViews.internalFindViewById(R.id.lin_dismiss);
        lin_quit = hasViews.internalFindViewById(R.id.lin_quit);
        lin_mute = hasViews.internalFindViewById(R.id.lin_mute);
        ll_updatejobList = hasViews.internalFindViewById(R.id.ll_updatejobList);
        ll_portapply = hasViews.internalFindViewById(R.id.ll_portapply);
        main_gridview = hasViews.internalFindViewById(R.id.main_gridview);
        View view_tv_dismiss = hasViews.internalFindViewById(R.id.tv_dismiss);
        View view_tv_quit = hasViews.internalFindViewById(R.id.tv_quit);
        if (view_tv_dismiss!= null) {
            view_tv_dismiss.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMJObGroupEditActivity_.this.dismissGroup();
                }

            }
            );
        }
        if (view_tv_quit!= null) {
            view_tv_quit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMJObGroupEditActivity_.this.quitGroup();
                }

            }
            );
        }
        if (lin_mute!= null) {
            lin_mute.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMJObGroupEditActivity_.this.muteGroup();
                }

            }
            );
        }
        if (ll_portapply!= null) {
            ll_portapply.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMJObGroupEditActivity_.this.onPortApply();
                }

            }
            );
        }
        if (ll_updatejobList!= null) {
            ll_updatejobList.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMJObGroupEditActivity_.this.onUpdateJobList();
                }

            }
            );
        }
        // Runs last, so every field it uses is already bound.
        begin();
    }

    /**
     * Builds the Intent targeting IMJObGroupEditActivity_ and remembers which caller started it,
     * so a result returns to that caller.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IMJObGroupEditActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on which constructor was used; startForResult
         * checks them in that order.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IMJObGroupEditActivity_.class);
        }

        /**
         * The fragment's host activity becomes the builder's context.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), IMJObGroupEditActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), IMJObGroupEditActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an Activity context.
         * A non-Activity context cannot receive a result, so it starts normally and requestCode is
         * dropped.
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
