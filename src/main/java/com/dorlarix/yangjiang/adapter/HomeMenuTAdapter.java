/*
 * A RecyclerView adapter for a menu grid of icon-and-label items keyed by strings. An item is
 * tapped to report its key to an onCheck callback. The caller fills the list with addData. Each
 * bind first makes the item visible, then uses an if-else chain to choose the icon and label for
 * the key. A key with no matching branch hides that item but still counts toward getItemCount.
 * Every item, matched or not, gets a click handler that passes its raw key to the callback.
 */
package com.dorlarix.yangjiang.adapter;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

public class HomeMenuTAdapter extends RecyclerView.Adapter<HomeMenuTAdapter.ViewHolder> {
    private Activity context;
    /**
     * Receives the key of a tapped item. It is called without a null check, so it must be non-null
     * by the time a tap occurs.
     */
    private onCheck check;
    private List<String> dataList = new ArrayList<>();

    public HomeMenuTAdapter(Activity context, onCheck check) {
        this.context = context;
        this.check = check;
    }

    /**
     * A null argument keeps the current items. Otherwise the contents are replaced by a copy of
     * the given keys. No notify call is made here, so the caller has to trigger the refresh after
     * adding data.
     */
    public void addData(List<String> data) {
        if (data != null) {
            dataList.clear();
            dataList.addAll(data);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so the root's layout params come
        // from the RecyclerView while attaching is left to it.
        View view = LayoutInflater.from(context).inflate(R.layout.home_bt_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Needed because holders are recycled. A holder hidden for an unknown key would otherwise
        // stay GONE when it is rebound to a known key.
        holder.item.setVisibility(View.VISIBLE);
        // equals is called on the list element, so a null key throws NullPointerException. The
        // keys in the chain are all distinct, so branch order does not change the outcome.
        if (dataList.get(position).equals("qianzhengdan")) {
            Glide.with(context).load(R.mipmap.menu_qianzhengdan).into(holder.homeMenuImage);
            holder.homeMenuText.setText("签证单");
        }else if (dataList.get(position).equals("qianzhengyilan")){
            Glide.with(context).load(R.mipmap.menu_qianzhengyilan).into(holder.homeMenuImage);
            holder.homeMenuText.setText("签证一览");
        }
        else if (dataList.get(position).equals("chuhaibutie")) {
            Glide.with(context).load(R.mipmap.menu_chuhaibutie).into(holder.homeMenuImage);
            holder.homeMenuText.setText("艘次统计");
        } else if (dataList.get(position).equals("chuanbodongtai")) {
            Glide.with(context).load(R.mipmap.menu_daiyinchuanbo).into(holder.homeMenuImage);
            holder.homeMenuText.setText("船舶动态");
        } else if (dataList.get(position).equals("shujufenxi")) {
            Glide.with(context).load(R.mipmap.menu_shujutongji).into(holder.homeMenuImage);
            holder.homeMenuText.setText("数据分析");
        } else if (dataList.get(position).equals("ziliaoxiazai")) {
            Glide.with(context).load(R.mipmap.menu_ziliaoxiazai).into(holder.homeMenuImage);
            holder.homeMenuText.setText("资料下载");
        } else if (dataList.get(position).equals("zhengshuguanli")) {
            Glide.with(context).load(R.mipmap.menu_zhengshuguanli).into(holder.homeMenuImage);
            holder.homeMenuText.setText("证书管理");
        } else if (dataList.get(position).equals("yinhangrongyao")) {
            Glide.with(context).load(R.mipmap.menu_yinhangrongyao).into(holder.homeMenuImage);
            holder.homeMenuText.setText("引航荣耀");
        } else if (dataList.get(position).equals("chuanbojifei")) {
            Glide.with(context).load(R.mipmap.menu_chuanbojifei).into(holder.homeMenuImage);
            holder.homeMenuText.setText("船舶计费");
        } else if (dataList.get(position).equals("jiaofeimingxi")) {
            Glide.with(context).load(R.mipmap.menu_jiaofeiguanli).into(holder.homeMenuImage);
            holder.homeMenuText.setText("缴费管理");
        } else if (dataList.get(position).equals("benganggongsi")) {
            Glide.with(context).load(R.mipmap.menu_kehuguanli).into(holder.homeMenuImage);
            holder.homeMenuText.setText("客户管理");
        } else if (dataList.get(position).equals("jingangshenqing")) {
            Glide.with(context).load(R.mipmap.menu_jingangshenqing).into(holder.homeMenuImage);
            holder.homeMenuText.setText("进港申请");
        } else if (dataList.get(position).equals("gongsiguanli")) {
            Glide.with(context).load(R.mipmap.menu_gongsiguanli).into(holder.homeMenuImage);
            holder.homeMenuText.setText("公司管理");
        } else if (dataList.get(position).equals("wodezhangdan")) {
            Glide.with(context).load(R.mipmap.menu_wodezhangdan).into(holder.homeMenuImage);
            holder.homeMenuText.setText("我的账单");
        } else if (dataList.get(position).equals("feiyongshisuan")) {
            Glide.with(context).load(R.mipmap.menu_feiyongshisuan).into(holder.homeMenuImage);
            holder.homeMenuText.setText("费用试算");
        } else if (dataList.get(position).equals("jifeiliebiao")) {
            // Shares the menu_chuanbojifei icon with the chuanbojifei key. The next two keys
            // likewise share menu_jiaofeilishi.
            Glide.with(context).load(R.mipmap.menu_chuanbojifei).into(holder.homeMenuImage);
            holder.homeMenuText.setText("引航计费");
        } else if (dataList.get(position).equals("jifeilishi")) {
            holder.homeMenuText.setText("计费历史");
            Glide.with(context).load(R.mipmap.menu_jiaofeilishi).into(holder.homeMenuImage);
        } else if (dataList.get(position).equals("jiaofeilishi")) {
            holder.homeMenuText.setText("缴费历史 ");
            Glide.with(context).load(R.mipmap.menu_jiaofeilishi).into(holder.homeMenuImage);
        } else if (dataList.get(position).equals("caiwuziliao")) {
            Glide.with(context).load(R.mipmap.menu_caiwuziliao).into(holder.homeMenuImage);
            holder.homeMenuText.setText("财务资料");
        } else if (dataList.get(position).equals("gengduo")) {
            Glide.with(context).load(R.mipmap.menu_gengduo).into(holder.homeMenuImage);
            holder.homeMenuText.setText("更多功能");
        } else if (dataList.get(position).equals("paibanguanli")) {
            Glide.with(context).load(R.mipmap.menu_paibanguanli).into(holder.homeMenuImage);
            holder.homeMenuText.setText("排班管理");
        } else {
            // Collapses the item, but it still takes a position in the adapter and keeps its click
            // handler.
            holder.item.setVisibility(View.GONE);
        }

        // Replaces the handler from any earlier binding. The key is looked up at tap time using
        // the position captured here.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check.itemCheck(dataList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the root layout, icon and label once per created item so that binding can reuse
     * them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item;
        private ImageView homeMenuImage;
        private TextView homeMenuText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            homeMenuImage = itemView.findViewById(R.id.home_menu_image);
            homeMenuText = itemView.findViewById(R.id.home_menu_text);
            item = itemView.findViewById(R.id.item);
        }
    }

    /**
     * Callback type whose single method receives the key string exactly as it is stored in the
     * list.
     */
    public interface onCheck {
        void itemCheck(String name);
    }
}
