/*
 * Subclass of MomentItemFragment that fills its view fields. onCreate makes this instance's own
 * notifier current while it registers itself. onCreateView keeps the inflated view, and
 * onViewCreated fires the notifier, so onViewChanged looks up the three views by id and then calls
 * begin. onDestroyView clears the view and the fields. builder() is the way to get an instance
 * with this binding.
 */
package com.dorlarix.yangjiang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds MomentItemFragment's views and then calls begin(). Create it through
 * builder(), so the binding runs.
 */
public final class MomentItemFragment_
    extends MomentItemFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per fragment, so view-change callbacks reach only this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this fragment on its own notifier, which is current only while
        // super.onCreate runs; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // There is no view before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        // The cast is unchecked. If the view at that id is not the type the caller assigns it to,
        // a ClassCastException follows at the assignment.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may already supply a view. Otherwise the layout is inflated without
        // attaching, because the fragment manager adds the returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_moment_item, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Nulling the fields lets late callbacks, such as a reply in loadData, see that the view
        // is gone.
        super.onDestroyView();
        contentView_ = null;
        mRecyclerView = null;
        swipe_ly = null;
        nothing = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current. onCreate makes that onViewChangedNotifier_
        // just before this runs.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs on the finished view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a builder whose build() gives a MomentItemFragment_, so the binding is in place.
     */
    public static MomentItemFragment_.FragmentBuilder_ builder() {
        return new MomentItemFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The ids must match fragment_moment_item. begin runs only after all three fields are set,
        // because it uses each of them.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        swipe_ly = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly));
        nothing = ((ImageView) hasViews.internalFindViewById(R.id.nothing));
        // Runs on every onViewCreated, so a recreated view gets a new adapter and listeners and
        // starts a fresh load.
        begin();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MomentItemFragment_.FragmentBuilder_, MomentItemFragment>
    {


        @Override
        public MomentItemFragment build() {
            // Builds the subclass, so the views get bound.
            MomentItemFragment_ fragment_ = new MomentItemFragment_();
            // Passes the arguments collected by the builder on to the fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
