/*
 * Subclass of HomeFragment that binds its many view fields and click handlers through the
 * AndroidAnnotations notifier API. onCreate registers the fragment on its own notifier.
 * onCreateView inflates fragment_home_layout_new when the parent returns no view, and
 * onViewCreated fires the notifier. That triggers onViewChanged, which fills each view field from
 * contentView_, wires clicks on the found views to HomeFragment methods, and only then calls
 * afterViews. onDestroyView clears every field that onViewChanged assigns, and FragmentBuilder_
 * creates instances with arguments.
 */
package com.dorlarix.yangjiang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlarix.yangjiang.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment_
        extends HomeFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * The notifier belongs to this instance alone, so only listeners registered while it was
     * current in onCreate are told when the view is ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set in onCreateView and cleared in onDestroyView; it is the only root the lookups search.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so the static registration in init_ attaches to
        // it. It is swapped back after super.onCreate, so whatever notifier was current before
        // this call is current again afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no view, before onCreateView or after onDestroyView, every lookup yields null, and
        // so does every field set from it.
        if (contentView_ == null) {
            return null;
        }
        // The cast is unchecked; a view of an unexpected class only fails at the explicit cast in
        // onViewChanged, with a ClassCastException.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent gets the first chance to supply the view. Inflation happens only when that
        // returns null, with attachToRoot false because the fragment manager attaches the view to
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home_layout_new, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent runs first, so any override in HomeFragment can still reach the bound fields
        // before they are cleared.
        super.onDestroyView();
        contentView_ = null;
        // These are exactly the fields onViewChanged assigns, in the same order, so the fragment
        // holds no view between onDestroyView and the next onCreateView. A new bound field needs a
        // line both there and here, or the old view stays referenced.
        message_prompt = null;
        tv_freeze = null;
        port_text = null;
        port_loacion = null;
        humidity = null;
        pressure = null;
        temperature = null;
        home_voyagen_more = null;
        visibility = null;
        visibility_unit = null;
        wind_direction = null;
        wind_speed = null;
        grade = null;
        home_xy_text = null;
        home_xy_name = null;
        tides_name = null;
        swipe_ly = null;
        rl_freeze = null;
        home_function = null;
        home_tianqi = null;
        rl_notice = null;
        rl_notice_content = null;
        annerpointlayout = null;
        home_visibility = null;
        ll_nengjiandu = null;
        ll_shidu = null;
        ll_qiwen = null;
        ll_qiya = null;
        ll_weather = null;
        select_port = null;
        tq_back = null;
        ll_berth = null;
        ll_todayplan = null;
        ll_anchorage = null;
        lin_guide = null;
        ll_shiphealth = null;
        home_menu = null;
        marine_recycler = null;
        marineitem_recycler = null;
        home_recycler_voyagen = null;
        home_bg_image = null;
        yiqing_banner = null;
        animation_view_two = null;
        xmly = null;
        home_view_pager = null;
        visa_viepager = null;
        audit_viepager = null;
        mLineChart = null;
        img_moment_user = null;
        tv_home_tide_time_1 = null;
        tv_home_tide_time_2 = null;
        tv_home_tide_time_3 = null;
        tv_home_tide_time_4 = null;
        tv_home_tide_height_1 = null;
        tv_home_tide_height_2 = null;
        tv_home_tide_height_3 = null;
        tv_home_tide_height_4 = null;
        v_visa_h_dot = null;
        tv_more = null;
        tv_notice_title = null;
        tv_notice_content = null;
        roundedview = null;
        tv_notice_pilotname = null;
        tv_notice_time = null;
        ll_notice_null = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Runs inside onCreate while this fragment's notifier is current, so the registration
        // lands on onViewChangedNotifier_ and not on another fragment's.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means the view was already returned from
        // onCreateView and stored in contentView_, so the lookups in onViewChanged find it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Creation goes through builder().build(), which returns a HomeFragment_ typed as HomeFragment
     * with the builder's arguments set.
     */
    public static HomeFragment_.FragmentBuilder_ builder() {
        return new HomeFragment_.FragmentBuilder_();
    }

    /**
     * Runs once each time the view is created, through the notifier. Fields are reassigned every
     * time because onDestroyView cleared them.
     */
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches contentView_. An id missing from the inflated layout leaves its
        // field null instead of throwing, while an id on a view of another class fails the cast.
        message_prompt = ((TextView) hasViews.internalFindViewById(R.id.message_prompt));
        tv_freeze = ((TextView) hasViews.internalFindViewById(R.id.tv_freeze));
        port_text = ((TextView) hasViews.internalFindViewById(R.id.port_text));
        port_loacion = ((TextView) hasViews.internalFindViewById(R.id.port_loacion));
        humidity = ((TextView) hasViews.internalFindViewById(R.id.humidity));
        pressure = ((TextView) hasViews.internalFindViewById(R.id.pressure));
        temperature = ((TextView) hasViews.internalFindViewById(R.id.temperature));
        home_voyagen_more = ((TextView) hasViews.internalFindViewById(R.id.home_voyagen_more));
        visibility = ((TextView) hasViews.internalFindViewById(R.id.visibility));
        visibility_unit = ((TextView) hasViews.internalFindViewById(R.id.visibility_unit));
        wind_direction = ((TextView) hasViews.internalFindViewById(R.id.wind_direction));
        wind_speed = ((TextView) hasViews.internalFindViewById(R.id.wind_speed));
        grade = ((TextView) hasViews.internalFindViewById(R.id.grade));
        home_xy_text = ((TextView) hasViews.internalFindViewById(R.id.home_xy_text));
        home_xy_name = ((TextView) hasViews.internalFindViewById(R.id.home_xy_name));
        tides_name = ((TextView) hasViews.internalFindViewById(R.id.tides_name));
        // swipe_ly is bound as a SmartRefreshLayout, so the layout element with this id must be
        // that class or a subclass of it.
        swipe_ly = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.swipe_ly));
        rl_freeze = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_freeze));
        home_function = ((RelativeLayout) hasViews.internalFindViewById(R.id.home_function));
        home_tianqi = ((RelativeLayout) hasViews.internalFindViewById(R.id.home_tianqi));
        rl_notice = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_notice));
        rl_notice_content = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_notice_content));
        annerpointlayout = ((LinearLayout) hasViews.internalFindViewById(R.id.annerpointlayout));
        home_visibility = ((LinearLayout) hasViews.internalFindViewById(R.id.home_visibility));
        ll_nengjiandu = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_nengjiandu));
        ll_shidu = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_shidu));
        ll_qiwen = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_qiwen));
        ll_qiya = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_qiya));
        ll_weather = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_weather));
        select_port = ((LinearLayout) hasViews.internalFindViewById(R.id.select_port));
        tq_back = ((LinearLayout) hasViews.internalFindViewById(R.id.tq_back));
        ll_berth = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_berth));
        ll_todayplan = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_todayplan));
        ll_anchorage = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_anchorage));
        lin_guide = ((LinearLayout) hasViews.internalFindViewById(R.id.lin_guide));
        ll_shiphealth = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_shiphealth));
        // The four RecyclerView fields are bound here; they get no click listener, so any adapter
        // or item setup for them must come after this method, in afterViews.
        home_menu = ((RecyclerView) hasViews.internalFindViewById(R.id.home_menu));
        marine_recycler = ((RecyclerView) hasViews.internalFindViewById(R.id.marine_recycler));
        marineitem_recycler = ((RecyclerView) hasViews.internalFindViewById(R.id.marineitem_recycler));
        home_recycler_voyagen = ((RecyclerView) hasViews.internalFindViewById(R.id.home_recycler_voyagen));
        home_bg_image = ((ImageView) hasViews.internalFindViewById(R.id.home_bg_image));
        yiqing_banner = ((ImageView) hasViews.internalFindViewById(R.id.yiqing_banner));
        animation_view_two = ((ImageView) hasViews.internalFindViewById(R.id.animation_view_two));
        xmly = ((ImageView) hasViews.internalFindViewById(R.id.xmly));
        // Three ViewPager fields are bound here, and none of them gets a listener in this method.
        home_view_pager = ((ViewPager) hasViews.internalFindViewById(R.id.home_view_pager));
        visa_viepager = ((ViewPager) hasViews.internalFindViewById(R.id.visa_viepager));
        audit_viepager = ((ViewPager) hasViews.internalFindViewById(R.id.audit_viepager));
        // The chart and both RoundedImageView fields need their library classes to match the
        // layout elements, or the cast throws.
        mLineChart = ((LineChart) hasViews.internalFindViewById(R.id.mLineChart));
        img_moment_user = ((RoundedImageView) hasViews.internalFindViewById(R.id.img_moment_user));
        tv_home_tide_time_1 = ((TextView) hasViews.internalFindViewById(R.id.tv_home_tide_time_1));
        tv_home_tide_time_2 = ((TextView) hasViews.internalFindViewById(R.id.tv_home_tide_time_2));
        tv_home_tide_time_3 = ((TextView) hasViews.internalFindViewById(R.id.tv_home_tide_time_3));
        tv_home_tide_time_4 = ((TextView) hasViews.internalFindViewById(R.id.tv_home_tide_time_4));
        tv_home_tide_height_1 = ((TextView) hasViews.internalFindViewById(R.id.tv_home_tide_height_1));
        tv_home_tide_height_2 = ((TextView) hasViews.internalFindViewById(R.id.tv_home_tide_height_2));
        tv_home_tide_height_3 = ((TextView) hasViews.internalFindViewById(R.id.tv_home_tide_height_3));
        tv_home_tide_height_4 = ((TextView) hasViews.internalFindViewById(R.id.tv_home_tide_height_4));
        // No cast is written here; the generic return type is inferred from the declared type of
        // v_visa_h_dot.
        v_visa_h_dot = hasViews.internalFindViewById(R.id.v_visa_h_dot);
        tv_more = ((TextView) hasViews.internalFindViewById(R.id.tv_more));
        tv_notice_title = ((TextView) hasViews.internalFindViewById(R.id.tv_notice_title));
        tv_notice_content = ((TextView) hasViews.internalFindViewById(R.id.tv_notice_content));
        roundedview = ((RoundedImageView) hasViews.internalFindViewById(R.id.roundedview));
        tv_notice_pilotname = ((TextView) hasViews.internalFindViewById(R.id.tv_notice_pilotname));
        tv_notice_time = ((TextView) hasViews.internalFindViewById(R.id.tv_notice_time));
        ll_notice_null = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_notice_null));
        // These five views are used only to attach click handlers, so they stay local and are not
        // cleared in onDestroyView.
        View view4m = hasViews.internalFindViewById(R.id.animation_view);
        View view5m = hasViews.internalFindViewById(R.id.chaoxi);
        View view6m = hasViews.internalFindViewById(R.id.chaoxi_txt);
        View view7m = hasViews.internalFindViewById(R.id.chaoxi_txt2);
        View view8m = hasViews.internalFindViewById(R.id.weather_taifeng);
        // Every listener below is set only when its view was found, so a layout without one of
        // these ids just leaves that action unwired instead of crashing.
        if (view4m != null) {
            view4m.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view9) {
                    HomeFragment_.this.bell();
                }

            });
        }
        // animation_view and animation_view_two both call bell, so either view triggers the same
        // action.
        if (animation_view_two!= null) {
            animation_view_two.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view9) {
                    HomeFragment_.this.bell();
                }

            });
        }
        // chaoxi, chaoxi_txt and chaoxi_txt2 all route to the same chaoxi method, so changing that
        // method changes the response to all three views.
        if (view5m != null) {
            view5m.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view9) {
                    HomeFragment_.this.chaoxi();
                }

            });
        }
        if (view6m!= null) {
            view6m.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view9) {
                    HomeFragment_.this.chaoxi();
                }

            });
        }
        if (view7m!= null) {
            view7m.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view9) {
                    HomeFragment_.this.chaoxi();
                }

            });
        }
        // A click on the ll_weather field calls homeVisibility; neither home_visibility nor the
        // other weather rows bound above get a listener here.
        if (ll_weather!= null) {
            ll_weather.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view9) {
                    HomeFragment_.this.homeVisibility();
                }

            });
        }
        // weather_taifeng is only looked up locally, and its click goes to theTyphoon.
        if (view8m != null) {
            view8m.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view9) {
                    HomeFragment_.this.theTyphoon();
                }

            });
        }
        // select_port and tq_back are field-bound views whose clicks go to onSelectPort and
        // onTQBack respectively.
        if (select_port != null) {
            select_port.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view9) {
                    HomeFragment_.this.onSelectPort();
                }

            });
        }
        if (tq_back!= null) {
            tq_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view9) {
                    HomeFragment_.this.onTQBack();
                }

            });
        }
        // ll_berth, ll_todayplan and ll_anchorage each map one to one onto onBerth, onTodayplan
        // and onAnchorage.
        if (ll_berth!= null) {
            ll_berth.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view9) {
                    HomeFragment_.this.onBerth();
                }

            });
        }
        if (ll_todayplan!= null) {
            ll_todayplan.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view9) {
                    HomeFragment_.this.onTodayplan();
                }

            });
        }
        if (ll_anchorage!= null) {
            ll_anchorage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view9) {
                    HomeFragment_.this.onAnchorage();
                }

            });
        }
        // xmly is bound as an ImageView and also gets a click handler calling onXmly.
        if (xmly!= null) {
            xmly.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view9) {
                    HomeFragment_.this.onXmly();
                }

            });
        }
        // home_voyagen_more and tv_more are separate TextViews with separate targets,
        // onVoyagenMore and onMore.
        if (home_voyagen_more!= null) {
            home_voyagen_more.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view9) {
                    HomeFragment_.this.onVoyagenMore();
                }

            });
        }
        if (ll_shiphealth!= null) {
            ll_shiphealth.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view9) {
                    HomeFragment_.this.onShiphealth();
                }

            });
        }
        if (tv_more!= null) {
            tv_more.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view9) {
                    HomeFragment_.this.onMore();
                }

            });
        }
        // The lin_guide click calls jinru.
        if (lin_guide!= null) {
            lin_guide.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view9) {
                    HomeFragment_.this.jinru();
                }

            });
        }
        // yiqing_banner is the last listener wired; its click goes to onBanner.
        if (yiqing_banner!= null) {
            yiqing_banner.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view9) {
                    HomeFragment_.this.onBanner();
                }

            });
        }
        // afterViews runs only after every field and listener above is set, so it can use any of
        // them; a field that is null there means its id was not in the inflated layout.
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<HomeFragment_.FragmentBuilder_, HomeFragment >
    {


        @Override
        public HomeFragment  build() {
            // build always creates this subclass, so fragments made through the builder get the
            // view binding and click wiring above.
            HomeFragment_ fragment_ = new HomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
