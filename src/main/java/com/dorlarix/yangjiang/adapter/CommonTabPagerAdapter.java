/*
 * Backs a ViewPager with a fixed page count and a title list. Pages are created on demand by
 * asking a TabPagerListener for the fragment at each position.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of a fixed number of titled tabs. The fragment of each page comes from the listener.
 */
public class CommonTabPagerAdapter extends FragmentPagerAdapter {
    /**
     * The page count comes from count, not from titles.size(), so titles must hold at least count
     * entries for getPageTitle.
     */
    private int count;
    private List<String> titles;
    private Context context;
    private TabPagerListener listener;

    public CommonTabPagerAdapter(FragmentManager fm, int count, List<String> titles, Context context) {
        super(fm);
        this.count = count;
        this.titles = titles;
        this.context = context;
    }

    public void setListener(TabPagerListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // setListener must be called before the pager asks for a page, or this throws.
        // FragmentPagerAdapter asks only when it holds no fragment for the position yet.
        return listener.getFragment(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Supplies the fragment shown on a page.
     */
    public interface TabPagerListener {
        Fragment getFragment(int position);
    }
}
