/*
 * RecyclerView adapter over a Gson array of help entries; the activity appends pages through
 * addAllData and resets with clearData. Each row shows the entry's "title". A tap on the row's
 * goto111 layout first records a tracking event chosen by the entry's "id", then opens
 * HelpFormActivity_ with the title, content and video passed as a string map.
 */
package com.dorlarix.yangjiang.activity.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.JsonUtil;

import java.util.HashMap;

public class HelpListAdapter extends RecyclerView.Adapter {
    HelpListActivity context;
    private LayoutInflater _LayoutInflater;
    /**
     * Public because the activity reads its size to decide between the list and the empty
     * placeholder.
     */
    public com.google.gson.JsonArray list = new com.google.gson.JsonArray();

    public HelpListAdapter(HelpListActivity context) {
        this.context = context;
        _LayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Appends after any earlier pages and redraws every row.
     */
    public void addAllData(com.google.gson.JsonArray result) {
        this.list.addAll(result);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the array rather than emptying it and does not notify. The row count follows the
     * new array at once, but the views stay until the next notifyDataSetChanged.
     */
    public void clearData() {
        this.list = new JsonArray();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = new ViewHolder(_LayoutInflater.inflate(R.layout.activity_help_list_item, viewGroup, false));
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        ViewHolder holder = (ViewHolder) viewholder;
        // getAsJsonObject throws if an element of the array is not a JSON object.
        JsonObject item = list.get(position).getAsJsonObject();
        holder.title.setText(JsonUtil.getProperty(item, "title"));
        // Set on every bind, so a recycled holder's listener always captures the item now at this
        // position.
        holder.goto111.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点
								BuriedpointUtils buriedpointUtils = new BuriedpointUtils();
								// Ids 2 and 5, and any id not listed, record no event; navigation
								// below happens for every id.
								switch (JsonUtil.getProperty(item,"id")){
                    case "6":
                        buriedpointUtils.getBuriedpoint(context,"help_agent");
                        break;
                    case "7":
                        buriedpointUtils.getBuriedpoint(context,"help_pilot");
                        break;
                    case "1":
                        buriedpointUtils.getBuriedpoint(context,"help_setPassword");
                        break;
                    case "2":
                        break;
                    case "3":
                        buriedpointUtils.getBuriedpoint(context,"help_getNewFriend");
                        break;
                    case "4":
                        buriedpointUtils.getBuriedpoint(context,"help_Dispatcher");
                        break;
                    case "5":
                        break;
                }
                // The three fields are read from the item at tap time and handed to
                // ActivityHelper.showActivity together with the target class.
                HashMap<String, String> map = new HashMap<>();
								map.put("title", JsonUtil.getProperty(item, "title"));
                map.put("content", JsonUtil.getProperty(item, "content"));
                map.put("video", JsonUtil.getProperty(item, "video"));
                ActivityHelper.showActivity(context, HelpFormActivity_.class, map);
            }
        });

    }

    /**
     * Caches the row's title and tap target so binding avoids repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        LinearLayout goto111;

        public ViewHolder(View rootView) {
            super(rootView);

            title = (TextView) rootView.findViewById(R.id.title);
            goto111 = (LinearLayout) rootView.findViewById(R.id.goto111);

        }

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Follows the current array, so after clearData the count drops to zero even before a redraw.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }
}
