/*
 * Binds DialogActivity_paiban's nine text views and the wozhidaole click, and offers a builder for
 * starting it. During onCreate this instance's notifier is made current so init_ registers the
 * activity on it. The previous notifier is then restored and the layout set. Any setContentView
 * call notifies the activity, whose onViewChanged assigns the fields before AfterViews fills them
 * from the intent.
 */
package com.dorlarix.yangjiang.activity.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogActivity_paiban_
    extends DialogActivity_paiban
    implements HasViews, OnViewChangedListener
{

    /**
     * Per instance, so only this activity's own content changes drive its binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier current before the swap is saved and restored after super.onCreate, so
        // registrations made later elsewhere do not attach here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must follow init_, because only a registered listener is notified and AfterViews is
        // reached only through that notification.
        setContentView(R.layout.activity_dialog_paiban);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the id is missing from the current content.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Lands on onViewChangedNotifier_, because onCreate made it current before calling this.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change reassigns all nine fields and runs AfterViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DialogActivity_paiban_.IntentBuilder_ intent(Context context) {
        return new DialogActivity_paiban_.IntentBuilder_(context);
    }

    public static DialogActivity_paiban_.IntentBuilder_ intent(Fragment fragment) {
        return new DialogActivity_paiban_.IntentBuilder_(fragment);
    }

    public static DialogActivity_paiban_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new DialogActivity_paiban_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All nine lookups finish before AfterViews, which writes to each of them except
        // wozhidaole.
        shipName = ((TextView) hasViews.internalFindViewById(R.id.shipName));
        jobType = ((TextView) hasViews.internalFindViewById(R.id.jobType));
        zhufuyin = ((TextView) hasViews.internalFindViewById(R.id.zhufuyin));
        startPoint = ((TextView) hasViews.internalFindViewById(R.id.startPoint));
        endPoint = ((TextView) hasViews.internalFindViewById(R.id.endPoint));
        jobTime = ((TextView) hasViews.internalFindViewById(R.id.jobTime));
        userName = ((TextView) hasViews.internalFindViewById(R.id.userName));
        tugName = ((TextView) hasViews.internalFindViewById(R.id.tugName));
        wozhidaole = ((TextView) hasViews.internalFindViewById(R.id.wozhidaole));
        // The click is attached only if the layout contains wozhidaole.
        if (wozhidaole!= null) {
            wozhidaole.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogActivity_paiban_.this.wozhidaole();
                }
            });
        }
        // Runs after every field is assigned, so AfterViews sees the views of the content just
        // set.
        AfterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<DialogActivity_paiban_.IntentBuilder_>
    {

        /**
         * Set only by the framework Fragment constructor, and read in startForResult.
         */
        private Fragment fragment_;
        /**
         * Set only by the support Fragment constructor. It takes priority over fragment_ when the
         * activity is started.
         */
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DialogActivity_paiban_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context while keeping the fragment to start
            // from, so the result is delivered to it.
            super(fragment.getActivity(), DialogActivity_paiban_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), DialogActivity_paiban_.class);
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
