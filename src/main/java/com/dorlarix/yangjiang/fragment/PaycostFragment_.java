/*
 * Subclass of PaycostFragment that connects it to its layout. It inflates fragment_paycost, finds
 * the bound views by id after the view is created, attaches the phone and submit click handlers,
 * and then calls begin(). When the view is destroyed, the view fields are set back to null. A
 * builder creates instances with their arguments.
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

public final class PaycostFragment_ extends PaycostFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in only while init_ registers the listener, and the
        // earlier notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when there is no content view, for example after onDestroyView.
        return (contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the layout itself only when the parent class returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_paycost, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these fields releases the destroyed views; callbacks that arrive later can find
        // swipe_ly set to null.
        contentView_ = null;
        swipe_ly = null;
        paycost_recycler = null;
        nothing = null;
        chuandai_phone = null;
        ll_price = null;
        ll_bottom_sum = null;
        sum = null;
        fee_agent_submit = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so views are bound and begin() runs after the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PaycostFragment_.FragmentBuilder_ builder() {
        return new PaycostFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swipe_ly = hasViews.internalFindViewById(R.id.swipe_ly);
        paycost_recycler = hasViews.internalFindViewById(R.id.paycost_recycler);
        nothing = hasViews.internalFindViewById(R.id.nothing);
        chuandai_phone = hasViews.internalFindViewById(R.id.chuandai_phone);
        ll_price = hasViews.internalFindViewById(R.id.ll_price);
        ll_bottom_sum = hasViews.internalFindViewById(R.id.ll_bottom_sum);
        sum = hasViews.internalFindViewById(R.id.sum);
        fee_agent_submit = hasViews.internalFindViewById(R.id.fee_agent_submit);
        // Listeners are attached only for views that are present in the layout.
        if (chuandai_phone!= null) {
            chuandai_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaycostFragment_.this.phone();
                }
            });
        }
        if (fee_agent_submit!= null) {
            fee_agent_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaycostFragment_.this.setPaycostdata();
                }
            });
        }
        // Called last, because begin() uses the view fields found above.
        begin();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, PaycostFragment> {

        @Override
        public PaycostFragment build() {
            // The fragment is always built as this subclass so the view binding runs.
            PaycostFragment_ fragment_ = new PaycostFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
