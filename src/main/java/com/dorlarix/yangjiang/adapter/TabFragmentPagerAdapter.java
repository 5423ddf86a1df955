/*
 * Feeds a ViewPager from a list of fragments handed in by the caller, one page per list element in
 * list order.
 */
package com.dorlarix.yangjiang.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 返回fragment列表的适配器
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager manager;
    private List<Fragment> fragmentList;
    /**
     * Keeps the caller's list. A later change to it reaches the pager only after
     * notifyDataSetChanged.
     */
    public TabFragmentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
        this.fragmentList=fragmentList;
    }
    /**
     * Only passes through to the superclass, which marks the current page's fragment as primary.
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a fragment only when none is attached yet for that
            // position, so each list element is reused across page changes.
            return fragmentList.get(position);
            }

    @Override
    public int getCount() {
            return fragmentList.size();
            }
    }
