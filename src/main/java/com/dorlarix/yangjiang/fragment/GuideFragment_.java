/*
 * Subclass of GuideFragment that binds its views and drives its lifecycle. onCreate registers this
 * instance as a view-change listener, and onCreateView inflates guide_fragment when the parent
 * supplies no view. onViewCreated fires the notifier, which calls onViewChanged; that method looks
 * up the tab bar and pager by id and then runs begin(). onDestroyView releases the view references
 * when the view goes away.
 */
package com.dorlarix.yangjiang.fragment;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuideFragment_
    extends GuideFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this instance's own notifier is
        // swapped in around init_ and the previous one is put back afterwards; that keeps the
        // listener tied to this fragment's notifier only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run or after onDestroyView, so any view lookup made
        // in those windows leaves its field null.
        return ((contentView_) == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.guide_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        mTablayout = null;
        mViewPager = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mTablayout = ((TabLayout) hasViews.internalFindViewById(R.id.mTablayout));
        mViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.mViewPager));
        begin();
    }

    /**
     * build() always returns the subclass, so the binding above is in place, and it passes along
     * any arguments set on the builder.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, GuideFragment>
    {


        @Override
        public GuideFragment build() {
            GuideFragment_ fragment_ = new GuideFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
