/*
 * Shows each user picked for adding to a job group as a row with name and photo. Tapping the photo
 * area hands that user back to the owning add-user screen through removeSelectUser; the adapter
 * itself never edits its list.
 */
package com.dorlarix.yangjiang.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.IMJobGroupAddUserActivity;
import com.dorlarix.yangjiang.httpinterface.im.IMCreateGroupUser;

import io.rong.imageloader.core.ImageLoader;

import java.util.List;

public class ImJobGroupAddSelectUserAdapter extends BaseQuickAdapter<IMCreateGroupUser> {

    private IMJobGroupAddUserActivity context;

    public ImJobGroupAddSelectUserAdapter(IMJobGroupAddUserActivity context, int layoutResId, List<IMCreateGroupUser> data) {
        super(context, layoutResId, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, final IMCreateGroupUser data) {
        helper.setText(R.id.tv_realname, data.getRealName());
        // An empty or null photo URL skips loading and shows the default picture.
        ImageView photoView = helper.getView(R.id.img_photo);
        if (!TextUtils.isEmpty(data.getPhotoUrl())) {
            ImageLoader.getInstance().displayImage(data.getPhotoUrl(), photoView);
        } else {
            // Cancel first, so a load still running for this recycled view's previous user cannot
            // later cover the default picture.
            ImageLoader.getInstance().cancelDisplayTask(photoView);
            photoView.setImageResource(R.drawable.group_user_photo);
        }
        helper.setOnClickListener(R.id.lin_photo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data is captured final and is this row's own user, so the tap removes exactly
                // that one.
                context.removeSelectUser(data);
            }
        });
    }
}
