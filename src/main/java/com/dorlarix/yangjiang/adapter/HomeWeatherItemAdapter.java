/*
 * Shows one RecyclerView row per hourly marine weather entry, with its hour, weather text, wind
 * direction, wind power and visibility. Callers replace the whole list through addData and must
 * then notify the adapter themselves, because addData changes only the backing list.
 * onBindViewHolder reads the entry at the bound position and turns the raw values into labels with
 * unit suffixes.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.HomeWeatherBean;

import java.util.ArrayList;
import java.util.List;

public class HomeWeatherItemAdapter extends RecyclerView.Adapter<HomeWeatherItemAdapter.ViewHolder> {

    private Context context;
    /**
     * Owned by the adapter: addData copies entries in, so later changes to the caller's list do
     * not reach it.
     */
    private List<HomeWeatherBean.ResultBean.MarineWeatherListBean.WeatherListBean> dataList = new ArrayList<>();
    public HomeWeatherItemAdapter(Context context){
        this.context=context;
    }

    /**
     * A null argument leaves the current rows as they are; an empty list clears them.
     */
    public void addData(List<HomeWeatherBean.ResultBean.MarineWeatherListBean.WeatherListBean> result) {
        if(result != null){
            dataList.clear();
            dataList.addAll(result);
        }
    }

    @NonNull
    @Override
    public HomeWeatherItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.home_weather_itme,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeWeatherItemAdapter.ViewHolder holder, int position) {
        String hour=dataList.get(position).getHour();
        // Keeps the text after the first hyphen, so "0-12" becomes "12" and the label reads
        // "12小时". With no hyphen indexOf gives -1, substring(0) keeps the whole string. The hour
        // must not be null.
        hour=hour.substring(hour.indexOf("-") + 1);
        holder.itemHour.setText(hour+"小时");
        holder.itemPhenomena.setText(dataList.get(position).getPhenomena());
        holder.itemWindDirection.setText(dataList.get(position).getWindDirection());
        holder.itemWindPower.setText(dataList.get(position).getWindPower()+"级");
        // Every text view is set on each bind, so a recycled holder never keeps values from the
        // row it showed before.
        holder.itemVisibility.setText(dataList.get(position).getVisibility()+"km");
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView itemHour,itemPhenomena,itemWindDirection,itemWindPower,itemVisibility;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemHour=itemView.findViewById(R.id.item_hour);
            itemPhenomena=itemView.findViewById(R.id.item_phenomena);
            itemWindDirection=itemView.findViewById(R.id.item_windDirection);
            itemWindPower=itemView.findViewById(R.id.item_windPower);
            itemVisibility=itemView.findViewById(R.id.item_visibility);
        }
    }
}
