/*
 * Binds each PilotstationNoticeListBean notice to an item_pilotstation_layout row through
 * BaseQuickAdapter, which calls convert for each item it shows. Glide loads the sender's photo and
 * at most one attached photo into rounded image views, and the text fields are set through the
 * holder.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.PilotstationNoticeListBean;

import java.util.List;

public class PilotstationNoticeAdapter extends BaseQuickAdapter<PilotstationNoticeListBean.DataDTO.ListDTO> {



    private Context context;

    public PilotstationNoticeAdapter(Context context, List<PilotstationNoticeListBean.DataDTO.ListDTO> list) {
        super(context, R.layout.item_pilotstation_layout, list);
        this.context = context;
    }





    @Override
    protected void convert(BaseViewHolder helper, PilotstationNoticeListBean.DataDTO.ListDTO item) {
        RoundedImageView view = helper.getView(R.id.img_moment_user);
        Glide.with(context).load(item.getSenderPhotoUrl()).into(view);
        helper.setText(R.id.item_pilotstation_name,item.getSender());
        helper.setText(R.id.item_pilotstation_time,item.getSendTime());
        helper.setText(R.id.item_pilotstation_title,item.getTitle());
        helper.setText(R.id.item_pilotstation_content,item.getContent());
        //单图加载
        RoundedImageView view1 = helper.getView(R.id.item_pilotstation_content_iamge);
        // Only the first photo is shown; a null or empty photo list hides the image with GONE,
        // which also keeps a recycled row from showing an earlier notice's picture.
        if(item.getPhotos()!=null && item.getPhotos().size() > 0){
            view1.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getPhotos().get(0)).into(view1);
        }else{
            view1.setVisibility(View.GONE);
        }
        helper.setText(R.id.item_pilotstation_units,item.getUnits());
    }
}
