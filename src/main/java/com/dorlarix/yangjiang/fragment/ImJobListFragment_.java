/*
 * Subclass that builds the fragment's view, binds the layout's views to the parent's fields, wires
 * the empty-placeholder click, and then starts the parent's setup. In onCreate it registers itself
 * with a notifier; onCreateView inflates im_job_list_fragment unless the parent supplied a view;
 * onViewCreated fires onViewChanged, which looks up each view by id and finally calls begin.
 * onDestroyView drops every view reference, and builder() creates instances.
 */
package com.dorlarix.yangjiang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImJobListFragment_ extends ImJobListFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's own notifier so that init_ registers it there, then restores
        // the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when contentView_ is null.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the fragment's layout only when the parent's onCreateView returned no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.im_job_list_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed view hierarchy; the fields are bound again by the next
        // onViewChanged.
        contentView_ = null;
        lin_empty_data = null;
        tv_job_count = null;
        tv_job_non_count = null;
        tv_job_finished = null;
        tv_job_process = null;
        tv_job_unfinished = null;
        mRecyclerView = null;
        swipe_ly = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ImJobListFragment_.FragmentBuilder_ builder() {
        return new ImJobListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        lin_empty_data = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_empty_data));
        tv_job_count = ((TextView) hasViews.internalFindViewById(R.id.tv_job_count));
        tv_job_non_count = ((TextView) hasViews.internalFindViewById(R.id.tv_job_non_count));
        tv_job_finished = ((TextView) hasViews.internalFindViewById(R.id.tv_job_finished));
        tv_job_process = ((TextView) hasViews.internalFindViewById(R.id.tv_job_process));
        tv_job_unfinished = ((TextView) hasViews.internalFindViewById(R.id.tv_job_unfinished));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRecyclerView));
        swipe_ly = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly));
        View view_lin_empty_data = hasViews.internalFindViewById(R.id.lin_empty_data);
        // The click handler is attached only if the layout contains the placeholder.
        if (view_lin_empty_data!= null) {
            view_lin_empty_data.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ImJobListFragment_.this.clickEmpty();
                }

            });
        }
        // Called last, so every view field is bound before begin uses it.
        begin();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ImJobListFragment_.FragmentBuilder_, ImJobListFragment>
    {


        @Override
        public ImJobListFragment build() {
            // Returns the subclass, so the view binding above applies, carrying the builder's
            // arguments.
            ImJobListFragment_ fragment_ = new ImJobListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
