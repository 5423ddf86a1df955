/*
 * Binds MomentFragment's widgets and click handlers as a subclass. onCreate registers the instance
 * with a private OnViewChangedNotifier, and onCreateView keeps or inflates moment_fragment.
 * onViewCreated fires onViewChanged, which looks up each widget by id, wires lin_add_moment and
 * uu, and then calls begin(). onDestroyView clears the root and widget fields, and
 * FragmentBuilder_ creates instances.
 */
package com.dorlarix.yangjiang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MomentFragment_
    extends MomentFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for init_ so that the registration lands on this
        // instance's notifier; the previous notifier is restored afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so onViewChanged would bind
        // null fields in those windows.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from MomentFragment takes precedence; otherwise moment_fragment is
        // inflated with attachToRoot false, since the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.moment_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // super runs first, which unregisters from EventBus while the fields are still set. The
        // fields are then nulled so a retained fragment does not hold the old view tree, which
        // means setPortraitList must not be called until the next onViewChanged.
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        appbar = null;
        viewpager = null;
        tabLayout = null;
        collapsingToolbar = null;
        img_moment_head = null;
        tv_moment_word = null;
        uu = null;
        user0 = null;
        user1 = null;
        user2 = null;
        tipCount = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires contentView_ from onCreateView; it triggers the lookups and then begin().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        appbar = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar));
        viewpager = ((ViewPager) hasViews.internalFindViewById(R.id.viewpager));
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        collapsingToolbar = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsingToolbar));
        img_moment_head = ((ImageView) hasViews.internalFindViewById(R.id.img_moment_head));
        tv_moment_word = ((TextView) hasViews.internalFindViewById(R.id.tv_moment_word));
        uu = ((LinearLayout) hasViews.internalFindViewById(R.id.uu));
        user0 = ((RoundedImageView) hasViews.internalFindViewById(R.id.user0));
        user1 = ((RoundedImageView) hasViews.internalFindViewById(R.id.user1));
        user2 = ((RoundedImageView) hasViews.internalFindViewById(R.id.user2));
        tipCount = ((TextView) hasViews.internalFindViewById(R.id.tipCount));
        // The add button carries both a tap action and a long-press action.
        View view_linAddMoment = hasViews.internalFindViewById(R.id.lin_add_moment);
        if (view_linAddMoment!= null) {
            view_linAddMoment.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MomentFragment_.this.createNewMoment();
                }

            }
            );
            view_linAddMoment.setOnLongClickListener(new OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    MomentFragment_.this.createNewMomentText();
                    // Returning true consumes the long press, so releasing the finger does not
                    // also fire createNewMoment.
                    return true;
                }

            }
            );
        }
        if (uu!= null) {
            uu.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MomentFragment_.this.getMassageList();
                }

            }
            );
        }
        // begin() runs after every field is bound and every listener attached, since it uses
        // collapsingToolbar, viewpager, tabLayout and uu without null checks.
        begin();
    }

    /**
     * A fragment builder for {@link MomentFragment}, which can be used to
     * instantiate {@link MomentFragment} with the corresponding arguments (if
     * any), specified as setters, and to create fragment instances via the
     * {@link #build} method.
     * 
     * @see #builder()
     * 
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MomentFragment>
    {


        @Override
        public MomentFragment build() {
            // Each build returns a new MomentFragment_ that carries the builder's args Bundle
            // through setArguments.
            MomentFragment_ fragment_ = new MomentFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
