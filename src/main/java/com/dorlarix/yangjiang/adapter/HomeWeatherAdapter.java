/*
 * Shows one row per marine weather entry with its name and a selection marker driven by each
 * entry's isSelectCheck flag. Taps only report the position to the onCheck callback; changing the
 * flags and refreshing the list are up to the owner.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.HomeWeatherBean;

import java.util.ArrayList;
import java.util.List;

public class HomeWeatherAdapter extends RecyclerView.Adapter<HomeWeatherAdapter.ViewHolder> {
    private List<HomeWeatherBean.ResultBean.MarineWeatherListBean> dataList = new ArrayList<>();
    private Context context;
    private onCheck onCheck;

    /**
     * Receives the tapped position; the adapter itself changes no selection.
     */
    public interface onCheck {
        void itemCheck(int pos);
    }

    public HomeWeatherAdapter(Context context, onCheck onCheck) {
        this.context = context;
        this.onCheck = onCheck;
    }

    /**
     * A null list is ignored; no notify is sent, so the caller must refresh the view.
     */
    public void addData(List<HomeWeatherBean.ResultBean.MarineWeatherListBean> list) {
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_weather_title_itme, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.weatherName.setText(dataList.get(position).getMarineName());
        // INVISIBLE rather than GONE keeps the marker's space, so rows keep the same size whether
        // selected or not.
        if (dataList.get(position).isSelectCheck()) {
            holder.weatherView.setVisibility(View.VISIBLE);
        } else {
            holder.weatherView.setVisibility(View.INVISIBLE);
        }
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound.
                onCheck.itemCheck(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Holds the name, marker and clickable row, looked up once per inflated layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView weatherName;
        private View weatherView;
        private LinearLayout item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            weatherName = itemView.findViewById(R.id.weather_name);
            weatherView = itemView.findViewById(R.id.weather_view);
            item = itemView.findViewById(R.id.item);
        }
    }
}
