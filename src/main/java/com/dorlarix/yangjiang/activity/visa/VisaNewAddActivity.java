/*
 * Collects a pilotage visa form and submits it: ship data, pilotage points, work times, a captain
 * signature and a photographed paper visa. Typing a nine-character MMSI runs a ship lookup that
 * prefills ship details. The time picker fills the start and end strings, and EventBus delivers
 * the signature bitmap from the signature screen. Saving runs a fixed chain: checkVisa validates,
 * uploadSign uploads the signature to Qiniu, uploadVisaPaper uploads the paper photo, and
 * http_saveVisa copies the form into the shared bean and posts it. Both uploads use the Qiniu
 * token fetched in afterView, and each step continues the chain only when its upload succeeds.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.codingending.popuplayout.PopupLayout;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.im.IMPilotShipListActivity_;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.ParamsBean;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.dialog.PromptDialog;
import com.dorlarix.yangjiang.eventbus.MessageWrap;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.agent.AgentServiceImpl;
import com.dorlarix.yangjiang.httpinterface.agent.QueryShipRequest;
import com.dorlarix.yangjiang.httpinterface.agent.ShipInfo;
import com.dorlarix.yangjiang.httpinterface.login.QiniuTokenResponse;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.inter.NetStateChangeObserver;
import com.dorlarix.yangjiang.receiver.NetStateChangeReceiver;
import com.dorlarix.yangjiang.utils.ActivityHelper;
import com.dorlarix.yangjiang.utils.Callable;
import com.dorlarix.yangjiang.utils.JsonUtil;
import com.dorlarix.yangjiang.utils.NetworkType;
import com.dorlarix.yangjiang.utils.OrientationImage;
import com.dorlarix.yangjiang.utils.PictureSelectorUtils;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.SoftInputUtil;
import com.dorlarix.yangjiang.utils.TimeUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;
import com.dorlarix.yangjiang.utils.Tool;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity__new_visa_add)
public class VisaNewAddActivity extends BaseActivity implements OnDateSetListener, NetStateChangeObserver {

    @ViewById
    TextView tv_title_visa;
    @ViewById
    TextView tv_title_visa_enth;
    /**
     * fullFormat is the form kept in selectStartTime and selectEndTime and used to preset the
     * picker; showFormat gives the compact hour-minute day/month form that convertDate produces.
     */
    DateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    DateFormat showFormat = new SimpleDateFormat("HHmm dd/MM");
    @ViewById
    LinearLayout pic;
    @ViewById
    LinearLayout shangchuanzhaopian;//上传照片
    String pilotId;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void afterView() {

        // A missing cache becomes an empty list, so the loop then leaves both titles as laid out.
        List<ParamsBean> params = SQLiteUtils.getInstance().getCache(9, null, new TypeToken<List<ParamsBean>>() {
        }.getType());
        for (ParamsBean paramsBean : params != null ? params : new ArrayList<ParamsBean>()) {
            if (paramsBean.getKey().equals("station")) {
                tv_title_visa.setText(paramsBean.getValue() + "引航签证单");
            }
            if (paramsBean.getKey().equals("staionEnglish")) {
                tv_title_visa_enth.setText(paramsBean.getValue() + "PILOTAGE CERTIFICATE");
            }
        }

        setBack();
        // The collapsible section starts with only the open control shown; close() and show() keep
        // the two controls mutually exclusive.
        close.setVisibility(View.GONE);
        open.setVisibility(View.VISIBLE);
        // Registration lets onGetMessage receive the signature bitmap; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        NetStateChangeReceiver.registerReceiver(this);

        // The token arrives asynchronously into the token field, which both upload steps pass to
        // the upload manager, so it is requested as soon as the views exist.
        http_getQiniuToken();
        pilotName.setText(UserCacheManager.getUser().getReal_name() + "(主)");
        // Hides the keyboard 100 ms later through the chn_name view's message queue, not during
        // view binding.
        chn_name.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtil.hideSoftInput(VisaNewAddActivity.this, chn_name);
            }
        }, 100);

    }

    private final int REPORT_IMAGE = 200;

    /**
     * Opens the picture selector with the current selectList, so an earlier pick is passed back
     * in; the result returns through onActivityResult. On API 23 and above the opening is handed
     * to initPermission as a Callable instead of being run directly.
     */
    @Click(2131298196)
    void uploadReportImage() {
        Callable call = new Callable() {
            @Override
            public void call() {
                PictureSelectorUtils.PictureSelectorImage(VisaNewAddActivity.this, 1, selectList);
            }
        };
        if (Build.VERSION.SDK_INT >= 23) {
            initPermission(call);
        } else {
            call.call();
        }
    }

    @Click(2131297648)
    void viewReportImage() {
        ArrayList<String> images = new ArrayList<String>();
        if (selectedReportImage != null) {
            images.add("file://" + selectedReportImage);
        } else if (!"".equals(JsonUtil.getProperty(req, "visa_pic"))) {
            images.add(JsonUtil.getProperty(req, "visa_pic"));
        }

        if (images.size() > 0) {
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putStringArrayListExtra("image_urls", images);
            intent.putExtra("image_index", 0);
            intent.putExtra("image_save_path", "/申请单/");
            startActivity(intent);
        }
    }

    /**
     * Clears both sources that viewReportImage and checkVisa read, the local pick and visa_pic. A
     * visa that was already saved then also needs a new image before it can be saved again.
     */
    @Click(2131299000)
    void deleteReportImage() {
        shangchuanzhaopian.setVisibility(View.VISIBLE);
        pic.setVisibility(View.GONE);
        selectedReportImage = null;
        req.addProperty("visa_pic", "");
    }

    /**
     * Local path of the picked paper visa, null until a pick succeeds; uploadVisaPaper skips its
     * upload while it is null.
     */
    private String selectedReportImage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == 188) {
            displayReportImage(data);
        }
    }

    @ViewById
    TextView mmsi_no;

    /**
     * Runs on every text change, including text set by code; the length check lives in
     * getMmsiNoData.
     */
    @TextChange(R.id.mmsi_no)
    void getMmsiNo() {
        // 当MMSI为9位时，搜索船舶信息
        getMmsiNoData();
    }

    /**
     * Android Q and later use the real path, earlier versions the selector's path. The path is
     * kept even when OrientationImage returns null. The preview then stays hidden and the upload
     * button stays visible, yet the file is still uploaded on save.
     */
    void displayReportImage(Intent data) {
        selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList != null && selectList.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                selectedReportImage = selectList.get(0).getRealPath();
            } else {
                selectedReportImage = selectList.get(0).getPath();
            }

            if (OrientationImage.getOrientation(selectedReportImage) != null) {
                Bitmap bitmapPhoto = OrientationImage.getOrientation(selectedReportImage);
                //屏幕显示的位图
                shangchuanzhaopian.setVisibility(View.GONE);
                pic.setVisibility(View.VISIBLE);
                Glide.with(this).load(bitmapPhoto).into(visa_pic);

            }
        }

    }

    /**
     * Marks which field onDateSet should fill, then presets the picker to the stored start time.
     * An unset time makes parse throw on null, and that case, like an unparsable one, falls back
     * to now.
     */
    @Click(R.id.start_time)
    void selectStartTime() {
        selectTimeIndex = 1;
        long time;
        try {
            time = fullFormat.parse(selectStartTime).getTime();
        } catch (Exception e) {
            time = System.currentTimeMillis();
        }
        showTimePicker(time);
    }

    /**
     * Same as selectStartTime, for the end field and index 2.
     */
    @Click(R.id.end_time)
    void selectEndTime() {

        selectTimeIndex = 2;
        long time;
        try {
            time = fullFormat.parse(selectEndTime).getTime();
        } catch (Exception e) {
            time = System.currentTimeMillis();
        }
        showTimePicker(time);
    }


    /**
     * 选择时间，1表示开始，2表示结束
     */
    private int selectTimeIndex = 0;
    private TimePickerDialog pickerDialog;

    /**
     * Stores the full-format string for saving and comparison and shows the compact form in the
     * field. Once both fields have text, TimeData's whole-hour difference is tested with greater
     * than five. For example, 10:00 to 15:59 truncates to 5 and gives no warning, while 10:00 to
     * 16:00 gives 6 and shows the prompt. The prompt only warns; the chosen value is kept either
     * way.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String str = TimeUtil.format(millseconds, "yyyy-MM-dd HH:mm:ss");
        if (selectTimeIndex == 1) {
            start_time.setText(TimeUtil.format(millseconds, "HHmm dd/MM"));
            selectStartTime = str;
            if (!TextUtils.isEmpty(start_time.getText()) && !TextUtils.isEmpty(end_time.getText())) {
                long visaTime = TimeData(selectStartTime, selectEndTime);
                if (visaTime > 5) {
                    PromptDialog promptDialog = new PromptDialog(VisaNewAddActivity.this, R.style.MyDialog, "您当前的作业时间超过五个小时！是否填写有误？");
                    promptDialog.setYesOnclickListener(new PromptDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {

                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.show();
                }
            }

        } else if (selectTimeIndex == 2) {
            end_time.setText(TimeUtil.format(millseconds, "HHmm dd/MM"));
            selectEndTime = str;
            if (!TextUtils.isEmpty(start_time.getText()) && !TextUtils.isEmpty(end_time.getText())) {
                long visaTime = TimeData(selectStartTime, selectEndTime);
                if (visaTime > 5) {
                    PromptDialog promptDialog = new PromptDialog(VisaNewAddActivity.this, R.style.MyDialog, "您当前的作业时间超过五个小时！是否填写有误？");
                    promptDialog.setYesOnclickListener(new PromptDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {

                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.show();
                }
            }

        }
        // After the reset, a callback that no start or end click preceded changes neither field.
        selectTimeIndex = 0;
    }

    /**
     * 365*1000*60*60 = 1,314,000,000 still fits in an int, and the trailing long 24 widens the
     * last multiplication, giving 31,536,000,000 ms.
     */
    long oneYear = 365 * 1000 * 60 * 60 * 24l;

    /**
     * Builds a fresh date-and-time picker on every call. Its range runs from one year before to
     * one year after the moment it opens, and it starts at currentMillis. The chosen value comes
     * back through onDateSet because this activity is the callback.
     */
    private void showTimePicker(long currentMillis) {
        TimePickerDialog dialog = null;

        dialog = new TimePickerDialog.Builder().setCallBack(this).setCancelStringId("取消").setSureStringId("确定").setTitleStringId("选择时间")
                .setYearText("年").setMonthText("月").setDayText("日").setHourText("时").setMinuteText("分")
                .setCyclic(true).setMinMillseconds(System.currentTimeMillis() - oneYear).setMaxMillseconds(System.currentTimeMillis() + oneYear)
                .setCurrentMillseconds(currentMillis).setThemeColor(Color.parseColor("#001F5D"))
                .setType(Type.ALL).setWheelItemTextNormalColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSelectorColor(Color.parseColor("#001F5D"))
                .setWheelItemTextSize(12).build();

        pickerDialog = dialog;
        pickerDialog.show(getSupportFragmentManager(), "all");

    }


    // 返回两个时间相差的小时数
    private long TimeData(String statTime, String endTime) {
        // Integer division truncates toward zero, so 90 minutes yields 1 and an end before the
        // start yields zero or a negative count. Empty input or a parse failure leaves the result
        // at 0.
        long diff = 0;
        try {

            long day = 1000 * 60 * 60;
            if (!TextUtils.isEmpty(statTime) && !TextUtils.isEmpty(endTime)) {
                diff = (fullFormat.parse(endTime).getTime() - fullFormat.parse(statTime).getTime()) / day;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }

    @ViewById
    TextView saveVisa;

    /**
     * Checks run in a fixed order and stop at the first empty field with a toast, so each press
     * reports one field. Only emptiness is tested, not number format.
     */
    @Click(R.id.saveVisa)
    void checkVisa() {
        if ("".equals(chn_name.getText().toString())) {
            ToastUtils.showLongToast("请填写中文船名");
            return;
        }

        if ("".equals(nationality.getText().toString())) {
            ToastUtils.showLongToast("请填写船籍港");
            return;
        }

        if ("".equals(mmsi_no.getText().toString())) {
            ToastUtils.showLongToast("请填写MMSI");
            return;
        }

        if ("".equals(net_ton.getText().toString())) {
            ToastUtils.showLongToast("请填写净吨");
            return;
        }

        if ("".equals(gross_ton.getText().toString())) {
            ToastUtils.showLongToast("请填写总吨");
            return;
        }

        if ("".equals(agent_name.getText().toString())) {
            ToastUtils.showLongToast("请填写代理公司");
            return;
        }

        if ("".equals(ship_long.getText().toString())) {
            ToastUtils.showLongToast("请填写长或宽");
            return;
        }
        if ("".equals(ship_wide.getText().toString())) {
            ToastUtils.showLongToast("请填写长或宽");
            return;
        }


        if ("".equals(front_draught.getText().toString())) {
            ToastUtils.showLongToast("请填写吃水前");
            return;
        }

        if ("".equals(back_draught.getText().toString())) {
            ToastUtils.showLongToast("请填写吃水后");
            return;
        }

        if ("".equals(start_point.getText().toString())) {
            ToastUtils.showLongToast("请填写引航起始地点");
            return;
        }

        if ("".equals(end_point.getText().toString())) {
            ToastUtils.showLongToast("请填写引航终点");
            return;
        }

        if ("".equals(start_time.getText().toString())) {
            ToastUtils.showLongToast("请填写作业开始时间");
            return;
        }

        if ("".equals(end_time.getText().toString())) {
            ToastUtils.showLongToast("请填写作业结束时间！");
            return;
        }
        // Both strings are in fullFormat, whose fixed-width fields make string order match time
        // order. ret < 1 rejects an end equal to or earlier than the start. Both strings are
        // non-null here, because onDateSet is the only code that fills the two time fields and it
        // sets the strings with them.
        int ret = selectEndTime.compareTo(selectStartTime);
        if (ret < 1) {
            ToastUtils.showLongToast("作业结束时间必须大于开始时间！");
            return;
        }
        Log.d("req", req.toString());

        // For a visa not saved yet (its bean has no id), a captain signature, a paper photo and IMO
        // are also required. For a saved one, only a paper image is required, either already
        // stored in visa_pic or newly picked.
        if (TextUtils.isEmpty(bean.getId())) {
            if (signPadResult == null) {
                ToastUtils.showLongToast("签证单船长签名不能为空");
                return;
            }

            if (selectedReportImage == null) {
                ToastUtils.showLongToast("请上传纸质签证单！");
                return;
            }

            if ("".equals(chn_name.getText().toString())) {
                ToastUtils.showLongToast("请填写中文船名");
                return;
            }

            if ("".equals(nationality.getText().toString())) {
                ToastUtils.showLongToast("请填写船籍港");
                return;
            }

            if ("".equals(mmsi_no.getText().toString())) {
                ToastUtils.showLongToast("请填写MMSI");
                return;
            }

            if ("".equals(net_ton.getText().toString())) {
                ToastUtils.showLongToast("请填写净吨");
                return;
            }

            if ("".equals(imo_no.getText().toString())) {
                ToastUtils.showLongToast("请填写IMO");
                return;
            }

            if ("".equals(gross_ton.getText().toString())) {
                ToastUtils.showLongToast("请填写总吨");
                return;
            }

            if ("".equals(agent_name.getText().toString())) {
                ToastUtils.showLongToast("请填写代理公司");
                return;
            }

            if ("".equals(ship_long.getText().toString())) {
                ToastUtils.showLongToast("请填写长或宽");
                return;
            }
            if ("".equals(ship_wide.getText().toString())) {
                ToastUtils.showLongToast("请填写长或宽");
                return;
            }


            if ("".equals(front_draught.getText().toString())) {
                ToastUtils.showLongToast("请填写吃水前");
                return;
            }

            if ("".equals(back_draught.getText().toString())) {
                ToastUtils.showLongToast("请填写吃水后");
                return;
            }

            if ("".equals(start_point.getText().toString())) {
                ToastUtils.showLongToast("请填写引航起始地点");
                return;
            }

            if ("".equals(end_point.getText().toString())) {
                ToastUtils.showLongToast("请填写引航终点");
                return;
            }

            if ("".equals(start_time.getText().toString())) {
                ToastUtils.showLongToast("请填写作业开始时间");
                return;
            }

            if ("".equals(end_time.getText().toString())) {
                ToastUtils.showLongToast("请填写作业结束时间！");
                return;
            }
        } else {
            if ("".equals(JsonUtil.getProperty(req, "visa_pic")) && selectedReportImage == null) {
                ToastUtils.showLongToast("请上传纸质签证单！");
                return;
            }
        }

        // Starts the upload chain; nothing is validated again until the user presses save again.
        uploadSign();


    }

    View view_success;
    /**
     * Kept as fields so the delayed timer task can dismiss the popup.
     */
    PopupLayout popupLayout_success;

    //上传签名图片到七牛云服务器
    private void uploadSign() {
        // The progress dialog is shown before the branch, so it also covers the paper upload and
        // the save when there is no signature. A failed upload only shows a toast and ends the
        // chain, so pressing save again repeats validation and both uploads.
        HttpDialogHelper.getInstance().show();
        if (signPadResult == null) {
            uploadVisaPaper();
            return;
        }
        // Keys under image/visa_sign/ are told apart by the current millisecond.
        String key = "image/visa_sign/" + System.currentTimeMillis() + ".png";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect; the bytes are uploaded straight
        // from memory.
        signPadResult.compress(Bitmap.CompressFormat.PNG, 100, baos);
        MyApplication.uploadManager.put(baos.toByteArray(), key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                dismissProgressDialog();
                if (info.isOK()) {
                    try {
                        baos.close();
                    } catch (Exception e) {
                        //ignore
                    }
                    // The stored address joins a fixed host with the key the callback returns;
                    // http_saveVisa sends it as the captain signature.
                    VisaNewAddActivity.this.visaSignPath = "http://qiniu.files-host.example/" + key;
                    uploadVisaPaper();
                } else {
                    ToastUtils.showToast("上传船长签名失败，请重试!", false);
                }
            }
        }, null);
    }

    /**
     * With no local pick, as for a saved visa that keeps its stored visa_pic, it goes straight to
     * http_saveVisa. Otherwise the file is uploaded from its path, under a key holding the user id
     * and the current millisecond.
     */
    private void uploadVisaPaper() {
        if (selectedReportImage == null) {
            http_saveVisa();
            return;
        }
        String key = "image/visa/" + UserCacheManager.getUserId() + "/" + System.currentTimeMillis() + ".png";
        MyApplication.uploadManager.put(selectedReportImage, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                dismissProgressDialog();
                if (info.isOK()) {
                    // Kept in visaPagePath for setSelectedReportImage in http_saveVisa.
                    VisaNewAddActivity.this.visaPagePath = "http://qiniu.files-host.example/" + key;
                    http_saveVisa();
                } else {
                    ToastUtils.showToast("上传纸质签证单失败，请重试!", false);
                }
            }
        }, null);
    }

    /**
     * Copies every form field into the shared bean just before posting, so a retry sends the
     * latest screen values. The numeric fields go through Double.parseDouble, which throws
     * NumberFormatException on text it cannot read; checkVisa rules out only empty text.
     */
    void http_saveVisa() {
        bean.setStart_time(selectStartTime);
        bean.setEnd_time(selectEndTime);
        bean.setComment(comment.getText().toString());
        // When an upload step was skipped, the matching path keeps its earlier value: null, or the
        // address from an earlier successful upload on this screen.
        bean.setCaptain_sign(visaSignPath);
        bean.setSelectedReportImage(visaPagePath);
        bean.setAgent_name(agent_name.getText().toString());
        bean.setBack_draught(Double.parseDouble(back_draught.getText().toString()));
        bean.setChn_name(chn_name.getText().toString());
        bean.setFront_draught(Double.parseDouble(front_draught.getText().toString()));
        bean.setGross_ton(Double.parseDouble(gross_ton.getText().toString()));
        bean.setImo_no(imo_no.getText().toString());
        bean.setMmsi_no(mmsi_no.getText().toString());
        bean.setNationality(nationality.getText().toString());
        bean.setNet_ton(Double.parseDouble(net_ton.getText().toString()));
        bean.setShip_long(Double.parseDouble(ship_long.getText().toString()));
        bean.setShip_wide(Double.parseDouble(ship_wide.getText().toString()));

        bean.setStart_point(start_point.getText().toString());
        bean.setEnd_point(end_point.getText().toString());

        // The abbreviated start and end fields receive the same full-format strings as start_time
        // and end_time.
        bean.setStart_time_abbr(selectStartTime);
        bean.setEnd_time_abbr(selectEndTime);

        // With neither button checked, the bean keeps whatever trade type it already held.
        if (trade_type1.isChecked()) {
            bean.setTrade_type("1");
        } else if (trade_type2.isChecked()) {
            bean.setTrade_type("2");
        }

        FeeInterfaceService service = HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class);
        HttpDialogHelper.getInstance().show();
        service.saveVisaForm(bean, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                HttpDialogHelper.getInstance().hide();
                Log.d("修改请求成功", response.toString());
                // A response outside the success range only hides the dialog and shows no message;
                // a transport failure goes to onFailure instead.
                if (response.isSuccessful()) {
                    view_success = View.inflate(VisaNewAddActivity.this, R.layout.layout_confirm_success_visa, null);
                    popupLayout_success = PopupLayout.init(VisaNewAddActivity.this, view_success);
                    // The centered popup spans the screen width minus 146.
                    popupLayout_success.setWidth(Tool.getWidth(VisaNewAddActivity.this) - 146, true);
                    popupLayout_success.show(PopupLayout.POSITION_CENTER);
                    // After one second the task closes the popup and finishes the activity; a type
                    // of "1" also opens the pilot ship list. The task runs on the Timer's own
                    // background thread, and cancel stops that timer so it takes no further tasks.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            if ("1".equals(type)) {
                                finish();
                                popupLayout_success.dismiss();
                                ActivityHelper.showActivity(VisaNewAddActivity.this, IMPilotShipListActivity_.class);
                            } else if ("2".equals(type)) {
                                popupLayout_success.dismiss();
                                finish();
                            } else if (!myId.equals(pilotId)) {
                                popupLayout_success.dismiss();
                                finish();
                            }
                            popupLayout_success.dismiss();
                            finish();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                Log.d("保存签证单失败", JSON.toJSONString(t));
                ToastUtils.showLongToast("网络异常！");

            }


        });
    }

    /**
     * The signature screen returns no activity result here; its bitmap arrives through EventBus in
     * onGetMessage.
     */
    @Click(2131297720)
    void showDesignDialog() {
        ActivityHelper.showActivity(this, SignatureActivity_.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetStateChangeReceiver.registerReceiver(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object message) {

    }

    /**
     * Messages without a bitmap are ignored, so an earlier signature stays. Main-thread delivery
     * lets it set the ImageView directly, and checkVisa requires signPadResult for a new visa.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap message) {
        if (message.bitmap != null) {
            signPadResult = message.bitmap;
            captain_sign.setImageBitmap(signPadResult);
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        NetStateChangeReceiver.unRegisterReceiver(this);
        super.onDestroy();
    }

    /**
     * The observer is registered only while the activity is in the foreground; onPause removes it
     * again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NetStateChangeReceiver.registerObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NetStateChangeReceiver.unRegisterObserver(this);
    }

    @Override
    public void onNetDisconnected() {

    }

    @Override
    public void onNetConnected(NetworkType networkType) {

    }


    @ViewById
    ImageView captain_sign;


    /**
     * Holds the visa_pic property that viewReportImage and checkVisa read; deleteReportImage sets
     * it to empty text.
     */
    JsonObject req = new JsonObject();
    /**
     * The single request body for saving. Its id decides in checkVisa whether the new-visa checks
     * apply, and http_saveVisa fills the rest.
     */
    private VisaNoBean.ListBean bean = new VisaNoBean.ListBean();

    @ViewById
    TextView comment;

    /**
     * Only onSuccess is overridden, and it stores the token for the two upload steps.
     */
    void http_getQiniuToken() {
        UserServiceImpl.getQiniuTOken(new CallHandler<QiniuTokenResponse>() {
            @Override
            public void onSuccess(com.dorlarix.yangjiang.httpinterface.Response<QiniuTokenResponse> data) {
                token = data.getResult().getToken();

            }
        });
    }

    private String token;
    String selectStartTime;
    String selectEndTime;
    /**
     * Read once, when the activity object is created.
     */
    String myId = UserCacheManager.getUserId();

    @ViewById
    LinearLayout showHide;

    @ViewById
    TextView close;

    @ViewById
    TextView open;

    @Click
    void close() {
        showHide.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        open.setVisibility(View.VISIBLE);
    }

    @Click(R.id.open)
    void show() {
        showHide.setVisibility(View.VISIBLE);
        open.setVisibility(View.GONE);
        close.setVisibility(View.VISIBLE);
    }

    /**
     * Turns a fullFormat string into showFormat; null or unparsable input shows the current time
     * instead of failing.
     */
    private String convertDate(String time) {
        try {
            Date date = fullFormat.parse(time);
            return showFormat.format(date);
        } catch (Exception e) {
            return showFormat.format(new Date());
        }
    }

    @ViewById
    TextView agent_name;
    @ViewById
    TextView ship_wide;
    @ViewById
    TextView ship_long;
    @ViewById
    TextView gross_ton;
    @ViewById
    RadioButton job_type1;
    @ViewById
    RadioButton job_type2;
    @ViewById
    RadioButton job_type3;
    @ViewById
    RadioButton trade_type1;
    @ViewById
    RadioButton trade_type2;
    @ViewById
    TextView net_ton;
    @ViewById
    TextView front_draught;
    @ViewById
    TextView back_draught;
    @ViewById
    EditText chn_name;
    @ViewById
    TextView nationality;
    @ViewById
    TextView imo_no;
    @ViewById
    TextView pilotName;
    @ViewById
    EditText start_point;//引航起始地点
    @ViewById
    EditText end_point;//引航结束地点
    @ViewById
    TextView start_time;//作业开始时间
    @ViewById
    TextView end_time;//作业结束时间
    @ViewById
    ImageView visa_pic;//纸质签证单
    private String visaId;
    private String jobId;
    Uri photoUri;
    String type;
    private Bitmap signPadResult;//船长签名
    private String visaPagePath;
    private String visaSignPath;


    /**
     * 从相册中选择的照片集合就是所选照片的本地地址集合
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Searches the ship service with the MMSI text as the search term and prefills from the first
     * result. A server error message takes precedence over any list. An empty or missing list
     * passes null to findShip, which then leaves the fields untouched.
     */
    public void getMmsiNoData() {
        String mmsiNo = mmsi_no.getText().toString();
        if (mmsiNo.length() == 9) {
            QueryShipRequest request = new QueryShipRequest();
            request.setSearch(mmsiNo);
            AgentServiceImpl.queryShip(request, new CallListHandler<ShipInfo>() {
                @Override
                public void onSuccess(PagableResponse<ShipInfo> data) {
                    if (data.getError() != null && !TextUtils.isEmpty(data.getError().getMessage())) {
                        ToastUtils.showLongToast(data.getError().getMessage());
                        return;
                    }
                    List<ShipInfo> list = data.getList();
                    if (list != null && list.size() > 0) {
                        findShip(list.get(0));
                    } else {
                        findShip(null);
                    }

                }
            });
        }
    }

    /**
     * Overwrites the ship fields with the match but never sets the MMSI field, so filling them
     * does not start another lookup. Numbers use the pattern #.##, so 1234.567 shows as 1234.57
     * and 5.0 as 5.
     */
    void findShip(ShipInfo findShip) {
        DecimalFormat fnum = new DecimalFormat("#.##");
        if (findShip != null) {
            //显示船舶信息
            chn_name.setText(findShip.getChnName());
            nationality.setText(findShip.getNationality());
            net_ton.setText(fnum.format(findShip.getNetTon()));
            gross_ton.setText(fnum.format(findShip.getGrossTon()));
            ship_long.setText(fnum.format(findShip.getShipLong()));
            ship_wide.setText(fnum.format(findShip.getShipWide()));
            imo_no.setText(findShip.getImoNo());
        }
    }

}
