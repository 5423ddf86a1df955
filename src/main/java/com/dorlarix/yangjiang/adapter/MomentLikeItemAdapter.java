/*
 * Binds users to rows that show each name followed by a full-width comma, except the user matching
 * the last entry given at construction, so the names read as one comma-separated list. Tapping a
 * name shows a RealNameDialog when no ID card number is cached, and otherwise opens
 * IMPersonalActivity_ for that user with id, photo and name extras.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.IMPersonalActivity_;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.dialog.RealNameDialog;
import com.dorlarix.yangjiang.httpinterface.moment.MomentLikeUser;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;

import java.util.List;

public class MomentLikeItemAdapter extends BaseQuickAdapter<MomentLikeUser>{
    int mLayoutId;
    /**
     * Id of the last user in the constructor's data; set once, so items added later do not change
     * which name ends the list.
     */
    String lastUser = "";
    private Context context;
    public MomentLikeItemAdapter(Context context, int layoutResId, List<MomentLikeUser> data) {
        super(context, layoutResId, data);
        mLayoutId = layoutResId;
        this.context = context;
      if(data!=null && data.size()>0)
          lastUser = data.get(data.size()-1).getUser_id();
    }
    @Override
    public void convert(BaseViewHolder holder, final MomentLikeUser momentLikeUser) {
        // Compared ignoring case; any row whose id equals lastUser gets no trailing comma.
        if (momentLikeUser.getUser_id().equalsIgnoreCase(lastUser)) {
            holder.setText(R.id.user_name, momentLikeUser.getUse_name());
        }else {
            holder.setText(R.id.user_name, momentLikeUser.getUse_name() +"，");
        }
        holder.setOnClickListener(R.id.user_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ID card check comes first: an empty cached value logs a tracking event and
                // shows the dialog instead of opening the chat screen.
                if (TextUtils.isEmpty(UserCacheManager.getIdCard())){
                    RealNameDialog dialog = new RealNameDialog(context,R.style.MyDialog);
                    new BuriedpointUtils().getBuriedpoint(context,"chat_realName_pop");
                    dialog.show();
                }else {
                    Intent intent = new Intent(context,IMPersonalActivity_.class);
                    intent.putExtra("user_id",momentLikeUser.getUser_id());
                    intent.putExtra("user_photo",momentLikeUser.getUse_photo());
                    intent.putExtra("user_name",momentLikeUser.getUse_name());
                    context.startActivity(intent);
                }


            }
        });
    }

}
