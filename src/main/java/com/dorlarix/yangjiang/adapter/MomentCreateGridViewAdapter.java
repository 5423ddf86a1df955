/*
 * Feeds a grid of picked image paths, loading each with Glide, and ends with an add cell while
 * fewer than nine images are picked.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorlarix.yangjiang.R;

import java.util.List;

public class MomentCreateGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<String> mList;

    public MomentCreateGridViewAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // one extra cell for the add button, at most 9 cells
        int count = mList != null ? mList.size() + 1 : 1;
        // With 8 images, count is 9: eight thumbnails plus the add cell. With 9 images, count is
        // 10, so mList.size() gives 9 cells and no add cell. A null list gives only the add cell.
        return count > 9 ? mList.size() : count;
    }

    @Override
    public Object getItem(int position) {
        // Valid only for image positions; the add cell's position is past the end of the list and
        // throws.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View pView = inflater.inflate(R.layout.moment_create_grid_item, parent, false);

        ImageView pic_iv = pView.findViewById(R.id.pic_iv);

        // Positions past the list show the zj mipmap as the add cell.
        if (position < mList.size()) {
            String imagePath = mList.get(position);
            Glide.with(mContext).load(imagePath).into(pic_iv);
        } else {
            pic_iv.setImageResource(R.mipmap.zj);
        }
        return pView;
    }
}
