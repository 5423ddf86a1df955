/*
 * Subclass of ChargingFragment that inflates fragment_charging, finds its views, wires the confirm
 * button click to onShwoDialog and then calls begin. onCreate registers this object on its own
 * notifier, and onViewCreated fires that notifier, which leads to onViewChanged. onDestroyView
 * clears the view references, and the builder creates configured instances.
 */
package com.dorlarix.yangjiang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChargingFragment_
        extends ChargingFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier that calls back onViewChanged once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current only while init_ registers on it, and then the previous
        // one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups find no views then.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The fragment_charging layout is used when the parent class gives no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_charging, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent runs first, and it unsubscribes from EventBus, before the view references are
        // set to null.
        super.onDestroyView();
        contentView_ = null;
        swipe_ly = null;
        charging_recycler = null;
        sum = null;
        querenjifei = null;
        nothing = null;
        ll_btn = null;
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
        // Binds each field by id. Any of them may be null if the layout lacks that id.
        swipe_ly = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly);
        charging_recycler = (RecyclerView) hasViews.internalFindViewById(R.id.charging_recycler);
        sum = (TextView) hasViews.internalFindViewById(R.id.sum);
        querenjifei = (TextView) hasViews.internalFindViewById(R.id.querenjifei);
        nothing = (ImageView) hasViews.internalFindViewById(R.id.nothing);
        ll_btn = (LinearLayout) hasViews.internalFindViewById(R.id.ll_btn);
        if (querenjifei != null) {
            querenjifei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChargingFragment_.this.onShwoDialog();
                }
            });
        }
        // begin runs only after every field is bound, because it uses the views at once.
        begin();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ChargingFragment> {

        @Override
        public ChargingFragment build() {
            // The builder's arguments are attached to the new instance before it is returned.
            ChargingFragment_ fragment_ = new ChargingFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
