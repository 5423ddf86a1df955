/*
 * Extends AddressSelectActivity so that it loads its layout and binds its views and clicks.
 * onCreate registers this activity on its own notifier while the base onCreate runs, then sets
 * activity_addressselectactivity. The overridden setContentView fires onViewChanged, which looks
 * up the five views, attaches the back and save listeners, and calls afterView. The static intent
 * methods return an IntentBuilder_ that starts the activity from a Context, a platform Fragment or
 * an AndroidX Fragment.
 */
package com.dorlarix.yangjiang.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class AddressSelectActivity_
        extends AddressSelectActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in first so that init_ registers this activity on its own
        // notifier; the previous notifier is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so afterView runs only after the base
        // onCreate has finished.
        setContentView(R.layout.activity_addressselectactivity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, which is why this
        // runs after the swap in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change rebinds the views and runs afterView again, which builds new adapters
        // and starts another fetch.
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

    public static AddressSelectActivity_.IntentBuilder_ intent(Context context) {
        return new AddressSelectActivity_.IntentBuilder_(context);
    }

    public static AddressSelectActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddressSelectActivity_.IntentBuilder_(fragment);
    }

    public static AddressSelectActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new AddressSelectActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout leaves its field null. Click listeners are attached only
        // when the view exists.
        title_rv = ((RecyclerView) hasViews.internalFindViewById(R.id.title_rv));
        berth_rv = ((RecyclerView) hasViews.internalFindViewById(R.id.berth_rv));
        rl_back = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_back));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        btn_right_item = ((Button) hasViews.internalFindViewById(R.id.btn_right_item));
        if (rl_back != null) {
            rl_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddressSelectActivity_.this.onBack();
                }
            });
        }
        if (btn_right_item != null) {
            btn_right_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddressSelectActivity_.this.setSubmit();
                }
            });
        }
        // afterView runs last, after every field above is bound, since it uses tv_title,
        // btn_right_item and both lists.
        afterView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<AddressSelectActivity_.IntentBuilder_> {

        private Fragment fragment;
        /**
         * At most one fragment field is set, by the matching constructor; with both null the
         * builder launches from its Context.
         */
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, AddressSelectActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the launch context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), AddressSelectActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AddressSelectActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
