/*
 * Binds the layout's views to SearchPortApplyActivity's fields and sends clicks and text changes
 * to its annotated methods. It also offers an intent builder for starting the screen. onCreate
 * registers this object on its own notifier, runs the parent onCreate and then sets the layout.
 * The setContentView override fires onViewChanged, which looks up the views, attaches listeners
 * and finally calls begin.
 */
package com.dorlarix.yangjiang.activity.agent;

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
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchPortApplyActivity_
    extends SearchPortApplyActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes init_'s registration land on
        // onViewChangedNotifier_. Restoring the previous one after super.onCreate undoes the swap
        // for any enclosing notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent onCreate. Through the override below, this call
        // triggers onViewChanged and therefore begin.
        setContentView(R.layout.activity_searchportapply);
    }

    /**
     * onViewChanged looks views up through HasViews, and this routes those lookups to the
     * activity's own findViewById.
     */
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
        // Every setContentView variant notifies the listener, so a later call rebinds the fields,
        // attaches listeners again and calls begin again.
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
     * The three factories differ only in the caller kind. That choice decides where startForResult
     * sends the request.
     */
    public static SearchPortApplyActivity_ .IntentBuilder_ intent(Context context) {
        return new SearchPortApplyActivity_ .IntentBuilder_(context);
    }

    public static SearchPortApplyActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SearchPortApplyActivity_ .IntentBuilder_(fragment);
    }

    public static SearchPortApplyActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SearchPortApplyActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the layout's view with that id has a different
        // type.
        img_back = ((ImageView) hasViews.internalFindViewById(R.id.img_back));
        search_portapply = ((EditText) hasViews.internalFindViewById(R.id.search_portapply));
        search_portapply_rv = ((RecyclerView) hasViews.internalFindViewById(R.id.search_portapply_rv));
        swipe_ly = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly));
        delete_image = ((ImageView) hasViews.internalFindViewById(R.id.delete_image));
        // A view missing from the layout leaves its field null and gets no listener.
        if (img_back!= null) {
            img_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchPortApplyActivity_ .this.getBack();
                }

            }
            );
        }
        if (delete_image!= null) {
            delete_image.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SearchPortApplyActivity_ .this.onDeleteText();
                }

            }
            );
        }
        {
            // Looks up the same EditText again, as a TextView, for the watcher. Only onTextChanged
            // forwards, passing the field's full new text to searchName.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.search_portapply));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        SearchPortApplyActivity_ .this.searchName(view, charSequence);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }

                }
                );
            }
        }
        // begin runs last, after every field and listener is in place, so it can use all the
        // views.
        begin();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SearchPortApplyActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two is set, by the matching constructor. Both stay null for a
         * Context caller.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SearchPortApplyActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the Context the intent is built from.
            super(fragment.getActivity(), SearchPortApplyActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SearchPortApplyActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an Activity
            // context. From any other Context there is no result channel, so the screen starts
            // plainly and requestCode is unused.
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
