/*
 * Concrete activity that binds views for IMGroupCreateActivity. onCreate registers this instance
 * with its own OnViewChangedNotifier while super.onCreate runs, restores the previous notifier,
 * then sets the layout. Each setContentView variant then notifies, which makes onViewChanged look
 * up the fields by id, attach the click and text listeners and finally call begin(). The static
 * intent methods return an IntentBuilder_ that starts this class from a context, a platform
 * fragment or an androidx fragment.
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

public final class IMGroupCreateActivity_
  extends IMGroupCreateActivity
  implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registration in init_ land on it; the
        // previous notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers onViewChanged, so begin() runs after
        // the views exist.
        setContentView(R.layout.activity_im_group_create);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies, so binding and begin() run again if the content view is replaced.
     */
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
        // Fields are read by id and stay null if the layout lacks them; listeners are attached
        // only to views that were found.
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        selected_list = ((RecyclerView) hasViews.internalFindViewById(R.id.selected_list));
        all_user_list = ((RecyclerView) hasViews.internalFindViewById(R.id.all_user_list));
        et_search = ((EditText) hasViews.internalFindViewById(R.id.et_search));
        img_delete = ((ImageView) hasViews.internalFindViewById(R.id.img_delete));
        bar_list = ((AZSideBarView) hasViews.internalFindViewById(R.id.bar_list));
        swipe_ly = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly));
        View view_tv_right = hasViews.internalFindViewById(R.id.tv_right);
        if (view_tv_right != null) {
            view_tv_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMGroupCreateActivity_.this.createGroup();
                }

            }
            );
        }
        if (img_delete != null) {
            img_delete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IMGroupCreateActivity_.this.deleteSearch();
                }

            }
            );
        }
        // The search box is looked up again as a TextView for the watcher; only onTextChanged
        // forwards, passing the whole current text to searchName.
        TextView view_et_search = (TextView) hasViews.internalFindViewById(R.id.et_search);
        if (view_et_search != null) {
            view_et_search.addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    IMGroupCreateActivity_.this.searchName(view_et_search, s);
                }

                @Override
                public void afterTextChanged(Editable sequence) {


                }

            }
            );
        }
        // begin() comes last so it can use every bound field.
        begin();
    }

    /**
     * Keeps the fragment it was built from so that a result-returning start is delivered to that
     * fragment.
     */
    public static class IntentBuilder_
      extends ActivityIntentBuilder<IMGroupCreateActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IMGroupCreateActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), IMGroupCreateActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), IMGroupCreateActivity_.class);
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
