/*
 * A RecyclerView adapter that turns a list of string keys into home-menu tiles and reports which
 * key was tapped. addAllData replaces the whole key list and triggers a full redraw. Each bind
 * sets the tile's background picture and the label's shadow colour from the position, cycling
 * blue, red, yellow. It then sets the picture and label from the key, and wires a tap on the tile
 * to send that key to the listener given in the constructor.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.inter.OnItemMenuNameClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until addAllData supplies keys. Its contents are only
     * ever replaced as a whole, never appended to.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Called from every tile's click handler with no null check, so it has to be non-null before
     * any tile is tapped.
     */
    OnItemMenuNameClickListener onItemMenuNameClickListener;

    /**
     * The context is used for inflating tiles, reading resources and as Glide's load scope.
     */
    public HomeMenuAdapter(Context context, OnItemMenuNameClickListener onItemMenuNameClickListener) {
        this.context = context;
        this.onItemMenuNameClickListener = onItemMenuNameClickListener;
    }

    /**
     * A null list is ignored and the current tiles stay. Any other list, including an empty one
     * that clears the grid, replaces the contents. The elements are copied into the adapter's own
     * list, so later changes to the caller's list do not reach the adapter.
     */
    public void addAllData(List<String> dataList) {
        if (dataList == null)
            return;
        this.dataList.clear();
        this.dataList.addAll(dataList);
        // Redraws every tile, because the old and new lists are not compared item by item.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflated with no parent, so the item root's layout attributes are not resolved against
        // the RecyclerView.
        view = View.inflate(context, R.layout.item_home_menu, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Colours repeat every three tiles whatever the key. For example, position 4 gives 4 % 3 =
        // 1, so it gets the red background and the matching shadow colour. Position 6 gives 0, so
        // it gets blue. The shadow has radius 1 and no offset, so it shows as a thin outline
        // around the label.
        if (position % 3 == 0) {
            holder.rl_color.setBackground(context.getResources().getDrawable(R.mipmap.blue));
            holder.tv_info.setShadowLayer(1, 0f, 0f, context.getResources().getColor(R.color.color_ff2370ed));
        } else if (position % 3 == 1) {
            holder.rl_color.setBackground(context.getResources().getDrawable(R.mipmap.red));
            holder.tv_info.setShadowLayer(1, 0f, 0f, context.getResources().getColor(R.color.color_ffe13248));
        } else if (position % 3 == 2) {
            holder.rl_color.setBackground(context.getResources().getDrawable(R.mipmap.yellow));
            holder.tv_info.setShadowLayer(1, 0f, 0f, context.getResources().getColor(R.color.color_ffdb7000));
        }
        // A String switch compares with equals, and a null key throws NullPointerException here. A
        // key that matches no case leaves the image and label as the recycled holder last showed
        // them. Some pictures serve several keys: wodezhagndanbg is used by three keys, and
        // chuandaiguanlibg and qianzhengdanbg by two each.
        switch (dataList.get(position)) {
            case "jingangshenqing":
            {
                Glide.with(context).load(R.mipmap.jingangshenqingbg).into(holder.iv_image);
                holder.tv_info.setText("进港申请");
                break;
            }
            case "chuanbodongtai":
            {
                Glide.with(context).load(R.mipmap.chuanbodongtaibg).into(holder.iv_image);
                holder.tv_info.setText("船舶动态");
                break;
            }
            case "jinrijihua":
            {
                Glide.with(context).load(R.mipmap.jinrijihuabg).into(holder.iv_image);
                holder.tv_info.setText("今日计划");
                break;
            }
            case "boweiyilan":
            {
                Glide.with(context).load(R.mipmap.boweiyilanbg).into(holder.iv_image);
                holder.tv_info.setText("泊位一览");
                break;
            }
            case "chapingjilu":
            {
                Glide.with(context).load(R.mipmap.chapingjilubg).into(holder.iv_image);
                holder.tv_info.setText("差评记录");
                break;
            }
            case "wodezhangdan":
            {
                Glide.with(context).load(R.mipmap.wodezhagndanbg).into(holder.iv_image);
                holder.tv_info.setText("我的账单");
                break;
            }
            case "feiyongshisuan":
            {
                Glide.with(context).load(R.mipmap.feiyongshisuanbg).into(holder.iv_image);
                holder.tv_info.setText("费用试算");
                break;
            }
            case "qianzhengdan":
            {
                Glide.with(context).load(R.mipmap.qianzhengdanbg).into(holder.iv_image);
                holder.tv_info.setText("签证单");
                break;
            }
            case "yinhangrongyao":
            {
                Glide.with(context).load(R.mipmap.yinhangrongyaobg).into(holder.iv_image);
                holder.tv_info.setText("引航荣耀");
                break;
            }
            case "zhengshuguanli":
            {
                Glide.with(context).load(R.mipmap.zhegnshuguanlibg).into(holder.iv_image);
                holder.tv_info.setText("证书管理");
                break;
            }
            case "shujufenxi":
            {
                Glide.with(context).load(R.mipmap.shujufenxibg).into(holder.iv_image);
                holder.tv_info.setText("数据分析");
                break;
            }
            case "yijianfankui":
            {
                Glide.with(context).load(R.mipmap.yijianfankuibg).into(holder.iv_image);
                holder.tv_info.setText("意见反馈");
                break;
            }
            case "jiaofeilishi":
            {
                Glide.with(context).load(R.mipmap.wodezhagndanbg).into(holder.iv_image);
                holder.tv_info.setText("缴费历史");
                break;
            }
            case "jifeiliebiao":
            {
                Glide.with(context).load(R.mipmap.wodezhagndanbg).into(holder.iv_image);
                holder.tv_info.setText("引航计费");
                break;
            }
            case "jifeilishi":
            {
                Glide.with(context).load(R.mipmap.jifeilishibg).into(holder.iv_image);
                holder.tv_info.setText("计费历史");
                break;
            }
            case "benganggongsi":
            {
                Glide.with(context).load(R.mipmap.chuandaiguanlibg).into(holder.iv_image);
                holder.tv_info.setText("客户管理");
                break;
            }
            case "gongsiguanli":
            {
                Glide.with(context).load(R.mipmap.chuandaiguanlibg).into(holder.iv_image);
                holder.tv_info.setText("公司管理");
                break;
            }
            case "maodiyilan":
            {
                Glide.with(context).load(R.mipmap.maodiyilanbg).into(holder.iv_image);
                holder.tv_info.setText("锚地一览");
                break;
            }
            case "jiaofeimingxi":
            {
                Glide.with(context).load(R.mipmap.jiaofeimingxibg).into(holder.iv_image);
                holder.tv_info.setText("缴费管理");
                break;
            }
            case "diaochawenjuan":
            {
                Glide.with(context).load(R.mipmap.diaochawenjuanbg).into(holder.iv_image);
                holder.tv_info.setText("调查问卷");
                break;
            }
            case "caiwuziliao":
            {
                Glide.with(context).load(R.mipmap.caiwuziliaobg).into(holder.iv_image);
                holder.tv_info.setText("财务资料");
                break;
            }

            case "qianzhengyilan":
            {
                Glide.with(context).load(R.mipmap.qianzhengdanbg).into(holder.iv_image);
                holder.tv_info.setText("签证一览");
                break;
            }

            case "ziliaoxiazai":
            {
                Glide.with(context).load(R.mipmap.ziliaoxiazai).into(holder.iv_image);
                holder.tv_info.setText("资料下载");
                break;
            }

            case "chuhaibutie":
            {
                Glide.with(context).load(R.mipmap.chuhaibutie).into(holder.iv_image);
                holder.tv_info.setText("艘次统计");
                break;
            }

            // The only case without a braced block; it behaves the same as the others.
            case "paibanguanli":
                Glide.with(context).load(R.mipmap.paibanguanli).into(holder.iv_image);
                holder.tv_info.setText("排班管理");
                break;
        }
        // Set again on each bind, replacing the listener from any earlier binding of this holder.
        // The key is read from dataList when the tap happens, using the position captured at bind
        // time.
        holder.rl_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemMenuNameClickListener.onItemClick(dataList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the three child views once per created tile, so binding does not search the view
     * tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_color;
        private ImageView iv_image;
        private TextView tv_info;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_color = (RelativeLayout) itemView.findViewById(R.id.rl_color);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            tv_info = (TextView) itemView.findViewById(R.id.tv_info);
        }
    }
}
