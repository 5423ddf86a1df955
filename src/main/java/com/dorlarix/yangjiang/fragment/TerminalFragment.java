/*
 * Shows a paged list of TerminalBean records requested with tableFlag 0, ten per page, with
 * pull-to-refresh and load-more from SmartRefreshLayout. AndroidAnnotations injects the views and
 * calls begin once they are bound, and begin wires the adapter callbacks and fetches page 1. A
 * flag-1 item tap fetches freeze details and shows them in a TerminalDialog. onJieDong records the
 * row index in position and, after a ShipAgencyDialog confirmation, sends mapDialog through
 * http_setModifyStatus, whose success prompt reloads from page 1. pageNumber, dataList, position
 * and mapDialog are shared across these asynchronous callbacks.
 */
package com.dorlarix.yangjiang.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.ShipAgencyActivity;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.TerminalAdapter;
import com.dorlarix.yangjiang.base.BaseFragment;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.TerminalBean;
import com.dorlarix.yangjiang.bean.TerminalDialogBean;
import com.dorlarix.yangjiang.dialog.PromptDialog;
import com.dorlarix.yangjiang.dialog.ShipAgencyDialog;
import com.dorlarix.yangjiang.dialog.TerminalDialog;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 客户管理 船代码头
 */
@EFragment(R.layout.fragment_terminal)
public class TerminalFragment extends BaseFragment {
    @ViewById
    SmartRefreshLayout swipe_ly;
    @ViewById
    RecyclerView shipagency;
    @ViewById
    ImageView nothing;
    @ViewById
    TextView meiyouggengduo;
    TerminalAdapter adapter;

    /**
     * One-based page to request next; load-more raises it first and failed requests lower it
     * again, so a retry asks for the same page.
     */
    int pageNumber = 1;

    /**
     * Rows from all pages loaded so far, appended in arrival order; refresh and the post-status
     * reload clear it first.
     */
    List<TerminalBean.ListBean> dataList = new ArrayList<>();
    TerminalBean terminalBean = new TerminalBean();
    /**
     * Request body reused for every status change; only the keys "id" and "status" are written,
     * and each write overwrites the previous one.
     */
    Map<Object, Object> mapDialog = new HashMap<>();

    /**
     * Index into dataList of the row whose unfreeze is pending; set in onJieDong and read both
     * when sending and when choosing the success message.
     */
    private int position;


    @AfterViews
    void begin() {
        //首先要配置RecyclerView
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        shipagency.setLayoutManager(manager);
        adapter = new TerminalAdapter(getActivity(), new TerminalAdapter.ItemCheck() {
            @Override//1 弹出数据
            public void onItemCheck(String id, int flag) {
                // Only flag 1 triggers a request; every other flag is ignored here.
                if (flag == 1) {
                    getFreezeDetails(id);
                }
            }

            @Override//0 解冻
            public void onJieDong(int id) {
                position = id;
                ShipAgencyDialog dialog = new ShipAgencyDialog(getActivity(), R.style.MyDialog);
                dialog.setYesOnclickListener(new ShipAgencyDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        // The id is looked up when the user confirms, not when the dialog opens,
                        // so dataList must still hold that row at that moment.
                        mapDialog.put("id", dataList.get(position).getId());
                        mapDialog.put("status", 0);
                        http_setModifyStatus();

                        dialog.dismiss();

                    }
                });

                dialog.show();
            }
        });

        shipagency.setAdapter(adapter);
        // Loads page 1 before the refresh listeners exist.
        getHttpData();


        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the page and clearing the list before the fetch makes the response
                // fill an empty list.
                pageNumber = 1;
                dataList.clear();
                getHttpData();
            }
        });

        swipe_ly.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page before the request; onResponse and onFailure step back if
                // the request fails.
                pageNumber++;
                getHttpData();

            }
        });
    }

    //    pageNumber: 第几页
    //    pageSize；每页条数
    //    tableFlag：是否已冻结
    public void getHttpData() {
        HttpDialogHelper.getInstance().show();
        Map<Object, Object> map = new HashMap<>();
        map.put("pageNumber", pageNumber);
        // The "fewer than 10" check in onResponse relies on this page size.
        map.put("pageSize", 10);
        map.put("tableFlag", 0);

        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl())
                .create(FeeInterfaceService.class)
                .getCustomersQuery(map, UserCacheManager.getToken())
                .enqueue(new Callback<TerminalBean>() {
                    @Override
                    public void onResponse(Call<TerminalBean> call, Response<TerminalBean> response) {
                        HttpDialogHelper.getInstance().hide();
                        // The response can arrive after the view or activity is gone; the loading
                        // dialog is hidden first, then no UI is touched.
                        if (swipe_ly == null || getActivity() == null) {
                            return;
                        }
                        if (response.isSuccessful()) {

                            // A successful response is assumed to carry a body with a non-null
                            // list; it is appended to the rows already loaded.
                            terminalBean = response.body();
                            dataList.addAll(terminalBean.getList());
                            // The empty image appears only when page 1 returns nothing.
                            if (pageNumber == 1 && dataList.size() <= 0) {
                                nothing.setVisibility(View.VISIBLE);
                            } else {
                                nothing.setVisibility(View.GONE);
                            }
                            // A short page marks the end: with 23 records in total, page 3 returns
                            // 3 rows and the "no more" text appears.
                            if (terminalBean.getList().size() < 10) {
                                meiyouggengduo.setVisibility(View.VISIBLE);
                            } else {
                                meiyouggengduo.setVisibility(View.GONE);
                            }
                            // The whole accumulated list, not just this page, is passed to the
                            // adapter.
                            adapter.addAll(dataList);
                            // Next, the response total is sent to the host, which is cast to
                            // ShipAgencyActivity, so the fragment must live in that activity.
                            adapter.notifyDataSetChanged();

                            ((ShipAgencyActivity) getActivity()).TerminalSize(String.valueOf(terminalBean.getTotal()));

                        } else if (pageNumber > 1) {
                            // An unsuccessful page-2-or-later response undoes the load-more
                            // increment.
                            pageNumber--;
                        }
                        // Both are finished because either gesture may have started this request.
                        swipe_ly.finishRefresh();
                        swipe_ly.finishLoadMore();

                    }

                    @Override
                    public void onFailure(Call<TerminalBean> call, Throwable t) {
                        ToastUtils.showLongToastSafe("获取数据失败");
                        HttpDialogHelper.getInstance().hide();
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        if (swipe_ly != null) {
                            swipe_ly.finishRefresh();
                            swipe_ly.finishLoadMore();
                        }
                        // Error details go to the log only; the user sees a generic toast.
                        Log.d("客户管理-船代码头", t.toString());

                    }
                });


    }

    //获取弹出框数据
    //id：  表 上一层传过来的数据
    public void getFreezeDetails(String id) {
        HttpDialogHelper.getInstance().show();
        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl())
                .create(FeeInterfaceService.class)
                .getFreezeDetails(id, UserCacheManager.getToken())
                .enqueue(new Callback<TerminalDialogBean>() {
                    @Override
                    public void onResponse(Call<TerminalDialogBean> call, Response<TerminalDialogBean> response) {
                        HttpDialogHelper.getInstance().hide();
                        // swipe_ly is not needed here, so only the activity is checked.
                        if (getActivity() == null) {
                            return;
                        }
                        if (response.isSuccessful()) {

                            TerminalDialogBean terminalDialogBean = response.body();
                            // An empty detail list shows no dialog and no message.
                            if (terminalDialogBean.getList().size() > 0) {
                                TerminalDialog terminalDialog = new TerminalDialog(getActivity(), R.style.MyDialog, terminalDialogBean);
                                terminalDialog.show();
                            }
                        } else {
                            ToastUtils.showLongToast("获取数据失败");
                        }

                    }

                    @Override
                    public void onFailure(Call<TerminalDialogBean> call, Throwable t) {
                        // A network failure only hides the loading dialog, with no message.
                        HttpDialogHelper.getInstance().hide();
                    }
                });

    }


    // 船代码头 无弹出对话框状态解冻
    private void http_setModifyStatus() {
        HttpDialogHelper.getInstance().show();
        // This call uses HttpUrl.getBaseUrl(), while the two list requests use getBaseBizUrl().
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl())
                .create(FeeInterfaceService.class)
                .setModifyStatus(mapDialog, UserCacheManager.getToken())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        HttpDialogHelper.getInstance().hide();
                        if (swipe_ly == null || getActivity() == null) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            JsonObject mJsonObject = response.body();
                            // Success requires a boolean "result" of true in the body; false shows
                            // neither a dialog nor a toast.
                            if (mJsonObject.get("result").getAsBoolean()) {
                                // The text depends on the row's status before the reload: status 1
                                // gives "解冻成功", any other value gives "冻结成功".
                                String s = dataList.get(position).getStatus() == 1 ? "解冻成功" : "冻结成功";
                                PromptDialog promptDialog = new PromptDialog(getActivity(), R.style.MyDialog, s);
                                promptDialog.setYesOnclickListener(new PromptDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesOnclick() {
                                        promptDialog.dismiss();
                                        // Reloads from page 1 after the user dismisses the prompt,
                                        // so the changed status appears in the list.
                                        pageNumber = 1;
                                        dataList.clear();
                                        getHttpData();
                                    }
                                });
                                promptDialog.show();

                            }
                        } else {
                            ToastUtils.showLongToast("解冻失败");
                        }

                        // Runs on both success and HTTP error, but not when the early return above
                        // was taken.
                        swipe_ly.finishRefresh();
                        swipe_ly.finishLoadMore();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // The exception text is added to the toast, unlike the list request, which
                        // logs it.
                        ToastUtils.showLongToast("网络错误" + t);
                        if (swipe_ly != null) {
                            swipe_ly.finishRefresh();
                            swipe_ly.finishLoadMore();
                        }
                        HttpDialogHelper.getInstance().hide();
                    }
                });

    }


}
