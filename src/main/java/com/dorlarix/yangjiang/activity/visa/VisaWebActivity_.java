/*
 * Subclass of VisaWebActivity that binds its views and click handlers, runs afterView, and builds
 * intents that start it. onCreate installs its own notifier and registers itself, runs the parent
 * onCreate, puts back the previous notifier, and only then sets the layout. setContentView fires
 * the notifier, which calls onViewChanged. That method looks up the four views, attaches the back
 * and image listeners and, last of all, calls afterView.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VisaWebActivity_
    extends VisaWebActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While super.onCreate runs, this instance's notifier is the active one, so the listener
        // registered by init_ lands on it; the previous notifier comes back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged, so the view fields are set only after this call.
        setContentView(R.layout.activity_visaweb);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
    /**
     * Every setContentView variant notifies again, so replacing the layout rebinds the views and
     * runs afterView again.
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

    @Override
    public  <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static VisaWebActivity_.IntentBuilder_ intent(Context context) {
        return new VisaWebActivity_.IntentBuilder_(context);
    }

    public static VisaWebActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new VisaWebActivity_.IntentBuilder_(fragment);
    }

    public static VisaWebActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new VisaWebActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        visa_web = ((WebView) hasViews.internalFindViewById(R.id.visa_web));
        img_back = ((ImageView) hasViews.internalFindViewById(R.id.img_back));
        visa_iamge = ((LinearLayout) hasViews.internalFindViewById(R.id.visa_iamge));
        type_name = ((TextView) hasViews.internalFindViewById(R.id.type_name));
        // If the layout lacks this id, the field stays null and no listener is attached.
        if (img_back!= null) {
            img_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaWebActivity_.this.onBack();
                }

            }
            );
        }
        if (visa_iamge!= null) {
            visa_iamge.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VisaWebActivity_.this.onCheckImage();
                }

            }
            );
        }
        // Runs last, so afterView sees every bound view and both click handlers.
        afterView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<VisaWebActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VisaWebActivity_.class);
        }

        /**
         * Both fragment constructors take their context from getActivity(), so the fragment must
         * already be attached.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), VisaWebActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), VisaWebActivity_.class);
            fragmentSupport_ = fragment;
        }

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
