/*
 * Shows a paged list of downloadable documents for the signed-in user and opens a chosen file from
 * the device's Download folder. Once the views are bound, begin() registers the activity with
 * Aria, asks for storage permissions and loads page one. It also wires the list adapter and the
 * pull-to-refresh and load-more listeners. Both listeners change pageNumber and call getOnData(),
 * which fetches ten entries for that page. Page one replaces the accumulated list and later pages
 * are appended to it. The Aria registration is released on back navigation and again in
 * onDestroy().
 */
package com.dorlarix.yangjiang.activity.material;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.MaterialAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.MaterialBean;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.OpenFile;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.WpsUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_material)
public class MaterialActivity extends BaseActivity implements WpsUtil.WpsInterface {

    @ViewById
    TextView tv_title;
    @ViewById
    SmartRefreshLayout swipe_ly;
    @ViewById
    RecyclerView mRecyclerView;
    @ViewById
    ImageView nofriend_image;

    private WpsUtil wpsUtil;
    private MaterialAdapter materialAdapter;
    /**
     * Static, so every instance of this activity shares the last request code passed to
     * requestPermission.
     */
    public static int REQUEST_CODE = 0;

    @AfterViews
    void begin() {
        // Aria registration is undone in unRegister(), which back() and onDestroy() call.
        Aria.download(this).register();
        tv_title.setText("资料下载");
        requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
        // This only enqueues the request. Retrofit on Android delivers its callback on the main
        // thread after begin() returns, and by then materialAdapter below has been created.
        getOnData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        materialAdapter = new MaterialAdapter(this, new MaterialAdapter.getMaterial() {
            @Override
            public void onDownload(String url) {
                String path = url.substring(url.indexOf("file"));
                String down = Environment.getExternalStorageDirectory() + "/Download/" + path;
                OpenFile openFile = new OpenFile();
                openFile.openAndroidFile(down, MaterialActivity.this);
            }
        });
        mRecyclerView.setAdapter(materialAdapter);

        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, which makes getOnData() clear the list
                // before it adds the results.
                pageNumber = 1;
                getOnData();
            }
        });
        //加载更多
        swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request and stepped back if the request fails.
                pageNumber += 1;
                getOnData();
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * 动态获取权限
     *
     * @param permissions 权限
     */
    public void requestPermission(String[] permissions, int requestCode) {
        // The code is stored before either branch runs, so permissionSucceed receives it as well.
        this.REQUEST_CODE = requestCode;
        if (checkPermissions(permissions)) {
            // When everything is already granted, no system dialog is shown, and permissionSucceed
            // only logs the code.
            permissionSucceed(REQUEST_CODE);
        } else {
            List<String> needPermissions = getPermissions(permissions);
            // Only the permissions that getPermissions returns are requested. For example, if read
            // is granted and write is not, the dialog asks for write alone.
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), REQUEST_CODE);
        }
    }

    /**
     * 检测所有的权限是否都已授权
     */
    private boolean checkPermissions(String[] permissions) {

        // Before API 23 permissions are granted at install time, so the check passes.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // Stops at the first permission that is not granted.
                return false;
            }
        }
        return true;
    }

    private List<String> getPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String permission : permissions) {
            // A permission is kept if it is not granted, or if the system says a rationale should
            // be shown for it.
            if (ContextCompat.checkSelfPermission(this,
                    permission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(
                            this, permission)) {
                needRequestPermissonList.add(permission);
            }
        }
        return needRequestPermissonList;
    }

    public void permissionSucceed(int code) {
        Log.d("MainActivity", "获取权限成功=" + code);
    }

    @Click(R.id.img_back)
    void back() {
        // finish() only schedules the close, so unRegister() still runs here, and onDestroy()
        // calls unRegister() again later.
        finish();
        unRegister();
    }

    void unRegister() {
        Aria.download(this).unRegister();
    }

    @Override
    protected void onDestroy() {
        unRegister();
        super.onDestroy();
    }

    /**
     * Holds the last response body and is replaced on each successful response that has a body.
     */
    private MaterialBean materialBean = new MaterialBean();
    /**
     * Collects the rows of every page loaded since the last page-1 load. The adapter receives this
     * whole list each time.
     */
    private List<MaterialBean.DataBean.ListBean> dataList = new ArrayList<>();

    /**
     * The 1-based page index sent to the server. Refresh resets it to 1 and load-more raises it.
     */
    private int pageNumber = 1;

    public void getOnData() {
        FeeInterfaceService feeInterfaceService = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        // Asks for page pageNumber with 10 rows per page and the cached login token. For example,
        // after two load-mores the call asks for page 3.
        Call<MaterialBean> carZoneCall = feeInterfaceService.getFileList(pageNumber, 10, UserCacheManager.getToken());
        carZoneCall.enqueue(new Callback<MaterialBean>() {
            @Override
            public void onResponse(Call<MaterialBean> call, Response<MaterialBean> response) {
                // Both indicators are stopped on every outcome, because this method serves both
                // refresh and load-more and either one may be running.
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadMore();
                if (response.isSuccessful()) {
                    new BuriedpointUtils().getBuriedpoint(MaterialActivity.this, "document_show");
                    if (response.body() != null) {
                        materialBean = response.body();
                        // Page 1 replaces the list and later pages append to it. For example, a
                        // 10-row page 2 after a 10-row page 1 leaves 20 rows.
                        if (pageNumber == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(materialBean.getData().getList());
                        // The adapter gets the full accumulated list, not just the new page, and
                        // then redraws everything.
                        materialAdapter.addAllList(dataList);
                        materialAdapter.notifyDataSetChanged();
                    }
                } else if (pageNumber > 1) {
                    pageNumber -= 1;
                }
            }

            @Override
            public void onFailure(Call<MaterialBean> call, Throwable t) {
                swipe_ly.finishRefresh();
                swipe_ly.finishLoadMore();
                // Rolls back the page the same way as an error reply. The toast appears on every
                // failure, including a failed refresh of page 1.
                if (pageNumber > 1) {
                    pageNumber -= 1;
                }
                ToastUtils.showLongToast("获取数据失败，请稍后重试。");
            }
        });
    }

    /**
     * These are the WpsUtil.WpsInterface callbacks, and this screen does nothing in either of
     * them.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void doFinish() {
    }

    @Override
    public void doRequest(String s) {
    }
}
