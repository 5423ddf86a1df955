/*
 * Lists tug companies from the server and pre-checks those passed in the "tugInfo" extra, with
 * their saved counts. The adapter's selection is returned as "selTug" with result code 5. begin
 * resets both lists, copies the incoming selection and requests the data. The reply merges that
 * selection into the server entries, numbers each entry and only then creates the adapter.
 * saveData takes the adapter's selection and sorts it by that number. onDestroy nulls the lists so
 * that a reply arriving later returns early.
 */
package com.dorlarix.yangjiang.activity.agent;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.TugInfoAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.TugInfoBean;
import com.dorlarix.yangjiang.bean.TugInfoListBean;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_select_tug)
public class SelectTugActivity extends BaseActivity {
    @ViewById
    LinearLayout img_back;
    @ViewById
    TextView save_tug_info;
    @ViewById
    RecyclerView rv_tug_info;
    private TugInfoAdapter adapter;
    /**
     * Server entries. It is set to null in onDestroy, and onResponse checks for that.
     */
    private List<TugInfoBean> list;
    /**
     * Starts as the selection passed in by the caller. saveData replaces it with the adapter's
     * current selection.
     */
    private ArrayList<TugInfoBean> selList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window draw behind the status and navigation bars.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void begin() {
        // Both lists are created on first use and cleared, so each begin starts empty.
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        if (selList == null) {
            selList = new ArrayList<>();
        }
        selList.clear();
        ArrayList<TugInfoBean> tugInfo = getIntent().getParcelableArrayListExtra("tugInfo");
        if (tugInfo != null && tugInfo.size() > 0) {
            selList.addAll(tugInfo);
            tugInfo.clear();
        }
        getTugInfo();
        rv_tug_info.setLayoutManager(new LinearLayoutManager(SelectTugActivity.this));
        // The decoration adds the vertical gap between rows.
        rv_tug_info.addItemDecoration(new SelectTugActivity.SpacesItemDecoration());
    }

    private void getTugInfo() {
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class)
                .getTugInfo(UserCacheManager.getToken()).enqueue(new Callback<TugInfoListBean>() {
            @Override
            public void onResponse(Call<TugInfoListBean> call, Response<TugInfoListBean> response) {
                // A reply that arrives after onDestroy finds list null and is dropped.
                if (list == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    TugInfoListBean body = response.body();
                    // Appended to a list that begin emptied, so it holds only this reply's
                    // entries.
                    list.addAll(body.getList());
                    // For each earlier selection, the first server entry with the same companyId
                    // is checked. That entry gets the saved count.
                    // A selection with no matching company is dropped.
                    for (int i = 0; i < selList.size(); i++) {
                        // 获取已选中的拖轮  根据接口返回的数据，公司拖轮数据  已选数据表中的数据是否相同
                        String companyId = selList.get(i).getCompanyId();
                        int tugCount = selList.get(i).getTugCount();
                        // Example: a saved entry for company A with count 2, against server
                        // entries [B, A, A]. Position 1 is checked with count 2 and position 2 is
                        // left unchecked.
                        for (int j = 0; j < list.size(); j++) {
                            TugInfoBean tugInfoBean = list.get(j);
                            if (companyId.equals(tugInfoBean.getCompanyId())) {
                                tugInfoBean.setCheck(true);
                                tugInfoBean.setTugCount(tugCount);
                                break;
                            }
                        }
                    }
                    // Every entry gets its position as index. saveData sorts by this index, so
                    // the result keeps the server's list order.
                    for (int i = 0; i < list.size(); i++) {
                        TugInfoBean tugInfoBean = list.get(i);
                        tugInfoBean.setIndex(i);
                    }
                    // The adapter exists only after a successful reply. Until then saveData works
                    // with the incoming selection.
                    adapter = new TugInfoAdapter(SelectTugActivity.this, list);
                    rv_tug_info.setAdapter(adapter);
                } else {
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<TugInfoListBean> call, Throwable t) {
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    @Click(R.id.img_back)
    void back() {
        hideKeyboard();
        finish();
    }

    @Click(R.id.save_tug_info)
    void saveData() {
        if (adapter != null) {
            // When no data has arrived yet, the adapter is null and the selection passed in by the
            // caller is returned as is.
            selList = adapter.getSelData();
        }
        hideKeyboard();
        // An empty selection does nothing, and the screen stays open.
        if (selList != null && selList.size() > 0) {
            // 按拖轮在列表中的位置排序
            Collections.sort(selList, new Comparator<TugInfoBean>() {
                @Override
                public int compare(TugInfoBean o1, TugInfoBean o2) {
                    // Indices are small non-negative positions, so the subtraction cannot
                    // overflow. Example: indices 3 and 1 give 2, which places index 1 first.
                    return (o1.getIndex() - o2.getIndex());
                }
            });
            Intent intent = new Intent();
            intent.putExtra("selTug", selList);
            // The caller identifies this reply by result code 5 and reads the list from "selTug".
            setResult(5, intent);
            finish();
        }
    }

    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The first row gets no top gap. Each other row gets 32.5 dp, converted to pixels.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = 0;
            } else {
                outRect.top = DensityUtil.dp2px(32.5f);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing and nulling here is what makes the null check in onResponse drop a reply that
        // arrives late.
        if (list != null) {
            list.clear();
        }
        list = null;
        adapter = null;
        if (selList != null) {
            selList.clear();
        }
        selList = null;
        super.onDestroy();
    }

    private void hideKeyboard() {
        // 获取输入法管理类
        InputMethodManager inputMethodManager =
                (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
        // The decor view's window token closes the keyboard whichever view holds focus.
        if (inputMethodManager != null) {
            // 关闭输入法
            inputMethodManager.hideSoftInputFromWindow(
                    this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
