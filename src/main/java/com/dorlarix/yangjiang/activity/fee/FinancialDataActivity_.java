/*
 * Subclass of FinancialDataActivity that finds its views, attaches its click handlers and provides
 * an intent builder for starting it. In onCreate it registers itself with a private notifier and
 * then sets the layout. Setting content fires onViewChanged, which assigns every @ViewById field,
 * hooks the three clicks and only then calls begin(). So begin() runs only after the fields are
 * filled.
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
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FinancialDataActivity_
        extends FinancialDataActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this instance; the onViewChanged registration made in init_
     * attaches to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier so that the registration in init_ attaches to it. The
        // previous notifier is put back after super.onCreate, so later registrations go to the
        // same notifier as before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, once the notifier is restored; the setContentView override below
        // then triggers onViewChanged.
        setContentView(R.layout.activity_financial);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged through the HasViews interface.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so every content change re-finds the views and
        // runs begin() again.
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
     * Entry points for starting this screen from a Context, a platform Fragment or a support
     * Fragment; each returns a builder tied to that caller.
     */
    public static FinancialDataActivity_.IntentBuilder_ intent(Context context) {
        return new FinancialDataActivity_.IntentBuilder_(context);
    }

    public static FinancialDataActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new FinancialDataActivity_.IntentBuilder_(fragment);
    }

    public static FinancialDataActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new FinancialDataActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are looked up before any listener is set or begin() runs. An id missing from
        // the layout leaves its field null.
        financial_folding = hasViews.internalFindViewById(R.id.financial_folding);
        financial_open = hasViews.internalFindViewById(R.id.financial_open);
        financial_recycrview = hasViews.internalFindViewById(R.id.financial_recycrview);
        iv_nofapiao = hasViews.internalFindViewById(R.id.iv_nofapiao);
        add_item = hasViews.internalFindViewById(R.id.add_item);
        financial_image = hasViews.internalFindViewById(R.id.financial_image);
        // The back view is only needed for its click handler, so it is kept in a local variable
        // rather than a field.
        View view_financial_back = hasViews.internalFindViewById(R.id.financial_back);
        // Each click hookup is skipped if its view was not found, so a missing view gets no
        // handler instead of causing a crash here.
        if (add_item!= null) {
            add_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FinancialDataActivity_.this.setAddItem();
                }
            });
        }
        if (financial_open!= null) {
            financial_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FinancialDataActivity_.this.onFinancialOpen();
                }
            });
        }
        if (view_financial_back!= null) {
            view_financial_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FinancialDataActivity_.this.onBack();
                }
            });
        }
        // Runs last, so begin() can use financial_image and financial_recycrview already assigned
        // above.
        begin();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<FinancialDataActivity_.IntentBuilder_>
    {

        /**
         * Only one of the two fragment fields is set, depending on the constructor used;
         * startForResult checks the support one first.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FinancialDataActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host Activity becomes the builder's context, and the fragment is kept
            // so the result is delivered to it.
            super(fragment.getActivity(), FinancialDataActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), FinancialDataActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starting is tried via the support fragment, then the platform fragment, then the
         * Activity. A plain Context falls back to startActivity, so no result comes back.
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
