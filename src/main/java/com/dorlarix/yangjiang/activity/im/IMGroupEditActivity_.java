/*
 * Extends IMGroupEditActivity to bind its views and clicks once a layout is set; the intent
 * helpers target this class. onCreate installs this instance's OnViewChangedNotifier while the
 * parent's onCreate runs and registers the activity as its listener. Every setContentView overload
 * then notifies that listener. onViewChanged looks up the view fields, attaches the dismiss, quit,
 * rename and mute click handlers and calls begin. The nested IntentBuilder_ builds the intent that
 * opens this screen from a Context or from either kind of Fragment.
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

public final class IMGroupEditActivity_ extends IMGroupEditActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the static registration in init_ attach to this instance's notifier. The
        // earlier notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after registration, so its notification reaches onViewChanged;
        // until then every view field is null.
        setContentView(R.layout.activity_im_group_edit);
    }

    /**
     * Searches the activity's current content view and returns null for ids missing from the
     * layout.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Any lookup may return null if the layout lacks that id, so each click binding checks for
     * null first. tv_dismiss and tv_quit are looked up only to attach listeners and are not kept.
     * begin runs last, once every field is set. A later setContentView call repeats the whole
     * binding and the fetch.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_name = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        img_modify_name = ((ImageView) hasViews.internalFindViewById(R.id.img_modify_name));
        img_mute = ((ImageView) hasViews.internalFindViewById(R.id.img_mute));
        img_unmute = ((ImageView) hasViews.internalFindViewById(R.id.img_unmute));
        lin_dismiss = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_dismiss));
        lin_quit = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_quit));
        lin_mute = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_mute));
        main_gridview = ((MyGridView) hasViews.internalFindViewById(R.id.main_gridview));
        View view_tv_dismiss = hasViews.internalFindViewById(R.id.tv_dismiss);
        View view_tv_quit = hasViews.internalFindViewById(R.id.tv_quit);
        if (view_tv_dismiss != null) {
            view_tv_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMGroupEditActivity_.this.dismissGroup();
                }
            });
        }
        if (view_tv_quit != null) {
            view_tv_quit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMGroupEditActivity_.this.quitGroup();
                }
            });
        }
        if (img_modify_name != null) {
            img_modify_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMGroupEditActivity_.this.changeName();
                }
            });
        }
        if (lin_mute != null) {
            lin_mute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMGroupEditActivity_.this.muteGroup();
                }
            });
        }
        begin();
    }

    /**
     * Remembers the fragment, if any, that opens the screen so startForResult can deliver the
     * result back to it instead of to the activity.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IMGroupEditActivity_.class);
        }

        /**
         * The fragment's activity serves as the context, and the fragment is kept for result
         * routing.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), IMGroupEditActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), IMGroupEditActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Support fragment comes first, then platform fragment, then an Activity context. A
         * non-Activity context falls back to a plain start with no result delivered.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context the intent was built with.
            return new PostActivityStarter(context);
        }

    }

}
