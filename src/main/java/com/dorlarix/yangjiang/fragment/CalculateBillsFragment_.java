/*
 * Binds the fragment_charging_bills layout to CalculateBillsFragment: it registers for view
 * changes in onCreate, inflates the layout if the parent supplies none, and on onViewCreated fills
 * swipe_ly, calculate_recycler and nothing before calling begin(). onDestroyView clears those
 * references and the content view. The nested builder creates this subclass with the argument
 * bundle.
 */
package com.dorlarix.yangjiang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CalculateBillsFragment_
    extends CalculateBillsFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is current only while init_ registers this listener, and the
        // previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence; otherwise the bills layout is inflated
        // without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_charging_bills, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the fields means late network callbacks in the parent find null views, which
        // onFailure checks for.
        contentView_ = null;
        swipe_ly = null;
        calculate_recycler = null;
        nothing = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // begin() needs all three views, so it runs only after every lookup; a missing id leaves
        // its field null.
        swipe_ly = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly));
        calculate_recycler = ((RecyclerView) hasViews.internalFindViewById(R.id.calculate_recycler));
        nothing = ((ImageView) hasViews.internalFindViewById(R.id.nothing));
        begin();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, CalculateBillsFragment>
    {


        @Override
        public CalculateBillsFragment build() {
            // Returning the subclass keeps the view binding and begin() call in place for callers
            // that hold a CalculateBillsFragment.
            CalculateBillsFragment_ fragment_ = new CalculateBillsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
