/*
 * Lists SelectIdentityBean entries as rows with an avatar and a name, and reports taps by position
 * to the ItemChick callback given to the constructor. Rows come only through allData, which
 * appends.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.SelectIdentityBean;

import java.util.ArrayList;
import java.util.List;

public class SelectIdentitiyAdapter extends RecyclerView.Adapter<SelectIdentitiyAdapter.ViewHolder> {

    List<SelectIdentityBean.ListBean> list = new ArrayList<>();
    private Context context;
    private ItemChick chick;

    public SelectIdentitiyAdapter(Context context, ItemChick chick) {
        this.context = context;
        this.chick = chick;
    }

    /**
     * Appends to the current items and sends no notify, so calling it twice adds the same entries
     * twice; the caller must refresh the adapter afterwards.
     */
    public void allData(List<SelectIdentityBean.ListBean> list) {
        this.list.addAll(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selectidentitiy, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // TextUtils.isEmpty treats null and "" alike, so either one loads the bundled touxiang
        // drawable; both branches load an image, which also replaces whatever a recycled row
        // showed before.
        if (!TextUtils.isEmpty(list.get(position).getPhotoUrl())) {
            Glide.with(context).load(list.get(position).getPhotoUrl()).into(holder.img_moment);
        } else {
            Glide.with(context).load(R.drawable.touxiang).into(holder.img_moment);
        }
        holder.tv_name.setText(list.get(position).getName());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only the row index; the callback must map it to an entry itself.
                chick.onChick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item;
        private ImageView img_moment;
        private TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            img_moment = itemView.findViewById(R.id.img_moment);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Implemented by the owning screen to react to a tapped identity.
     */
    public interface ItemChick {
        void onChick(int position);
    }
}
