/*
 * Subclass of GuideItemFragment that binds its view through the AndroidAnnotations notifier API.
 * onCreate registers the fragment on its own notifier. onCreateView inflates
 * guide_item_fragment_layout when the parent returns no view. onViewCreated then fires the
 * notifier, so onViewChanged looks up mRecyclerView and runs begin. onDestroyView drops the view
 * references, and FragmentBuilder_ creates instances with their arguments attached.
 */
package com.dorlarix.yangjiang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlarix.yangjiang.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuideItemFragment_
        extends GuideItemFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one so the static registration in init_ lands
        // on it. The previous notifier is put back after super.onCreate, so whatever was current
        // before this call stays current after it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so every lookup yields
        // null.
        if (contentView_ == null) {
            return null;
        }
        // The cast is unchecked; a view of the wrong class only fails when the caller assigns it
        // to a typed field.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent gets the first chance to supply a view. This only inflates when that returns
        // null, with attachToRoot false because the fragment manager adds the view to container
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.guide_item_fragment_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing these keeps the destroyed view hierarchy from being held until the next
        // onCreateView reassigns them.
        mRecyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means contentView_ is already set, so
        // onViewChanged's lookup finds the list.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GuideItemFragment_.FragmentBuilder_ builder() {
        return new GuideItemFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((PullLoadMoreRecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        // begin runs only after mRecyclerView is assigned, because its first step calls methods on
        // it.
        begin();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<GuideItemFragment_.FragmentBuilder_, GuideItemFragment >
    {


        @Override
        public GuideItemFragment  build() {
            // build always returns this subclass, typed as the base class, so callers get the view
            // binding without naming it.
            GuideItemFragment_ fragment_ = new GuideItemFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
