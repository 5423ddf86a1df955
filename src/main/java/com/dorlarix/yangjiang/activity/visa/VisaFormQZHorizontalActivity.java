/*
 * Shows one visa (签证单) record in landscape for editing, picked by the "jobId" intent extra. On
 * start it fetches the job from the server, lays cached local edits over it, writes the merged
 * record back to the per-user cache and pushes it into three sub-views (ship, job, sign). The
 * field visaData is the one shared record. Save, submit, address and job results, and signature
 * events all change it, then re-render it with setViewData or persist it with saveVisaCache. Skin
 * buttons switch night and day themes, and the portrait button caches the record before opening
 * the portrait form.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bilibili.magicasakura.manage.SkinCompatManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.visa.view.VisaJobHorizontalView;
import com.dorlarix.yangjiang.activity.visa.view.VisaShipHorizontalView;
import com.dorlarix.yangjiang.activity.visa.view.VisaSignHorizontalView;
import com.dorlarix.yangjiang.base.BaseActivity;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.AddressSelectBean;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.eventbus.VisaAddEventBus;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.SpUtils;
import com.dorlarix.yangjiang.utils.TimeUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 横版---欽州-签证单录入
 */
@EActivity(R.layout.activity_visa_form_h_qinzhou)
public class VisaFormQZHorizontalActivity extends BaseActivity {

    /**
     * Each sub-view renders part of visaData; setViewData hands the same record to all three.
     */
    private VisaShipHorizontalView shipView;
    private VisaJobHorizontalView jobView;
    private VisaSignHorizontalView signView;

    /**
     * Key for both the server fetch in http_getJobById and the cache lookup in findBeanFromCache.
     */
    private String jobId = "";
    /**
     * Null until the http_getJobById callback fills it from the server or the cache; onSaveVisa,
     * onVerticalMode and checkInput return early while it is null.
     */
    private VisaNoBean.ListBean visaData;
    /**
     * Used only to delay re-rendering by 15 ms after a manual skin switch.
     */
    private Handler processor = new Handler();

    @ViewById
    ImageView iv_visa_sw_black;//夜间模式开关 黑色
    @ViewById
    ImageView iv_visa_sw_day;//白天模式开关 白色

    @Override
    public void initView() {
        jobId = getIntent().getStringExtra("jobId");
    }

    @Override
    public void initData() {
        shipView = new VisaShipHorizontalView(this);
        jobView = new VisaJobHorizontalView(this);
        signView = new VisaSignHorizontalView(this);
    }

    @AfterViews
    void afterView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Subscribes onGetMessage to VisaAddEventBus; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        // shipView, jobView and signView must already have been built by initData, since init is
        // called on each here.
        shipView.init();
        jobView.init();
        signView.init();


        // Asynchronous: the sub-views stay empty until the callback sets visaData and calls
        // setViewData.
        http_getJobById(jobId);

        //按当前皮肤设置开关显示
        if(SkinCompatManager.getInstance().isInNightMode()){
            SkinCompatManager.getInstance().loadNightSkin();
            iv_visa_sw_black.setVisibility(View.GONE);
            iv_visa_sw_day.setVisibility(View.VISIBLE);
        }else {
            SkinCompatManager.getInstance().loadDefaultSkin();
            iv_visa_sw_black.setVisibility(View.VISIBLE);
            iv_visa_sw_day.setVisibility(View.GONE);
        }

        //如果用户没有切换皮肤
        if(!SkinCompatManager.getInstance().getHasChange()){
            // The range wraps midnight, so 20:30 or 03:00 gives the night skin and 07:00 the day
            // skin; this block overrides the one above whenever the user has not switched skins by
            // hand.
            if(TimeUtil.isCurrentInTimeScope(18, 0, 6, 0)){//18:00 ~ 6:00 夜间
                SkinCompatManager.getInstance().loadNightSkin();
                iv_visa_sw_black.setVisibility(View.GONE);
                iv_visa_sw_day.setVisibility(View.VISIBLE);
            }else {
                SkinCompatManager.getInstance().loadDefaultSkin();
                iv_visa_sw_black.setVisibility(View.VISIBLE);
                iv_visa_sw_day.setVisibility(View.GONE);
            }
        }
    }

    @Click(R.id.personaldata_back)//返回键
    void onBack() {
        finish();
    }

    @Click(R.id.tv_save)//暂存
    void onSaveVisa() {
        if (visaData == null) {
            return;
        }
        // Re-renders after saving so the sub-views show the record as it now sits in the cache.
        saveVisaCache(visaData);
        ToastUtils.showLongToast("数据保存成功。");
        setViewData();
    }

    @Click(R.id.tv_submit)//提交
    void onSubmitVisa() {
        // checkInput returns true when the input is invalid, so true means stop here.
        if (checkInput()) {
            return;
        }
        // Submitting only sets this flag and caches the record; this method sends no request
        // itself.
        visaData.setIsendJobNosubmit(true);
        saveVisaCache(visaData);
        ToastUtils.showLongToastSafe("签证单已提交，等待上传。");
        finish();
    }

    @Click(R.id.iv_visa_sw_black)
    void onBlakeMode() {
        iv_visa_sw_black.setVisibility(View.GONE);
        iv_visa_sw_day.setVisibility(View.VISIBLE);
        SkinCompatManager.getInstance().loadNightSkin();
        SkinCompatManager.getInstance().setHasChange(true);
        // Re-pushes visaData to the sub-views 15 ms later, after the night skin has been loaded.
        processor.postDelayed(() ->{
            //刷新当前界面配置===================
            setViewData();
        },15);
    }

    @Click(R.id.iv_visa_sw_h)
    void onVerticalMode() {
        if (visaData == null) {
            return;
        }
        // Writes the current edits to the cache before leaving, so they are not lost when this
        // activity finishes.
        saveVisaCache(visaData);

        Intent intent = new Intent(this, VisaFormQZActivity_.class);
        intent.putExtra("jobId", jobId);
        // The image key is passed only when a signature has been drawn on the pad in this screen.
        if (signView.getSignPadResult() != null) {
            intent.putExtra("imageKey", visaData.getUploadSignImage());
        }
        startActivity(intent);
        finish();
    }

    @Click(R.id.iv_visa_sw_day)
    void onDayMode() {
        iv_visa_sw_black.setVisibility(View.VISIBLE);
        iv_visa_sw_day.setVisibility(View.GONE);
        SkinCompatManager.getInstance().loadDefaultSkin();
        SkinCompatManager.getInstance().setHasChange(true);
        processor.postDelayed(() ->{
            //刷新当前界面配置===================
            setViewData();
        },15);
    }

    /**
     * 检查数据合法性
     *
     * @return 非法：true ; 合法：false
     */
    private boolean checkInput() {
        if (visaData == null) {
            return true;
        }
        if (TextUtils.isEmpty(visaData.getStart_time())) {
            ToastUtils.showShortToast("引航开始时间不能为空");
            return true;
        }
        if (TextUtils.isEmpty(visaData.getEnd_time())) {
            ToastUtils.showShortToast("引航结束时间不能为空");
            return true;
        }
        // A signature counts if either a fresh pad result exists or a stored image key is already
        // on the record.
        if (signView.getSignPadResult() == null && TextUtils.isEmpty(visaData.getUploadSignImage())) {
            ToastUtils.showLongToastSafe("签证单船长签名不能为空");
            return true;
        }
        // The ship view's own checks run last, so its messages appear only after the times and the
        // signature pass.
        if (shipView.checkInput()) {
            return true;
        }
        return false;
    }

    private void setViewData() {
        shipView.setData(visaData);
        jobView.setData(visaData);
        signView.setData(visaData);
    }

    /**
     * Runs on the main thread. A non-null isRefresh holds the new signature, stored in SpUtils
     * under "<job_id>_<job_type>_CaptionSignImage" (job_id 88, job_type 2 gives
     * "88_2_CaptionSignImage"). The record then keeps only that key in uploadSignImage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(VisaAddEventBus event) {
        if (event.isRefresh != null) {
            // Drops the entry under the previous key first, so a key that differs from the new one
            // leaves no stale image behind.
            SpUtils.remove(this, visaData.getUploadSignImage());
            String spKey = visaData.getJob_id() + "_" + visaData.getJob_type() + "_CaptionSignImage";
            SpUtils.put(this, spKey, event.isRefresh);
            visaData.setUploadSignImage(spKey);
            signView.setData(visaData);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("VisaFormQZ", "requestCode = " + requestCode + ",resultCode = " + resultCode);
        if (data != null) {
            switch (requestCode) {
                // Result from the address picker: type "0" fills the start fields, any other type
                // fills the destination fields, then only jobView is refreshed.
                case 126://地址选择
                    AddressSelectBean bean = new Gson().fromJson(data.getStringExtra("address"), AddressSelectBean.class);
                    if (bean != null) {
                        if ("0".equals(bean.getType())) {//起点
                            visaData.setStartPath(bean.getTitle());
                            visaData.setStartSite(bean.getSiteId());
                            visaData.setStart_point(bean.getPoint());
                            visaData.setStart_epoint(bean.getEpoint());
                        } else {
                            visaData.setAimPath(bean.getTitle());
                            visaData.setAimSite(bean.getSiteId());
                            visaData.setEnd_point(bean.getPoint());
                            visaData.setEnd_epoint(bean.getEpoint());
                        }
                        jobView.setData(visaData);
                    }
                    break;
                case 129://作业选择
                    // Job picker result: the whole record is replaced by the chosen job and every
                    // sub-view is re-rendered; uses the inherited gson instance.
                    VisaNoBean.ListBean visaNoBean = gson.fromJson(data.getStringExtra("visaData"), VisaNoBean.ListBean.class);
                    if (visaNoBean != null) {
                        visaData = visaNoBean;
                        setViewData();
                    }
                    break;
            }
        }
    }

    /**
     * 根据工作编号获取作业信息
     */
    void http_getJobById(String jobId) {
        String url = HttpUrl.getBaseUrl();
        Retrofit retrofit = HttpUrl.getRetrofit(url);
        FeeInterfaceService feeInterfaceService = retrofit.create(FeeInterfaceService.class);
        // The user token from UserCacheManager is sent with the job id.
        Call<VisaNoBean.ListBean> call = feeInterfaceService.getJobById(jobId, UserCacheManager.getToken());
        call.enqueue(new Callback<VisaNoBean.ListBean>() {
            @Override
            public void onResponse(Call<VisaNoBean.ListBean> call, Response<VisaNoBean.ListBean> response) {
                Log.d("修改请求成功", response.toString());
                if (response.isSuccessful()) {
                    // The server copy becomes the base record; the fields listed below are then
                    // taken from the cached copy if one exists.
                    visaData = response.body();

                    //查缓存
                    VisaNoBean.ListBean bean = findBeanFromCache(jobId);
                    // Cached values win for times, area, comment, ship size, signature key,
                    // revocation, tug and retention times and the tug list, so offline edits
                    // survive a refetch; every other field comes from the server.
                    if (bean != null) {
                        visaData.setIsendJobNosubmit(bean.isIsendJobNosubmit());
                        visaData.setStart(bean.isStart());
                        visaData.setStart_time(bean.getStart_time());
                        visaData.setStart_time_abbr(bean.getStart_time_abbr());
                        visaData.setEnd_time(bean.getEnd_time());
                        visaData.setEnd_time_abbr(bean.getEnd_time_abbr());
                        visaData.setOver_area(bean.getOver_area());
                        visaData.setUnpower(bean.getUnpower());
                        visaData.setComment(bean.getComment());

                        visaData.setShip_long(bean.getShip_long());
                        visaData.setNet_ton(bean.getNet_ton());

                        visaData.setUploadSignImage(bean.getUploadSignImage());

                        visaData.setRevocation(bean.getRevocation());

                        visaData.setTugStartTime(bean.getTugStartTime());
                        visaData.setTugEndTime(bean.getTugEndTime());

                        visaData.setRetentionStartTime(bean.getRetentionStartTime());
                        visaData.setRetentionEndTime(bean.getRetentionEndTime());

                        visaData.setTugList(bean.getTugList());
                    }
                    // Writes the merged record back so a later offline open finds the same data.
                    saveVisaCache(visaData);
                    setViewData();
                } else {
                    // A non-2xx response falls back to the cache exactly as a network failure
                    // does.
                    getCacheData(jobId);
                }
            }

            @Override
            public void onFailure(Call<VisaNoBean.ListBean> call, Throwable t) {
                getCacheData(jobId);
            }

            private void getCacheData(String jobId) {
                // visaData stays null when nothing is cached, which keeps the save, submit and
                // portrait handlers inert.
                visaData = findBeanFromCache(jobId);
                if (visaData != null) {
                    setViewData();
                } else {
                    ToastUtils.showLongToast("无缓存作业信息，请先联网获取作业数据");
                }
            }
        });
    }

    // 查找缓存中visa数据===========关键字:job_id
    private VisaNoBean.ListBean findBeanFromCache(String jobId) {
        // All of one user's records are stored as a single VisaNoBean list under "No_" plus the
        // user id; the loop returns the first entry whose job_id equals jobId.
        String spKey = "No_" + UserCacheManager.getUserId();
        Type type = new TypeToken<VisaNoBean>() {}.getType();
        VisaNoBean bean = (VisaNoBean) SQLiteUtils.getInstance().getCache(6, spKey, type);
        if (bean != null) {
            for (VisaNoBean.ListBean b : bean.getList()) {
                if (jobId.equals(b.getJob_id())) {
                    return b;
                }
            }
        }
        return null;
    }

    // 保存签证单缓存==================关键字：job_id
    private void saveVisaCache(VisaNoBean.ListBean bean) {
        String spKey = "No_" + UserCacheManager.getUserId();
        // Read-modify-write: copy the cached list, remove every entry with the same job_id, then
        // append bean. For example, [A(job 1), B(job 2)] saved with B' gives [A, B'], with the
        // updated entry moved to the end.
        List<VisaNoBean.ListBean> list = new ArrayList<>();
        Type type = new TypeToken<VisaNoBean>() {}.getType();
        VisaNoBean oldBean = (VisaNoBean) SQLiteUtils.getInstance().getCache(6, spKey, type);
        VisaNoBean newBean = new VisaNoBean();
        if (oldBean != null && oldBean.getList().size() > 0) {
            list.addAll(oldBean.getList());
        }
        for (Iterator<VisaNoBean.ListBean> it = list.iterator(); it.hasNext(); ) {
            VisaNoBean.ListBean b = it.next();
            if (bean.getJob_id().equals(b.getJob_id())) {
                it.remove();
            }
        }
        list.add(bean);
        newBean.setList(list);
        // Delete and then add replaces the stored list for this user as a whole.
        SQLiteUtils.getInstance().deleteCache(6, spKey);
        SQLiteUtils.getInstance().addCache(newBean, 6, spKey);
    }
}
