/*
 * Shows a list of station administrators, either from one JSON record passed in or fetched from
 * the server. initView picks the source. A non-empty data string is parsed into a single ListBean
 * and shown under the text_info_two header. Otherwise text_info is shown and getData requests the
 * administrators for station using the cached user token. Both paths fill the shared dataList and
 * push it to the adapter. The know button forwards to the onCheck callback given in the
 * constructor and does not close the dialog.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.CertificationAdapter;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.CertidicationBean;
import com.dorlarix.yangjiang.httpinterface.UserLoginService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertificationDialog extends Dialog {
    private CertificationAdapter adapter;
    private RecyclerView certification_recycer;
    private TextView know,text_info_two;
    private LinearLayout text_info  ;
    /**
     * Holds the most recent server response; onResponse replaces it on each successful call.
     */
    private  CertidicationBean bean=new CertidicationBean();
    /**
     * Shared by both loading paths. getData appends with addAll, so rows from repeated calls
     * accumulate instead of replacing earlier ones.
     */
    private List<CertidicationBean.ListBean>dataList=new ArrayList<>();
    private onCheck check;
    Gson gson=new Gson();
    private String data,station;
    /**
     * The parameter order is station before data. The check argument must be non-null, because a
     * tap on know invokes it directly.
     */
    public CertificationDialog(Context context, int themeId,onCheck check,String station,String data)
    {
        super(context,themeId);
        this.check=check;
        this.data=data;
        this.station=station;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_certification);

        initView();
    }

    public void initView(){
        certification_recycer=findViewById(R.id.certification_recycer);
        text_info_two=findViewById(R.id.text_info_two);
        text_info=findViewById(R.id.text_info);
        LinearLayoutManager certification_recycerManager=new LinearLayoutManager(getContext());
        certification_recycer.setLayoutManager(certification_recycerManager);
        adapter=new CertificationAdapter(getContext());
        certification_recycer.setAdapter(adapter);
        know=findViewById(R.id.know);
        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   // Only the callback runs here; whether the dialog closes is decided by the
                   // caller's onCheck.
                   check.onCheck();
            }
        });
        // TextUtils.isEmpty treats null and "" alike. For example, a JSON object string gives one
        // row and no network request, while null triggers getData.
        if(!TextUtils.isEmpty(data)){
            text_info.setVisibility(View.GONE);
            text_info_two.setVisibility(View.VISIBLE);
            CertidicationBean.ListBean bean=new CertidicationBean.ListBean();
            // fromJson's result replaces the freshly built ListBean, so data must be a single JSON
            // object shaped like ListBean, not an array.
            bean=gson.fromJson(data,CertidicationBean.ListBean.class);
            dataList.add(bean);
            adapter.allData(dataList);
            adapter.notifyDataSetChanged();
        }else {
            text_info.setVisibility(View.VISIBLE);
            text_info_two.setVisibility(View.GONE);
            getData();
        }
    }
    public interface onCheck{
        void onCheck();
    }
    public void getData() {
        // The request is queued asynchronously, so the list shows empty until the response arrives
        // and onResponse fills it.
        HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class)
                .getAdminByStation(station, UserCacheManager.getToken()).enqueue(new Callback<CertidicationBean>() {
            @Override
            public void onResponse(Call<CertidicationBean> call, Response<CertidicationBean> response) {
                // isSuccessful covers status codes 200 to 299 only; any other status leaves the
                // list unchanged, and a transport failure is only logged.
                if (response.isSuccessful()) {
                    bean = response.body();
                    dataList.addAll(bean.getList());
                    adapter.allData(dataList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<CertidicationBean> call, Throwable t) {
                Log.d("引航站的管理员", t.toString());
            }
        });
    }
}
