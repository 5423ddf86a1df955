/*
 * Inflates activity_main when the activity is created and, through the view-changed notifier,
 * fills the superclass fields for the four footer tabs (each an animated Lottie icon plus a static
 * off image), the three masking images, the message prompt and the main menu. Only masking_one and
 * masking_two get click handlers, which call maskingOne() and maskingTwe(). begin() is called
 * last, so it runs with every field assigned, or null where the layout lacks that id. The nested
 * builder creates intents for this class and starts it from a context, a platform fragment or a
 * support fragment.
 */
package com.dorlarix.yangjiang.activity;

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

import com.airbnb.lottie.LottieAnimationView;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Hand-written in the style of the AndroidAnnotations output: sets activity_main, binds the footer
 * tabs, the guide overlay and the badges, wires the two overlay clicks, then runs begin().
 */
public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance; when it fires it calls onViewChanged, and each setContentView
     * overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped in so that init_ registers this activity on its
        // own notifier rather than on another screen's; the previous notifier is put back right
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the override below then fires onViewChanged,
        // which binds the views and runs begin().
        setContentView(R.layout.activity_main);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // onViewChanged uses this lookup; a missing id returns null, and the click wiring then
        // skips that view.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the layout is set, so setting a layout again rebinds every
     * field and runs begin() a second time.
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
     * Builders for this subclass; with the fragment variants, the result of startForResult comes
     * back to that fragment.
     */
    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    public static MainActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is assigned through a cast; an id that exists with a different view type
        // throws ClassCastException here.
        footer_declare_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.footer_declare_ll));
        footer_home_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.footer_home_ll));
        footer_monitoring_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.footer_monitoring_ll));
        footer_mine_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.footer_mine_ll));
        footer_home_image = ((LottieAnimationView) hasViews.internalFindViewById(R.id.footer_home_image));
        footer_declare_image = ((LottieAnimationView) hasViews.internalFindViewById(R.id.footer_declare_image));
        footer_monitoring_image = ((LottieAnimationView) hasViews.internalFindViewById(R.id.footer_monitoring_image));
        footer_mine_image = ((LottieAnimationView) hasViews.internalFindViewById(R.id.footer_mine_image));
        footer_home_image_off = ((ImageView) hasViews.internalFindViewById(R.id.footer_home_image_off));
        footer_declare_image_off = ((ImageView) hasViews.internalFindViewById(R.id.footer_declare_image_off));
        footer_monitoring_image_off = ((ImageView) hasViews.internalFindViewById(R.id.footer_monitoring_image_off));
        footer_mine_image_off = ((ImageView) hasViews.internalFindViewById(R.id.footer_mine_image_off));
        masking = ((ImageView) hasViews.internalFindViewById(R.id.masking));
        masking_one = ((ImageView) hasViews.internalFindViewById(R.id.masking_one));
        masking_two = ((ImageView) hasViews.internalFindViewById(R.id.masking_two));
        message_prompt = ((TextView) hasViews.internalFindViewById(R.id.message_prompt));
        main_menu = ((LinearLayout) hasViews.internalFindViewById(R.id.main_menu));
        // The null checks let a layout without the masking images load without a crash; masking
        // itself is bound but gets no handler here.
        if (masking_one!= null) {
            masking_one.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainActivity_.this.maskingOne();
                }

            }
            );
        }
        if (masking_two!= null) {
            masking_two.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainActivity_.this.maskingTwe();
                }

            }
            );
        }
        begin();
    }

    /**
     * At most one fragment is held, and which constructor ran decides where startForResult sends
     * the request.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Order of preference: support fragment, platform fragment, Activity context, otherwise a
         * plain start in which requestCode is dropped and no result returns. lastOptions is
         * whatever options bundle the builder last received.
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
