/*
 * Adds view binding, click and text wiring, and launch helpers to IMJobGroupAddUserActivity
 * through AndroidAnnotations. onCreate swaps in this activity's own OnViewChangedNotifier while
 * the superclass runs, so the activity registers itself as a listener. It then inflates
 * activity_im_group_create. Each setContentView overload fires the notifier, which calls
 * onViewChanged. That method looks up the fields, attaches listeners that forward to addGroupUser,
 * deleteSearch and searchName, and then calls begin(). IntentBuilder_ starts the activity from a
 * Context, a platform Fragment or an androidx Fragment.
 */
package com.dorlarix.yangjiang.activity.im;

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
import com.dorlarix.yangjiang.view.AZSideBarView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMJobGroupAddUserActivity_ extends IMJobGroupAddUserActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered for this activity only; it is fired from the setContentView
     * overrides below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this instance as the static current notifier and returns the
        // old one, so registrations made during init and superclass creation land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration must come before setContentView; otherwise notifyViewChanged would reach no
        // listener and every bound field would stay null.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the previous notifier back so later registrations elsewhere are not captured by
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView inflates the layout and then triggers onViewChanged, which
        // binds the views and calls begin().
        setContentView(R.layout.activity_im_group_create);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The lookup that onViewChanged uses through HasViews; it is plain findViewById, so it
        // returns null for ids missing from the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super means lookups see the new hierarchy; a later call replaces the
        // content and rebinds every field to the new views.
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
     * A plain old builder class, which creates an intent to start one of the activities that inject the current activity. To
     * start the activity, you must call one of the inherited start*() methods.
     * 
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IMJobGroupAddUserActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on which constructor ran; both stay null for
         * the Context constructor.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IMJobGroupAddUserActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the Context that builds the intent.
            super(fragment.getActivity(), IMJobGroupAddUserActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), IMJobGroupAddUserActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An androidx fragment takes precedence, then a platform fragment, so the result is
            // delivered to the fragment that asked for it rather than to its activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity Context cannot receive results, so the activity is only
                        // started and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned even when the lookup returns null; only the listener wiring below is
        // guarded.
        tv_title = hasViews.internalFindViewById(R.id.tv_title);
        selected_list = hasViews.internalFindViewById(R.id.selected_list);
        all_user_list = hasViews.internalFindViewById(R.id.all_user_list);
        et_search = hasViews.internalFindViewById(R.id.et_search);
        img_delete = hasViews.internalFindViewById(R.id.img_delete);
        bar_list = hasViews.internalFindViewById(R.id.bar_list);
        swipe_ly = hasViews.internalFindViewById(R.id.swipe_ly);
        // tv_right is looked up only to attach the click handler and is not kept in a field.
        View view_tv_right = hasViews.internalFindViewById(R.id.tv_right);
        if (view_tv_right!= null) {
            view_tv_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMJobGroupAddUserActivity_.this.addGroupUser();
                }
            });
        }
        if (img_delete!= null) {
            img_delete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMJobGroupAddUserActivity_.this.deleteSearch();
                }
            });
        }
        // et_search is fetched again as a TextView so the watcher can pass the view itself to
        // searchName.
        TextView view_et_search = hasViews.internalFindViewById(R.id.et_search);
        if (view_et_search!= null) {
            final TextView finalView_et_search = view_et_search;
            view_et_search.addTextChangedListener(new TextWatcher() {


                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Fires on every edit with the full current text in s, so searchName runs once
                    // per keystroke.
                    IMJobGroupAddUserActivity_.this.searchName(finalView_et_search, s);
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
        // Runs last, after every field in this method has been assigned.
        begin();
    }

}
