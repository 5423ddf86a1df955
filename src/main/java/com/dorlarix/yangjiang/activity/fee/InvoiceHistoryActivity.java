/*
 * Lists invoice history records page by page, filtered by the text in the search box. Pull to
 * refresh, each onResume and each search-text change reset the page counter mCount to 1 and
 * reload. Load-more raises mCount and fetches the next page. Each reply is checked against the
 * page it was sent for, so replies for an earlier page are dropped. A job-type list read from the
 * local cache is handed to the row adapter.
 */
package com.dorlarix.yangjiang.activity.fee;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.codingending.popuplayout.PopupLayout;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.InvoiceHistoryImageAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.InvoiceHistoryBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.Tool;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述：费用管理----开票-----历史账单列表
 */
@EActivity(R.layout.activity_invoice_history)
public class InvoiceHistoryActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener{
    PopupLayout popupLayout_shenqingkaipiao;
    View view_shenqingkaipiao;
    LinearLayout shangchuanzhaopian;
    private final int REPORT_IMAGE = 200;
    private RelativeLayout select_image;
    private String selectedReportImage;
    private InvoiceHistoryAdapter adapter;
    @ViewById(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private RecyclerView mRecyclerView;
    @ViewById ImageView btn_search;
    @ViewById EditText search;
    List<JsonObject> datas = new ArrayList<>();
    @ViewById ImageView nothing;
    @ViewById EditText realRemark;
    @ViewById TextView remark_namber;
    /**
     * Current page number, starting at 1; it only ever matches the newest request sent, which is
     * how stale replies are detected.
     */
    private int mCount = 1;
    private InvoiceHistoryBean historyBean = new InvoiceHistoryBean();
    private String invoiceId;
    private List<InvoiceHistoryBean.ListBean.ChargingInfoListBean> datalist = new ArrayList<>();
    /**
     * Holds only the most recent page's items; the adapter keeps the full list that has been shown
     * so far.
     */
    private List<InvoiceHistoryBean.ListBean> listBeans = new ArrayList<>();
    private int mNum = 0;

    @AfterViews
    void afterView(){
        setBack();
        // The cached job-type list is appended before the adapter is built, since the adapter
        // receives the jobTypeList reference. A missing cache leaves it empty.
        if (SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>(){}.getType()) != null){
            jobTypeList.addAll((List) SQLiteUtils.getInstance().getCache(15, null, new TypeToken<List<JobTypeListBean.DataBean.ListBean>>(){}.getType()));
        }
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        type = getIntent().getStringExtra("type");
        adapter = new InvoiceHistoryAdapter(this,jobTypeList);
        changeAdapter(adapter);
    }

    @Click(R.id.clear)
    void clear(){
        // Setting empty text fires the text-change handler below, so clearing the box also reloads
        // page 1 without a filter.
        search.setText("");
    }

    /**
     * 编辑框文字改变的监听
     */
    @TextChange(R.id.search)
    void btn_search(){
        // Every keystroke clears the rows and requests page 1 with the current text; replies to
        // earlier keystrokes are dropped by the page check only if mCount has changed since.
        adapter.clearData();
        this.mCount = 1;
        http_getList();
    }

    /**
     * RecyclerView适配器的初始化
     * @param adapter RecyclerView的适配器
     */
    void changeAdapter(RecyclerView.Adapter adapter) {

        mPullLoadMoreRecyclerView.setAdapter(adapter);
        mRecyclerView = mPullLoadMoreRecyclerView.getRecyclerView();
        mRecyclerView.setVerticalScrollBarEnabled(true);
        // Shows the refresh indicator at once; it stays until http_getList calls
        // setPullLoadMoreCompleted for the current page.
        mPullLoadMoreRecyclerView.setRefreshing(true);
        mPullLoadMoreRecyclerView.setFooterViewText("加载中...");
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        adapter.clearData();
        this.mCount = 1;//刷新的时候初始化的页码为1
        http_getList();
        // Cleared after the request is enqueued; the reply arrives later, so this still runs
        // first.
        imagePathlist.clear();//刷新的时候清空列表
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // The counter is raised before the request, so the request and the later page check both
        // use the new number.
        this.mCount++;
        http_getList();
    }

    /**
     * 联网获取历史账单列表
     */
    public void http_getList(){

        JsonObject object = new JsonObject();
        object.addProperty("search", search.getText().toString());
        object.addProperty("pageSize", 20);
        object.addProperty("pageNumber", this.mCount);
        // Example: after two load-mores mCount is 3. If the user then types, mCount drops to 1, so
        // the late page-3 reply fails page == mCount and is ignored.
        final int page = this.mCount;
        Tool.getInterface().queryInvoiceHistory(object,
                UserCacheManager.getToken()).enqueue(new Callback<InvoiceHistoryBean>() {
            @Override
            public void onResponse(Call<InvoiceHistoryBean> call, Response<InvoiceHistoryBean> response) {
                Log.d("账单列表查询成功",response.toString());
                if (response.isSuccessful() && page == mCount){
                    historyBean = response.body();
                    // A null body is treated as an empty page.
                    listBeans = historyBean != null ? historyBean.getList() : new ArrayList<>();
                    if (listBeans.size() == 0){
                        // An empty page only changes the footer text; the list is still updated
                        // and the empty check below still runs.
                        mPullLoadMoreRecyclerView.setFooterViewText("没有更多数据");
                    }
                    // The page is captured when the request is sent; a reply for a page other
                    // than the current one is ignored. Any page-1 response clears the
                    // adapter before adding, so overlapping page-1 loads from onResume, refresh
                    // and text changes don't stack duplicates.
                    if (page == 1) {
                        adapter.clearData();
                    }
                    adapter.addAllData(listBeans);
                    adapter.notifyDataSetChanged();
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    // The check uses the adapter's accumulated list, so an empty later page does
                    // not hide rows already shown.
                    if (adapter.list.size() == 0 ){
                        nothing.setVisibility(View.VISIBLE);
                        mPullLoadMoreRecyclerView.setVisibility(View.GONE);
                    }else {
                        nothing.setVisibility(View.GONE);
                        mPullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
                    }

                } else if (page == mCount) {
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                }
                // The loading dialog is hidden on every reply, even a stale one.
                HttpDialogHelper.getInstance().hide();
            }

            @Override
            public void onFailure(Call<InvoiceHistoryBean> call, Throwable t) {
                Log.d("账单列表查询失败",call.toString());
                if (page == mCount) {
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                }
                HttpDialogHelper.getInstance().hide();
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    private int getWidth(){
        // Logs the display density and pixel size, then returns the screen width in dp through
        // px2dip.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density  = dm.density;
        Log.e("ltx", "density:" + density);
        int widthPixels= dm.widthPixels;
        int heightPixels=dm.heightPixels;
        Log.e("ltx", "widthPixels:" + widthPixels +   ",heightPixels:" + heightPixels);
        return px2dip(this,widthPixels);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, so the result is rounded to the nearest dp: 1080 px at
        // density 2.75 gives 392.73 + 0.5 = 393.23, which becomes 393.
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen comes to the front, including the first time; the
        // adapter must already exist from afterView.
        adapter.clearData();
        this.mCount = 1;
        http_getList();
    }
    private InvoiceHistoryImageAdapter invoiceHistoryImageAdapter;
    private RelativeLayout rl_wheer;
    private ViewPager invoiceHistory_viewpager;
    private int imageSize = 0;
    /**
     * Emptied on every pull-to-refresh.
     */
    private List<String> imagePathlist = new ArrayList<>();
    private List<String> postimagePathlist = new ArrayList<>();
    private LinearLayout ll_indicator;
    List<String> imagKey = new ArrayList<>();
    List<String> imageUri = new ArrayList<>();
    private String type = "";

    /**
     * 职位类型列表
     */
    List<JobTypeListBean.DataBean.ListBean> jobTypeList = new ArrayList<>();

}
