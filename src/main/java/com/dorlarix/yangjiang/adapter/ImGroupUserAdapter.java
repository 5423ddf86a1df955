/*
 * Lists group members by name and photo. Tapping a row's phone area opens the dialer with that
 * member's number filled in, then records a tracking event naming who was called.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.httpinterface.im.IMGroupUser;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;

import io.rong.imageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImGroupUserAdapter extends BaseQuickAdapter<IMGroupUser> {

    public ImGroupUserAdapter(Context context, int layoutResId, List<IMGroupUser> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final IMGroupUser data) {
        helper.setText(R.id.tv_name, data.getRealName());
        ImageLoader.getInstance().displayImage(data.getPhotoUrl(), (ImageView) helper.getView(R.id.img_photo1));
        helper.setOnClickListener(R.id.lin_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //页面通过 Intent 跳转到拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The URI is the tel: scheme followed by the raw phone string. ACTION_DIAL only
                // fills in the number, and the user still has to press call.
                Uri data1 = Uri.parse("tel:" + data.getPhone());
                intent.setData(data1);
                //startActivity 方法启动 intent 即可(此操作不需要声明<uses-permission
                mContext.startActivity(intent);

                BuriedpointUtils utils = new BuriedpointUtils();
                Map<String, Object> maps = new HashMap<>();
                // The event goes out under the name IM_giveACall with one entry, userCalled, which
                // holds the member's real name rather than the number.
                maps.put("userCalled", data.getRealName());
                utils.getBuriedpoint(mContext, "IM_giveACall", maps);
            }
        });
    }
}
