/*
 * Shows a list of entries, each with an avatar loaded through Glide, a level icon, a name and a
 * visa count. Row taps are reported by position to the listener given at construction. Each bind
 * rewrites every view of the holder, so a recycled row carries nothing over from its previous
 * entry. The list is held by reference, so the caller must notify the adapter after changing it.
 */
package com.dorlarix.yangjiang.adapter.visa;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.VisaAviewBean;
import com.dorlarix.yangjiang.utils.listener.OnItemClickListener;

import java.util.List;

public class NewVisaListAdapter extends RecyclerView.Adapter<NewVisaListAdapter.ViewHolder> {

    private Context context;
    private List<VisaAviewBean.ListBean> result;
    private OnItemClickListener listener;

    public NewVisaListAdapter(Context context, List<VisaAviewBean.ListBean> result, OnItemClickListener listener) {
        this.listener = listener;
        this.result = result;
        this.context = context;
    }

    @NonNull
    @Override
    public NewVisaListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_visa_list_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull NewVisaListAdapter.ViewHolder holder, final int position) {
        String picUrl = result.get(position).getPicUrl();
        // TextUtils.isEmpty covers both null and an empty string, so a missing URL falls back to
        // the bundled default image.
        if (TextUtils.isEmpty(picUrl)){
            Glide.with(context).load(R.drawable.touxiang).into(holder.headImg);
        }else {
            Glide.with(context).load(picUrl).into(holder.headImg);
        }

        String level = result.get(position).getLevel();
        // Level codes "0" to "4" each map to an icon. Any other or missing code clears the icon.
        switch (level == null ? "" : level){
            case "0":
                holder.levelImg.setImageResource(R.drawable.icon_level_high);
                break;
            case "1":
                holder.levelImg.setImageResource(R.drawable.icon_level_1);
                break;
            case "2":
                holder.levelImg.setImageResource(R.drawable.icon_level_2);
                break;
            case "3":
                holder.levelImg.setImageResource(R.drawable.icon_level_3);
                break;
            case "4":
                holder.levelImg.setImageResource(R.drawable.assistant);
                break;
            // Clearing matters because holders are recycled; otherwise a row with an unknown level
            // would keep the icon of the row it last showed.
            default:
                holder.levelImg.setImageDrawable(null);
                break;
        }
        // Appending an empty string turns the count into text, so setText shows it as characters
        // and does not treat it as a resource id.
        holder.count.setText(result.get(position).getVisaCount()+"");
        holder.name.setText(result.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // Reports the adapter position captured when this row was bound.
                    listener.onItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return result==null?0:result.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView headImg;
        ImageView levelImg;
        TextView name;
        TextView count;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            headImg = (ImageView) itemView.findViewById(R.id.headImg);
            levelImg = (ImageView) itemView.findViewById(R.id.levelImg);
            name = (TextView) itemView.findViewById(R.id.name);
            count = (TextView) itemView.findViewById(R.id.count);
        }
    }
}
