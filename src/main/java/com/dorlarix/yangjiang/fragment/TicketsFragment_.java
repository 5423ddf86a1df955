/*
 * Subclass of TicketsFragment that wires its view lifecycle. onCreate makes this fragment's
 * OnViewChangedNotifier current while registering itself. onCreateView inflates fragment_tickets
 * unless the superclass returned a view. onViewCreated fires the notifier, so onViewChanged binds
 * nine widgets, attaches click handlers to the phone row and the submit button, and then calls
 * begin(). onDestroyView nulls the content view and every bound field, and the nested builder
 * creates instances carrying the builder's arguments.
 */
package com.dorlarix.yangjiang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class TicketsFragment_
    extends TicketsFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is returned here and restored after super.onCreate; registration
        // in init_ has to happen in between, while this fragment's notifier is the current one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before inflation and after onDestroyView; every lookup then returns null, and the
        // null checks further down skip wiring those widgets.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only when the superclass supplied no view; attachToRoot is false
        // because the fragment manager adds the returned view to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tickets, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each widget bound in onViewChanged is released here, so a field added there needs
        // clearing here as well to avoid keeping the destroyed hierarchy.
        contentView_ = null;
        swipe_ly = null;
        tickets_recycler = null;
        nothing = null;
        tickets_phone = null;
        ll_bottom_sums = null;
        tickets_count = null;
        tickets_submit = null;
        remark_namber = null;
        realRemark = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired only once the view exists, so the lookups in onViewChanged search the new
        // hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TicketsFragment_.FragmentBuilder_ builder() {
        return new TicketsFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swipe_ly = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly));
        tickets_recycler = ((RecyclerView) hasViews.internalFindViewById(R.id.tickets_recycler));
        nothing = ((ImageView) hasViews.internalFindViewById(R.id.nothing));
        tickets_phone = ((LinearLayout) hasViews.internalFindViewById(R.id.tickets_phone));
        ll_bottom_sums = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_bottom_sums));
        tickets_count = ((TextView) hasViews.internalFindViewById(R.id.tickets_count));
        tickets_submit = ((TextView) hasViews.internalFindViewById(R.id.tickets_submit));
        remark_namber = ((TextView) hasViews.internalFindViewById(R.id.remark_namber));
        realRemark = ((EditText) hasViews.internalFindViewById(R.id.realRemark));
        // A widget missing from the layout comes back null and simply gets no listener, instead of
        // causing a crash.
        if (tickets_phone!= null) {
            tickets_phone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The qualified this reaches the enclosing fragment, since a plain this inside
                    // the anonymous class refers to the listener.
                    TicketsFragment_.this.ticketsPhone();
                }

            });
        }
        if (tickets_submit!= null) {
            tickets_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Forwards a tap on the submit button to the fragment's ticketsSubmit.
                    TicketsFragment_.this.ticketsSubmit();
                }

            });
        }
        // Called last, after all fields and both click listeners are in place.
        begin();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<TicketsFragment_.FragmentBuilder_, TicketsFragment>
    {


        @Override
        public TicketsFragment build() {
            TicketsFragment_ fragment_ = new TicketsFragment_();
            // args holds whatever the builder's inherited setters collected; it becomes the
            // fragment's argument Bundle.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
