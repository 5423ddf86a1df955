/*
 * Subclass of LifeFragment that binds its views, hooks up the clear button and drives its
 * lifecycle. onCreate registers this instance as a view-change listener, and onCreateView inflates
 * fragment_life when the parent supplies no view. onViewCreated fires the notifier, which calls
 * onViewChanged; that method looks up the list, search field, conversation container and clear
 * button, attaches the click handler, and then runs begin(). onDestroyView drops all four view
 * references together with the root view.
 */
package com.dorlarix.yangjiang.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LifeFragment_
    extends LifeFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is current only while init_ registers the listener, and the previous
        // notifier is restored afterwards, so the registration cannot land on another fragment's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run or after onDestroyView, so lookups made in
        // those windows give null fields.
        return ((contentView_) == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_life, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        recyclerview_l = null;
        guide_edittext_l = null;
        rong_private = null;
        guidecleared_l = null;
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
        recyclerview_l = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerview_l));
        guide_edittext_l = ((EditText) hasViews.internalFindViewById(R.id.guide_edittext_l));
        rong_private = ((FrameLayout) hasViews.internalFindViewById(R.id.rong_private));
        guidecleared_l = ((LinearLayout) hasViews.internalFindViewById(R.id.guidecleared_l));
        // The click handler is attached only if the layout has the clear button. It forwards to
        // delete(), the method that R.id.guidecleared_l is bound to.
        if (guidecleared_l!= null) {
            guidecleared_l.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LifeFragment_.this.delete();
                }

            }
            );
        }
        // Called last, after all four fields are assigned and the click handler is set, because
        // begin() uses each of these views.
        begin();
    }

    /**
     * build() always returns the subclass, so the binding and click wiring above apply, and it
     * passes along any arguments set on the builder.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, LifeFragment>
    {


        @Override
        public LifeFragment build() {
            LifeFragment_ fragment_ = new LifeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
