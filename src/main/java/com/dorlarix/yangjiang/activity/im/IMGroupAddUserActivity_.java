/*
 * Subclass that binds the views and listeners of IMGroupAddUserActivity and offers builders to
 * launch it. During onCreate it installs its own notifier while the superclass runs. It then
 * inflates the layout, and the notifier calls onViewChanged, which finds each view by id, attaches
 * the click and text listeners and finally calls begin. Every setContentView overload triggers
 * that same binding. IntentBuilder_ starts the screen from a Context, a framework Fragment or an
 * AndroidX Fragment.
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

public final class IMGroupAddUserActivity_
    extends IMGroupAddUserActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_. Only this instance's notifier is told when the views
     * change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this one so the registration in init_ lands
        // here, then put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate means onViewChanged, and so begin, run only after the
        // base class's onCreate has finished.
        setContentView(R.layout.activity_im_group_create);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
     * The caller must put a "groupInfo" JSON string into the intent, because initData reads it.
     */
    public static IMGroupAddUserActivity_.IntentBuilder_ intent(Context context) {
        return new IMGroupAddUserActivity_.IntentBuilder_(context);
    }

    public static IMGroupAddUserActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new IMGroupAddUserActivity_.IntentBuilder_(fragment);
    }

    public static IMGroupAddUserActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IMGroupAddUserActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        selected_list = ((RecyclerView) hasViews.internalFindViewById(R.id.selected_list));
        all_user_list = ((RecyclerView) hasViews.internalFindViewById(R.id.all_user_list));
        et_search = ((EditText) hasViews.internalFindViewById(R.id.et_search));
        img_delete = ((ImageView) hasViews.internalFindViewById(R.id.img_delete));
        bar_list = ((AZSideBarView) hasViews.internalFindViewById(R.id.bar_list));
        swipe_ly = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly));
        // The right title text and the clear icon get click listeners only when present. The right
        // view is not kept in a field.
        View view_rig = hasViews.internalFindViewById(R.id.tv_right);
        if (view_rig!= null) {
            view_rig.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMGroupAddUserActivity_.this.addGroupUser();
                }
            });
        }
        if (img_delete!= null) {
            img_delete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMGroupAddUserActivity_.this.deleteSearch();
                }
            });
        }
        // The search box is looked up again as a TextView for the watcher. Only onTextChanged
        // forwards, so filtering runs with the new text after every change.
        TextView view_etSearch = ((TextView) hasViews.internalFindViewById(R.id.et_search));
        if (view_etSearch!= null) {
            TextWatcher textWatcher = new TextWatcher() {


                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    IMGroupAddUserActivity_.this.searchName(view_etSearch, s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

            }
            ;
            view_etSearch.addTextChangedListener(textWatcher);
        }
        // begin runs last, after every field and listener is set, because it uses the views.
        begin();
    }

    /**
     * Remembers which kind of caller created it, so a result goes back to that Fragment or
     * Activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IMGroupAddUserActivity_.IntentBuilder_>
    {

        /**
         * At most one is set, by the matching constructor; both null means the screen was launched
         * from a plain Context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, IMGroupAddUserActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the launch context.
            super(fragment.getActivity(), IMGroupAddUserActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), IMGroupAddUserActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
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
            // Returned for follow-up calls on the same context.
            return new PostActivityStarter(context);
        }

    }

}
