/*
 * Lets a signing-up user pick a port and then moves on to SelectIdentityActivity_. begin reads
 * code, phone, openid, portId and address from the launching Intent, sets up the list adapter and
 * calls getData, which fetches the port list with the cached token. Entries of type "1" go to
 * recommendList, which is offered only through the dialog that opens when no_port is tapped. All
 * other entries fill dialogList, which the RecyclerView shows. Either choice overwrites portId and
 * forwards all five values as a string map.
 */
package com.dorlarix.yangjiang.activity.login;

import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.SelectPortAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.StationListBean;
import com.dorlarix.yangjiang.dialog.SelectportDialog;
import com.dorlarix.yangjiang.httpinterface.UserLoginService;
import com.dorlarix.yangjiang.utils.ActivityHelper;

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

@EActivity(R.layout.activity_selectport)
public class SelectPortActivity extends BaseActivity {

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
    @ViewById
    RecyclerView select_port_rv;
    @ViewById
    TextView no_port;
    SelectPortAdapter adapter;
    /**
     * Replaced by each response body's list, and read once by the split loop in getData.
     */
    private List<StationListBean.ListBean> dataList = new ArrayList<>();
    /**
     * Entries of type "1", offered only through the no_port dialog. getData appends to it and this
     * class never clears it.
     */
    private List<StationListBean.ListBean> recommendList = new ArrayList<>();
    /**
     * Entries of any type other than "1", shown by the RecyclerView. onItemcheck uses the adapter
     * position as an index into this list, so its order must match what was passed to
     * adapter.allData.
     */
    private List<StationListBean.ListBean> dialogList = new ArrayList<>();
    /**
     * These "" defaults are overwritten in begin by getStringExtra, which yields null for an extra
     * the Intent lacks. getData calls portId.equals, so the launching Intent must carry portId.
     */
    private String code="";
    private String phone="";
    private String openid="";
    private String portId="";
    private String address="";
    boolean isFalog=false;
    /**
     * The adapter is assigned before getData so it is non-null when the asynchronous response
     * calls allData on it.
     */
    @AfterViews
    void begin(){
        Intent intent = getIntent();
        code=intent.getStringExtra("code");
        phone=intent.getStringExtra("phone");
        openid=intent.getStringExtra("openid");
        portId=intent.getStringExtra("portId");
        address=intent.getStringExtra("address");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        select_port_rv.setLayoutManager(mLayoutManager);
        adapter = new SelectPortAdapter(this, new SelectPortAdapter.onItemChick() {
            @Override
            public void onItemcheck(int position) {
                // position indexes dialogList, the list given to the adapter. The tapped port's id
                // replaces the incoming portId before all five values are forwarded.
                portId=dialogList.get(position).getId();
                Map<String,String> map=new HashMap<>();
                map.put("code",code);
                map.put("phone",phone);
                map.put("openid",openid);
                map.put("portId",portId);
                map.put("address",address);
                ActivityHelper.openActivity(SelectPortActivity.this, SelectIdentityActivity_.class,map);
            }
        });
        select_port_rv.setAdapter(adapter);
        getData();
    }
    public void getData(){
        // Retrofit on Android delivers enqueue callbacks on the main thread, which is why
        // onResponse can update the adapter directly.
        HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl())
                .create(UserLoginService.class)
                .getPortDataList(UserCacheManager.getToken())
                .enqueue(new Callback<StationListBean>() {
                    @Override
                    public void onResponse(Call<StationListBean> call, Response<StationListBean> response) {
                        if (response.isSuccessful()&&response!=null){
                            dataList=response.body().getList();


                            // Example: types "1", "2" and null put the first entry in
                            // recommendList and the other two in dialogList, because
                            // "1".equals(null) is false.
                            for(StationListBean.ListBean listBean:dataList){
                                if("1".equals(listBean.getType())){
                                    recommendList.add(listBean);
                                }else {
                                    dialogList.add(listBean);
                                }
                            }
                            // Marks each dialogList entry whose id equals the incoming portId as
                            // selected, so that port appears preselected.
                            for(int i=0;i<dialogList.size();i++){
                                if(!portId.equals(dialogList.get(i).getId())){
                                    isFalog=true;
                                }else {
                                    dialogList.get(i).setSelect(true);
                                    isFalog=false;
                                }
                            }
                            // notifyDataSetChanged redraws the whole list after allData hands over
                            // dialogList.
                            adapter.allData(dialogList);
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure(Call<StationListBean> call, Throwable t) {
                        // A failure is only logged; both lists stay as they were, so the screen
                        // shows no ports.
                        Log.d("港口列表：",t.toString());
                    }
                });
    }
    /**
     * Bound to the personaldata_back view by SelectPortActivity_; it closes this screen.
     */
    @Click(R.id.personaldata_back)
    void onBreak(){
        finish();
    }
    @Click(R.id.no_port)
    void showDialog(){
        SelectportDialog dialog=new SelectportDialog(this, R.style.ActionSheetDialogStyle, recommendList, new SelectportDialog.onCheckItem() {
            @Override
            public void onCheckitem(String id) {
            // The dialog reports the chosen port's id directly rather than a position, so no list
            // lookup is needed here.
            portId=id;
                Map<String,String> map=new HashMap<>();
                map.put("code",code);
                map.put("phone",phone);
                map.put("openid",openid);
                map.put("portId",portId);
                map.put("address",address);
                ActivityHelper.openActivity(SelectPortActivity.this, SelectIdentityActivity_.class,map);
            }
        });
        dialog.show();
    }
}
