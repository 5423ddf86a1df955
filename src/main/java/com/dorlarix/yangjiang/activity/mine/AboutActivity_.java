/*
 * This is the concrete activity that the builders below start for AboutActivity. onCreate routes
 * view-change notices to itself and then sets the layout. onViewChanged then binds the two
 * annotated fields and attaches the listeners for back, update check, version notes, submit and
 * the QR-image long press. It finally calls afterViews(). IntentBuilder_ starts the activity from
 * a Context, a platform Fragment or an AndroidX Fragment, and prefers a fragment so that results
 * return to it.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutActivity_ extends AboutActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped for onViewChangedNotifier_ so that init_ registers this
        // activity there. The previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored fires onViewChanged through the
        // setContentView override below.
        setContentView(R.layout.activity_about_yp);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies the listener, so the bindings and afterViews() run
        // again after any content change.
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

    public static AboutActivity_.IntentBuilder_ intent(Context context) {
        return new AboutActivity_.IntentBuilder_(context);
    }

    public static AboutActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AboutActivity_.IntentBuilder_(fragment);
    }

    public static AboutActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new AboutActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        version = ((TextView) hasViews.internalFindViewById(R.id.version));
        img_back = ((ImageView) hasViews.internalFindViewById(R.id.img_back));
        // These four views are not kept in fields because they are only needed to attach
        // listeners.
        View view_jianchagengxin = hasViews.internalFindViewById(R.id.jianchagengxin);
        View view_banbenjieshao = hasViews.internalFindViewById(R.id.banbenjieshao);
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        View view_img_qrcode = hasViews.internalFindViewById(R.id.img_qrcode);
        // Each listener is attached only when its view exists, so a layout that lacks one of these
        // ids still loads.
        if (img_back != null) {
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutActivity_.this.onBack();
                }
            });
        }
        if (view_jianchagengxin != null) {
            view_jianchagengxin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutActivity_.this.checkUpdate();
                }
            });
        }
        if (view_banbenjieshao != null) {
            view_banbenjieshao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutActivity_.this.banbenjieshao();
                }
            });
        }
        if (view_submit != null) {
            view_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutActivity_.this.submit();
                }
            });
        }
        if (view_img_qrcode != null) {
            view_img_qrcode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    AboutActivity_.this.showBuild();
                    // Returning true consumes the long press, so the view does not also deliver a
                    // normal click.
                    return true;
                }
            });
        }
        // Runs last, after version is bound, because afterViews() writes into it.
        afterViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<AboutActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AboutActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // For the fragment constructors, the host activity is the context and the fragment is
            // kept so it can start the activity for a result.
            super(fragment.getActivity(), AboutActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AboutActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries an AndroidX fragment first, then a platform fragment, then an Activity
            // context. If none applies, it does a plain start without a result code.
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
