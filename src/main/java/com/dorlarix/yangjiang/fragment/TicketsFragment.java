/*
 * Shows the agent's pending invoice pick-ups in a list, lets the user tick rows and confirm them
 * as picked up, and edits the payment vouchers and remark stored on one invoice. A
 * pull-to-refresh, the resume hook and an event-bus notice all reload the list, and each reload
 * resets the ticked ids and the count. The voucher editor opens through showDialog, fetches an
 * upload token, queues each local image for a background upload and posts the form once the queue
 * drains. Remote URLs already on the invoice are sent back unchanged.
 */
package com.dorlarix.yangjiang.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.codingending.popuplayout.PopupLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.fee.agent.AgentFeeTwoActivity;
import com.dorlarix.yangjiang.activity.fee.agent.DQPAdapter;
import com.dorlarix.yangjiang.adapter.AgentFeeImageAdapter;
import com.dorlarix.yangjiang.base.BaseFragment;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.AgentFeeBean;
import com.dorlarix.yangjiang.eventbus.AgentFeeEventBus;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.login.QiniuTokenResponse;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.inter.OnItemClickListener;
import com.dorlarix.yangjiang.utils.BuriedpointUtils;
import com.dorlarix.yangjiang.utils.Callable;
import com.dorlarix.yangjiang.utils.GlideEngine;
import com.dorlarix.yangjiang.utils.OrientationImage;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EFragment(R.layout.fragment_tickets)
public class TicketsFragment extends BaseFragment {
    @ViewById
    RecyclerView tickets_recycler;
    @ViewById
    TextView tickets_count;
    @ViewById
    TextView tickets_submit;
    @ViewById
    LinearLayout tickets_phone;
    @ViewById
    SmartRefreshLayout swipe_ly;
    /**
     * Built in begin; its AddImage callback toggles a row's choose flag and keeps idList and
     * number in step.
     */
    private DQPAdapter dqpAdapter;
    /**
     * Replaced by the server's list on each successful load, so rows are addressed by position in
     * the latest response.
     */
    private List<AgentFeeBean.ListBean> dataList = new ArrayList<>();
    /**
     * Ids of ticked rows in tick order; http_yiqupiao sends this list as the request body.
     */
    private List<String> idList = new ArrayList<>();
    private AgentFeeBean agentFeeBean;
    /**
     * Count of ticked rows shown in tickets_count; it moves with every add to or remove from
     * idList and is reset to 0 on reload.
     */
    private int number;
    @ViewById
    ImageView nothing;
    /**
     * Filled from the "list" array of the biller-phone response; only its first entry is dialled.
     */
    private JsonArray phone_list = new JsonArray();

    PopupLayout popupLayout_shenqingkaipiao;
    PopupLayout popupLayout_yiqupiao;
    PopupLayout popupLayout_success_yiqupiao;
    View view_shenqingkaipiao;
    View view_success_yiqupiao;
    View view_success;
    View view_yiqupiao;
    private RadioGroup rg_type;// 开票类型
    private EditText edit_price;// 开票金额
    @ViewById
    LinearLayout ll_bottom_sums;// 底部估算和开票按钮
    LinearLayout ll_price;// 开票金额layout
    RelativeLayout rl_price;// 开票金额
    private AgentFeeImageAdapter agentFeeImageAdapter; // viewpager适配器
    LinearLayout shangchuanzhaopian; // 上传缴款凭证
    /**
     * Images shown in the voucher pager, mixing local file paths from the picker with http URLs
     * already stored on the invoice.
     */
    private List<String> imagePathlist = new ArrayList<>(); // image路径集合
    /**
     * URLs sent as paymentFormList: stored URLs as they are, and local files as their planned
     * storage URL.
     */
    private List<String> postimagePathlist = new ArrayList<>(); // image路径集合
    ViewPager agentfee_viewpager; // viewpager
    RelativeLayout rl_wheer; // viewpager
    RelativeLayout select_image;
    LinearLayout ll_indicator; // 点点
    private String token;
    /**
     * Storage keys still waiting for upload; emptied by the upload callbacks, and an empty list
     * triggers the form submit.
     */
    List<String> imagKey = new ArrayList<>();
    /**
     * Local paths waiting for upload, at the same index as their key in imagKey when queued.
     */
    List<String> imageUri = new ArrayList<>();
    @ViewById
    EditText realRemark;    // 内容
    @ViewById
    TextView remark_namber; // 内容个数

    /**
     * Index of the currently enabled indicator dot.
     */
    private int mNum = 0;
    /**
     * Set by showDialog and used as the path id when the form is posted.
     */
    private String invoiceId; // 发票id

    /**
     * Registers for AgentFeeEventBus notices, starts the phone lookup, wires the list and triggers
     * the first refresh.
     */
    @AfterViews
    void begin() {
        // Paired with the unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);
        http_listChuandaiPhone();
        tickets_submit.setBackground(getActivity().getResources().getDrawable(R.drawable.yp_top_radius_btn));
        // The total/submit bar stays hidden until at least one row is ticked; INVISIBLE keeps its
        // space in the layout.
        ll_bottom_sums.setVisibility(View.INVISIBLE);

        // Only the AddImage callback does anything; both OnItemClickListener methods are empty.
        dqpAdapter = new DQPAdapter(getActivity(), new OnItemClickListener() {
            @Override
            public void OnClickListener(String id, String price) {

            }

            @Override
            public void onItemClick(View view) {

            }
        }, new DQPAdapter.AddImage() {
            // Number is the row position and id its invoice id. Ticking row 2 of a list with
            // nothing ticked sets its flag, adds its id and raises number from 0 to 1, which shows
            // the bar.
            @Override
            public void onlookOver(String id, int Number) {
                // The adapter is handed the whole list again after each toggle so it redraws the
                // row with its new flag.
                if (dataList.get(Number).isChoose()) {
                    dataList.get(Number).setChoose(false);
                    dqpAdapter.addAllData(dataList);
                    dqpAdapter.notifyDataSetChanged();
                    idList.remove(id);
                    number--;
                } else {
                    dataList.get(Number).setChoose(true);
                    dqpAdapter.addAllData(dataList);
                    dqpAdapter.notifyDataSetChanged();
                    idList.add(id);
                    number++;
                }
                // The count text takes number through a format string resource.
                tickets_count.setText(getString(R.string.fee_agent_text_nape, String.valueOf(number)));
                // The submit button's drawable and the bottom bar depend only on whether any id is
                // ticked.
                if (idList.size() >= 1) {
                    tickets_submit.setBackground(getActivity().getResources().getDrawable(R.drawable.yp_radius_78ac3d));
                    ll_bottom_sums.setVisibility(View.VISIBLE);
                } else {
                    tickets_submit.setBackground(getActivity().getResources().getDrawable(R.drawable.yp_top_radius_btn));
                    ll_bottom_sums.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Rows stack vertically in a plain linear layout.
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        tickets_recycler.setLayoutManager(linearLayout);
        tickets_recycler.setAdapter(dqpAdapter);
        // A pull reloads and hides the bar at once, before the response arrives; the response
        // clears the ticks.
        swipe_ly.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getTicketsData();
                tickets_submit.setBackground(getActivity().getResources().getDrawable(R.drawable.yp_top_radius_btn));
                ll_bottom_sums.setVisibility(View.INVISIBLE);
            }
        });
        // Starts the refresh animation, which in turn calls onRefresh and so getTicketsData.
        swipe_ly.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // Unregister before the view is torn down so no notice reaches the released views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /***
     * 开票申请查询
     */
    public void getTicketsData() {
        // Posts an empty JSON body with the user token; the reply is parsed as an AgentFeeBean.
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).invoicesAgentInvoiceQuery(new JsonObject(),UserCacheManager.getToken()).enqueue(new Callback<AgentFeeBean>() {
            @Override
            public void onResponse(Call<AgentFeeBean> call, Response<AgentFeeBean> response) {
                try {
                    // The refresh spinner and the shared loading dialog are closed whether or not
                    // the call succeeded.
                    swipe_ly.finishRefresh();
                    HttpDialogHelper.getInstance().hide();
                    if (response.isSuccessful()) {
                        agentFeeBean = response.body();
                        // Ticks are dropped on every successful load because row positions may no
                        // longer match.
                        dataList.clear();
                        idList.clear();
                        number = 0;
                        tickets_count.setText(getString(R.string.fee_agent_text_nape, String.valueOf(number)));
                        // The field now points at the bean's list, so later toggles change that
                        // list directly.
                        dataList = agentFeeBean.getList();
                        dqpAdapter.addAllData(dataList);
                        dqpAdapter.notifyDataSetChanged();
                        // An empty list swaps the recycler for the nothing image; a non-empty one
                        // does the reverse.
                        if (dataList.size() > 0) {
                            tickets_recycler.setVisibility(View.VISIBLE);
                            nothing.setVisibility(View.GONE);
                        } else {
                            tickets_recycler.setVisibility(View.GONE);
                            nothing.setVisibility(View.VISIBLE);
                        }
                        tickets_submit.setBackground(getActivity().getResources().getDrawable(R.drawable.yp_top_radius_btn));
                        ll_bottom_sums.setVisibility(View.INVISIBLE);
                        idList.clear();
                    }
                    // Reports the row count to the host when it is an AgentFeeTwoActivity; this
                    // runs even for an unsuccessful response and then reports the previous list's
                    // size.
                    if (getActivity() instanceof AgentFeeTwoActivity) {
                        ((AgentFeeTwoActivity) getActivity()).onTicketsNumber(String.valueOf(dataList.size()));
                    }
                } catch (Exception e) {
                    // Any exception in handling, such as a missing body, ends here with a log and
                    // a toast instead of a crash.
                    Log.e("代缴费请求失败", "getTicketsData", e);
                    ToastUtils.showLongToastSafe("数据加载失败，请稍后重试。");
                }
            }

            @Override
            public void onFailure(Call<AgentFeeBean> call, Throwable t) {
                Log.d("代缴费请求失败", call.toString());
                HttpDialogHelper.getInstance().hide();
            }
        });
    }

    /**
     * 查询计费人员手机
     */
    void http_listChuandaiPhone() {
        // Fetches the phone numbers of the billing staff with the user token, independent of the
        // list load.
        Tool.getInterface().getBillerPhone(UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("查询计费人员的手机号成功", response.toString());
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (null != jsonObject) {
                        // Replaces the empty array only when a body is present; without a "list"
                        // member this line throws.
                        phone_list = jsonObject.get("list").getAsJsonArray();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("查询计费人员的手机号失败", JSON.toJSONString(call));
                Log.d("查询计费人员的手机号失败", JSON.toJSONString(t));
                Toast.makeText(getActivity(), "网络异常!", Toast.LENGTH_SHORT).show();
                HttpDialogHelper.getInstance().hide();
            }
        });
    }

    /**
     * Runs on the main thread because it touches views; other screens post AgentFeeEventBus to ask
     * for a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNotice(AgentFeeEventBus eventBus) {
        // Notices without the refresh flag are ignored.
        if (eventBus.isRefresh) {
            getTicketsData();
            tickets_submit.setBackground(getActivity().getResources().getDrawable(R.drawable.yp_top_radius_btn));
            ll_bottom_sums.setVisibility(View.INVISIBLE);
        }
    }

    @Click(R.id.tickets_phone)
    void ticketsPhone() {
        new BuriedpointUtils().getBuriedpoint(getActivity(), "myBill_call");
        // With no numbers loaded yet the tap does nothing beyond the tracking call.
        if (phone_list.size() > 0) {
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL opens the dialer with the number filled in; the user still places the
            // call.
            phoneIntent.setData(Uri.parse("tel:" + phone_list.get(0).getAsString()));
            startActivity(phoneIntent);
        }

    }

    @Click(R.id.tickets_submit)
    void ticketsSubmit() {
        // Nothing is ticked, so no confirmation is shown.
        if (idList.size() < 1) {
            return;
        }


        // A fresh confirmation view and popup are built on each tap; the field keeps the latest so
        // the callback can dismiss it.
        view_yiqupiao = View.inflate(getActivity(), R.layout.layout_confirm_yiqupiao, null);
        popupLayout_yiqupiao = PopupLayout.init(getActivity(), view_yiqupiao);
        view_yiqupiao.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout_yiqupiao.dismiss();
            }
        });
        // Confirming sends all ticked ids; the popup is dismissed from the response handler, not
        // here.
        view_yiqupiao.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                http_yiqupiao();
            }
        });
        // getWidth returns the screen width in dp, so the popup is 60 less than that.
        popupLayout_yiqupiao.setWidth(getWidth() - 60, true);
        popupLayout_yiqupiao.show(PopupLayout.POSITION_CENTER);


    }

    private String selectedReportImage;
    /**
     * Request code that routes the picker's result to displayReportImage.
     */
    private final int REPORT_IMAGE = 202;
    /**
     * Number of vouchers the invoice held when the editor opened; the picker is allowed at most
     * this many.
     */
    private int imageSize = 0;    // 判断图片个数
    /**
     * Last picker result, passed back to the picker as preselection and trimmed alongside
     * imagePathlist on delete.
     */
    private List<LocalMedia> selectList = new ArrayList<>();


    /**
     * Possion is the row position in dataList as a decimal string; invoiceId is the invoice the
     * form will update. The invoice type, amount and price inputs are hidden, leaving only
     * vouchers and remark.
     */
    public void showDialog(String invoiceId, String possion) {

        view_shenqingkaipiao = View.inflate(getActivity(), R.layout.layout_confirm_shenqingkaipiao, null);
        popupLayout_shenqingkaipiao = PopupLayout.init(getActivity(), view_shenqingkaipiao);
        shangchuanzhaopian = view_shenqingkaipiao.findViewById(R.id.shangchuanzhaopian);
        rg_type = view_shenqingkaipiao.findViewById(R.id.rg_type);
        edit_price = view_shenqingkaipiao.findViewById(R.id.edit_price);
        ll_price = view_shenqingkaipiao.findViewById(R.id.ll_price);
        rl_price = view_shenqingkaipiao.findViewById(R.id.rl_price);
        select_image = view_shenqingkaipiao.findViewById(R.id.select_image);
        agentfee_viewpager = view_shenqingkaipiao.findViewById(R.id.agentfee_viewpager);
        rl_wheer = view_shenqingkaipiao.findViewById(R.id.rl_wheer);
        ll_indicator = view_shenqingkaipiao.findViewById(R.id.ll_indicator);
        // Points the realRemark and remark_namber fields at the popup's views, so later reads of
        // the remark use this dialog's text.
        realRemark = view_shenqingkaipiao.findViewById(R.id.realRemark);
        remark_namber = view_shenqingkaipiao.findViewById(R.id.remark_namber);


        // The image adapter reports a delete by page index, handled by deleteImage.
        agentFeeImageAdapter = new AgentFeeImageAdapter(getActivity(), new AgentFeeImageAdapter.deteleImage() {
            @Override
            public void onImageDete(int post) {
                deleteImage(post);
            }
        });

        // The token arrives asynchronously and is read when the confirm button starts uploads.
        http_getQiniuToken();
        agentfee_viewpager.setAdapter(agentFeeImageAdapter);
        // Shows whatever images are still held from before; the lines below then replace them with
        // the invoice's own list.
        if (imagePathlist.size() != 0) {
            agentFeeImageAdapter.addAllData(imagePathlist);
            addIndicator(imagePathlist.size());
            shangchuanzhaopian.setVisibility(View.GONE);
            rl_wheer.setVisibility(View.VISIBLE);
        } else {
            shangchuanzhaopian.setVisibility(View.VISIBLE);
            rl_wheer.setVisibility(View.GONE);
        }
        // Parses possion each time; a non-numeric or out-of-range value throws here.
        realRemark.setText(dataList.get(Integer.parseInt(possion)).getRealRemark());
        // Clearing first makes the pager show exactly the invoice's stored vouchers.
        imagePathlist.clear();
        imagePathlist.addAll(dataList.get(Integer.parseInt(possion)).getPaymentFormList());
        // For example, an invoice stored with 2 vouchers gives imageSize 2, so the user may hold
        // at most 2.
        imageSize = dataList.get(Integer.parseInt(possion)).getPaymentFormList().size();
        agentFeeImageAdapter.addAllData(imagePathlist);
        addIndicator(imagePathlist.size());
        shangchuanzhaopian.setVisibility(View.GONE);
        rl_wheer.setVisibility(View.VISIBLE);
        // Kept in a field because the form post runs later from an upload thread or the click
        // handler.
        this.invoiceId = invoiceId;
        // This dialog only edits vouchers and remark, so the invoice type, amount and price inputs
        // are hidden.
        rg_type.setVisibility(View.GONE);
        ll_price.setVisibility(View.GONE);
        rl_price.setVisibility(View.GONE);
        view_shenqingkaipiao.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout_shenqingkaipiao.dismiss();
            }
        });
        // Validates, builds the final URL list, then either posts at once or starts one upload
        // thread per local image.
        view_shenqingkaipiao.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // At least one voucher is required.
                if (imagePathlist.size() == 0) {
                    ToastUtils.showLongToast("请上传缴款凭证");
                    return;
                }
                HttpDialogHelper.getInstance().show();
                postimagePathlist.clear();
                // Each local path gets a key and its URL is added in the same slot, so
                // postimagePathlist keeps the pager's order.
                for (int i = 0; i < imagePathlist.size(); i++) {
                    // String concatenation runs left to right, so the time and index are joined as
                    // text: time 12345 and i 2 give the name 123452.png under the user's folder.
                    String imagKeyPost = "image/android/" + UserCacheManager.getUserId() + "/" + System.currentTimeMillis() + i + ".png";
                    // Entries beginning with http are stored URLs and are not uploaded again.
                    if (!imagePathlist.get(i).startsWith("http")) {
                        postimagePathlist.add("http://cdn.example/" + imagKeyPost);
                        imagKey.add(imagKeyPost);
                        imageUri.add(imagePathlist.get(i));
                    } else {
                        postimagePathlist.add(imagePathlist.get(i));
                    }

                }
                // The form is sent with the final URLs once every queued file is stored: right
                // away when none is queued, else from the upload that empties the queue.
                if (imagKey.size() == 0) {
                    http_updatePaymentForm();
                }
                Log.e("acbv", "postimagePathlist/" + postimagePathlist);
                // Each thread reads its own path and key by index at start; the lists shrink only
                // as uploads finish.
                for (int i = 0; i < imagKey.size(); i++) {
                    BackgroupUpload backgroupUpload = new BackgroupUpload(imageUri.get(i), imagKey.get(i), token);
                    backgroupUpload.start();
                }
            }
        });

        // Adding images is allowed only after the user deletes at least one of the stored
        // vouchers.
        view_shenqingkaipiao.findViewById(R.id.select_image).setOnClickListener(new View.OnClickListener() {
            Callable call = new Callable() {

                @Override
                public void call() {
                    // With 2 stored and 2 shown the user is told to delete first; after one
                    // delete, 1 is below 2 and the picker opens.
                    if (imagePathlist.size() >= imageSize) {
                        ToastUtils.showLongToast("已有凭证，请先删除要替换的凭证！");
                        return;
                    } else {
                        int num = 0;
                        // The picker's maximum is set to imageSize, not to the number of free
                        // slots.
                        if (imagePathlist.size() < imageSize) {
                            num = imageSize;
                        } else {
                            num = 0;
                        }
                        IntentComent(num);
                    }
                }
            };
            @Override
            public void onClick(View v) {
                call.call();
            }
        });
        popupLayout_shenqingkaipiao.setWidth(getWidth() - 60, true);
        popupLayout_shenqingkaipiao.show(PopupLayout.POSITION_CENTER);
        // Updates the counter as n/100 on each change; the listener is added after the text is
        // set, so the initial remark is not counted until the next edit.
        realRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                remark_namber.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Logs the density and size, then returns the screen width converted to dp.
     */
    private int getWidth() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        Log.e("ltx", "density:" + displayMetrics.density);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        Log.e("ltx", "widthPixels:" + widthPixels + ",heightPixels:" + heightPixels);

        return px2dip(getActivity(), widthPixels);
    }

    /**
     * Divides by density and rounds half up: 1080 px at density 3.0 gives 360.5, which becomes
     * 360.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取七牛token
     */
    private void http_getQiniuToken() {
        // Only the success path is handled; the token stays as before if the call fails.
        UserServiceImpl.getQiniuTOken(new CallHandler<QiniuTokenResponse>() {
            @Override
            public void onSuccess(com.dorlarix.yangjiang.httpinterface.Response<QiniuTokenResponse> response) {
                token = response.getResult().getToken();
                HttpDialogHelper.getInstance().hide();
            }
        });
    }

    /**
     * Rebuilds one dot per page for more than one page and leaves none for zero or one.
     */
    public void addIndicator(int number) {
        ll_indicator.removeAllViews();
        // A single page gets no dots, so the page listener is not set in that case either.
        if (number > 1) {
            for (int i = 0; i < number; i++) {
                View view = new View(getActivity());
                view.setBackgroundResource(R.drawable.background);
                view.setEnabled(false);
                // The dot size and margin are in pixels, not dp.
                LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(30, 30);
                if (number != 0) {
                    layout.leftMargin = 10;// 设置点点点view的左边距
                }
                ll_indicator.addView(view, layout);
            }
            //默认选择第一个点
            ll_indicator.getChildAt(0).setEnabled(true);
            // Reset with the rebuild so the next page change disables a dot that exists.
            mNum = 0;
            // Replaces any earlier listener, so only the one from the latest rebuild runs.
            agentfee_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {
                    // mNum must be a valid dot index when the page changes; addIndicator resets it
                    // to 0 when rebuilding the dots.
                    ll_indicator.getChildAt(mNum).setEnabled(false);
                    // Enables the dot for the new page and remembers it for the next change.
                    ll_indicator.getChildAt(position).setEnabled(true);
                    mNum = position;
                }

            });
        } else {
            ll_indicator.removeAllViews();
        }
    }

    /**
     * Opens the image picker allowing between 1 and num images, with the camera available and the
     * earlier selection preselected. The result comes back to onActivityResult under REPORT_IMAGE.
     */
    public void IntentComent(int num) {
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isWeChatStyle(true)
                .maxSelectNum(num)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(false)
                .glideOverride(160, 160)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(selectList)
                .minimumCompressSize(100) //小于100kb的图片不压缩
                .scaleEnabled(true)
                .videoMaxSecond(16) //显示多少秒以内的视频或音频也可适用
                .videoMinSecond(2)
                .recordVideoSecond(15)
                .forResult(REPORT_IMAGE);
    }


    /**
     * Posts the final voucher URLs and the remark for invoiceId. It is called either from the
     * confirm click or from the upload thread that empties the queue.
     */
    public void http_updatePaymentForm() {
        Map<Object, Object> map = new HashMap<>();
        // Holds stored URLs and the planned URLs of files just uploaded, in pager order.
        map.put("paymentFormList", postimagePathlist);
        map.put("realRemark", realRemark.getText().toString());
        // The invoice id is part of the request along with the body and token.
        Tool.getInterface().updatePaymentForm(invoiceId, map, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    JsonObject object = response.body();
                    if (object != null) {
                        // Only a body status of 200 counts as saved; other statuses only close the
                        // loading dialog.
                        if (200 == object.get("status").getAsInt()) {
                            popupLayout_shenqingkaipiao.dismiss();
                            // The editor popup is replaced by a success view held in the same
                            // field, which the timer later dismisses.
                            view_shenqingkaipiao = View.inflate(getActivity(), R.layout.layout_confirm_success_pingzheng, null);
                            popupLayout_shenqingkaipiao = PopupLayout.init(getActivity(), view_shenqingkaipiao);
                            popupLayout_shenqingkaipiao.setWidth(getWidth() - 60, true);
                            popupLayout_shenqingkaipiao.show(PopupLayout.POSITION_CENTER);
                            // The timer fires on its own thread one second later and dismisses the
                            // success popup.
                            Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    popupLayout_shenqingkaipiao.dismiss();
                                }
                            }, 1000);
                            // imagKey and imageUri are empty by now: the form is sent once the
                            // uploads have drained them.
                            postimagePathlist.clear();
                            imagePathlist.clear();
                            // Reloads so the list shows the saved vouchers.
                            getTicketsData();
                        }
                    }
                }
            }

            // On a network failure the editor is closed and its images stay in imagePathlist.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                Log.d("修改请求失败", call.toString());
                Toast.makeText(getActivity(), "网络异常!", Toast.LENGTH_SHORT).show();
                popupLayout_shenqingkaipiao.dismiss();
            }
        });
    }

    /**
     * Removes the image at post from imagePathlist and, when it exists, the entry at the same
     * index in selectList, then redraws the pager.
     */
    public void deleteImage(int post) {
        // An index past the end removes nothing but still redraws.
        if (imagePathlist.size() > post) {
            imagePathlist.remove(post);
            if (selectList.size() > post) {
                selectList.remove(post);
            }
        }
        // With images left the adapter and dots are rebuilt; with none the upload prompt replaces
        // the pager.
        if (imagePathlist.size() != 0) {
            agentFeeImageAdapter.addAllData(imagePathlist);
            mNum = 0;
            agentFeeImageAdapter.notifyDataSetChanged();
            // The dots are rebuilt for the smaller count, down to none when one image remains.
            addIndicator(imagePathlist.size());
        } else {
            shangchuanzhaopian.setVisibility(View.VISIBLE);
            rl_wheer.setVisibility(View.GONE);
        }
    }

    /**
     * Cancelled picks are ignored; only REPORT_IMAGE results are handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REPORT_IMAGE: //选择缴款凭证图片
                    displayReportImage(data);
                    break;
            }
        }
    }

    void displayReportImage(Intent data) {
        // The returned list replaces selectList so the next picker call preselects it.
        selectList = PictureSelector.obtainMultipleResult(data);
        //图片选择结果回调
        if (null != selectList && selectList.size() > 0) {
            imagePathlist.clear();
            for (int i = 0; i < selectList.size(); i++) {
                // From Android 10 the real file path is read, on older releases the plain path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    selectedReportImage = selectList.get(i).getRealPath();
                } else {
                    selectedReportImage = selectList.get(i).getPath();
                }
                OrientationImage.getOrientation(selectedReportImage);
                // The new picks replace every image shown, including stored URLs, because the list
                // was cleared first.
                imagePathlist.add(i, selectedReportImage);
            }
            // Shows the pager and hides the upload prompt once at least one image was picked.
            agentFeeImageAdapter.addAllData(imagePathlist);
            addIndicator(imagePathlist.size());
            shangchuanzhaopian.setVisibility(View.GONE);
            rl_wheer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开票已取票
     */
    void http_yiqupiao() {
        // Sends the ticked ids as the body; the confirmation popup stays open until a response or
        // failure arrives.
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).invoicesTakeInvoice(idList,UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d("已取票成功", response.toString());
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    // Success needs a body, HTTP 200, a status of "200" compared as text and a
                    // true result.
                    if (null != jsonObject && 200 == response.code() && "200".equals(jsonObject.get("status").getAsString())
                            && jsonObject.get("result").getAsBoolean()) {
                        // A separate success popup is shown for one second, then dismissed by a
                        // timer thread.
                        view_success = View.inflate(getActivity(), R.layout.layout_confirm_success_yiqupiao, null);
                        popupLayout_success_yiqupiao = PopupLayout.init(getActivity(), view_success);
                        popupLayout_success_yiqupiao.setWidth(getWidth() - 60, true);
                        popupLayout_success_yiqupiao.show(PopupLayout.POSITION_CENTER);
                        Timer timer = new Timer();
                        idList.clear();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                popupLayout_success_yiqupiao.dismiss();
                            }
                        }, 1000);
                        // Reloading clears the ticks and the count as well.
                        getTicketsData();
                        idList.clear();
                    } else {
                        // Otherwise the server's error message is shown; a null body here throws.
                        ToastUtils.showLongToast(jsonObject.get("error").getAsJsonObject().get("message").getAsString());
                    }
                    // The confirmation closes on any successful HTTP reply, whatever its status.
                    popupLayout_yiqupiao.dismiss();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("已取票失败", call.toString());
                Toast.makeText(getActivity(), "网络异常!", Toast.LENGTH_SHORT).show();
                popupLayout_yiqupiao.dismiss();
            }
        });
    }

    /**
     * Each return to the screen reloads, on top of the load started from begin.
     */
    @Override
    public void onResume() {
        super.onResume();
        swipe_ly.autoRefresh();
    }

    /**
     * Uploads one local file under one storage key with the given token on its own thread.
     */
    class BackgroupUpload extends Thread {
        private String file;
        private String key;
        private String token;

        /**
         * The token is copied when the thread is made, so uploads started before the token arrives
         * carry the old value.
         */
        public BackgroupUpload(String file, String key, String token) {
            this.file = file;
            this.key = key;
            this.token = token;
        }

        public void run() {
            // The upload manager calls complete when the file is stored or fails; the final null
            // means no extra upload options.
            MyApplication.uploadManager.put(file, key, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                            // Uploads finish on their own threads, so the queue is emptied and
                            // checked under one lock.
                            if (info.isOK()) {
                                synchronized (imagKey) {
                                    // Entries are removed by value, so each finished upload takes
                                    // out its own path and key whatever the order of completion.
                                    imageUri.remove(file);
                                    imagKey.remove(key);
                                    Log.e("acbv", file);
                                    if (imagKey.size() == 0) {
                                        http_updatePaymentForm();
                                    }
                                }
                            } else {
                                // A failed upload closes the loading dialog and keeps its key in
                                // the queue, so the form is not posted.
                                HttpDialogHelper.getInstance().hide();
                                ToastUtils.showLongToastSafe("上传缴款凭证失败");
                            }
                        }
                    }, null);
        }

    }
}
