/*
 * Shows the users picked so far for adding to a group, each as a photo and a name, with
 * BaseQuickAdapter managing the list and the holders. Photos load through the ImageLoader
 * singleton. Tapping a user's photo area asks the activity to remove that user from the selection.
 */
package com.dorlarix.yangjiang.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.IMGroupAddUserActivity;
import com.dorlarix.yangjiang.httpinterface.im.IMCreateGroupUser;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

/**
 * 通讯录列表Adapter
 */
public class ImGroupAddSelectUserAdapter extends BaseQuickAdapter<IMCreateGroupUser> {

    private IMGroupAddUserActivity context;

    public ImGroupAddSelectUserAdapter(IMGroupAddUserActivity context, int layoutResId, List<IMCreateGroupUser> data) {
        super(context, layoutResId, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, IMCreateGroupUser item) {
        helper.setText(R.id.tv_realname,item.getRealName());

        ImageView photoView = helper.getView(R.id.img_photo);
        if (!TextUtils.isEmpty(item.getPhotoUrl())){
            ImageLoader.getInstance().displayImage(item.getPhotoUrl(), photoView);
        } else {
            // Cancelling first stops a pending load for this recycled view from overwriting the
            // default picture.
            ImageLoader.getInstance().cancelDisplayTask(photoView);
            photoView.setImageResource(R.drawable.group_user_photo);
        }

        helper.setOnClickListener(R.id.lin_photo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bound item object rather than a position, so removal refers to that
                // user.
                context.removeSelectUser(item);
            }
        });
    }

}
