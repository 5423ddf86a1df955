/*
 * Adds view binding and click wiring on top of SchedulingHistoryFragment. During onCreate it swaps
 * in its own OnViewChangedNotifier so that init_ registers this fragment as the listener.
 * onCreateView keeps the root view so internalFindViewById can search it. After onViewCreated, the
 * notifier calls onViewChanged, which looks up the six views, attaches the click handlers and then
 * calls begin(). The order of calls is therefore onCreate, onCreateView, onViewCreated, then
 * onViewChanged, and the bound fields live only until onDestroyView clears them.
 */
package com.dorlarix.yangjiang.fragment.scheduling;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchedulingHistoryFragment_
  extends SchedulingHistoryFragment
  implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance. It collects the listeners registered while it is the current
     * notifier in onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in init_ land on this fragment's own
        // notifier. Restoring the previous notifier afterwards keeps later registrations elsewhere
        // from being captured here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView, so any lookup at those
        // times yields null.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout only when the superclass supplies no view. attachToRoot is false
        // because the container attaches the returned view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_schedulinghistory, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference so the destroyed hierarchy is not held; onViewChanged binds
        // them again after the next onViewCreated.
        contentView_ = null;
        swipe_ly = null;
        recycler = null;
        ll_empty = null;
        et_shear = null;
        iv_clear = null;
        rl_shera = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the view fields are not yet bound while the
        // superclass method executes.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SchedulingHistoryFragment_ .FragmentBuilder_ builder() {
        return new SchedulingHistoryFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the id is missing from the layout, which is why listeners
        // below are attached only to non-null views.
        swipe_ly = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly));
        recycler = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler));
        ll_empty = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_empty));
        et_shear = ((EditText) hasViews.internalFindViewById(R.id.et_shear));
        iv_clear = ((ImageView) hasViews.internalFindViewById(R.id.iv_clear));
        rl_shera = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_shera));
        if (rl_shera!= null) {
            rl_shera.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SchedulingHistoryFragment_.this.onsetShera();
                }

            });
        }
        if (iv_clear!= null) {
            iv_clear.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SchedulingHistoryFragment_.this.onClear();
                }

            });
        }
        // Called last, once every field is bound and both click handlers are set.
        begin();
    }

    /**
     * build() creates the subclass, not the base fragment, so the binding above takes effect; the
     * args collected by the builder become the fragment's arguments.
     */
    public static class FragmentBuilder_
      extends FragmentBuilder<SchedulingHistoryFragment_.FragmentBuilder_, SchedulingHistoryFragment>
    {


        @Override
        public SchedulingHistoryFragment build() {
            SchedulingHistoryFragment_ fragment_ = new SchedulingHistoryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
