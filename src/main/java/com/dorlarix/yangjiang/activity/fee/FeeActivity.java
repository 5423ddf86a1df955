/*
 * Loads two lists from the server, charge items and invoices, into one pull-to-refresh list whose
 * adapter is swapped by the two tab headers. tabIndex decides which response may switch the
 * empty-state image. Both queries send the agent filter held in company. Picking an entry in the
 * agent sheet sets that filter and reloads both lists; the sheet fetches and caches the agent list
 * the first time it opens. changeIdList adds or removes rows in idList, querenjifei checks that
 * selection and asks for confirmation, and submitJiFei posts the selected ids and reloads both
 * lists on success.
 */
package com.dorlarix.yangjiang.activity.fee;

import android.content.Context;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.codingending.popuplayout.PopupLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.dialog.ActionSheetDialog;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.utils.JsonUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/***
 * 计费界面
 * 计费完成后弹窗显示成功提示
 * 1s后弹窗自动消失
 *
 */
@EActivity(R.layout.activity_fee)
public class FeeActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    /**
     * Single list view shared by both tabs; changeAdapter swaps its adapter and re-applies its
     * settings.
     */
    @ViewById(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private RecyclerView mRecyclerView;
    private FeeAdapter feeAdapter;
    private BillAdapter billAdapter;
    /**
     * Page counter: setRefresh resets it to 1 and onLoadMore increments it.
     */
    private int mCount = 1;
    @ViewById
    ImageView img_back;
    @ViewById
    TextView text_xiala;
    @ViewById
    LinearLayout xialashaixuan;
    @ViewById
    TextView txt_jifei;
    @ViewById
    TextView count_jifei;
    @ViewById
    TextView count_zhangdan;
    @ViewById
    TextView txt_zhangdan;
    @ViewById
    LinearLayout tabbar_zhangdan;
    @ViewById
    LinearLayout tabbar_jinfei;
    @ViewById
    GridLayout menu_buttom;
    @ViewById
    ImageView pop_close;
    @ViewById
    TextView sum;
    @ViewById
    ImageView nothing;
    @ViewById
    TextView querenjifei;

    /**
     * Confirmation and success popups are built again from their layouts each time they are shown.
     */
    PopupLayout popupLayout_querenjifei;
    PopupLayout popupLayout_success;
    /**
     * Selected charge rows keyed by id, with the row JSON as value; submitJiFei sends the keys.
     * Putting an existing id replaces its row. HashMap iteration order is unspecified, so
     * isValidSelect must not depend on order.
     */
    HashMap<String, JsonObject> idList = new HashMap<>();
    View view_querenjifei;
    View view_success;
    /**
     * Empty until the first agent request succeeds; index 0 then holds the synthetic "筛选船代" entry
     * with an empty id, followed by the server entries.
     */
    List agentList = new ArrayList();
    /**
     * Agent filter sent as "company" by both queries; "" means no filter, and the placeholder
     * label is turned back into "" before sending.
     */
    String company = "";
    /**
     * 1 for the charge tab, 2 for the invoice tab; only the response for the matching tab changes
     * the empty image.
     */
    int tabIndex = 1;

    /**
     * Both adapters are built once and kept, so switching tabs reuses them; the charge tab is
     * shown first and onRefresh starts both loads.
     */
    @AfterViews
    void afterView() {
        setBack();
        feeAdapter = new FeeAdapter(this);
        billAdapter = new BillAdapter(this);
        this.changeAdapter(feeAdapter);
        onRefresh();
    }

    /**
     * After setAdapter the inner RecyclerView is read again, then pull refresh is enabled, push
     * loading disabled and the spinner started. Each query callback calls setPullLoadMoreCompleted
     * to stop the spinner.
     */
    void changeAdapter(RecyclerView.Adapter adapter) {
        mPullLoadMoreRecyclerView.setAdapter(adapter);
        mRecyclerView = mPullLoadMoreRecyclerView.getRecyclerView();
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mPullLoadMoreRecyclerView.setPullRefreshEnable(true);
        mPullLoadMoreRecyclerView.setPushRefreshEnable(false);
        mPullLoadMoreRecyclerView.setRefreshing(true);
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);
    }

    //播放系统默认提醒音
    protected void showSound(int flag) {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), uri);
        ringtone.play();


    }
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The selection is cleared before reloading, because the reloaded rows all arrive with
     * isChoose false and old ids would no longer match what is shown.
     */
    @Override
    public void onRefresh() {
        showSound(1);
        setRefresh();
        getQuery();
        queryInvoice();
    }

    /**
     * Advances mCount and re-runs both queries without clearing the selection.
     */
    @Override
    public void onLoadMore() {
        mCount++;
        getQuery();
        queryInvoice();
    }

    private void setRefresh() {
        idList.clear();
        mCount = 1;
    }

    /**
     * With agents already cached, the sheet opens at once; otherwise they are fetched first, then
     * the sheet is filled and shown inside the callback. The handlers read agentList at which-1,
     * so which is treated as 1-based: which 1 selects index 0, the placeholder, and clears the
     * filter.
     */
    @Click(R.id.xialashaixuan)
    void  shaixuanchuandai(){
         final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(FeeActivity.this).builder()
                .setTitle("请选择要筛选的的船代")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        if(agentList.size()>0){
            for (int i = 0; i < agentList.size(); i++) {
                 actionSheetDialog.addSheetItem(((JsonObject) agentList.get(i)).getAsJsonObject().get("companyAbbr").getAsString(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                         JsonObject jsonObject = ((JsonObject) agentList.get(which-1));
                         text_xiala.setText(jsonObject.get("companyAbbr").getAsString());
                         company = jsonObject.get("companyAbbr").getAsString();
                        // Choosing an agent reloads both lists with the new filter and clears the
                        // selection in idList.
                        idList.clear();
                        getQuery();
                        queryInvoice();
                    }
                });
            }
            actionSheetDialog.show();
        }else{
            Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpUrl.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

            final FeeInterfaceService service   = retrofit.create(FeeInterfaceService.class);
            Call<JsonObject> call = service.agentSearchList(UserCacheManager.getToken());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Log.d("船代列表请求成功", response.toString());
                    // The isEmpty check keeps a second reply, for example from a double tap before
                    // the first answer, from appending the agents again.
                    if (response.isSuccessful() && agentList.isEmpty()) {

                        JsonObject jsonObject = response.body();
                        if(jsonObject !=null && jsonObject.has("list")  && null != jsonObject.get("list") && jsonObject.get("list").isJsonArray()){

                            JsonArray jsonArray = jsonObject.get("list").getAsJsonArray();

                            // Synthetic first entry; choosing it sets company to the placeholder
                            // text, which both queries then send as "".
                            JsonObject jsonAll = new JsonObject();
                            jsonAll.addProperty("companyAbbr","筛选船代");
                            jsonAll.addProperty("id","");
                            jsonAll.addProperty("name","筛选船代");
                            agentList.add(jsonAll);
                         for(int i =0 ; i< jsonArray.size();i++){
                            // Entries whose companyAbbr is a JSON null are skipped, because
                            // building the sheet labels calls getAsString on that field.
                            if(!(jsonArray.get(i).getAsJsonObject().get("companyAbbr") instanceof JsonNull)) {
                                agentList.add(jsonArray.get(i));
                            }
                           }

                            for (int i = 0; i < agentList.size(); i++) {
                                actionSheetDialog.addSheetItem(((JsonObject) agentList.get(i)).getAsJsonObject().get("companyAbbr").getAsString(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        JsonObject jsonObject = ((JsonObject) agentList.get(which-1));
                                        text_xiala.setText(jsonObject.get("companyAbbr").getAsString());
                                        company = jsonObject.get("companyAbbr").getAsString();
                                        idList.clear();
                                        getQuery();
                                        queryInvoice();
                                    }
                                });
                            }
                            actionSheetDialog.show();

                        }

                    }
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                    Log.d("船代列表请求失败", call.toString());
                }
            });
        }
       }

    /**
     * Posts {"company": company} with the user token. On success every row gets isChoose=false,
     * the charge count label is set and the adapter sum is reset to 0. If the body has no "list"
     * array, the adapter still receives an empty list and the count label keeps its old value.
     */
    public void getQuery() {

        JsonObject jsonObject = new JsonObject();
        // The placeholder chosen in the agent sheet means "all agents", so it is sent as "".
        if ("筛选船代".equals(company)) {
            company = "";
        }
        jsonObject.addProperty("company", company);

        Call<JsonObject> call = Tool.getInterface().queryChargings(jsonObject, UserCacheManager.getToken());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("计费列表请求成功", response.toString());
                if (response.isSuccessful()) {

                    JsonObject jsonObject = response.body();

                    List list = new ArrayList();

                    if(jsonObject !=null && jsonObject.has("list") && null != jsonObject.get("list") && jsonObject.get("list").isJsonArray()){

                        JsonArray jsonArray = jsonObject.get("list").getAsJsonArray();

                        for(int i =0 ;i<jsonArray.size();i++){

                            // Each row starts out unselected, which matches setRefresh and the tab
                            // switches clearing idList.
                            jsonArray.get(i).getAsJsonObject().addProperty("isChoose",false);
                            list.add(jsonArray.get(i).getAsJsonObject());
                        }
                        count_jifei.setText(list.size()+"");
                        feeAdapter.setSum(0);
                    }

                    feeAdapter.addAllData(list);
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();

                    // Both queries share one list view and empty image, so only the response for
                    // the visible tab may hide or show them.
                    if(tabIndex == 1) {
                        if (list.size() == 0) {
                            nothing.setVisibility(View.VISIBLE);
                            mPullLoadMoreRecyclerView.setVisibility(View.GONE);
                        } else {
                            nothing.setVisibility(View.GONE);
                            mPullLoadMoreRecyclerView.setVisibility(View.VISIBLE);

                        }
                    }
                } else {
                    // The spinner is stopped on an HTTP error too, so the refresh indicator does
                    // not keep spinning.
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                Log.d("计费列表请求失败", call.toString());
            }
        });
    }

    /**
     * Works like getQuery but calls the invoice endpoint through its own Retrofit instance built
     * from the base URL, sets the invoice count label and leaves any sum untouched.
     */
    public void queryInvoice() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpUrl.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        final FeeInterfaceService service = retrofit.create(FeeInterfaceService.class);

        JsonObject jsonObject = new JsonObject();
        if ("筛选船代".equals(company)) {
            company = "";
        }
        jsonObject.addProperty("company", company);

        Call<JsonObject> call = service.queryInvoice(jsonObject, UserCacheManager.getToken());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("账单列表请求成功", response.toString());
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();

                    List list = new ArrayList();

                    if(jsonObject !=null && jsonObject.has("list") && null != jsonObject.get("list") && jsonObject.get("list").isJsonArray()){

                        JsonArray jsonArray = jsonObject.get("list").getAsJsonArray();

                        for(int i =0 ;i<jsonArray.size();i++){
                            jsonArray.get(i).getAsJsonObject().addProperty("isChoose",false);
                            list.add(jsonArray.get(i).getAsJsonObject());
                        }
                        count_zhangdan.setText(list.size()+"");
                    }

                    billAdapter.notifyDataSetChanged();
                    billAdapter.addAllData(list);
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();

                    // The invoice response controls the empty image only while the invoice tab
                    // (tabIndex 2) is shown.
                    if(tabIndex == 2 ){
                        if(list.size() == 0){
                            nothing.setVisibility(View.VISIBLE);
                            mPullLoadMoreRecyclerView.setVisibility(View.GONE);
                        }else{
                            nothing.setVisibility(View.GONE);
                            mPullLoadMoreRecyclerView.setVisibility(View.VISIBLE);

                        }
                    }

                } else {
                    mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure also ends the spinner; the list keeps its previous rows.
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                Log.d("账单列表请求失败", JSON.toJSONString(call));

            }
        });
    }

    /**
     * Highlights the charge tab and shows the bottom menu that holds the sum and confirm button.
     * The selection is cleared because getQuery reloads rows unselected.
     */
    @Click(R.id.tabbar_jinfei)
    void changeTabbar0() {
        tabIndex = 1;
        tabbar_jinfei.setBackground(getResources().getDrawable(R.drawable.yp_top_radius));
        tabbar_zhangdan.setBackground(getResources().getDrawable(R.drawable.yp_top_radius_fff));

        txt_zhangdan.setTextColor(Color.parseColor("#6E85AF"));
        count_zhangdan.setTextColor(Color.parseColor("#6E85AF"));
        txt_jifei.setTextColor(Color.parseColor("#ffffff"));
        count_jifei.setTextColor(Color.parseColor("#ffffff"));

        menu_buttom.setVisibility(View.VISIBLE);
        changeAdapter(feeAdapter);
        idList.clear();
        getQuery();
    }
    /**
     * Highlights the invoice tab, hides the charge menu and reloads only the invoices; idList is
     * left as it was.
     */
    @Click(R.id.tabbar_zhangdan)
    void changeTabbar1() {
        tabIndex = 2;
        tabbar_jinfei.setBackground(getResources().getDrawable(R.drawable.yp_top_radius_fff));
        tabbar_zhangdan.setBackground(getResources().getDrawable(R.drawable.yp_top_radius));

        txt_jifei.setTextColor(Color.parseColor("#6E85AF"));
        count_jifei.setTextColor(Color.parseColor("#6E85AF"));
        txt_zhangdan.setTextColor(Color.parseColor("#ffffff"));
        count_zhangdan.setTextColor(Color.parseColor("#ffffff"));

        menu_buttom.setVisibility(View.GONE);
        changeAdapter(billAdapter);
        queryInvoice();
    }

    /**
     * Returns the screen width in dp, used to size the popups. For example, 1080 px at density 3.0
     * gives 360 dp, so a popup gets 300.
     */
    private int getWidth() {
        DisplayMetrics metric = getResources().getDisplayMetrics();
        float density = metric.density; // 屏幕密度（像素比例）
        Log.e("ltx","density:"+density);
        int widthPixels= metric.widthPixels;  // 屏幕宽（像素）
        int heightPixels= metric.heightPixels;  // 屏幕高（像素）
        Log.e("ltx","widthPixels:"+widthPixels+",heightPixels:"+heightPixels);

        return px2dip(this,widthPixels);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest dp: 1000 px at density 3.0 gives 333.33
     * + 0.5, which truncates to 333.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Shows the amount with two decimals, e.g. 12.5 becomes "12.50".
     */
    public void setSum(double sum1){
        sum.setText(String.format("%.2f",sum1));
    }

    /**
     * An empty selection only vibrates for one second, and a mixed selection shows a toast.
     * Otherwise a confirmation popup opens whose 确定 button calls submitJiFei and whose 取消 button
     * closes it.
     */
    @Click(R.id.querenjifei)
    void querenjifei() {
      if(idList.size()< 1 ) {
        Vibrator  vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
          vibrator.vibrate(1000);
        return;
      }
      else if (!isValidSelect()) {
        ToastUtils.showLongToast("只能对同一船代同一船舶的不同作业进行计费。");
        return;
      }


        view_querenjifei = View.inflate(this, R.layout.layout_confirm_jifei, null);
        popupLayout_querenjifei = PopupLayout.init(FeeActivity.this, view_querenjifei);
        //取消
        View back = view_querenjifei.findViewById(R.id.quxiao);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout_querenjifei.dismiss();
            }
        });
        //确定计费
        View querenjifei = view_querenjifei.findViewById(R.id.queding);
        querenjifei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitJiFei();
            }
        });
        //简单自定义的popupLayout
        popupLayout_querenjifei.setWidth(getWidth()-60, true);
        popupLayout_querenjifei.show(PopupLayout.POSITION_CENTER);

    }

    /**
     * Valid when every selected row has the same agentId and the same shipId and no jobType
     * repeats. Two rows with agent A, ship S and jobs X and Y pass; a second row with job X fails.
     * An empty agentId or shipId counts as not yet recorded, so the next value becomes the
     * reference.
     */
    private boolean isValidSelect() {
      List<String> jobTypes = new ArrayList<>();
      String lastAgentId = "";
      String lastShipId = "";
      for(String key: idList.keySet()) {
        JsonObject jsonObject = idList.get(key);
        String agentId = JsonUtil.getProperty(jsonObject, "agentId");
        String shipId = JsonUtil.getProperty(jsonObject, "shipId");
        String jobType = JsonUtil.getProperty(jsonObject, "jobType");
        if (lastAgentId.equals("")) {
          lastAgentId = agentId;
        } else {
          if (!lastAgentId.equals(agentId)) return false;
        }
        if (lastShipId.equals("")) {
          lastShipId = shipId;
        } else {
          if (!lastShipId.equals(shipId)) return false;
        }
        if (jobTypes.size() == 0) {
          jobTypes.add(jobType);
        } else {
          if (jobTypes.contains(jobType)) {
            return false;
          } else {
            jobTypes.add(jobType);
          }
        }
      }
      return true;
    }

    /**
     * The progress dialog stays up until either callback runs. Success needs an HTTP success, a
     * "status" of "200" and a true "result". The confirmation popup closes after any successful
     * HTTP reply and after a network failure; a network failure also shows a toast.
     */
    void submitJiFei() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpUrl.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        FeeInterfaceService service = retrofit.create(FeeInterfaceService.class);

        HttpDialogHelper.getInstance().show();

        Call<JsonObject> call = service.confirmCharging(idList.keySet(), UserCacheManager.getToken());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                HttpDialogHelper.getInstance().hide();
                Log.d("修改请求成功", response.toString());
                if (response.isSuccessful()) {

                    JsonObject jsonObject = response.body();

                    if(jsonObject !=null && response.code() == 200 && "200".equals(jsonObject.get("status").getAsString())){

                     boolean result = jsonObject.get("result").getAsBoolean();
                     if(result){
                        view_success = View.inflate(FeeActivity.this, R.layout.layout_confirm_success, null);
                        popupLayout_success = PopupLayout.init(FeeActivity.this, view_success);
                        //简单自定义的popupLayout
                        popupLayout_success.setWidth(getWidth()-60, true);
                        popupLayout_success.show(PopupLayout.POSITION_CENTER);

                        // Closes the success popup 1000 ms after it is shown, while the reload
                        // requests are already on their way.
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                popupLayout_success.dismiss();
                            }
                        }, 1000);
                        getQuery();
                        queryInvoice();
                        // The submitted ids are dropped; the reloaded rows come back unselected.
                        idList.clear();
                     }
                   }
                    popupLayout_querenjifei.dismiss();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                Log.d("修改请求失败", call.toString());
                Toast.makeText(FeeActivity.this,"网络异常!",Toast.LENGTH_SHORT).show();
                popupLayout_querenjifei.dismiss();
            }
        });
    }

    /**
     * "rm" removes the id only if it is present, "add" inserts or replaces its row, and any other
     * type changes nothing. The same live map is returned each time.
     */
    public HashMap<String, JsonObject> changeIdList(String type, String id, JsonObject jsonObject) {
        if("rm".equals(type) && idList.containsKey(id)) {
            idList.remove(id);
        } else if("add".equals(type)){
            idList.put(id,jsonObject);
        }
        return idList;
    }

    /**
     * Tapping the empty-state image runs a full refresh of both lists.
     */
    @Click(R.id.nothing)
    void clickNothing(){
        onRefresh();
    }
}
