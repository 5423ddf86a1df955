/*
 * Shows the user's invoicing (financial) records as a list of rows that can be folded, edited,
 * added and deleted. begin() starts the fetch and sets up the list; getFinancesData() fills
 * datalist from the server. The row adapter calls back into setOpen, setEdit and itemDelete by
 * position. datalist is the single shared list: after every change the whole list is handed to the
 * adapter again with addAllData and then redrawn with notifyDataSetChanged. Leaving the screen
 * always reports result code 100 to the caller.
 */
package com.dorlarix.yangjiang.activity.fee;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.FinancialDataAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.FinancialDataBean;
import com.dorlarix.yangjiang.dialog.PersonalDialog;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述：个人-----财务资料
 */
@EActivity(R.layout.activity_financial)
public class FinancialDataActivity extends BaseActivity {

    @ViewById ImageView financial_image;
    @ViewById LinearLayout financial_folding;
    @ViewById RelativeLayout financial_open;
    @ViewById RecyclerView financial_recycrview;
    @ViewById ImageView iv_nofapiao;
    @ViewById ImageView add_item;

    private FinancialDataAdapter adapter;
    /**
     * The overall expanded state of the folding section is kept in isOpen, not here.
     */
    private boolean isTyppe = false;
    String strPattern = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";

    /**
     * Holds the last parsed reply from getFinancesData; the empty instance is replaced once a
     * successful response arrives.
     */
    FinancialDataBean dataBean = new FinancialDataBean();

    /**
     * Each entry's open and editor flags drive how its row is drawn, so a flag change only shows
     * after the list is pushed to the adapter again.
     */
    public List<FinancialDataBean.ResultBean.PayOrgsBean> datalist = new ArrayList<>();
    /**
     * Starts false, matching the unselected image set in begin(), so the first tap expands.
     */
    private boolean isOpen = false;
    /**
     * Set from the fetched result in getFinancesData; stays empty until a non-null result arrives.
     */
    private String id = "";

    @AfterViews
    void begin() {
        // The selected state of this image mirrors isOpen, so it starts unselected to match the
        // folded section.
        financial_image.setSelected(false);
        // The request is enqueued and answers later through its callback, after this method has
        // finished and the adapter below has been assigned.
        getFinancesData();
        //开发票列表
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                // Returning false stops the list from handling vertical scrolling itself.
                return false;
            }
        };
        financial_recycrview.setLayoutManager(mLayoutManager);

        adapter = new FinancialDataAdapter(this);
        financial_recycrview.setAdapter(adapter);

    }

    @Click(R.id.add_item) void setAddItem() {

        // Only one row may be in edit mode at a time; if any row is already being edited, the add
        // is refused with a toast and nothing changes.
        for (int i = 0; i < datalist.size(); i++) {
            if (datalist.get(i).isEditor()){
                ToastUtils.showLongToast("当前有正在编辑的开票信息，请完成后新增。");
                return;
            }
        }

        // The new row has no id yet, so it exists only locally until saved, and itemDelete removes
        // it without a server call.
        FinancialDataBean.ResultBean.PayOrgsBean bean = new FinancialDataBean.ResultBean.PayOrgsBean();
        datalist.add(bean);
        // The new row is appended at the end, so index size-1 is that row; it opens already
        // expanded and in edit mode.
        datalist.get(datalist.size()-1).setOpen(true);
        datalist.get(datalist.size()-1).setEditor(true);
        // Swaps the empty-state image for the list, because the list now has at least one row.
        iv_nofapiao.setVisibility(View.GONE);
        financial_recycrview.setVisibility(View.VISIBLE);
        adapter.addAllData(datalist);
        adapter.notifyDataSetChanged();
    }

    @Click(R.id.financial_open) void onFinancialOpen() {
        // Toggles the section each tap: folded to shown to folded, keeping the arrow image's
        // selected state equal to isOpen.
        if (isOpen){
            isOpen = false;
            financial_folding.setVisibility(View.GONE);
            financial_image.setSelected(isOpen);
        }else {
            isOpen = true;
            financial_folding.setVisibility(View.VISIBLE);
            financial_image.setSelected(isOpen);
        }

    }

    /**
     * 开票信息折叠展开
     */
    public void setOpen(int position){
        // Flips only this row's open flag; its editor flag is left as it is.
        if (datalist.get(position).isOpen()){
            datalist.get(position).setOpen(false);
            adapter.addAllData(datalist);
            adapter.notifyDataSetChanged();
        }else {
            datalist.get(position).setOpen(true);
            adapter.addAllData(datalist);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 切换编辑状态，进入编辑时同时展开
     * @param position 当前position
     */
    public void setEdit(int position){

        // Leaving edit mode keeps the row's open state. Entering edit mode also forces it open, so
        // a folded row at position 2 becomes open and editable in one tap.
        if (datalist.get(position).isEditor()){
            datalist.get(position).setEditor(false);
            adapter.addAllData(datalist);
            adapter.notifyDataSetChanged();
        }else {
            datalist.get(position).setEditor(true);
            datalist.get(position).setOpen(true);
            adapter.addAllData(datalist);
            adapter.notifyDataSetChanged();
        }

    }

    public void itemDelete(int position) {
        PersonalDialog dialog = new PersonalDialog(FinancialDataActivity.this, R.style.MyDialog, "确定删除该开票信息？");
        dialog.setYesOnclickListener(new PersonalDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // A row with an empty id was only added locally, so it is removed at once. A row
                // with an id is deleted on the server first, and the local removal waits for that
                // reply.
                if (TextUtils.isEmpty(datalist.get(position).getId())){
                    datalist.remove(position);
                    adapter.addAllData(datalist);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                    // When the last row goes, the placeholder image replaces the list.
                    if (datalist.size() <= 0) {
                        iv_nofapiao.setVisibility(View.VISIBLE);
                        financial_recycrview.setVisibility(View.GONE);
                    }
                    ToastUtils.showLongToast("删除成功");
                }else {
                    setDeletePayOrg(datalist.get(position).getId(), position);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Click(R.id.financial_back) void onBack() {

        // Always returns result code 100 with an empty intent, whether the user leaves by this
        // button or by the system back key.
        setResult(100, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routed through onBack so the system back key also sets result 100 before finishing.
        onBack();
    }

    //查询财务资料
    public void getFinancesData(){
        HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(FeeInterfaceService.class)
                .getFinances(UserCacheManager.getToken())
                .enqueue(new Callback<FinancialDataBean>() {
                    @Override
                    public void onResponse(Call<FinancialDataBean> call, Response<FinancialDataBean> response) {
                        // An unsuccessful response, or a null result, leaves the list and the
                        // placeholder as they were, with no message.
                        if (response.isSuccessful()){
                            dataBean = response.body();
                            if (dataBean.getResult() != null){
                                // The record id comes from the result even when it has no rows.
                                id = dataBean.getResult().getId();
                                // With zero rows only the placeholder is shown; datalist is not
                                // cleared on this path.
                                if (dataBean.getResult().getPayOrgs().size() == 0){
                                    iv_nofapiao.setVisibility(View.VISIBLE);
                                    financial_recycrview.setVisibility(View.GONE);
                                }else{
                                    // A non-empty reply replaces the whole local list, so unsaved
                                    // local rows are dropped.
                                    datalist.clear();
                                    datalist.addAll(dataBean.getResult().getPayOrgs());
                                    adapter.addAllData(datalist);
                                    adapter.notifyDataSetChanged();
                                    iv_nofapiao.setVisibility(View.GONE);
                                    financial_recycrview.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<FinancialDataBean> call, Throwable t) {
                        ToastUtils.showLongToast("获取财务资料失败，请检查网络");
                    }
                });
    }

    void setFinacialData(){
    }


    /**
     * 删除开票信息
     * @param payOrgId 对应列表中该item的id
     * @param position 列表中的position
     */
    public void setDeletePayOrg(String payOrgId, int position){
        // The loading dialog shown here is hidden in both onResponse and onFailure.
        HttpDialogHelper.getInstance().show();
        HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(FeeInterfaceService.class)
                .setDeletePayOrg(payOrgId, UserCacheManager.getToken())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        HttpDialogHelper.getInstance().hide();
                        // The row is removed only when the HTTP call succeeds and the body's
                        // "result" field is true. Any other reply just closes the dialog and shows
                        // no message.
                        if (response.isSuccessful() && response.body().get("result").getAsBoolean()){
                            // Uses the position captured when the delete was requested, not a
                            // fresh lookup of payOrgId.
                            datalist.remove(position);
                            adapter.addAllData(datalist);
                            adapter.notifyDataSetChanged();
                            if (datalist.size() <= 0) {
                                iv_nofapiao.setVisibility(View.VISIBLE);
                                financial_recycrview.setVisibility(View.GONE);
                            }
                            ToastUtils.showLongToast("删除成功");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        HttpDialogHelper.getInstance().hide();
                        ToastUtils.showLongToast("删除失败，请检查网络。");
                    }
                });
    }
}
