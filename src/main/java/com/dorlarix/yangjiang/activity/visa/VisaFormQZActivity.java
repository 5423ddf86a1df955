/*
 * Shows and edits one visa form record, chosen by the job id passed in the intent. After the views
 * are bound, afterView picks the day or night skin and posts a request for the job. The reply is
 * merged with the locally cached copy, written back to the per-user cache list and pushed into the
 * ship, job and sign sections through setViewData. Save, submit and the switch to the horizontal
 * layout all write the shared visaData to that cache. Picker results and signature events change
 * visaData in place before the views are refreshed.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bilibili.magicasakura.manage.SkinCompatManager;
import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.visa.view.VisaJobView;
import com.dorlarix.yangjiang.activity.visa.view.VisaShipView;
import com.dorlarix.yangjiang.activity.visa.view.VisaSignView;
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

/**
 * 签证单界面 钦州定制版
 */
@EActivity(R.layout.activity_visa_form_qinzhou)
public class VisaFormQZActivity extends BaseActivity {
    /**
     * Read from the launching intent in initView. It keys both the server request and the cache
     * lookup, and is passed on to the horizontal layout.
     */
    private String jobId = "";
    /**
     * Stays null until the job request returns or a cached copy is found. Save, submit and the
     * layout switch return while it is null; the signature handler dereferences it without a check.
     */
    private VisaNoBean.ListBean visaData;
    /**
     * Handler used only to defer work by 15 ms: the first job request, and the view refresh after
     * a manual skin change.
     */
    private Handler processor = new Handler();

    @Override
    public void initView() {
        jobId = getIntent().getStringExtra("jobId");
    }

    @Override
    public void initData() {
        // The three section views are created here but only initialised in afterView, so this must
        // run before the views are bound or afterView will hit null fields.
        shipView = new VisaShipView(this);
        jobView = new VisaJobView(this);
        signView = new VisaSignView(this);
    }

    @ViewById
    ImageView iv_visa_sw_black, iv_visa_sw_day;
    @AfterViews
    void afterView() {
        // Guarded because afterView runs again whenever the content view is set again, and must
        // not register twice. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Each section is initialised before any data arrives; setViewData fills them later.
        this.shipView.init();
        this.jobView.init();
        this.signView.init();

        // First mirror the skin manager's current mode. The icon shown is the one that switches to
        // the other mode, so in night mode only the day icon is visible.
        if (SkinCompatManager.getInstance().isInNightMode()){
            SkinCompatManager.getInstance().loadNightSkin();
            iv_visa_sw_black.setVisibility(View.GONE);
            iv_visa_sw_day.setVisibility(View.VISIBLE);
        } else {
            SkinCompatManager.getInstance().loadDefaultSkin();
            iv_visa_sw_black.setVisibility(View.VISIBLE);
            iv_visa_sw_day.setVisibility(View.GONE);
        }

        //是否手动设置过模式，手动设置就不再自动修改了
        if (!SkinCompatManager.getInstance().getHasChange()) {
            //设置黑夜模式：下午6点到早上6点
            if (TimeUtil.isCurrentInTimeScope(18, 0, 6, 0)) {
                // Without a manual choice the clock decides and overrides the mode applied just
                // above. At 20:00 or 05:30 the night skin loads; at 12:00 the default skin loads.
                SkinCompatManager.getInstance().loadNightSkin();
                iv_visa_sw_black.setVisibility(View.GONE);
                iv_visa_sw_day.setVisibility(View.VISIBLE);
            } else {
                SkinCompatManager.getInstance().loadDefaultSkin();
                iv_visa_sw_black.setVisibility(View.VISIBLE);
                iv_visa_sw_day.setVisibility(View.GONE);
            }
        }

        // Posted with a 15 ms delay so the request starts after afterView has returned. Until the
        // reply or the cache fallback sets visaData, save, submit and the layout switch do
        // nothing.
        processor.postDelayed(() -> http_getJobById(jobId), 15);
    }

    @Click(R.id.personaldata_back)
    void onBack() {
        finish();
    }

    @Click(R.id.tv_save)
    void onSaveVisa() {
        if (visaData == null) { return; }
        //保存
        saveVisaCache(visaData);
        ToastUtils.showLongToast("数据保存成功。");

        // Re-renders every section from the record that was just cached.
        setViewData();
    }

    @Click(R.id.tv_submit)
    void onSubmitVisa() {
        // checkInput returns true when something is missing, after showing its own toast. In that
        // case submit stops without marking or saving the record.
        if (visaData == null) { return; }
        //提交签名单标记
        if (checkInput()) { return; }

        //设置标记
        visaData.setIsendJobNosubmit(true);

        //保存缓存
        saveVisaCache(visaData);

        // Submission here only flags the record and caches it; this method sends no request, and
        // the screen then closes.
        ToastUtils.showLongToastSafe("签证单已提交，等待上传。");
        finish();
    }

    @Click(R.id.iv_visa_sw_h)
    void onHorizontalMode() {
        // Caches the current record first, so edits made on this screen are in the per-user list
        // before it finishes.
        if (visaData == null) { return; }
        //保存
        saveVisaCache(visaData);

        // The horizontal form gets the job id and change="true". imageKey is added only when the
        // sign view holds a pad result, and it carries the preference key stored in visaData.
        Intent intent = new Intent(this, VisaFormQZHorizontalActivity_.class);
        intent.putExtra("jobId", jobId);
        intent.putExtra("change", "true");
        if (signView.getSignPadResult() != null) {
            intent.putExtra("imageKey", visaData.getUploadSignImage());
        }
        startActivity(intent);
        finish();
    }

    @Click(R.id.iv_visa_sw_black)
    void onBlakeMode() {
        // Manual switch: the icons swap and the night skin loads. setHasChange(true) stops the
        // clock rule in afterView from overriding this choice.
        iv_visa_sw_black.setVisibility(View.GONE);
        iv_visa_sw_day.setVisibility(View.VISIBLE);
        SkinCompatManager.getInstance().loadNightSkin();
        SkinCompatManager.getInstance().setHasChange(true);

        // Deferred by 15 ms, then re-applies visaData to all three sections after the skin load.
        processor.postDelayed(() -> setViewData(), 15);
    }

    @Click(R.id.iv_visa_sw_day)
    void onDayMode() {
        // Mirror of onBlakeMode for the default skin.
        iv_visa_sw_black.setVisibility(View.VISIBLE);
        iv_visa_sw_day.setVisibility(View.GONE);
        SkinCompatManager.getInstance().loadDefaultSkin();
        SkinCompatManager.getInstance().setHasChange(true);

        processor.postDelayed(() -> setViewData(), 15);
    }

    //**************************************** 布局
    private VisaShipView shipView; //船舶相关
    private VisaJobView jobView; //作业相关
    private VisaSignView signView; //签名相关

    /**
     * 验证
     */
    private boolean checkInput() {
        //job end
        if (TextUtils.isEmpty(visaData.getStart_time())) {
            // Checks stop at the first failure, in this order: start time, end time, captain
            // signature, then the ship section's own check. A result of true means the input is
            // invalid.
            ToastUtils.showShortToast("引航开始时间不能为空");
            return true;
        }
        if (TextUtils.isEmpty(visaData.getEnd_time())) {
            ToastUtils.showShortToast("引航结束时间不能为空");
            return true;
        }
        //check sign
        if (signView.getSignPadResult() == null && TextUtils.isEmpty(visaData.getUploadSignImage())) {
            // A signature counts if the pad holds a fresh result or the record already has a
            // stored image key.
            ToastUtils.showLongToastSafe("签证单船长签名不能为空");
            return true;
        }
        // All local checks passed, so the result is the ship view's own, with the same
        // true-means-invalid sense.
        return shipView.checkInput();
    }

    /**
     * 给View设置数据
     */
    private void setViewData() {
        // All three sections receive the same shared record instance.
        shipView.setData(visaData);
        jobView.setData(visaData);
        signView.setData(visaData);
    }

    //************************************************ 子界面回传

    /*
    * 接收子界面发分的刷新请求
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(VisaAddEventBus eventMsg) {
        // isRefresh carries the new signature image as text; a null value means the event is
        // ignored. The old key is removed before the put because the new key is often the same one
        // (job 42, type 1 gives 42_1_CaptionSignImage). Removing it afterwards would delete the
        // image just stored.
        if (eventMsg.isRefresh != null) {
            //删除原本签名图片的key
            SpUtils.remove(this, visaData.getUploadSignImage());
            //设置图片key
            String signImage = visaData.getJob_id() + "_" + visaData.getJob_type() + "_CaptionSignImage";
            //存入新图片base64
            SpUtils.put(this, signImage, eventMsg.isRefresh);
            //更新缓存数据
            visaData.setUploadSignImage(signImage);
            //刷新界面
            this.signView.setData(visaData);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters without a check, pairing with the guarded register in afterView.
        super.onDestroy();
        //注销事件接收
        EventBus.getDefault().unregister(this);
    }

    /**
     * 结果返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("VisaFormQZ", "requestCode = " + requestCode + ",resultCode = " + resultCode);
        // A null result intent leaves visaData unchanged.
        if (data != null) {
            switch (requestCode) {
                case 126: //地点选择
                    // Type "0" fills the start point fields; any other type, null included, fills
                    // the destination fields. Only the job section is refreshed.
                    AddressSelectBean address = gson.fromJson(data.getStringExtra("address"), AddressSelectBean.class);
                    if (address != null) {
                        if ("0".equals(address.getType())) {
                            visaData.setStartPath(address.getTitle());
                            visaData.setStartSite(address.getSiteId());
                            visaData.setStart_point(address.getPoint());
                            visaData.setStart_epoint(address.getEpoint());
                        } else {
                            visaData.setAimPath(address.getTitle());
                            visaData.setAimSite(address.getSiteId());
                            visaData.setEnd_point(address.getPoint());
                            visaData.setEnd_epoint(address.getEpoint());
                        }
                        jobView.setData(visaData);
                    }
                    break;

                case 129:
                {
                    // Request 129 returns a whole serialized record that replaces visaData
                    // outright, so all sections are re-rendered. It is not written to the cache
                    // here.
                    VisaNoBean.ListBean is_addTug = gson.fromJson(data.getStringExtra("visaData"), VisaNoBean.ListBean.class);
                    if (is_addTug != null) {
                        visaData = is_addTug;
                        setViewData();
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    //***************************************************** 数据查询
    //指定作业更新数据
    protected void http_getJobById(String jobId) {
        // Requests the job with the user's token. Any unsuccessful reply or network failure falls
        // back to the cached record through getCacheData.
        HttpUrl.getRetrofit(HttpUrl.getBaseUrl()).create(FeeInterfaceService.class).getJobById(jobId, UserCacheManager.getToken()).enqueue(new Callback<VisaNoBean.ListBean>() {
            @Override
            public void onResponse(Call<VisaNoBean.ListBean> call, Response<VisaNoBean.ListBean> response) {
                Log.d("修改请求成功", response.toString());
                if (response.isSuccessful()) {
                    // Server data is the base. The fields edited on the device (times, flags, ship
                    // figures, signature key, tug times and tug list) are then copied over from
                    // the cached copy, so local edits survive a refresh. Fields not listed keep
                    // the server's values.
                    visaData = response.body();

                    //更新缓存
                    VisaNoBean.ListBean cache = findBeanFromCache(jobId);
                    if (cache != null) {
                        visaData.setIsendJobNosubmit(cache.isIsendJobNosubmit());
                        visaData.setStart(cache.isStart());
                        visaData.setStart_time(cache.getStart_time());
                        visaData.setStart_time_abbr(cache.getStart_time_abbr());
                        visaData.setEnd_time(cache.getEnd_time());
                        visaData.setEnd_time_abbr(cache.getEnd_time_abbr());
                        visaData.setOver_area(cache.getOver_area());
                        visaData.setUnpower(cache.getUnpower());
                        visaData.setComment(cache.getComment());
                        visaData.setShip_long(cache.getShip_long());
                        visaData.setNet_ton(cache.getNet_ton());
                        visaData.setUploadSignImage(cache.getUploadSignImage());
                        visaData.setRevocation(cache.getRevocation());
                        //自主跟船
                        visaData.setTugStartTime(cache.getTugStartTime());
                        visaData.setTugEndTime(cache.getTugEndTime());
                        //拖轮拉停
                        visaData.setRetentionStartTime(cache.getRetentionStartTime());
                        visaData.setRetentionEndTime(cache.getRetentionEndTime());
                        //拖轮列表和主拖
                        visaData.setTugList(cache.getTugList());

                    }
                    //存入缓存
                    saveVisaCache(visaData);

                    // The merged record was cached just before, replacing any entry with the same
                    // job id, and is rendered now.
                    setViewData();
                } else { //服务器数据查询失败，去本地缓存 查询
                    getCacheData(jobId);
                }
            }

            @Override
            public void onFailure(Call<VisaNoBean.ListBean> call, Throwable t) {
                getCacheData(jobId);
            }

            // Offline path: renders the cached record when one exists. Otherwise visaData stays
            // null and the form stays inert.
            private void getCacheData(String jobId) {
                visaData = findBeanFromCache(jobId);
                if (visaData != null) {
                    setViewData();
                } else {
                    ToastUtils.showLongToast("无缓存作业信息，请先联网获取作业数据");
                }
            }
        });
    }

    //在缓存中查找作业信息
    protected VisaNoBean.ListBean findBeanFromCache(String jobId) {
        // The cache key is per user, so records of other users are never searched. Returns the
        // first record whose job id equals jobId, or null when nothing is cached or nothing
        // matches.
        String key_No = "No_" + UserCacheManager.getUserId();

        VisaNoBean visaNoBean = (VisaNoBean) SQLiteUtils.getInstance().getCache(6, key_No, new TypeToken<VisaNoBean>() {}.getType());

        //从缓存中查找原本id的签证单编号
        VisaNoBean.ListBean cache = null;

        if (visaNoBean != null) {
            for (VisaNoBean.ListBean bean : visaNoBean.getList()) {
                //作业id相同
                if (jobId.equals(bean.getJob_id())) {
                    cache = bean;
                    break;
                }
            }
        }
        return cache;
    }

    //保存签证单数据
    protected void saveVisaCache(VisaNoBean.ListBean newListBean) {
        // Rewrites the whole per-user list. Every entry with the same job id is dropped and the
        // new record appended, so a job appears once and moves to the end: [A, B, C] saved with a
        // new B becomes [A, C, B].
        String key_No = "No_" + UserCacheManager.getUserId();

        List<VisaNoBean.ListBean> oldList = new ArrayList<>();
        VisaNoBean visaNoBean = (VisaNoBean) SQLiteUtils.getInstance().getCache(6, key_No, new TypeToken<VisaNoBean>() {}.getType());

        VisaNoBean temp = new VisaNoBean();

        //有原本的数据
        if (visaNoBean != null && visaNoBean.getList().size() > 0) {
            oldList.addAll(visaNoBean.getList());
        }

        //清除原本的作业
        Iterator<VisaNoBean.ListBean> iterator = oldList.iterator();
        // The iterator's remove lets entries be dropped while walking the copied list.
        while (iterator.hasNext()) {
            VisaNoBean.ListBean listBean = iterator.next();
            //清除作业id相同的job
            if (newListBean.getJob_id().equals(listBean.getJob_id())) {
                iterator.remove();
            }
        }

        oldList.add(newListBean);
        temp.setList(oldList);

        //删除原本缓存，并保存到缓存中
        SQLiteUtils.getInstance().deleteCache(6, key_No);
        // The delete followed by the add replaces what is stored under the same key with the
        // rebuilt list.
        SQLiteUtils.getInstance().addCache(temp, 6, key_No);
    }
}
