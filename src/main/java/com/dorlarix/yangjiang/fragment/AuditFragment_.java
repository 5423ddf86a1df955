/*
 * Binds AuditFragment's views and click handler at runtime. onCreate registers the fragment as a
 * listener on its own OnViewChangedNotifier, swapping that notifier in only while init_ and
 * super.onCreate run. onCreateView inflates fragment_audit when the parent returns no view, and
 * onViewCreated fires the notifier, which leads to onViewChanged: each view field is looked up by
 * id, submit is hooked to onTijao, and begin is called. onDestroyView nulls the root and every
 * view field, so callbacks arriving later find null views. builder() returns a FragmentBuilder_
 * whose build() makes an AuditFragment_ carrying the collected arguments.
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

public final class AuditFragment_
    extends AuditFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_audit, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        this.paymentdetails_rv = null;
        this.sum = null;
        this.submit = null;
        this.nothing = null;
        this.tv_money = null;
        this.ll_number = null;
        this.swipe_ly = null;
        this.text_xiala = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so the registration in init_ lands on it, then
        // restores whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AuditFragment_.FragmentBuilder_ builder() {
        return new AuditFragment_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so a lookup made then leaves the view
        // fields null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        paymentdetails_rv = (RecyclerView) hasViews.internalFindViewById(R.id.paymentdetails_rv);
        sum = (TextView) hasViews.internalFindViewById(R.id.sum);
        submit = (TextView) hasViews.internalFindViewById(R.id.submit);
        nothing = (ImageView) hasViews.internalFindViewById(R.id.nothing);
        tv_money = (TextView) hasViews.internalFindViewById(R.id.tv_money);
        ll_number = (LinearLayout) hasViews.internalFindViewById(R.id.ll_number);
        swipe_ly = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly);
        text_xiala = (TextView) hasViews.internalFindViewById(R.id.text_xiala);
        // The click listener is attached only when the submit view was found in the layout.
        if (submit != null) {
            submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AuditFragment_.this.onTijao();
                }

            }
            );
        }
        // begin runs last, after every view field has been assigned and the submit click is wired.
        begin();
    }

    /**
     * Arguments set on this builder are applied to a new AuditFragment_ in build().
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<AuditFragment_.FragmentBuilder_, AuditFragment>
    {


        @Override
        public AuditFragment build() {
            AuditFragment_ fragment_ = new AuditFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
