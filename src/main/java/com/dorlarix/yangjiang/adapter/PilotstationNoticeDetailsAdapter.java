/*
 * Shows a list of photo URL strings, one item_pilotstation row each, loading every URL with Glide
 * and opening it in ImageViewerHelper's single-image viewer when tapped.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draggable.library.extension.ImageViewerHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorlarix.yangjiang.R;

import java.util.List;

public class PilotstationNoticeDetailsAdapter extends BaseQuickAdapter<String> {



    private Context context;


    public PilotstationNoticeDetailsAdapter(Context context, List<String> list) {
        super(context, R.layout.item_pilotstation, list);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, String photoUrl) {
        //单图加载
        RoundedImageView view = helper.getView(R.id.item_pilotstation_content_iamge);
        Glide.with(context).load(photoUrl).into(view);
        // The click handler captures this call's photoUrl, so a recycled row gets a fresh listener
        // with its new URL on each bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageViewerHelper.INSTANCE.showSimpleImage(context, photoUrl, "", null, false);
            }
        });
    }

}
