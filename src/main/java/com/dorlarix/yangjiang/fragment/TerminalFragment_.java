/*
 * Subclass of TerminalFragment that handles its view lifecycle. onCreate makes this fragment's own
 * OnViewChangedNotifier current while it registers itself as listener. onCreateView inflates
 * fragment_terminal unless the superclass already returned a view. onViewCreated then fires the
 * notifier, so onViewChanged looks up four widgets in the held content view and calls begin().
 * onDestroyView clears the content view and widget fields, and the nested builder creates
 * instances with the collected arguments attached.
 */
package com.dorlarix.yangjiang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TerminalFragment_
    extends TerminalFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the shared current notifier and returns the previous one; init_
        // must register while ours is current, and the previous one is put back after
        // super.onCreate so later components register with their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups made then give null
        // fields instead of throwing.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass wins; only a null result falls back to inflating the
        // layout with attachToRoot false, since the fragment manager attaches the returned view
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_terminal, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old view hierarchy go while the fragment lives on; a
        // later onCreateView and onViewCreated bind them again.
        contentView_ = null;
        shipagency = null;
        swipe_ly = null;
        nothing = null;
        meiyouggengduo = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has stored contentView_, so internalFindViewById can resolve
        // every id.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TerminalFragment_.FragmentBuilder_ builder() {
        return new TerminalFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        shipagency = ((RecyclerView) hasViews.internalFindViewById(R.id.shipagency));
        swipe_ly = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly));
        nothing = ((ImageView) hasViews.internalFindViewById(R.id.nothing));
        meiyouggengduo = ((TextView) hasViews.internalFindViewById(R.id.meiyouggengduo));
        // begin() is called only after all four fields have been assigned.
        begin();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<TerminalFragment_.FragmentBuilder_, TerminalFragment>
    {


        @Override
        public TerminalFragment build() {
            TerminalFragment_ fragment_ = new TerminalFragment_();
            // args is the Bundle filled by the builder's inherited setters; as fragment arguments
            // it is kept when the system re-creates the fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
