/*
 * Wires the fragment_business layout into BusinessFragment for AndroidAnnotations: it inflates the
 * view, looks up child views by id into the parent's fields, attaches click handlers and then
 * calls begin(). The lifecycle drives it in order. onCreate registers this object with its own
 * notifier, onCreateView supplies the layout, and onViewCreated fires the notifier, which calls
 * onViewChanged. onDestroyView clears every view reference again. Instances come from builder(),
 * which attaches the argument bundle.
 */
package com.dorlarix.yangjiang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BusinessFragment_
    extends BusinessFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onCreate installs it so registration lands here rather than in
     * another fragment's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped in around init_ and super.onCreate, then
        // restored, so nesting with other components keeps their notifier intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so every lookup yields
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The layout is inflated here only when the parent returned no view; attachToRoot is
            // false because the fragment host attaches it.
            contentView_ = inflater.inflate(R.layout.fragment_business, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view and all cached children after destruction keeps the fragment from
        // holding a dead hierarchy; they are refilled on the next onViewCreated.
        contentView_ = null;
        recyclerview = null;
        guide_edittext = null;
        rong_container = null;
        guidecleared = null;
        business_unread = null;
        unread_image = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged with this object as the view source, after the parent's own
        // onViewCreated work.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null, which is why each click target
        // below is null-checked.
        recyclerview = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerview));
        guide_edittext = ((EditText) hasViews.internalFindViewById(R.id.guide_edittext));
        rong_container = ((FrameLayout) hasViews.internalFindViewById(R.id.rong_container));
        guidecleared = ((LinearLayout) hasViews.internalFindViewById(R.id.guidecleared));
        business_unread = ((LinearLayout) hasViews.internalFindViewById(R.id.business_unread));
        unread_image = ((ImageView) hasViews.internalFindViewById(R.id.unread_image));
        View view_img_create_group = hasViews.internalFindViewById(R.id.img_create_group);
        if (view_img_create_group!= null) {
            view_img_create_group.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BusinessFragment_.this.createGroup();
                }

            }
            );
        }
        if (guidecleared!= null) {
            guidecleared.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BusinessFragment_.this.delete();
                }

            }
            );
        }
        if (unread_image!= null) {
            unread_image.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BusinessFragment_.this.onUnread();
                }

            }
            );
        }
        // begin() runs last, so it can rely on every field and click handler above already being
        // set.
        begin();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, BusinessFragment>
    {


        @Override
        public BusinessFragment build() {
            // The returned object is the subclass, so the view wiring happens even though the
            // declared type is BusinessFragment.
            BusinessFragment_ fragment_ = new BusinessFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
