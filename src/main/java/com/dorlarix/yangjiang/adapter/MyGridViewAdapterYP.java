/*
 * BaseAdapter for a GridView of MomentPicture items, using the layout id the caller passes.
 * getView reuses a recycled cell and loads the thumbnail with Glide, centre-cropped over a colour
 * placeholder. It shows or hides a play overlay by the picture's type. Item ids are just
 * positions.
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
import com.dorlarix.yangjiang.httpinterface.moment.MomentPicture;

import java.util.List;

/**
 * Picture grid of a moment or snapshot: each cell shows the thumbnail, and a play mark on videos
 * (type 2). Taps are handled by the grid's item listener.
 */
public class MyGridViewAdapterYP extends BaseAdapter {
    private Context context;
    private List<MomentPicture> pictures;
    /**
     * The layout must contain img_moment_image and img_moment_play, which getView looks up.
     */
    private int layoutId;

    public MyGridViewAdapterYP(Context context, List<MomentPicture> pictures, int layoutId) {
        this.context = context;
        this.pictures = pictures;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new cells are inflated; a recycled cell keeps its views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        // No holder is kept, so the views are looked up on every call.
        ImageView img_moment_image = convertView.findViewById(R.id.img_moment_image);
        ImageView img_moment_play = convertView.findViewById(R.id.img_moment_play);
        MomentPicture picture = pictures.get(position);
        Glide.with(context).load(picture.getThumb()).placeholder(R.color.color_grid_image_bg).centerCrop().into(img_moment_image);
        // Visibility is set both ways because a recycled cell may have shown a video before.
        img_moment_play.setVisibility(picture.getType() == 2 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
