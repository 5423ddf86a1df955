/*
 * Renders a JSON array of job update records. Each row shows a date description, the content, the
 * author's photo loaded through Universal Image Loader, and the author's name and role. addAllData
 * replaces the array and refreshes the whole list.
 */
package com.dorlarix.yangjiang.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.im.UpdateJobListActivity;
import com.dorlarix.yangjiang.utils.JsonUtil;

public class UpdateJobListAdapter extends RecyclerView.Adapter {
    UpdateJobListActivity context;
    /**
     * Starts empty so the list shows no rows until data arrives.
     */
    JsonArray list = new JsonArray();
    private LayoutInflater layoutInflater;

    public UpdateJobListAdapter(UpdateJobListActivity context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * A new array is built and filled from the argument, so earlier rows are dropped and the
     * caller's array object is not kept.
     */
    public void addAllData(JsonArray list) {
        this.list = new JsonArray();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        this.list = new JsonArray();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.activity_update_job_list_item_yp, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Each element must be a JSON object, since getAsJsonObject throws for any other element
        // type.
        JsonObject job = list.get(position).getAsJsonObject();
        viewHolder.dateDescribe.setText(JsonUtil.getProperty(job, "dateDescribe"));
        viewHolder.content.setText(JsonUtil.getProperty(job, "content"));
        ImageLoader.getInstance().displayImage(JsonUtil.getProperty(job, "photoUrl"), viewHolder.photoUrl);
        viewHolder.realName.setText(JsonUtil.getProperty(job, "realName"));
        // The role is wrapped in parentheses, so "Pilot" shows as "(Pilot)".
        viewHolder.roleName.setText("(" + JsonUtil.getProperty(job, "roleName") + ")");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView dateDescribe, content, realName, roleName;
        ImageView photoUrl;

        public ViewHolder(View itemView) {
            super(itemView);
            dateDescribe = itemView.findViewById(R.id.dateDescribe);
            content = itemView.findViewById(R.id.content);
            photoUrl = itemView.findViewById(R.id.photoUrl);
            realName = itemView.findViewById(R.id.realName);
            roleName = itemView.findViewById(R.id.roleName);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
