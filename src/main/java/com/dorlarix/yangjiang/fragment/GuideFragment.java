/*
 * Builds a two-tab screen, with "业务" for business and "生活" for life. Once the views are bound,
 * begin() fills parallel title and page lists, gives them to a pager adapter on the child fragment
 * manager, and links the TabLayout to the ViewPager so that tab taps and swipes stay in step. The
 * two page fragments are created once per GuideFragment instance and are reused each time begin()
 * runs.
 */
package com.dorlarix.yangjiang.fragment;

import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.MyPagerAdapter;
import com.dorlarix.yangjiang.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 功能描述：导览的Fragment
 */
@EFragment(R.layout.guide_fragment)
public class GuideFragment extends BaseFragment {
    @ViewById
    TabLayout mTablayout;
    @ViewById
    ViewPager mViewPager;
    //初始化切换栏数据的集合
    ArrayList<String> titleList = new ArrayList<>();
    //初始化fragment集合
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    //集合容器存放GuideItemFragment
    List<GuideItemFragment> guideItemFragments = new ArrayList<>();
    //声明对象
    private MyPagerAdapter adapter;
    //业务
    private BusinessFragment businessFragment = BusinessFragment_.builder().build();
    //生活
    private LifeFragment lifeFragment = LifeFragment_.builder().build();


    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * begin() runs again whenever the view is rebuilt, so both lists are cleared first; without
     * that they would grow by two entries on every run. Titles and pages are paired by index, so
     * "业务" at position 0 goes with businessFragment.
     */
    @AfterViews
    void begin(){
        titleList.clear();
        fragmentList.clear();
        titleList.add("业务");
        titleList.add("生活");
        fragmentList.add(businessFragment);
        fragmentList.add(lifeFragment);
        //初始化adapter
        adapter = new MyPagerAdapter(getChildFragmentManager(), titleList, fragmentList);
        //添加适配器
        mViewPager.setAdapter(adapter);
        //使TabLayout与ViewPager联动
        mTablayout.setupWithViewPager(mViewPager);
    }

}
