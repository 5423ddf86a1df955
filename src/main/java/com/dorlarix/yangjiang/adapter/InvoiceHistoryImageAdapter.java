/*
 * Pages through invoice images in a ViewPager, one page per image string held in imageUri.
 * addAllData replaces the strings, and because getItemPosition returns POSITION_NONE, every page
 * is then rebuilt with the new data. Each page loads its image with Glide, and a tap opens
 * ImagePagerActivity over the whole set, starting at that page.
 */
package com.dorlarix.yangjiang.adapter;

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
import com.dorlarix.yangjiang.activity.fee.InvoiceHistoryActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

public class InvoiceHistoryImageAdapter extends PagerAdapter {

    private InvoiceHistoryActivity context;
    /**
     * These fields are overwritten by every instantiateItem call, so they only refer to the most
     * recently built page; each page's listeners are attached before the next page replaces them.
     */
    private ImageView visa_pic;
    private TextView visa_pic_delete;
    private ArrayList<String> imageUri = new ArrayList<>();

    public InvoiceHistoryImageAdapter(InvoiceHistoryActivity context) {
        this.context = context;
    }

    /**
     * list must not be null, since addAll throws NullPointerException on null.
     */
    public void addAllData(List<String> list) {
        imageUri.clear();
        imageUri.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageUri.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated with no root and added to container by hand below; the view itself is the page
        // key that isViewFromObject compares.
        View view = LinearLayout.inflate(context, R.layout.item_agentfee, null);
        visa_pic_delete = view.findViewById(R.id.visa_pic_delete);
        visa_pic = view.findViewById(R.id.visa_pic);

        Glide
                .with(context)
                .load(imageUri.get(position))
                .placeholder(R.mipmap.moment_perch)
                .into(visa_pic);

        // User type 8 has the delete button hidden; other types keep the layout's own visibility.
        if (UserCacheManager.getUser().getType() == 8) {
            visa_pic_delete.setVisibility(View.GONE);
        }
        //点击大图浏览
        visa_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < imageUri.size(); i++) {
                    if (imageUri.get(i).startsWith("http")) {
                        list.add(imageUri.get(i));
                    } else {
                        list.add("file://" + imageUri.get(i));
                    }
                }
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putStringArrayListExtra("image_urls", list);
                // The viewer opens at the tapped page.
                intent.putExtra("image_index", position);
                intent.putExtra("image_save_path", "/账单/");
                context.startActivity(intent);
            }
        });

        //删除
        visa_pic_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells ViewPager that every existing page is stale, so after
        // notifyDataSetChanged all pages are destroyed and recreated.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
