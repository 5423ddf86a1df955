/*
 * Feeds a GridView of selected media entries, each a path or URI string, for the snapshot creation
 * screen. getView recycles rows through a tag-held ViewHolder and hides the delete button for
 * entries starting with "drawable". Deletions go back to the activity by position. Entries ending
 * in .mp4 show a frame decoded synchronously inside getView, and everything else is loaded through
 * Universal Image Loader.
 */
package com.dorlarix.yangjiang.adapter;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.moment.SnapshotCreateActivity;

import java.util.List;

public class SnapshotGridViewAdapter extends BaseAdapter {

    private SnapshotCreateActivity context;
    private int layoutId;
    /**
     * The list is shared with the caller, not copied, so removals made by the activity show up
     * here on the next redraw.
     */
    private List<String> datas;

    public SnapshotGridViewAdapter(SnapshotCreateActivity context, List<String> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the stored string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.moment_photo);
            holder.videoView = (VideoView) convertView.findViewById(R.id.videoView);
            convertView.setTag(holder);
            holder.delete = (ImageView) convertView.findViewById(R.id.delete);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Re-attached on every bind because a recycled row may now show a different position.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.removePicture(position);
            }
        });
        if (datas.get(position).startsWith("drawable")) {
            holder.delete.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.VISIBLE);
        }

        if (datas.get(position).endsWith(".mp4")) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                // strip the 7-character scheme prefix to get the file path
                media.setDataSource(datas.get(position).substring(7));
                Bitmap bitmap = media.getFrameAtTime();
                holder.imageView.setImageBitmap(bitmap);
            } finally {
                try {
                    // Release runs even if reading the frame throws, and any error from release
                    // itself is swallowed.
                    media.release();
                } catch (Exception e) {
                    // ignore
                }
            }
        } else {
            ImageLoader.getInstance().displayImage(datas.get(position), holder.imageView, (SimpleImageLoadingListener) null);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        VideoView videoView;
        ImageView delete;
    }
}
