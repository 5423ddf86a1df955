/*
 * Shows a list of stations fetched with the user's token and lets the user pick one to hand back
 * to the caller. begin() reads the current station id and port name from the launch Intent, builds
 * the adapter and loads the list. In the returned list, the item whose id equals that station is
 * marked selected. Tapping a row moves the selection, and setData returns the chosen id and name
 * with result code 5.
 */
package com.dorlarix.yangjiang.activity.port;

import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.StationListAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.StationListBean;
import com.dorlarix.yangjiang.httpinterface.UserLoginService;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

@EActivity(R.layout.activity_station_list)
public class StationListActivity extends BaseActivity {
    @ViewById
    RecyclerView station_recycler;
    private List<StationListBean.ListBean> dataList = new ArrayList<>();
    private StationListAdapter stationListAdapter;
    /**
     * Holds the current selection; it starts from the Intent and is overwritten on each tap.
     */
    private String station, portName;

    @AfterViews
    void begin() {
        Intent intent = getIntent();
        station = intent.getStringExtra("station");
        portName = intent.getStringExtra("portName");
        LinearLayoutManager llm = new LinearLayoutManager(this);
        station_recycler.setLayoutManager(llm);
        stationListAdapter = new StationListAdapter(this, station, new StationListAdapter.onItemChick() {
            @Override
            public void onItemcheck(int i) {
                // Both values come from the tapped row before the flags change, so setData always
                // returns a matching id and name.
                station = dataList.get(i).getId();
                portName = dataList.get(i).getName();
                // Clearing every flag first leaves only one row selected.
                for (int j = 0; j < dataList.size(); j++) {
                    dataList.get(j).setSelect(false);
                }
                dataList.get(i).setSelect(true);
                stationListAdapter.allData(dataList);
                stationListAdapter.notifyDataSetChanged();

            }
        });
        station_recycler.setAdapter(stationListAdapter);

        getData();
    }

    public void getData() {
        Retrofit retrofit = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl());
        UserLoginService service = retrofit.create(UserLoginService.class);
        Call<StationListBean> dataCall = service.getPortDataList(UserCacheManager.getToken());
        dataCall.enqueue(new Callback<StationListBean>() {
            @Override
            public void onResponse(Call<StationListBean> call, Response<StationListBean> response) {
                if (response.isSuccessful() && response != null) {
                    // The list reference is replaced with the response's list, so later taps index
                    // into this new list.
                    dataList = response.body().getList();
                    for (int i = 0; i < dataList.size(); i++) {
                        if (station.equals(dataList.get(i).getId())) {
                            dataList.get(i).setSelect(true);
                        }
                    }
                    stationListAdapter.allData(dataList);
                    stationListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<StationListBean> call, Throwable t) {
                // On failure the error is only logged and the list stays empty.
                Log.d("港口列表：", t.toString());

            }
        });
    }

    @Click(R.id.setData)
    void setData() {
        Intent intent = new Intent();
        // The returned keys are "id" and "port_name", not the "station" and "portName" extras read
        // in begin().
        intent.putExtra("id", station);
        intent.putExtra("port_name", portName);
        // If no row was tapped, the values from the launch Intent are returned unchanged.
        setResult(5, intent);
        finish();
    }


    @Click(R.id.onBreak)
    void onBreak() {
        // Leaving here sets no result, so the caller receives the platform's default cancelled
        // result with no data.
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
