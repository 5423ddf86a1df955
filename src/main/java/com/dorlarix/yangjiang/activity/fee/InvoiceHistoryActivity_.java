/*
 * Shows InvoiceHistoryActivity with its layout, then binds its views, a click handler and a text
 * watcher before handing control to afterView. During onCreate the activity's own
 * OnViewChangedNotifier becomes the current one, so init_ registers this activity on it. Every
 * setContentView overload fires that notifier, which calls onViewChanged to look up views through
 * internalFindViewById. The nested IntentBuilder_ builds the Intent that starts this activity and
 * picks which component launches it for a result.
 */
package com.dorlarix.yangjiang.activity.fee;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dorlarix.yangjiang.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InvoiceHistoryActivity_
    extends InvoiceHistoryActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; listeners registered while it is current are called back
     * after each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so registrations made by init_ and super.onCreate land
        // on it; the previous notifier is put back before setContentView, so only this activity's
        // listeners fire for its layout.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored; the setContentView override below triggers
        // onViewChanged, so views are bound and afterView runs here rather than inside
        // super.onCreate.
        setContentView(R.layout.activity_invoice_history);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; it returns null when the id is not in the current content
        // view.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the layout is in place, so the view fields are bound
        // again whenever the content view is replaced.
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

    public static InvoiceHistoryActivity_ .IntentBuilder_ intent(Context context) {
        return new InvoiceHistoryActivity_ .IntentBuilder_(context);
    }

    public static InvoiceHistoryActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new InvoiceHistoryActivity_ .IntentBuilder_(fragment);
    }

    public static InvoiceHistoryActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new InvoiceHistoryActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned first so afterView, called last, sees them bound; an id missing from
        // the layout leaves its field null.
        mPullLoadMoreRecyclerView = ((PullLoadMoreRecyclerView) hasViews.internalFindViewById(R.id.pullLoadMoreRecyclerView));
        search = ((EditText) hasViews.internalFindViewById(R.id.search));
        realRemark = ((EditText) hasViews.internalFindViewById(R.id.realRemark));
        btn_search = ((ImageView) hasViews.internalFindViewById(R.id.btn_search));
        remark_namber = ((TextView) hasViews.internalFindViewById(R.id.remark_namber));
        nothing = ((ImageView) hasViews.internalFindViewById(R.id.nothing));
        View view_clear = hasViews.internalFindViewById(R.id.clear);
        // Same id as the search field, looked up again as a TextView so the text watcher can be
        // attached to it.
        TextView view_search = ((TextView) hasViews.internalFindViewById(R.id.search));
        // Listeners are attached only when the view exists in the layout; otherwise the step is
        // skipped.
        if (view_clear!= null) {
            view_clear.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    InvoiceHistoryActivity_.this.clear();
                }

            }
            );
        }
        if (view_search!= null) {
            view_search.addTextChangedListener(new TextWatcher() {


                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Calls btn_search on every text change, so each typed or deleted character
                    // triggers it.
                    InvoiceHistoryActivity_.this.btn_search();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

            }
            );
        }
        afterView();
    }

    /**
     * Fluent builder; the intent, context and lastOptions it uses come from ActivityIntentBuilder.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<InvoiceHistoryActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InvoiceHistoryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, and the fragment is kept so it can
            // launch the activity and receive the result.
            super(fragment.getActivity(), InvoiceHistoryActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), InvoiceHistoryActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launcher order is support fragment, then platform fragment, then an Activity
            // context; a context that is not an Activity starts the activity with no result, and
            // requestCode is ignored.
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
