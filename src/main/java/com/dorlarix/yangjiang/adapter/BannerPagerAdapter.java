/*
 * Pages a fixed list of drawable resource IDs, one full-width image per page. The list passed in
 * is kept as given, so its size is the page count.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.dorlarix.yangjiang.R;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private List<Integer> mList;
    private Context mContext;

    public BannerPagerAdapter(Context context, List<Integer> data) {
        mContext = context;
        mList = data;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.banner_home_item, null);
        container.addView(view);
        ImageView imageView = view.findViewById(R.id.iv_viewpager);
        // Each entry must be a drawable resource ID; it is set as the ImageView background, not as
        // its image source.
        imageView.setBackgroundResource(mList.get(position));

        return view;
    }

    @Override
    public float getPageWidth(int position) {
        // 1f makes every page take the full width of the pager.
        return 1f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view added in instantiateItem, which returned that same view as its
        // key.
        container.removeView((View) object);
    }
}
