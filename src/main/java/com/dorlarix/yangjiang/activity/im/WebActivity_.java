/*
 * Subclass of WebActivity that binds its views, wires its click handlers and provides intent
 * builders for starting it. onCreate puts its own OnViewChangedNotifier in place around init_ and
 * super.onCreate so this activity is registered as a listener, then sets activity_open_doc. Every
 * setContentView overload fires the notifier, so onViewChanged finds the seven views, attaches the
 * click listeners for back, close and share, and finally calls openWebView. The static intent
 * methods return an IntentBuilder_ tied to a Context or to either kind of Fragment, and
 * startForResult launches from the most specific of these.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;
import com.tencent.smtt.sdk.WebView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebActivity_
    extends WebActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so only registrations made in
        // this window, including this activity through init_, go to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged; any later setContentView call repeats
        // the bindings and runs openWebView again.
        setContentView(R.layout.activity_open_doc);
    }

    public <T extends View> T internalFindViewById(int id) {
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

    public static WebActivity_ .IntentBuilder_ intent(Context context) {
        return new WebActivity_ .IntentBuilder_(context);
    }

    public static WebActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new WebActivity_ .IntentBuilder_(supportFragment);
    }

    public static WebActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new WebActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts must match the widget types in activity_open_doc; an id missing from the
        // layout leaves its field null when openWebView runs.
        web_view = ((WebView) hasViews.internalFindViewById(R.id.web_view));
        img_back = ((ImageView) hasViews.internalFindViewById(R.id.img_back));
        iv_shear = ((ImageView) hasViews.internalFindViewById(R.id.iv_shear));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        close_web = ((TextView) hasViews.internalFindViewById(R.id.close_web));
        web_porgressbar = ((ProgressBar) hasViews.internalFindViewById(R.id.web_porgressbar));
        ll_shear = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_shear));
        {
            // A listener is attached only when the view exists, so a layout without one of these
            // ids simply has no handler for it.
            View view = hasViews.internalFindViewById(R.id.img_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        WebActivity_.this.onBack();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.close_web);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        WebActivity_.this.onCloseWeb();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_shear);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        WebActivity_.this.onShear();
                    }

                }
                );
            }
        }
        // Runs last, so every view field and click handler is in place before the WebView is
        // configured and the page is loaded.
        openWebView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WebActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WebActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context, so the fragment must already
            // be attached when the builder is created.
            super(fragment.getActivity(), WebActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), WebActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context;
            // a plain Context falls back to startActivity, which drops requestCode, so no result
            // comes back.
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
