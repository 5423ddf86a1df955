/*
 * Shows the home menu as a RecyclerView list of entries, each identified by a plain string key.
 * addData replaces the key list. onBindViewHolder matches each key against a fixed chain of string
 * comparisons to choose a mipmap icon, loaded through Glide, along with a title and a subtitle. A
 * row whose key has no match is hidden. Tapping a row hands its key to the onCheck callback given
 * to the constructor, so the caller decides what each key opens.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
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

public class HomeAllMenuAdapter extends RecyclerView.Adapter<HomeAllMenuAdapter.ViewHolder> {
    private Context context;
    /**
     * Keys of the menu entries in display order; getItemCount reports its size and every position
     * is bound from it.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Receives the key of a tapped row, from the listener set in onBindViewHolder.
     */
    private onCheck check;
    public HomeAllMenuAdapter(Context context, onCheck check){
        this.context = context;
        this.check=check;
    }

    /**
     * Replaces the whole key list with the given entries. A null argument leaves the current keys
     * in place, while an empty list clears them. Clearing first keeps keys from piling up across
     * repeated calls.
     */
    public void addData(List<String> datalist){
        if(datalist!=null){
            dataList.clear();
            dataList.addAll(datalist);
        }
    }

    @NonNull
    @Override
    public HomeAllMenuAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the parent's layout params apply
        // but the RecyclerView itself adds the row.
        View view = LayoutInflater.from(context).inflate(R.layout.home_allmenu_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeAllMenuAdapter.ViewHolder holder, int position) {
        // Rows are recycled, so a holder hidden earlier for an unknown key must be made visible
        // again before a known key is bound to it.
        holder.item.setVisibility(View.VISIBLE);
        // Keys are matched with exact, case-sensitive equals. One icon can serve several keys:
        // qianzhengdan and qianzhengyilan both use menu_qianzhengdan, and chuanbojifei and
        // jifeiliebiao share menu_chuanbojifei.
        if (dataList.get(position).equals("qianzhengdan")) {//签证单
            Glide.with(context).load(R.mipmap.menu_qianzhengdan).into(holder.homeMenuImage);
            holder.homeMenuText.setText("签证单");
            holder.homeMenuInfo.setText("修改、追溯签证单");
        } else if (dataList.get(position).equals("qianzhengyilan")) {//签证一览
            Glide.with(context).load(R.mipmap.menu_qianzhengdan).into(holder.homeMenuImage);
            holder.homeMenuText.setText("签证一览");
            holder.homeMenuInfo.setText("站内引航员作业概览");
        } else if (dataList.get(position).equals("chuhaibutie")) {//艘次统计
            Glide.with(context).load(R.mipmap.menu_chuhaibutie).into(holder.homeMenuImage);
            holder.homeMenuText.setText("艘次统计");
            holder.homeMenuInfo.setText("出海艘次快速计算");
        } else if (dataList.get(position).equals("chuanbodongtai")) {//船舶动态
            Glide.with(context).load(R.mipmap.menu_daiyinchuanbo).into(holder.homeMenuImage);
            holder.homeMenuText.setText("船舶动态");
            holder.homeMenuInfo.setText("未排班作业船舶汇总");
        } else if (dataList.get(position).equals("shujufenxi")) {//数据分析

            Glide.with(context).load(R.mipmap.menu_shujutongji).into(holder.homeMenuImage);
            holder.homeMenuText.setText("数据分析");
            holder.homeMenuInfo.setText("站内引航数据汇总");
        } else if (dataList.get(position).equals("ziliaoxiazai")) {//资料下载

            Glide.with(context).load(R.mipmap.menu_ziliaoxiazai).into(holder.homeMenuImage);
            holder.homeMenuText.setText("资料下载");
            holder.homeMenuInfo.setText("港口相关文件下载");
        } else if (dataList.get(position).equals("zhengshuguanli")) { //证书管理
            Glide.with(context).load(R.mipmap.menu_zhengshuguanli).into(holder.homeMenuImage);
            holder.homeMenuText.setText("证书管理");
            holder.homeMenuInfo.setText("证书终于统一管理了");
        } else if (dataList.get(position).equals("yinhangrongyao")) { //引航荣耀
            Glide.with(context).load(R.mipmap.menu_yinhangrongyao).into(holder.homeMenuImage);
            holder.homeMenuText.setText("引航荣耀");
            holder.homeMenuInfo.setText("晒出我的荣耀");
        } else if (dataList.get(position).equals("chuanbojifei")) { //船舶计费
            Glide.with(context).load(R.mipmap.menu_chuanbojifei).into(holder.homeMenuImage);
            holder.homeMenuText.setText("船舶计费");
            holder.homeMenuInfo.setText("引航作业计费");
        } else if (dataList.get(position).equals("jiaofeimingxi")) { //缴费明细
            Glide.with(context).load(R.mipmap.menu_jiaofeiguanli).into(holder.homeMenuImage);
            holder.homeMenuText.setText("缴费管理");
            holder.homeMenuInfo.setText("船代缴费情况管理");
        } else if (dataList.get(position).equals("benganggongsi")) { //本港公司

            Glide.with(context).load(R.mipmap.menu_kehuguanli).into(holder.homeMenuImage);
            holder.homeMenuText.setText("客户管理");
            holder.homeMenuInfo.setText("合作的船代码头管理");
        } else if (dataList.get(position).equals("jingangshenqing")) { //进港申请
            Glide.with(context).load(R.mipmap.menu_jingangshenqing).into(holder.homeMenuImage);
            holder.homeMenuText.setText("进港申请");
            holder.homeMenuInfo.setText("引航作业申请单");
        } else if (dataList.get(position).equals("gongsiguanli")) { //公司管理
            Glide.with(context).load(R.mipmap.menu_gongsiguanli).into(holder.homeMenuImage);
            holder.homeMenuText.setText("公司管理");
            holder.homeMenuInfo.setText("我司人员管理");
        } else if(dataList.get(position).equals("wodezhangdan")){//我的账单
            Glide.with(context).load(R.mipmap.menu_wodezhangdan).into(holder.homeMenuImage);
            holder.homeMenuText.setText("我的账单");
            holder.homeMenuInfo.setText("我司引航费缴纳汇总");
        }else if(dataList.get(position).equals("feiyongshisuan")){//费用试算
            Glide.with(context).load(R.mipmap.menu_feiyongshisuan).into(holder.homeMenuImage);
            holder.homeMenuText.setText("费用试算");
            holder.homeMenuInfo.setText("引航费估算工具");
        }else if(dataList.get(position).equals("jifeiliebiao")){//计费列表
            Glide.with(context).load(R.mipmap.menu_chuanbojifei).into(holder.homeMenuImage);
            holder.homeMenuText.setText("引航计费");
            holder.homeMenuInfo.setText("引航作业计费");
        }else if(dataList.get(position).equals("jifeilishi")){//计费历史
            Glide.with(context).load(R.mipmap.menu_jiaofeilishi).into(holder.homeMenuImage);
            holder.homeMenuText.setText("计费历史");
            // An empty subtitle here, and a single space for caiwuziliao and paibanguanli, leaves
            // the info line blank while still overwriting text left from a recycled row.
            holder.homeMenuInfo.setText("");
        }else if(dataList.get(position).equals("jiaofeilishi")){//缴费历史
            Glide.with(context).load(R.mipmap.menu_jiaofeilishi).into(holder.homeMenuImage);
            holder.homeMenuText.setText("缴费历史 ");
            holder.homeMenuInfo.setText("船代缴费历史");
        }else if(dataList.get(position).equals("caiwuziliao")){//财务资料
            Glide.with(context).load(R.mipmap.menu_caiwuziliao).into(holder.homeMenuImage);
            holder.homeMenuText.setText("财务资料");
            holder.homeMenuInfo.setText(" ");
        }else if(dataList.get(position).equals("gengduo")){//更多
            Glide.with(context).load(R.mipmap.menu_gengduo).into(holder.homeMenuImage);
            holder.homeMenuText.setText("更多功能");
            holder.homeMenuInfo.setText("");
        }else if(dataList.get(position).equals("paibanguanli")){//排班管理
            Glide.with(context).load(R.mipmap.menu_paibanguanli).into(holder.homeMenuImage);
            holder.homeMenuText.setText("排班管理");
            holder.homeMenuInfo.setText(" ");
        }else{
            holder.item.setVisibility(View.GONE);
        }

        // The listener captures the position as bound and reads the key from dataList at tap time,
        // passing on the raw key string rather than the displayed title.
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
     * Finds the icon, title, subtitle and the clickable LinearLayout once per inflated row, so
     * binding does not search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView homeMenuImage;
        private TextView homeMenuText;
        private TextView homeMenuInfo;
        private LinearLayout item;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            homeMenuImage=(ImageView)itemView.findViewById(R.id.home_menu_image);
            homeMenuText=(TextView)itemView.findViewById(R.id.home_menu_text);
            homeMenuInfo=(TextView) itemView.findViewById(R.id.home_menu_info);
            item=(LinearLayout)itemView.findViewById(R.id.item);
        }
    }

    /**
     * Callback the host implements to react to a menu tap; type is one of the keys from dataList,
     * such as gengduo.
     */
    public interface onCheck {
        void itemCheck(String type);
    }
}
