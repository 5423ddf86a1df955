/*
 * Lets the user pick a tide port from two linked lists: a left list of groups and a three-column
 * grid showing the areas of the checked group. after() sets up both adapters and then calls
 * getHttpData, which fetches the groups with the user's token. A successful reply replaces the
 * local SQLite cache entry, and a failed call falls back to that cache. afterData fills both
 * lists, preselecting the group that holds the saved port location, or the first group if none is
 * saved. Picking an area saves its key as the port location, opens TideDayActivity_ with it and
 * closes this screen.
 */
package com.dorlarix.yangjiang.activity.port;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.tide.TideDayActivity_;
import com.dorlarix.yangjiang.adapter.SelectTidesPortAdapter;
import com.dorlarix.yangjiang.adapter.SelectTidesPortItemAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.SelectTidesPortBean;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.SQLiteUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/***
 * 选择潮汐表港口界面
 */
@EActivity(R.layout.activity_selecttidesport)
public class SelectTidesPortActivity extends BaseActivity {
    @ViewById
    RecyclerView recycler_left;
    @ViewById
    RecyclerView global_recycler;
    @ViewById
    ImageView img_back;
    /**
     * Starts as an empty bean and is replaced by the response body or the cached copy before
     * afterData reads it.
     */
    private SelectTidesPortBean tidesPortBean = new SelectTidesPortBean();
    private SelectTidesPortAdapter adapter;
    private SelectTidesPortItemAdapter itemAdapter;
    /**
     * Holds the groups shown on the left; both click handlers and afterData share it.
     */
    private List<SelectTidesPortBean.ResultBean> dataList = new ArrayList<>();
    /**
     * Holds the areas of the checked group, and the grid's click index refers to this list.
     */
    private List<SelectTidesPortBean.ResultBean.TideAreaBean> itemList = new ArrayList<>();

    @AfterViews
    void after() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recycler_left.setLayoutManager(llm);
        adapter = new SelectTidesPortAdapter(this, new SelectTidesPortAdapter.onItemcheeck() {
            @Override
            public void onitem(int i) {
                // All flags are cleared first so that only the tapped group stays checked. Tapping
                // index 2 leaves only dataList[2] checked and refills the grid with that group's
                // areas.
                for (SelectTidesPortBean.ResultBean resultBean : dataList) {
                    resultBean.setCheck(false);
                }
                dataList.get(i).setCheck(true);
                adapter.allData(dataList);
                adapter.notifyDataSetChanged();

                itemList.clear();
                itemList.addAll(dataList.get(i).getTide_area());
                itemAdapter.allData(itemList);
                itemAdapter.notifyDataSetChanged();

            }
        });
        recycler_left.setAdapter(adapter);

        //右边的适配器

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        global_recycler.setLayoutManager(gridLayoutManager);
        itemAdapter = new SelectTidesPortItemAdapter(this, new SelectTidesPortItemAdapter.onItemcheeck() {
            @Override
            public void onitem(int i) {
                // The key is saved before leaving, so afterData preselects this area the next time
                // the screen opens.
                UserCacheManager.setPortlocation(itemList.get(i).getKey());
                Map<String, String> map = new HashMap<>();
                map.put("port", itemList.get(i).getKey());
                ActivityHelper.showActivity(SelectTidesPortActivity.this, TideDayActivity_.class, map);
                // Because the screen closes here, going back from the day view does not return to
                // this picker.
                finish();
            }
        });
        global_recycler.setAdapter(itemAdapter);
        // This call comes last because its callbacks reach afterData, which needs both adapters
        // already built.
        getHttpData();
    }

    @Click(R.id.img_back)
    void onBack() {
        finish();
    }

    public void getHttpData() {
        Retrofit retrofit = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl());
        FeeInterfaceService service = retrofit.create(FeeInterfaceService.class);
        Call<SelectTidesPortBean> dataCall = service.getListStationTide(UserCacheManager.getToken());
        dataCall.enqueue(new Callback<SelectTidesPortBean>() {
            @Override
            public void onResponse(Call<SelectTidesPortBean> call, Response<SelectTidesPortBean> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful() && response != null) {
                    //数据更新后，删除zhe旧数据，并且添加新数据到数据库
                    SQLiteUtils.getInstance().deleteCache(12, UserCacheManager.getUserId());
                    tidesPortBean = response.body();
                    afterData();
                    SQLiteUtils.getInstance().addCache(tidesPortBean, 12, UserCacheManager.getUserId());

                }
            }

            @Override
            public void onFailure(Call<SelectTidesPortBean> call, Throwable t) {
                Gson gson = new Gson();
                Log.d("首页潮汐港口选择", t.toString());
                HttpDialogHelper.getInstance().hide();
                //http请求失败，则从数据库读取数据
                Object readBack = SQLiteUtils.getInstance().getCache(12, UserCacheManager.getUserId(), new TypeToken<JsonObject>() {
                }.getType());
                if (readBack != null) {
                    JsonObject tidesPortBackEntity = (JsonObject) readBack;
                    tidesPortBean = gson.fromJson(tidesPortBackEntity, SelectTidesPortBean.class);
                    afterData();
                }

            }
        });
    }

    private void afterData() {
        // A null or empty result leaves both lists untouched, which also guards the
        // dataList.get(0) call below.
        if (tidesPortBean.getResult() == null || tidesPortBean.getResult().isEmpty()) {
            return;
        }
        dataList.addAll(tidesPortBean.getResult());
        if (!TextUtils.isEmpty(UserCacheManager.getPortlocation())) {
            for (int i = 0; i < dataList.size(); i++) {
                // break leaves only the inner loop, so scanning continues with the next group.
                // When no group holds the saved key, nothing is checked and the grid stays empty.
                for (int j = 0; j < dataList.get(i).getTide_area().size(); j++) {
                    if (UserCacheManager.getPortlocation().equals(dataList.get(i).getTide_area().get(j).getKey())) {
                        dataList.get(i).setCheck(true);
                        dataList.get(i).getTide_area().get(j).setSelectCheck(true);
                        itemList.addAll(dataList.get(i).getTide_area());
                        break;
                    }
                }
            }
        } else {
            dataList.get(0).setCheck(true);
            itemList.addAll(dataList.get(0).getTide_area());
        }
        // Both adapters receive the filled lists and redraw once, after all the check flags are
        // set.
        adapter.allData(dataList);
        adapter.notifyDataSetChanged();

        itemAdapter.allData(itemList);
        itemAdapter.notifyDataSetChanged();
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
