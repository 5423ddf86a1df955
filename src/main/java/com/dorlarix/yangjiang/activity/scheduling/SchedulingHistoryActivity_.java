/*
 * Subclass of SchedulingHistoryActivity that binds its views and click handlers, and offers intent
 * builders that start it. onCreate makes this activity's OnViewChangedNotifier current while init_
 * registers the activity and the superclass onCreate runs, restores the previous notifier, and
 * then sets the activity_schedulinghistory layout. Each setContentView overload notifies
 * listeners, so onViewChanged assigns the inherited view fields, attaches the three click
 * handlers, and then calls begin. IntentBuilder_ records its launch source and starts the activity
 * from it.
 */
package com.dorlarix.yangjiang.activity.scheduling;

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

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchedulingHistoryActivity_
    extends SchedulingHistoryActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; the setContentView overloads notify only the listeners registered on
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be restored once registration and the superclass
        // onCreate are done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // View fields are still null until this call, because onViewChanged runs only from a
        // setContentView overload.
        setContentView(R.layout.activity_schedulinghistory);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain lookup for onViewChanged; an id missing from the layout yields null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying right after inflation lets onViewChanged bind the views; a later
        // setContentView call rebinds them and runs begin again.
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

    public static SchedulingHistoryActivity_.IntentBuilder_ intent(Context context) {
        return new SchedulingHistoryActivity_.IntentBuilder_(context);
    }

    public static SchedulingHistoryActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SchedulingHistoryActivity_.IntentBuilder_(fragment);
    }

    public static SchedulingHistoryActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SchedulingHistoryActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Casts to each field's declared type; swipe_ly, recycler and et_shear are used by begin
        // without null checks, so the layout must contain them.
        this.swipe_ly = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly);
        this.recycler = (RecyclerView) hasViews.internalFindViewById(R.id.recycler);
        this.ll_empty = (LinearLayout) hasViews.internalFindViewById(R.id.ll_empty);
        this.et_shear = (EditText) hasViews.internalFindViewById(R.id.et_shear);
        this.iv_clear = (ImageView) hasViews.internalFindViewById(R.id.iv_clear);
        this.rl_shera = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_shera);
        // Kept as a local because the click only needs to call onsetBack; no field of the
        // superclass holds this view.
        View view_personaldata_back = hasViews.internalFindViewById(R.id.personaldata_back);
        // Each handler is attached only when its view exists in the layout.
        if (rl_shera!= null) {
            rl_shera.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SchedulingHistoryActivity_.this.onsetShera();
                }

            }
            );
        }
        if (view_personaldata_back!= null) {
            view_personaldata_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SchedulingHistoryActivity_.this.onsetBack();
                }

            }
            );
        }
        if (iv_clear!= null) {
            iv_clear.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SchedulingHistoryActivity_.this.onClear();
                }

            }
            );
        }
        // Runs after every field and listener is set, so begin can start the first refresh.
        begin();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SchedulingHistoryActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SchedulingHistoryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SchedulingHistoryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SchedulingHistoryActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order: androidx fragment, then platform fragment, then an Activity context,
         * otherwise a plain start with no result.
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
                        // Without an Activity the request code cannot be used, so the activity is
                        // started without a result.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the builder's context for any follow-up call after the launch.
            return new PostActivityStarter(context);
        }

    }

}
