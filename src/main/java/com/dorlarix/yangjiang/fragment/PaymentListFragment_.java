/*
 * Subclass that inflates the payment list layout, binds its three views by id and then runs begin,
 * using the AndroidAnnotations view-change notifier. onCreate attaches this fragment to its own
 * notifier, and onViewCreated fires it. onViewChanged then looks the views up in the stored
 * content view. onDestroyView drops the content view and the view fields after the parent has
 * unregistered from EventBus. The static builder creates instances of this subclass.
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

public final class PaymentListFragment_
    extends PaymentListFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Its own notifier is swapped in only while init_ runs, so the registration attaches to
        // it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null before onCreateView and after onDestroyView, so binding at those times leaves
        // the fields null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here only when the parent returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_paymentlist, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent runs first and unregisters from EventBus; only then are the view references
        // cleared.
        super.onDestroyView();
        contentView_ = null;
        swipe_ly = null;
        paymentdetails_rv = null;
        nothing = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after super.onViewCreated, so the views are bound once the hierarchy
        // exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PaymentListFragment_.FragmentBuilder_ builder() {
        return new PaymentListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swipe_ly = hasViews.internalFindViewById(R.id.swipe_ly);
        paymentdetails_rv = hasViews.internalFindViewById(R.id.paymentdetails_rv);
        nothing = hasViews.internalFindViewById(R.id.nothing);
        // begin is called last because it uses the three fields just bound.
        begin();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PaymentListFragment_.FragmentBuilder_, PaymentListFragment>
    {


        @Override
        public PaymentListFragment build() {
            // Creates the subclass so that binding and begin take place; args come from
            // FragmentBuilder.
            PaymentListFragment_ fragment_ = new PaymentListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
