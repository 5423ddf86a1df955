/*
 * Drives an agent fee screen with two tabs of invoice rows, djf and dqp, both loaded from the same
 * invoicesAgentInvoiceQuery endpoint and shown one at a time in a single PullLoadMoreRecyclerView.
 * Taps on rows toggle a selection that both tabs share, held in idList, payOrgidList and the
 * counter number, and switching tabs or refreshing clears it. From the selection the user can mark
 * tickets as taken (yiqupiao) or open a popup that collects payment-proof images and an amount,
 * then submits them with http_shenqingkaipiao, or with http_updatePaymentForm for one existing dqp
 * row. Images picked locally are given Qiniu keys and uploaded on background threads after the
 * request carrying their future URLs is sent. After each successful submit a success popup closes
 * itself after one second and the lists are reloaded.
 */
package com.dorlarix.yangjiang.activity.fee.agent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.codingending.popuplayout.PopupLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.fee.FinancialDataActivity_;
import com.dorlarix.yangjiang.activity.fee.InvoiceHistoryActivity_;
import com.dorlarix.yangjiang.adapter.AgentFeeImageAdapter;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.base.UserPreferences;
import com.dorlarix.yangjiang.bean.AgentFeeBean;
import com.dorlarix.yangjiang.dialog.AgentFeeDialog;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.login.QiniuTokenResponse;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.inter.OnItemClickListener;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.Callable;
import com.dorlarix.yangjiang.utils.OrientationImage;
import com.dorlarix.yangjiang.utils.PictureSelectorUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_fee_agent)
public class AgentFeeActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener{

    @ViewById
    TextView
            txt_dqp,
            txt_djf,
            sum,
            line_dqp,
            line_djf,
            yiqupiao,
            tv_paycost,
            tv_tickets,
            count;
    @ViewById
    GridLayout
            menu_buttom,
            menu_buttom2;
    /**
     * ll_indicator is injected from the activity layout here, but showDialog reassigns it,
     * together with ll_price, rl_price, select_image, agentfee_viewpager and rl_wheer, to the
     * views inside the popup. From that point addIndicator and the image code work on the popup.
     */
    @ViewById
    LinearLayout
            tabbar_djf,
            tabbar_dqp,
            ll_indicator;
    @ViewById
    ImageView
            nothing,
            img_back,
            pop_close;
    @ViewById
    RadioButton
            rb_agentfee_type1,
            rb_agentfee_type2;
    @ViewById(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private RecyclerView mRecyclerView;
    private DJFAdapter djfAdapter;
    private DQPAdapter dqpAdapter;
    @ViewById
    TextView fee_agent_submit;
    private int mCount = 1;
    @ViewById
    RelativeLayout select_image;
    @ViewById
    ViewPager agentfee_viewpager;
    private int mNum = 0;
    @ViewById
    RelativeLayout rl_wheer;
    @ViewById
    RelativeLayout rl_price;
    @ViewById
    LinearLayout ll_price;
    @ViewById
    TextView
            querenjifei;
    /**
     * True while the djf tab is shown and false for dqp. Only the response for the visible tab may
     * hide the empty placeholder or show the no-data toast.
     */
    boolean flag = true;
    private List<LocalMedia> selectList = new ArrayList<>();
    private String typeName = "普通";
    PopupLayout
            popupLayout_success,
            popupLayout_shenqingkaipiao,
            popupLayout_yiqupiao,
            popupLayout_success_yiqupiao;
    View
            view_success,
            view_shenqingkaipiao,
            view_yiqupiao,
            view_success_yiqupiao;
    /**
     * Ids of the rows selected in the visible tab. Both tab handlers add to it and remove from it,
     * and it is sent as-is to invoicesTakeInvoice and as invoiceIds to invoicesPayMone.
     */
    List<String> idList = new ArrayList<>();
    /**
     * Holds the selected djf rows themselves, so shenqingkaipiao can check their payOrgId and
     * credit code. The dqp selection never adds to it.
     */
    List<AgentFeeBean.ListBean> payOrgidList = new ArrayList<>();
    LinearLayout shangchuanzhaopian;
    JsonArray phone_list = new JsonArray();
    /**
     * Count of selected rows, kept in step with idList. It feeds the sum label on the djf tab and
     * the count label on the dqp tab, and it also caps how many images the picker may return for a
     * type "0" submission.
     */
    int number = 0;
    private AgentFeeBean agentFeeBean = new AgentFeeBean();
    private AgentFeeBean agentFeeBeanTwo = new AgentFeeBean();
    private List<AgentFeeBean.ListBean> dataList = new ArrayList<>();
    private List<AgentFeeBean.ListBean> dataListTwo = new ArrayList<>();
    double price = 0;
    double priceTwo = 0;
    /**
     * Images shown in the popup's pager. Entries are local file paths from the picker or http URLs
     * of payment forms that already exist. Anything not starting with "http" is treated as still
     * needing an upload.
     */
    private List<String>  imagePathlist = new ArrayList<>();
    /**
     * Final URLs sent to the server, built fresh on each submit from imagePathlist in the same
     * order.
     */
    private List<String>  postimagePathlist = new ArrayList<>();
    private AgentFeeImageAdapter agentFeeImageAdapter;
    private final int REPORT_IMAGE = 200;
    private String selectedReportImage;
    private String token;
    /**
     * imagKey and imageUri are parallel queues of Qiniu keys and local files still waiting to
     * upload. An upload thread removes its pair only on success, so a failed pair stays and is
     * started again on the next submit.
     */
    List<String> imagKey = new ArrayList<>();
    List<String> imageUri = new ArrayList<>();
    private String type;
    private String invoiceId;
    private String imagePath;
    private String ImagePath;
    private List<String> paths;
    /**
     * Number of payment forms the dqp row had when opened with type "1". It is the picker's cap in
     * that mode.
     */
    private int imageSize = 0;
    int counter = 0;
    private EditText edit_price;
    private RadioGroup rg_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * The order matters here. The Qiniu token request goes out first so a token is likely present
     * before any upload, and both adapters must exist before the list requests run, because their
     * callbacks write into djfAdapter and dqpAdapter.
     */
    @AfterViews
    void afterView(){

        setBack();
        sum.setText(getString(R.string.fee_agent_text_nape, number + ""));

        http_getQiniuToken();
        // Selection handler for djf rows. text is the row id and positionText is its index in
        // dataList as a string. Each tap flips isChoose, pushes the list back into the adapter and
        // keeps idList, payOrgidList and number in step. For example, two taps on the same row add
        // its id and then remove it, leaving number unchanged.
        djfAdapter = new DJFAdapter(this, new OnItemClickListener() {
            @Override
            public void OnClickListener(String text, String positionText) {

                int position = Integer.parseInt(positionText);

                if( dataList.get(position).isChoose()){

                    dataList.get(position).setChoose(false);
                    djfAdapter.addAllData(dataList);
                    djfAdapter.notifyDataSetChanged();

                    idList.remove(text);
                    payOrgidList.remove(dataList.get(position));
                    number--;
                    sum.setText(getString(R.string.fee_agent_text_nape, number + ""));

                }else{

                    dataList.get(position).setChoose(true);
                    djfAdapter.addAllData(dataList);
                    djfAdapter.notifyDataSetChanged();

                    idList.add(text);
                    payOrgidList.add(dataList.get(position));

                    number++;
                    sum.setText(getString(R.string.fee_agent_text_nape, number + ""));

                }
            }

            @Override
            public void onItemClick(View view) {

            }
        });
        dqpAdapter = new DQPAdapter(this, null, this::changeIdList);
        agentFeeImageAdapter = new AgentFeeImageAdapter(this, this::deleteImage);
        changeAdapter(djfAdapter);
        saveWidth();
        mCount =1;
        http_daijiaofei();
        http_daiqupiao();
        http_listChuandaiPhone();
    }

    /**
     * Swaps the tab's adapter into the one shared list view. setRefreshing(true) shows the spinner
     * until the matching request calls setPullLoadMoreCompleted. Push-to-load-more is turned off,
     * so only pull-to-refresh reaches this listener.
     */
    void changeAdapter(RecyclerView.Adapter adapter){
        mPullLoadMoreRecyclerView.setAdapter(adapter);
        mRecyclerView = mPullLoadMoreRecyclerView.getRecyclerView();
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mPullLoadMoreRecyclerView.setPushRefreshEnable(false);
        mPullLoadMoreRecyclerView.setRefreshing(true);
        mPullLoadMoreRecyclerView.setFooterViewText("加载中...");
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);
    }
    protected void showSound(int color) {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone rt = RingtoneManager.getRingtone(getApplicationContext(), uri);
        rt.play();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * Pull-to-refresh. It clears the selection on both tabs and any picked images before reloading
     * both lists, so no stale indexes or ids survive a reload.
     */
    @Override
    public void onRefresh() {
        number =0;
        sum.setText(getString(R.string.fee_agent_text_nape, number+""));
        count.setText(getString(R.string.fee_agent_text_nape, number+""));
        idList.clear();
        payOrgidList.clear();
        showSound(1);
        mCount=1;
        http_daijiaofei();
        http_daiqupiao();
        imagePathlist.clear();
    }
    @Override
    public void onLoadMore() {

    }
    /**
     * Loads the phone numbers used by the dial buttons. Until this succeeds, phone_list stays
     * empty and phone() does nothing.
     */
    void http_listChuandaiPhone(){
        Tool.getInterface().getBillerPhone(UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("查询计费人员的手机号成功", response.toString());
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (null != body) {
                        phone_list = body.get("list").getAsJsonArray();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("查询计费人员的手机号失败", JSON.toJSONString(call));
                Log.d("查询计费人员的手机号失败", JSON.toJSONString(t));
                HttpDialogHelper.getInstance().hide();
                Toast.makeText(AgentFeeActivity.this, "网络异常!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    // 跳转拨号界面
    @Click({R.id.ll_phone,
            R.id.ll_contact})
    public void phone() {
        // ACTION_DIAL only opens the dialer with the number filled in. Only the first number in
        // the list is used.
        if (phone_list.size() > 0) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone_list.get(0).getAsString()));
            startActivity(intent);
        }
    }
    /**
     * Loads the djf tab with state "daijiaofei". On success, dataList is replaced and the tab
     * count label is updated. The empty toast or placeholder change happens only while flag says
     * this tab is visible. Replacing dataList clears isChoose marks, since the rows are new
     * objects.
     */
    public  void http_daijiaofei() {
        HttpDialogHelper.getInstance().show();
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).invoicesAgentInvoiceQuery( queryParameter() , UserCacheManager.getToken()).enqueue(new Callback<AgentFeeBean>() {
            @Override
            public void onResponse(Call<AgentFeeBean> call, Response<AgentFeeBean> response) {
                HttpDialogHelper.getInstance().hide();
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                Log.d("代缴费请求成功", response.toString());
                if (response.isSuccessful()) {

                    agentFeeBean = response.body();
                    dataList.clear();
                    dataList.addAll(agentFeeBean.getList());
                    tv_paycost.setText("(" + dataList.size() + ")");
                    djfAdapter.addAllData(dataList);
                    djfAdapter.notifyDataSetChanged();
                    if (flag) {
                        if (dataList.size() == 0) {
                            tv_paycost.setText("(" + 0 + ")");
                            ToastUtils.showLongToast("暂无缴费相关数据");
                        } else {
                            nothing.setVisibility(View.GONE);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<AgentFeeBean> call, Throwable t) {
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                Log.d("代缴费请求失败", call.toString());
                HttpDialogHelper.getInstance().hide();
            }
        });
    }
    /**
     * Loads the dqp tab with an empty query object through the same endpoint. It differs from
     * http_daijiaofei by showing no loading dialog and by reacting to empty data only when flag is
     * false.
     */
    public  void http_daiqupiao() {
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).invoicesAgentInvoiceQuery(new JsonObject(), UserCacheManager.getToken()).enqueue(new Callback<AgentFeeBean>() {
            @Override
            public void onResponse(Call<AgentFeeBean> call, Response<AgentFeeBean> response) {
                Log.d("代取票请求成功", JSONObject.toJSONString(response));
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                if (response.isSuccessful()) {
                    agentFeeBeanTwo = response.body();
                    dataListTwo.clear();
                    dataListTwo.addAll(agentFeeBeanTwo.getList());
                    tv_tickets.setText("(" + String.valueOf( dataListTwo.size()) + ")");
                    dqpAdapter.addAllData(dataListTwo);
                    dqpAdapter.notifyDataSetChanged();
                    if(!flag) {
                        if (dataListTwo.size() == 0) {
                            tv_tickets.setText("(" + 0 + ")");
                            ToastUtils.showLongToast("暂无取票相关数据");
                        } else {
                            nothing.setVisibility(View.GONE);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<AgentFeeBean> call, Throwable t) {
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                Log.d("代取票请求失败", JSON.toJSONString(call));
            }
        });
    }
    private JsonObject queryParameter() {
        JsonObject param = new JsonObject();
        JsonArray array = new JsonArray();

        param.addProperty("state", "daijiaofei");
        return param;
    }
    // 待缴费
    @Click(R.id.tabbar_djf)
    void changeTabbar0() {
        flag = true;
        idList.clear();
        payOrgidList.clear();
        number = 0;
        sum.setText(getString(R.string.fee_agent_text_nape,number + ""));
        txt_dqp.setTextColor(Color.parseColor("#6E85AF"));
        txt_djf.setTextColor(Color.parseColor("#001F5D"));
        tv_paycost.setTextColor(Color.parseColor("#001F5D"));
        tv_tickets.setTextColor(Color.parseColor("#6E85AF"));
        line_dqp.setVisibility(View.INVISIBLE);
        line_djf.setVisibility(View.VISIBLE);
        menu_buttom.setVisibility(View.VISIBLE);
        menu_buttom2.setVisibility(View.GONE);
        changeAdapter(djfAdapter);
        http_daijiaofei();
    }
    // 代取票
    @Click(R.id.tabbar_dqp)
    void changeTabbar1() {
        flag = false;
        number =0;
        payOrgidList.clear();
        count.setText(getString(R.string.fee_agent_text_nape, number+""));
        idList.clear();
        txt_dqp.setTextColor(Color.parseColor("#001F5D"));
        txt_djf.setTextColor(Color.parseColor("#6E85AF"));
        tv_tickets.setTextColor(Color.parseColor("#001F5D"));
        tv_paycost.setTextColor(Color.parseColor("#6E85AF"));
        line_dqp.setVisibility(View.VISIBLE);
        line_djf.setVisibility(View.INVISIBLE);
        menu_buttom.setVisibility(View.GONE);
        menu_buttom2.setVisibility(View.VISIBLE);
        changeAdapter(dqpAdapter);
        http_daiqupiao();
    }
    /**
     * Stores the screen width in dp under the "width" preference, for example 1080 px at density
     * 3.0 gives 360.
     */
    private void saveWidth()
    {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Log.e("ltx","density:" + dm.density);

        int screenWidthPx = dm.widthPixels;
        Log.e("ltx","widthPixels:" + screenWidthPx + ",heightPixels:" + dm.heightPixels);
        UserPreferences.saveStringNormal("width", px2dip(this,screenWidthPx)+"");
    }
    /**
     * Rounds to the nearest dp by adding 0.5 before truncating. For example, 1080 px at density
     * 2.75 gives 392.7 + 0.5, which truncates to 393.
     */
    public static int px2dip(Context context, float pxValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    public void setSum(int sum1) {
        sum.setText(getString(R.string.fee_agent_text_nape, sum1+""));
    }
    // 已取票
    @Click(R.id.yiqupiao)
    void yiqupiao() {
        // With nothing selected the phone vibrates for one second instead of opening the
        // confirmation popup.
        if(idList.size() <1) {
            Vibrator vibrator0 = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
            vibrator0.vibrate( 1000);
        }else {
            view_yiqupiao = View.inflate(this, R.layout.layout_confirm_yiqupiao, null);
            popupLayout_yiqupiao = PopupLayout.init(this, view_yiqupiao);
            view_yiqupiao.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupLayout_yiqupiao.dismiss();
                }
            });
            view_yiqupiao.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    http_yiqupiao();
                }
            });
            // The popup width is the screen width in dp minus 60, for example 360 − 60 = 300.
            popupLayout_yiqupiao.setWidth(getWidth() - 60, true);
            popupLayout_yiqupiao.show(PopupLayout.POSITION_CENTER);
        }
    }
    private int getWidth(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Log.e("ltx","density:" + dm.density);
        int screenWidthPx = dm.widthPixels;
        Log.e("ltx","widthPixels:" + screenWidthPx + ",heightPixels:" + dm.heightPixels);
        return px2dip(this,screenWidthPx);
    }
    /**
     * Marks every id in idList as taken. Success needs HTTP 200, a body status of "200" and a true
     * result. Only then are the counter and selection cleared and both lists reloaded. The confirm
     * popup is dismissed for any successful HTTP response, even when the result is false.
     */
    void http_yiqupiao(){
        HttpUrl.getRetrofit( HttpUrl.getBaseUrl() ).create(FeeInterfaceService.class).invoicesTakeInvoice(idList, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("已取票成功", response.toString());
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if( null != body && 200 == response.code() && "200".equals(body.get("status").getAsString()) ) {
                        if( body.get("result").getAsBoolean() ) {
                            view_success_yiqupiao = View.inflate(AgentFeeActivity.this, R.layout.layout_confirm_success_yiqupiao, null);
                            popupLayout_success_yiqupiao = PopupLayout.init(AgentFeeActivity.this, view_success_yiqupiao);
                            popupLayout_success_yiqupiao.setWidth(getWidth() - 60, true);
                            popupLayout_success_yiqupiao.show(PopupLayout.POSITION_CENTER);
                            Timer timer = new Timer();
                            number = 0;
                            count.setText(getString(R.string.fee_agent_text_nape,String.valueOf(number) ));
                            idList.clear();
                            // The success popup closes itself after 1000 ms from a java.util.Timer
                            // task rather than from a user action.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {

                                    popupLayout_success_yiqupiao.dismiss();

                                }}, 1000);
                            http_daijiaofei();
                            http_daiqupiao();
                            idList.clear();

                        }
                    }
                    popupLayout_yiqupiao.dismiss();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("已取票失败", call.toString());
                popupLayout_yiqupiao.dismiss();
                Toast.makeText(AgentFeeActivity.this, "网络异常!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    // 申请开票
    @Click(R.id.tabbar_djsz)
    void shenqingkaipiao() {
        // With nothing selected the phone vibrates. Otherwise each selected djf row is checked: if
        // any row's payOrgId is the current user's id and its credit code is empty, a dialog that
        // leads to FinancialDataActivity_ is shown instead, and the method returns before the
        // popup opens.
        if( idList.size() < 1 ) {
            Vibrator vibrator0 = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
            vibrator0.vibrate( 1000 );
        }else {
            for ( int i = 0;i < payOrgidList.size();i++){
                if (payOrgidList.get(i).getPayOrgId().equals(UserCacheManager.getUserId())){
                    if(TextUtils.isEmpty(payOrgidList.get(i).getCreditCode())) {

                        AgentFeeDialog dialog = new AgentFeeDialog(this, R.style.MyDialog);
                        dialog.setYesOnclickListener(new AgentFeeDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                ActivityHelper.showActivity(AgentFeeActivity.this,FinancialDataActivity_.class);

                                dialog.dismiss();
                            }

                        });
                        dialog.show();
                        return;
                    }
                }

            }

            // Type "0" means a new submission for the selected rows. id and position are unused in
            // this mode.
            type = "0";
            showDialog("","", type);
        }

    }

    /**
     * Builds the submission popup and rebinds the activity's image fields to its views. Images
     * left in imagePathlist from an earlier unsubmitted popup are shown again. With type "1",
     * position indexes dataListTwo: that row's existing payment forms replace imagePathlist, their
     * count becomes imageSize, id becomes invoiceId, and the type and amount inputs are hidden.
     */
    void showDialog(String id, String position,String type) {
        view_shenqingkaipiao = View.inflate( this , R.layout.layout_confirm_shenqingkaipiao , null);
        popupLayout_shenqingkaipiao = PopupLayout.init( this , view_shenqingkaipiao );
        shangchuanzhaopian = view_shenqingkaipiao.findViewById(R.id.shangchuanzhaopian);
        rg_type = view_shenqingkaipiao.findViewById(R.id.rg_type);
        edit_price = view_shenqingkaipiao.findViewById(R.id.edit_price);
        ll_price = view_shenqingkaipiao.findViewById(R.id.ll_price);
        rl_price = view_shenqingkaipiao.findViewById(R.id.rl_price);
        select_image = view_shenqingkaipiao.findViewById(R.id.select_image);
        agentfee_viewpager = view_shenqingkaipiao.findViewById(R.id.agentfee_viewpager);
        rl_wheer = view_shenqingkaipiao.findViewById(R.id.rl_wheer);
        ll_indicator=view_shenqingkaipiao.findViewById(R.id.ll_indicator);
        agentfee_viewpager.setAdapter(agentFeeImageAdapter);
        if(imagePathlist.size() != 0){
            agentFeeImageAdapter.addAllData(imagePathlist);
            addIndicator(imagePathlist.size());
            shangchuanzhaopian.setVisibility(View.GONE);
            rl_wheer.setVisibility(View.VISIBLE);
        }else{
            shangchuanzhaopian.setVisibility(View.VISIBLE);
            rl_wheer.setVisibility( View.GONE );
        }
        if("1".equals(type)){
            imagePathlist.clear();
            imagePathlist.addAll(dataListTwo.get(Integer.parseInt(position)).getPaymentFormList());
            imageSize = dataListTwo.get(Integer.parseInt(position)).getPaymentFormList().size();
            agentFeeImageAdapter.addAllData(imagePathlist);
            addIndicator(imagePathlist.size());
            shangchuanzhaopian.setVisibility(View.GONE);
            rl_wheer.setVisibility( View.VISIBLE );
            invoiceId = id;
            rg_type.setVisibility(View.GONE);
            ll_price.setVisibility(View.GONE);
            rl_price.setVisibility(View.GONE);
        }
        view_shenqingkaipiao.findViewById( R.id.quxiao ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupLayout_shenqingkaipiao.dismiss();
            }

        });
        view_shenqingkaipiao.findViewById( R.id.queding ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // At least one image is required before anything else is checked.
                    if (imagePathlist.size() == 0) {
                        ToastUtils.showLongToast("请上传缴款凭证");
                    } else {
                        if("0".equals(type)){
                            if(TextUtils.isEmpty(edit_price.getText().toString())){
                                ToastUtils.showLongToast("请输入凭证金额");
                                return;
                            }else{
                                // The entered amount must equal the sum of getTotalAmount over the
                                // chosen djf rows once both are formatted to two decimals. For
                                // example, rows of 12.5 and 7.25 sum to "19.75", so "19.750"
                                // passes and "19.7", formatted as "19.70", is rejected and
                                // cleared.
                                DecimalFormat df = new DecimalFormat( "######0.00" );
                                price = 0;
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i).isChoose()) {
                                        price += dataList.get(i).getTotalAmount();
                                    }
                                }
                                priceTwo = Double.parseDouble(edit_price.getText().toString());

                                if(df.format(price).equals(df.format(priceTwo))){

                                }else{
                                    ToastUtils.showLongToast("输入凭证金额不正确");
                                    edit_price.setText("");
                                    price = 0;
                                    priceTwo = 0;
                                    return;
                                }

                            }
                        }
                        HttpDialogHelper.getInstance().show();
                        postimagePathlist.clear();
                        // Each local image gets a key from the user id, the current time and its
                        // index, and its future URL goes into postimagePathlist at the same
                        // position. http entries are passed through unchanged. The key and file
                        // are queued for upload.
                        for (int i = 0; i < imagePathlist.size(); i++) {

                            //七牛图片上传
                            String fileKey = "image/android/" + UserCacheManager.getUserId() + "/" + System.currentTimeMillis() + i + ".png";
                            if (!imagePathlist.get(i).startsWith("http")) {
                                postimagePathlist.add("http://images.example/" + fileKey);
                                imagKey.add(fileKey);
                                imageUri.add(imagePathlist.get(i));
                            } else {
                                postimagePathlist.add(imagePathlist.get(i));
                            }
                        }
                        // The request is enqueued before the upload threads start. The URLs it
                        // carries come from the keys, not from upload results.
                        if ("1".equals(type)) {
                            http_updatePaymentForm();
                            Log.e("acbv", "postimagePathlist/" + String.valueOf(postimagePathlist));
                        } else {
                            http_shenqingkaipiao();
                            Log.e("acbv", "postimagePathlist/" + String.valueOf(postimagePathlist));
                        }
                        // Starts one thread per queued pair, including pairs left over from
                        // earlier failed uploads, each using the token held at this moment.
                        for (int i = 0; i < imagKey.size(); i++) {
                            new AgentFeeActivity.BackgroupUpload(imageUri.get(i), imagKey.get(i), token).start();
                        }
                    }

            }
        });

        view_shenqingkaipiao.findViewById(R.id.select_image).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // On API 23 and above the picker goes through initPermission from the base class.
                // Below that it opens directly.
                if(Build.VERSION.SDK_INT >=23){
                    initPermission(call);
                }else{
                    call.call();
                }

            }

            // The local number shadows the field, so the field is reached as
            // AgentFeeActivity.this.number. With type "1" the cap is imageSize. Otherwise it is
            // the selected-row count. For example, with 3 rows selected and 1 image already
            // present, the picker may return up to 3 images, and those replace the whole list.
            Callable call = new Callable(){
                @Override
                public void call() {
                    if("1".equals(type)){
                        if(imagePathlist.size()>=imageSize){
                            ToastUtils.showLongToast("已有凭证，请先删除要替换的凭证！");
                        }else{
                            int number = 0;
                            if(imagePathlist.size()<imageSize){
                                number=imageSize;
                            }
                            PictureSelectorUtils.PictureSelectorImage(AgentFeeActivity.this,number,selectList);

                        }
                    }else{
                        if(imagePathlist.size()>=AgentFeeActivity.this.number){
                            ToastUtils.showLongToast("已有凭证，请先删除要替换的凭证！");
                        }else{
                            int number = 0;
                            if(imagePathlist.size()< AgentFeeActivity.this.number){
                                number= AgentFeeActivity.this.number;
                            }
                            PictureSelectorUtils.PictureSelectorImage(AgentFeeActivity.this,number,selectList);
                        }
                    }
                }
            };
        });



        popupLayout_shenqingkaipiao.setWidth(getWidth()-60,true);
        popupLayout_shenqingkaipiao.show(PopupLayout.POSITION_CENTER );
    }

    /**
     * Sends the selected invoice ids, the final image URLs and the amount parsed during
     * validation. On full success it clears selection, images and payOrgidList and reloads both
     * tabs. A non-2xx response shows a failure toast, and every outcome closes the popup.
     */
    void http_shenqingkaipiao() {
        Map<Object, Object> map = new HashMap<>();
        map.put("invoiceIds", idList);
        map.put("paymentFormList", postimagePathlist);
        map.put("enteredAmount", priceTwo);

        HttpUrl.getRetrofit( HttpUrl.getBaseUrl() ).create(FeeInterfaceService.class).invoicesPayMone(map, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("修改请求成功", response.toString());
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    if (null != body && 200 == response.code() && "200".equals(body.get("status").getAsString())) {
                        if (body.get("result").getAsBoolean()) {
                            view_success = View.inflate(AgentFeeActivity.this, R.layout.layout_confirm_success_shenqingkaipiao, null);
                            popupLayout_success = PopupLayout.init(AgentFeeActivity.this, view_success);
                            popupLayout_success.setWidth(getWidth() - 60, true);
                            popupLayout_success.show(PopupLayout.POSITION_CENTER);
                            Timer timer = new Timer();
                            number = 0;
                            sum.setText(getString(R.string.fee_agent_text_nape, String.valueOf(number)));
                            idList.clear();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    popupLayout_success.dismiss();
                                }
                            }, 1000);
                            imagePathlist.clear();
                            postimagePathlist.clear();
                            payOrgidList.clear();
                            http_daijiaofei();
                            http_daiqupiao();
                            idList.clear();
                        }
                    }
                    popupLayout_shenqingkaipiao.dismiss();
                }else{
                    ToastUtils.showLongToast("提交数据失败");
                    popupLayout_shenqingkaipiao.dismiss();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                Log.d("修改请求失败", call.toString());
                Toast.makeText(AgentFeeActivity.this, "网络异常!", Toast.LENGTH_SHORT).show();
                popupLayout_shenqingkaipiao.dismiss();
            }
        });
    }
    /**
     * Selection handler for dqp rows, reached through the DQPAdapter callback. position indexes
     * dataListTwo, and the running total goes to the count label instead of sum. payOrgidList is
     * not touched.
     */
    public void changeIdList(String id, int position) {
        if( dataListTwo.get( position ).isChoose() ){
            dataListTwo.get( position ).setChoose( false );
            dqpAdapter.addAllData( dataListTwo );
            dqpAdapter.notifyDataSetChanged();
            idList.remove( id );
            number--;
            count.setText( getString( R.string.fee_agent_text_nape , number + "" ) );
        }else {
            dataListTwo.get( position ).setChoose( true );
            dqpAdapter.addAllData( dataListTwo );
            dqpAdapter.notifyDataSetChanged();
            idList.add( id );
            number ++;
            count.setText( getString( R.string.fee_agent_text_nape , number + "" ) );
        }
    }
    // 开票历史
    @Click(R.id.invoice_history)
    void openHostory(){
        ActivityHelper.openActivity( this , InvoiceHistoryActivity_.class);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Results other than RESULT_OK, such as a cancelled pick, leave the current images
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // request code used by the picture selector
                case 188:
                    displayReportImage(result);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Replaces all images in the popup with the picked set, including URLs of payment forms loaded
     * for type "1". On API 29 and above the real path is used instead of getPath. An empty or null
     * result changes nothing.
     */
    void displayReportImage(Intent result) {
        selectList = PictureSelector.obtainMultipleResult(result);
        if(null != selectList && selectList.size()>0) {
            imagePathlist.clear();
            for (int i = 0; i < selectList.size(); i++) {
                if (Build.VERSION.SDK_INT >= 29) {
                    selectedReportImage = selectList.get(i).getRealPath();
                } else {
                    selectedReportImage = selectList.get(i).getPath();
                }
                OrientationImage.getOrientation(selectedReportImage);
                imagePathlist.add(i,selectedReportImage);
            }
            agentFeeImageAdapter.addAllData(imagePathlist);
            addIndicator(imagePathlist.size());
            shangchuanzhaopian.setVisibility(View.GONE);
            rl_wheer.setVisibility( View.VISIBLE );
        }
    }
    /**
     * Fetches the upload token once when the screen opens. token stays null until the callback
     * runs, and BackgroupUpload reads it when it is constructed.
     */
    private void http_getQiniuToken() {
        UserServiceImpl.getQiniuTOken(new CallHandler<QiniuTokenResponse>() {
            @Override
            public void onSuccess(com.dorlarix.yangjiang.httpinterface.Response<QiniuTokenResponse> response) {
                token = response.getResult().getToken();
            }
        });
    }
    /**
     * Performs one Qiniu upload per thread. On success it removes its own file and key from the
     * shared queues by value, so the next submit does not upload them again.
     */
    class BackgroupUpload extends Thread{
        private String key;
        private String token;
        private String file;

        public BackgroupUpload(String file,String key,String token){
            this.file=file;
            this.key=key;
            this.token=token;
        }

        @Override
        public void run() {
            MyApplication.uploadManager.put( file , key, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info,
                                             org.json.JSONObject res) {
                            if(info.isOK()){
                                imageUri.remove( file );
                                imagKey.remove( key );
                                Log.e("acbv",file);

                            }
                        }
                    }, null);

        }

    }
    /**
     * Replaces the payment forms of invoiceId with postimagePathlist. Success requires a body
     * status of 200. It reuses the popupLayout_shenqingkaipiao field for the success popup, so the
     * timer closes that popup. Only the dqp list is reloaded.
     */
    public void http_updatePaymentForm() {
        Map<Object,Object> params = new HashMap<>();
        params.put("paymentFormList",postimagePathlist);

        Tool.getInterface().updatePaymentForm(invoiceId,params,UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()){
                    JsonObject bean = response.body();
                    if (null != bean && 200 == bean.get("status").getAsInt()){
                        popupLayout_shenqingkaipiao.dismiss();
                        view_shenqingkaipiao = View.inflate(AgentFeeActivity.this, R.layout.layout_confirm_success_pingzheng, null);
                        popupLayout_shenqingkaipiao = PopupLayout.init(AgentFeeActivity.this, view_shenqingkaipiao);
                        popupLayout_shenqingkaipiao.setWidth(getWidth() - 60, true);
                        popupLayout_shenqingkaipiao.show(PopupLayout.POSITION_CENTER);
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                popupLayout_shenqingkaipiao.dismiss();
                            }
                        }, 1000);
                        postimagePathlist.clear();
                        imagePathlist.clear();
                        http_daiqupiao();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                Log.d("修改请求失败", call.toString());
                Toast.makeText(AgentFeeActivity.this,"网络异常!", Toast.LENGTH_SHORT).show();
                popupLayout_shenqingkaipiao.dismiss();
            }
        });
    }

    /**
     * Draws one 30×30 dot per page, with a 10 px left margin, only when there are at least two
     * images. The first dot starts enabled, and mNum tracks which dot is lit, so a page change
     * turns the old dot off and the new one on. With zero or one image the indicator row is left
     * empty.
     */
    public void addIndicator(int size) {
        ll_indicator.removeAllViews( );
        if(size > 1){
            for (int i = 0; i < size; i++) {
            View view = new View( this );
            view.setBackgroundResource( R.drawable.background );
            view.setEnabled( false );
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( 30, 30 );
            if (size != 0) {
                params.leftMargin = 10;
            }

            ll_indicator.addView( view , params );
        }
            ll_indicator.getChildAt( 0 ).setEnabled( true );
            mNum = 0;
            agentfee_viewpager.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    ll_indicator.getChildAt( mNum ).setEnabled( false );
                    ll_indicator.getChildAt( position ).setEnabled( true );
                    mNum = position;

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            } );
        }else{
            ll_indicator.removeAllViews( );
        }
    }

    public void deleteImage(int position) {
        // The position is removed from each list only when it is in range for that list. selectList
        // is expected to share imagePathlist's indexing.
        if(imagePathlist.size() > position) {
            imagePathlist.remove(position);
            if (selectList.size() > position) {
                selectList.remove(position);
            }
        }
        // When the last image is deleted, the upload prompt is shown again and the pager is
        // hidden. The adapter then keeps its previous data until the next addAllData.
        if(imagePathlist.size() != 0){
            agentFeeImageAdapter.addAllData(imagePathlist);
            agentFeeImageAdapter.notifyDataSetChanged();
            addIndicator(imagePathlist.size());
        }else{
            shangchuanzhaopian.setVisibility(View.VISIBLE);
            rl_wheer.setVisibility( View.GONE );
        }
    }
}
