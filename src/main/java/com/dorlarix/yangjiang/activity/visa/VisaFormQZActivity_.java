/*
 * Subclass that binds the visa form's views and clicks at runtime. onCreate registers this object
 * with its own view-change notifier around super.onCreate, then sets the layout. Every
 * setContentView notifies, which runs onViewChanged: it looks up the views, attaches click
 * handlers that call the parent's methods, and finally calls afterView. The nested builder starts
 * this activity from a context or from either kind of fragment, with or without a result.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 签证单界面 钦州定制版
 */
public final class VisaFormQZActivity_ extends VisaFormQZActivity implements HasViews, OnViewChangedListener {
    /**
     * Notifier owned by this instance. It holds the listener registered in init_ and fires on each
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this one so init_ registers on it. The
        // previous one is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so the views, click handlers and afterView
        // all come after the parent's create work.
        setContentView(R.layout.activity_visa_form_qinzhou);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; it is the activity's own findViewById.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every overload notifies after the content is set, so setting content again rebinds the
        // views and reruns afterView.
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Three entry points, one for each kind of caller; each builder remembers where to start the
     * activity from.
     */
    public static VisaFormQZActivity_.IntentBuilder_ intent(Context context) {
        return new VisaFormQZActivity_.IntentBuilder_(context);
    }

    public static VisaFormQZActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new VisaFormQZActivity_.IntentBuilder_(fragment);
    }

    public static VisaFormQZActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new VisaFormQZActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both skin icons are stored in fields because afterView and the mode handlers change
        // their visibility. The other four views are needed only for their click handlers.
        this.iv_visa_sw_black = (ImageView) hasViews.internalFindViewById(R.id.iv_visa_sw_black);
        this.iv_visa_sw_day = (ImageView) hasViews.internalFindViewById(R.id.iv_visa_sw_day);
        View view_personaldata_back = hasViews.internalFindViewById(R.id.personaldata_back);
        View view_tv_save = hasViews.internalFindViewById(R.id.tv_save);
        View view_tv_submit = hasViews.internalFindViewById(R.id.tv_submit);
        View view_iv_visa_sw_h = hasViews.internalFindViewById(R.id.iv_visa_sw_h);
        // Views absent from the layout are skipped, so no handler is bound for them.
        if (view_personaldata_back != null) {
            view_personaldata_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBack();
                }
            });
        }
        if (view_tv_save != null) {
            view_tv_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSaveVisa();
                }
            });
        }
        if (view_tv_submit != null) {
            view_tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSubmitVisa();
                }
            });
        }
        if (view_iv_visa_sw_h != null) {
            view_iv_visa_sw_h.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHorizontalMode();
                }
            });
        }
        if (iv_visa_sw_black != null) {
            iv_visa_sw_black.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBlakeMode();
                }
            });
        }
        if (iv_visa_sw_day != null) {
            iv_visa_sw_day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDayMode();
                }
            });
        }
        // afterView runs last, after every field and handler is in place, because it uses the icon
        // fields and the section views.
        afterView();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<VisaFormQZActivity_.IntentBuilder_> {
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VisaFormQZActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, and the fragment is kept so that
            // startForResult sends the result back to it.
            super(fragment.getActivity(), VisaFormQZActivity_.class);
            this.fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), VisaFormQZActivity_.class);
            this.fragmentSupport_ = fragment;
        }

        /**
         * Dispatch order: support fragment, platform fragment, Activity context. A non-Activity
         * context starts the activity without any result. Every path passes lastOptions.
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
