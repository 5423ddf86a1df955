/*
 * Supplies the layout and view binding for NotSchedulingFragment. It inflates the layout in
 * onCreateView, and after the view is created onViewChanged finds swipe_ly, recycler and ll_empty
 * by id, assigns them to the parent's fields and calls begin. A notifier owned by each instance
 * links onViewCreated to onViewChanged. onDestroyView nulls the view fields, and builder() returns
 * a builder that creates this subclass.
 */
package com.dorlarix.yangjiang.fragment.scheduling;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotSchedulingFragment_
    extends NotSchedulingFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so init_ registers with it, then puts back the
        // previous one to leave other instances untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Yields null whenever no view exists, before onCreateView or after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout only if the superclass returned no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_notscheduling, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the parent's callbacks detect, through their null checks, that the
        // view no longer exists.
        contentView_ = null;
        swipe_ly = null;
        recycler = null;
        ll_empty = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so views are bound and begin runs again for every recreated
        // view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NotSchedulingFragment_.FragmentBuilder_ builder() {
        return new NotSchedulingFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swipe_ly = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly));
        recycler = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler));
        ll_empty = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_empty));
        begin();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<NotSchedulingFragment_.FragmentBuilder_, NotSchedulingFragment>
    {


        @Override
        public NotSchedulingFragment build() {
            NotSchedulingFragment_ fragment_ = new NotSchedulingFragment_();
            // The builder's argument bundle is passed on to the new fragment.
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
