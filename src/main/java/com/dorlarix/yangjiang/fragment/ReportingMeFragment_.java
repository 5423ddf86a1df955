/*
 * Subclass that inflates the declare list layout, binds gengduo, my_declare and swipe_ly by id and
 * then calls begin, through the AndroidAnnotations notifier. onCreate registers this fragment on
 * its own notifier, and onViewCreated triggers onViewChanged, which does the binding.
 * onDestroyView nulls the stored view and the three fields. The builder creates this subclass with
 * FragmentBuilder's arguments.
 */
package com.dorlarix.yangjiang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportingMeFragment_
        extends ReportingMeFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in only around init_, so the listener registers on this fragment's notifier; the
        // earlier notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before inflation and after destruction, so any binding at those times gives null
        // fields.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated here only when the parent's onCreateView returns null.
            contentView_ = inflater.inflate(R.layout.fragment_mydeclare, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // After super runs, the view references are cleared, which is what the null checks in the
        // parent's callbacks test for.
        super.onDestroyView();
        contentView_ = null;
        swipe_ly = null;
        my_declare = null;
        gengduo = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens only after super.onViewCreated, once the hierarchy is attached to this
        // fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReportingMeFragment_.FragmentBuilder_ builder() {
        return new ReportingMeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swipe_ly = hasViews.internalFindViewById(R.id.swipe_ly);
        my_declare = hasViews.internalFindViewById(R.id.my_declare);
        gengduo = hasViews.internalFindViewById(R.id.gengduo);
        // begin needs the bound views, so it is called after the three lookups.
        begin();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<ReportingMeFragment_.FragmentBuilder_, ReportingMeFragment> {

        @Override
        public ReportingMeFragment build() {
            // The builder hands out this subclass, not the bare parent, so binding and begin take
            // place.
            ReportingMeFragment_ fragment_ = new ReportingMeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
