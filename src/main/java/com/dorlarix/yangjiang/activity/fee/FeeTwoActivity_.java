/*
 * Subclass of FeeTwoActivity that binds the fee screen's views and click handlers into the
 * parent's fields. onCreate swaps in this instance's OnViewChangedNotifier, registers the activity
 * with it, runs the parent's onCreate and restores the previous notifier before setting
 * activity_fee_two. Each setContentView overload then notifies, so onViewChanged fills the view
 * fields, routes four clicks to onBack, clickCharging, chickCalculate and shaixuanchuandai, and
 * calls afterView last. IntentBuilder_ starts this class from a Context, a platform Fragment or a
 * support Fragment.
 */
package com.dorlarix.yangjiang.activity.fee;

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
import androidx.viewpager.widget.ViewPager;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeeTwoActivity_
    extends FeeTwoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Kept per instance so the setContentView overrides can notify it directly, whatever notifier
     * is statically current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ targets the current static notifier, hence the swap before it
        // and the restore after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because the layout is set after super.onCreate, the parent's view fields are still null
        // during that call.
        setContentView(R.layout.activity_fee_two);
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
        // Each overload notifies after the content is set, so any later setContentView call
        // rebinds every field and runs afterView again.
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

    public static FeeTwoActivity_.IntentBuilder_ intent(Context context) {
        return new FeeTwoActivity_.IntentBuilder_(context);
    }

    public static FeeTwoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new FeeTwoActivity_.IntentBuilder_(fragment);
    }

    public static FeeTwoActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new FeeTwoActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned by id with a cast; an id absent from the layout leaves its field
        // null.
        img_back = ((ImageView) hasViews.internalFindViewById(R.id.img_back));
        xialashaixuan = ((LinearLayout) hasViews.internalFindViewById(R.id.xialashaixuan));
        tabbar_jinfei = ((LinearLayout) hasViews.internalFindViewById(R.id.tabbar_jinfei));
        tabbar_zhangdan = ((LinearLayout) hasViews.internalFindViewById(R.id.tabbar_zhangdan));
        txt_jifei = ((TextView) hasViews.internalFindViewById(R.id.txt_jifei));
        txt_zhangdan = ((TextView) hasViews.internalFindViewById(R.id.txt_zhangdan));
        count_jifei = ((TextView) hasViews.internalFindViewById(R.id.count_jifei));
        count_zhangdan = ((TextView) hasViews.internalFindViewById(R.id.count_zhangdan));
        text_xiala = ((TextView) hasViews.internalFindViewById(R.id.text_xiala));
        fee_two_viewpager = ((ViewPager) hasViews.internalFindViewById(R.id.fee_two_viewpager));
        // Only non-null views get listeners, so a view missing from the layout is simply not
        // clickable.
        if (img_back!= null) {
            img_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeeTwoActivity_.this.onBack();
                }

            });
        }
        if (tabbar_jinfei!= null) {
            tabbar_jinfei.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeeTwoActivity_.this.clickCharging();
                }

            });
        }
        if (tabbar_zhangdan!= null) {
            tabbar_zhangdan.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeeTwoActivity_.this.chickCalculate();
                }

            });
        }
        if (xialashaixuan!= null) {
            xialashaixuan.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeeTwoActivity_.this.shaixuanchuandai();
                }

            });
        }
        // afterView uses fee_two_viewpager, so it must run after all the fields above are bound.
        afterView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FeeTwoActivity_.IntentBuilder_>
    {

        /**
         * At most one fragment field is set, chosen by which constructor ran; when both are null,
         * startForResult falls back to the context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FeeTwoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is the context used to build the intent, and the
            // fragment itself is kept so the result goes back to it.
            super(fragment.getActivity(), FeeTwoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), FeeTwoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, platform fragment, Activity, then plain context.
            // Only the plain-context path ignores the request code.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
