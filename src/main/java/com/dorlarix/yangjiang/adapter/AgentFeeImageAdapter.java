/*
 * Shows a list of image paths or URLs as swipeable pages, each with a picture and a delete
 * control. addAllData replaces the whole list and notifies the pager. Because getItemPosition
 * reports every page as changed, the pager then rebuilds all pages, so each page's listeners
 * capture its current index. Tapping a picture opens ImagePagerActivity with the full list, with
 * local paths turned into file URIs. Tapping delete only reports the index to the deteleImage
 * callback; the adapter itself removes nothing.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

public class AgentFeeImageAdapter extends PagerAdapter {

    /**
     * Backing list for the pages; its size is the page count and its order is the page order.
     */
    private ArrayList<String> imageUri = new ArrayList<>();
    private Context context;
    /**
     * Receives the page index when a delete control is tapped; imageUri is left unchanged by this
     * adapter.
     */
    private deteleImage deteleImage;
    /**
     * These two fields hold the views of the most recently instantiated page only, since every
     * call to instantiateItem overwrites them.
     */
    private ImageView visa_pic;
    private TextView visa_pic_delete;
    public AgentFeeImageAdapter(Context context, deteleImage deteleImage) {
        super();
        this.context = context;
        this.deteleImage = deteleImage;
    }


    //接口
    public interface deteleImage{
        public void onImageDete(int position);
    }

    // 添加数据
    public void addAllData(List<String> images) {
        // Clearing before adding makes this a full replacement; an empty list leaves zero pages.
        imageUri.clear();
        imageUri.addAll(images);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageUri.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so the
        // position captured by the click listeners matches the current list after an item is
        // removed.
        return POSITION_NONE;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LinearLayout.inflate(context, R.layout.item_agentfee, null);
        visa_pic_delete = view.findViewById(R.id.visa_pic_delete);
        visa_pic = (ImageView) view.findViewById(R.id.visa_pic);
        // The placeholder image is shown until the picture at this position has loaded.
        Glide.with(context).load(imageUri.get(position))
                .placeholder(R.mipmap.moment_perch).into(visa_pic);
        visa_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList <String> mData  = new ArrayList<>();
                for (int i = 0; i < imageUri.size(); i++) {
                    if (imageUri.get(i).startsWith("http")) {
                        mData.add(imageUri.get(i));
                    } else {

                        mData.add("file://" + imageUri.get(i));
                    }
                }
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putStringArrayListExtra("image_urls", mData);
                // The viewer opens at the tapped page.
                intent.putExtra("image_index", position);
                intent.putExtra("image_save_path", "/"+"账单"+"/");
                context.startActivity(intent);
            }
        });
        visa_pic_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the index is passed; the caller must rebuild the list, for example through
                // addAllData, for the page to disappear.
                deteleImage.onImageDete(position);
            }
        });
        // The page view is both added to the container and returned as its key, which is what
        // isViewFromObject compares against.
        container.addView(view);
        return view;
    }



    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
