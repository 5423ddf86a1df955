/*
 * Lets the user pick a work site from a tree of tabs, children and grandchildren fetched for a
 * port, and returns the pick as JSON. afterView reads the draught extras and the incoming address,
 * starts getPorData, and wires two lists: title_rv holds the top-level tabs and berth_rv the
 * children of the shown tab. When the reply arrives, filterData keeps only children that
 * canUseByDraft accepts for the draught, selectStarTitle restores an earlier pick from the
 * comma-separated title, and both adapters are filled. Taps in berth_rv copy the pick into address
 * and mark it through updateState. Save returns address with result code 126.
 */
package com.dorlarix.yangjiang.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.adapter.SelectAddressAdapter;
import com.dorlarix.yangjiang.adapter.SelectItemAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.AddressSelectBean;
import com.dorlarix.yangjiang.bean.PortApplyDialogBean;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_addressselectactivity)
public class AddressSelectActivity extends BaseActivity  {
    @ViewById
    RecyclerView title_rv;

    @ViewById
    RecyclerView berth_rv;
    @ViewById
    RelativeLayout rl_back;
    @ViewById
    TextView tv_title;
    @ViewById
    Button btn_right_item;
    private SelectAddressAdapter titleAdapter;
    private SelectItemAdapter itemAdapter;

    /**
     * Holds the deepest draught found in the extras, or 0 when none parse. filterData passes it to
     * canUseByDraft.
     */
    private float inputDraft = 0;

    /**
     * Holds the filtered top-level sites from the last reply. Indexes into it are the tab indexes
     * used by tab, selectStarTitle and updateState.
     */
    private List<PortApplyDialogBean> dataList = new ArrayList<>();
    private AddressSelectBean address = new AddressSelectBean();
    /**
     * Holds the labels of the incoming title split on commas, so "A,B,C" gives three levels to
     * restore. It stays null when the title is empty.
     */
    private String[] title = null;
    /** Index of the shown tab, which updateState checks the picked site under. */
    private int tab = 0;

    @AfterViews
    void afterView() {
        try {
                // A missing extra makes parseFloat throw, as does a non-numeric one; the catch
                // leaves inputDraft unchanged.
                inputDraft = Float.parseFloat(getIntent().getStringExtra("draftMax"));
        } catch (Exception e) {

        }
        // PortApplyActivity and JobTickFragment send the two draughts instead; the deeper one counts.
        for (String draft : new String[]{"draftBefore", "draftAfter"}) {
            try {
                // For example, draftMax 8.5, draftBefore 9.2 and draftAfter 7.0 give 9.2.
                inputDraft = Math.max(inputDraft, Float.parseFloat(getIntent().getStringExtra(draft)));
            } catch (Exception e) {
            }
        }
        address=new Gson().fromJson(getIntent().getStringExtra("address"), new TypeToken<AddressSelectBean>(){}.getType());
        if(address != null) {
            // Type "0" and type "1" get their own headings; any other value, null included, gets
            // the generic heading.
            if(null != address.getType() && !TextUtils.isEmpty(address.getType()) && "0".equals(address.getType())) {
                tv_title.setText("选择作业起始地");
            }else if("1".equals(address.getType())){
                    tv_title.setText("选择作业目的地");
            }else{
                tv_title.setText("请选择");
            }
            // The fetch is asynchronous, so title below is already set when selectStarTitle reads
            // it in the reply. Without a port id, both lists stay empty.
            if (!TextUtils.isEmpty(address.getAimportId())){
            getPorData(address.getAimportId());
            }
            if(!TextUtils.isEmpty(address.getTitle())) {
                title = address.getTitle().split(",");
            }
        }
        btn_right_item.setVisibility(View.VISIBLE);
        btn_right_item.setText("保存");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        title_rv.setLayoutManager(layoutManager);
        titleAdapter = new SelectAddressAdapter(this);
        // Checks only the tapped tab and remembers its index. The "锚地" tab shows its children in a
        // 3-column grid with type 0; every other tab uses a vertical list with type 1 and "泊位".
        titleAdapter.onChoose(new SelectAddressAdapter.SelectTiele() {
            @Override
            public void onselectItem(int position) {
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setSelectCheck(false);
                }
                dataList.get(position).setSelectCheck(true);
                tab = position;
                titleAdapter.onAddData(dataList);
                titleAdapter.notifyDataSetChanged();
                if ("锚地".equals(dataList.get(position).getLabel())) {
                    GridLayoutManager manager = new GridLayoutManager(AddressSelectActivity.this, 3);
                    berth_rv.setLayoutManager(manager);
                    itemAdapter.onAddData(dataList.get(position).getChildren(), 0, "锚地");
                } else {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(AddressSelectActivity.this);
                    berth_rv.setLayoutManager(layoutManager);
                    itemAdapter.onAddData(dataList.get(position).getChildren(), 1, "泊位");
                }
                itemAdapter.notifyDataSetChanged();
            }
        });

        title_rv.setAdapter(titleAdapter);

        // berth_rv starts as a 3-column grid. The reply and tab taps switch it to a vertical list
        // for tabs not labelled "锚地".
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        berth_rv.setLayoutManager(manager);
        // The tab listener above uses itemAdapter only when a tab is tapped, which happens after
        // this assignment.
        itemAdapter = new SelectItemAdapter(this);
        // item is the view type; tab is the shown tab's index. position and itemIndex are the child
        // and grandchild indexes as strings, empty when absent.
        itemAdapter.selectAddress(new SelectItemAdapter.SelectAddress() {
            @Override
            public void onSelectAddress(String title, String siteId, String point, String epoint, int item, String position, String itemIndex,String menbuoMin) {
                // The pick is copied into address at once, so Save sends whatever was tapped last.
                address.setTitle(title);
                address.setSiteId(siteId);
                address.setPoint(point);
                address.setEpoint(epoint);
                address.setWharf(menbuoMin);
                updateState(tab, position, itemIndex);
            }
        });
        berth_rv.setAdapter(itemAdapter);

    }

    @Click(R.id.rl_back)
    void onBack() {
        finish();
    }
    @Click(R.id.btn_right_item)
    void setSubmit(){
        Intent intent = new Intent();
        intent.putExtra("address",new Gson().toJson(address));
        setResult(126,intent);
        finish();
    }

    public void getPorData(String siteId) {
        // Builds a client for the base URL and requests the site tree for siteId with the cached
        // token. Retrofit on Android runs the callback on the main thread, so the adapters can be
        // touched there.
        FeeInterfaceService mService = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        Call<List<PortApplyDialogBean>> task = mService.getSiteList(siteId, UserCacheManager.getToken());
        task.enqueue(new Callback<List<PortApplyDialogBean>>() {
            @Override
            public void onResponse(Call<List<PortApplyDialogBean>> call, Response<List<PortApplyDialogBean>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    dataList.clear();
                    // The old list is cleared and then replaced by the new list that filterData
                    // builds from the reply.
                    dataList = filterData(response.body());
                    if (dataList != null && dataList.size() > 0) {
                        List<Integer> lists = new ArrayList<>();
                        // selectStarTitle also sets selectCheck on each node it matches, so the
                        // adapters show the restored pick.
                        lists.addAll(selectStarTitle());
                        if (lists.size() > 0) {
                            titleAdapter.onAddData(dataList);
                            // When the first title label names a tab, lists.get(0) is that tab's
                            // index, and tab is set to it for updateState.
                            tab = lists.get(0);
                            // A tab not labelled "锚地" switches to the vertical "泊位" list; the
                            // "锚地" tab keeps the grid with "锚地".
                            if (!"锚地".equals(dataList.get(lists.get(0)).getLabel())) {
                                LinearLayoutManager layoutManager = new LinearLayoutManager(AddressSelectActivity.this);
                                berth_rv.setLayoutManager(layoutManager);
                                itemAdapter.onAddData(dataList.get(lists.get(0)).getChildren(), 1, "泊位");
                            } else {
                                itemAdapter.onAddData(dataList.get(lists.get(0)).getChildren(), 0, "锚地");
                            }
                        } else {
                            // With nothing to restore, the first tab is checked and its children
                            // are shown as a grid.
                            dataList.get(0).setSelectCheck(true);
                            titleAdapter.onAddData(dataList);
                            // 添加数据
                            itemAdapter.onAddData(dataList.get(0).getChildren(), 0, "锚地");
                        }
                    }
                    // Both adapters are notified even when the filtered list is empty.
                    titleAdapter.notifyDataSetChanged();
                    itemAdapter.notifyDataSetChanged();
                }

            }
            @Override
            public void onFailure(Call<List<PortApplyDialogBean>> call, Throwable t) {
                // On failure the lists keep their earlier content; only a log line is written.
                Log.d("获取数据失败", t.toString());
            }
        });

    }
// 过滤数据，不可使用的数据，删除。
    private List<PortApplyDialogBean> filterData(List<PortApplyDialogBean> inputData){
        // Keeps every top-level site but replaces its children with those that canUseByDraft
        // accepts for inputDraft; grandchildren are left as they are. The reply's beans are
        // changed in place and reused.
        List<PortApplyDialogBean> date = new ArrayList<>();
        for (PortApplyDialogBean Bean:inputData){
            List<PortApplyDialogBean.ChildrenBean> childData = new ArrayList<>();
            for(PortApplyDialogBean.ChildrenBean childrenBean:Bean.getChildren()){
                if (childrenBean.canUseByDraft(inputDraft)){
                    childData.add(childrenBean);
                }
            }
            Bean.setChildren(childData);
            date.add(Bean);
        }
        return date;
    }

    /**
     * Matches each title label against the tree and returns the indexes found, in match order,
     * checking each matched node. A tab match ends the scan for that label. Otherwise each child
     * is tried, and the grandchildren of a child that does not match are searched. A child match
     * ends only that tab's child scan, so later tabs are still searched. Example: title "锚地,A2",
     * where 锚地 is tab 1, A2 is its third child and no other label is equal, gives [1, 2].
     */
    public List<Integer> selectStarTitle() {
        List<Integer> siteData = new ArrayList<>();
        if (title != null && title.length > 0) {
            for (int i = 0; i < title.length; i++) {
                for (int j = 0; j < dataList.size(); j++) {
                    if (title[i].equals(dataList.get(j).getLabel())) {
                        siteData.add(j);
                        dataList.get(j).setSelectCheck(true);
                        break;
                    } else {
                        for (int k = 0; k < dataList.get(j).getChildren().size(); k++) {
                            if (title[i].equals(dataList.get(j).getChildren().get(k).getLabel())) {
                                siteData.add(k);
                                dataList.get(j).getChildren().get(k).setSelectCheck(true);
                                // With three or more labels, when this label equals the last one,
                                // the grandchildren of the matched child are also searched for it.
                                if (title.length >= 3 && title[i].equals(title[title.length - 1])) {
                                    for (int l = 0, sizes = dataList.get(j).getChildren().get(k).getChildren().size() ; l < sizes; l++) {
                                        if (title[title.length - 1].equals(dataList.get(j).getChildren().get(k).getChildren().get(l).getLabel())) {
                                            siteData.add(l);
                                            dataList.get(j).getChildren().get(k).getChildren().get(l).setSelectCheck(true);
                                            break;
                                        }
                                    }
                                }
                                break;
                            }else {
                                for (int l = 0,sizes = dataList.get(j).getChildren().get(k).getChildren().size(); l < sizes; l++) {
                                    if (title[i].equals(dataList.get(j).getChildren().get(k).getChildren().get(l).getLabel())) {
                                        siteData.add(l);
                                        dataList.get(j).getChildren().get(k).getChildren().get(l).setSelectCheck(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
        return siteData;
    }

    /**
     * Clears the check on every child and grandchild of all tabs, then checks the child at index
     * tow of tab one, or its grandchild at index three when both are given. Tab checks are left
     * alone, so the tab highlight stays. Example: one 1, tow "2", three "" checks child 2 of tab
     * 1. The indexes refer to the filtered children the adapter shows.
     */
    public void updateState(int one, String tow, String three) {
        Boolean flag = false;
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getChildren().size(); j++) {
                dataList.get(i).getChildren().get(j).setSelectCheck(flag);
                for (int k = 0; k < dataList.get(i).getChildren().get(j).getChildren().size(); k++) {
                    dataList.get(i).getChildren().get(j).getChildren().get(k).setSelectCheck(flag);
                }
            }
        }
        if(!TextUtils.isEmpty(tow) && !TextUtils.isEmpty(three)){
            dataList.get(one).getChildren().get(Integer.parseInt(tow)).getChildren().get(Integer.parseInt(three)).setSelectCheck(true);
        }else{
            if(!TextUtils.isEmpty(tow)){
                dataList.get(one).getChildren().get(Integer.parseInt(tow)).setSelectCheck(true);
            }
        }
        // Only the item list is notified, since tab checks do not change here.
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
