/*
 * A concrete subclass of CertificateActivity that finds its annotated views, attaches each click
 * listener to the matching handler and then runs init. onCreate registers this instance with its
 * own OnViewChangedNotifier, and every setContentView overload fires that notifier, so
 * onViewChanged runs right after the layout is set. The nested IntentBuilder_ creates intents that
 * target this subclass and can be started from a context, a platform fragment or a support
 * fragment.
 */
package com.dorlarix.yangjiang.activity;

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

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CertificateActivity_ extends CertificateActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance owns its notifier, so view-change callbacks reach only this screen.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in for the duration of init_ and the parent onCreate, so the
        // listener registration lands on it. The previous notifier is then restored so later
        // objects do not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the restore fires notifyViewChanged, which calls onViewChanged
        // below.
        setContentView(R.layout.activity_certificate);
    }

    /**
     * Lets the notifier look up views through this activity when it calls onViewChanged.
     */
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CertificateActivity_.IntentBuilder_ intent(Context context) {
        return new CertificateActivity_.IntentBuilder_(context);
    }

    public static CertificateActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new CertificateActivity_.IntentBuilder_(supportFragment);
    }

    public static CertificateActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new CertificateActivity_.IntentBuilder_(fragment);
    }

    /**
     * Fields are assigned first and listeners attached afterwards. A view whose id is absent from
     * the layout stays null and gets no listener, and dengji and zhegnshu are bound without any
     * click handler.
     */
    public void onViewChanged(HasViews hasViews) {
        img_lisence = ((ImageView) hasViews.internalFindViewById(R.id.img_lisence));
        tijiao = ((TextView) hasViews.internalFindViewById(R.id.tijiao));
        time = ((TextView) hasViews.internalFindViewById(R.id.time));
        time_two = ((TextView) hasViews.internalFindViewById(R.id.time_two));
        zhegnshu = ((TextView) hasViews.internalFindViewById(R.id.zhegnshu));
        image_delete = ((TextView) hasViews.internalFindViewById(R.id.image_delete));
        dengji = ((EditText) hasViews.internalFindViewById(R.id.dengji));
        et_name = ((EditText) hasViews.internalFindViewById(R.id.et_name));
        ll_image = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_image));
        img_back = ((LinearLayout) hasViews.internalFindViewById(R.id.img_back));
        rl_image_two = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_image_two));
        shangchuanzhaopian = ((RelativeLayout) hasViews.internalFindViewById(R.id.shangchuanzhaopian));
        if (img_back != null) {
            img_back.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onBack();
                }

            }
            );
        }
        if (tijiao!= null) {
            tijiao.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onSubmit();
                }

            }
            );
        }
        if (time!= null) {
            time.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onSelectTime();
                }

            }
            );
        }
        if (image_delete!= null) {
            image_delete.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onImageDelete();
                }

            }
            );
        }
        if (shangchuanzhaopian!= null) {
            shangchuanzhaopian.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onZhengshu();
                }

            }
            );
        }
        if (rl_image_two!= null) {
            rl_image_two.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onOpenImage();
                }

            }
            );
        }
        // init runs last, so it sees every bound view and attached listener.
        init();
    }

    /**
     * Keeps the fragment it was created from, so startForResult can deliver the result to that
     * fragment rather than to its activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CertificateActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CertificateActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CertificateActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CertificateActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an activity context.
         * Any other context falls back to a plain startActivity, where no result comes back.
         */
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
