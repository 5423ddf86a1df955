/*
 * Serves a fixed set of fragments as ViewPager pages with tab titles, and lets a title be changed
 * at run time.
 */
package com.dorlarix.yangjiang.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyPagerAdapter extends FragmentPagerAdapter {

    //初始化要显示的碎片
    private ArrayList<Fragment> fragment_list;
    //标签数据
    private ArrayList<String> tab_title_list;

    /**
     * Keeps the caller's lists, not copies; the page count comes from the titles, so fragment_list
     * needs at least as many entries.
     */
    public MyPagerAdapter(FragmentManager fm, ArrayList<String> tab_title_list , ArrayList<Fragment> fragment_list) {
        super(fm);
        this.tab_title_list = tab_title_list;
        this.fragment_list = fragment_list;
    }

    //获得指定页的元素
    @Override
    public Fragment getItem(int i){
        return fragment_list.get(i);
    }

    //获得总数
    @Override
    public int getCount(){
        return tab_title_list.size();
    }

    //获得标签
    @Override
    public CharSequence getPageTitle(int i){
        return tab_title_list.get(i);
    }

    /**
     * Writes into the shared title list and notifies so the tabs show the new title.
     */
    public void setPageTitle(int position,String title){
        tab_title_list.set(position,title);
        notifyDataSetChanged();
    }
}
