/*
 * Uploads one visa form saved offline. It makes sure an upload token is at hand, starts the ship
 * seal image upload, uploads the cached captain signature image and then posts the form with the
 * signature URL. On success it removes the form and its cached images from local storage, then
 * reports the position to the listener and through EventBus. The failure paths shown report
 * submitErrorListener with the same position. The upload token and its expiry are static, so all
 * instances share and reuse one token.
 */
package com.dorlarix.yangjiang.activity.visa;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.dorlarix.yangjiang.MyApplication;
import com.dorlarix.yangjiang.activity.fee.FeeInterfaceService;
import com.dorlarix.yangjiang.activity.visa.thread.BackgroudShipSeal;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.eventbus.OfflineVisaSaverEvent;
import com.dorlarix.yangjiang.httpinterface.login.UserServiceImpl;
import com.dorlarix.yangjiang.utils.ImageUtil;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.SpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class OfflineVisaSaver {
    Gson gson = new Gson();
    List<VisaNoBean.ListBean> cacheList = new ArrayList<>();

    /**
     * Shared by all savers; empty until the first fetch.
     */
    private static String token;
    /**
     * Epoch milliseconds after which a new token is fetched.
     */
    private static long tokenExpired;

    private Context context;
    private VisaNoBean.ListBean visaData;
    /**
     * Index handed back unchanged to both listener methods so the caller can tell which entry
     * finished.
     */
    private int position;
    private OffLineSubmitListener offLineSubmitListener;

    public OfflineVisaSaver(Context context, VisaNoBean.ListBean visaData, int position) {
        this.context = context;
        this.visaData = visaData;
        this.position = position;
    }

    public void setOffLineSubmitListener(OffLineSubmitListener offLineSubmitListener) {
        this.offLineSubmitListener = offLineSubmitListener;
    }

    //生成签证单上传到服务器
    public void saveVisa() throws Exception {
        // Fetches a token when none is cached or it has expired; either way updateSign runs next,
        // and only once a token is available.
        if (TextUtils.isEmpty(token) || System.currentTimeMillis() > tokenExpired) {
            UserServiceImpl.getQiniuTOken(response -> {
                if (response != null && response.getResult() != null && response.getResult().getToken() != null) {
                    token = response.getResult().getToken();
                    // Keeps the token for 9 hours: 3600 * 9 * 1000 = 32,400,000 ms, which fits in
                    // an int, added to the current time.
                    tokenExpired = System.currentTimeMillis() + 3600 * 9 * 1000;
                    updateSign();
                } else if (offLineSubmitListener != null) {
                    offLineSubmitListener.submitErrorListener(position);
                }
            });
        } else {
            updateSign();
        }

    }

    private void updateSign() {
        // getShipSeal holds a SharedPreferences key, not the image; the encoded image is stored
        // under that key.
        if (!TextUtils.isEmpty(visaData.getShipSeal())) {
            //拼接文件上传七牛云的路径
            //拿到压缩好的Bitmap
            Bitmap seal = ImageUtil.string2Bitmap((String) SpUtils.get(context, visaData.getShipSeal(), ""));
            if (seal != null) {
                // The seal upload runs as a separate task; the form commit below does not wait for
                // it or check its result.
                new BackgroudShipSeal(visaData.getShip_id(), token, seal).execute(new Void[0]);
            }
        }
        // Object key for the signature, made distinct by the current millisecond; the same name
        // builds the image URL after upload.
        String fileName1 = "image/visa_sign/Android" + System.currentTimeMillis() + ".png";

        //获取缓存签名数据的String类型
        String uriString = (String) SpUtils.get(context, visaData.getUploadSignImage(), "");
        Log.i("deleteCache", uriString);

        // With no cached signature, nothing is uploaded and the form is submitted as it is.
        if (!TextUtils.isEmpty(uriString)) {
            //上传签名
            MyApplication.uploadManager.put(ImageUtil.string2Byte(uriString), fileName1, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {

                            // Only a successful upload fills captain_sign and moves on to posting
                            // the form.
                            if (info.isOK()) {
                                //拼接七牛图片url
                                String uploadSignUrl = "http://images.example/" + fileName1;
                                //传递显示七牛签名图片url
                                visaData.setCaptain_sign(uploadSignUrl);
                                commit(visaData);
                            } else if (offLineSubmitListener != null) {
                                offLineSubmitListener.submitErrorListener(position);
                            }

                        }
                    }, null);
        } else {
            commit(visaData);
        }
    }

    //将生成的签证单上传到服务器
    public void commit(VisaNoBean.ListBean visaData) {
        Log.i("deleteCache", "commit visa");
        Call<JsonObject> call = HttpUrl.getRetrofit(HttpUrl.getBaseUrl())
                .create(FeeInterfaceService.class).saveVisaForm(visaData, UserCacheManager.getToken());

        Log.e("visasaver", new Gson().toJson(visaData));
        try {
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body().get("result").getAsBoolean()) {
                            //从缓存中删除已上传的数据
                            deleteCache();
                        } else if (offLineSubmitListener != null) {
                            offLineSubmitListener.submitErrorListener(position);
                        }
                    } else if (offLineSubmitListener != null) {
                        offLineSubmitListener.submitErrorListener(position);
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable throwable) {
                    if (offLineSubmitListener != null) {
                        offLineSubmitListener.submitErrorListener(position);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("save visa", "error:" + e.getMessage());
            if (offLineSubmitListener != null) {
                offLineSubmitListener.submitErrorListener(position);
            }
        }
    }

    //从缓存中移除已上传的签证单数据
    private void deleteCache() {
        VisaNoBean visaNoBean;
        // Offline forms for the current user are stored as one JSON object under this key in cache
        // table 6.
        String key = "No_" + UserCacheManager.getUserId();
        Log.i("deleteCache", key);
        Object object = SQLiteUtils.getInstance().getCache(6, key, new TypeToken<JsonObject>() {
        }.getType());
        if (object != null) {
            visaNoBean = gson.fromJson((JsonObject) object, VisaNoBean.class);
            //缓存的签证单数据集合数据
            cacheList.clear();
            cacheList.addAll(visaNoBean.getList());
            // Removes every cached form with the same job id, so duplicates of this form go too.
            for (Iterator<VisaNoBean.ListBean> iterator = cacheList.iterator(); iterator.hasNext(); ) {
                //判断是否有重复的签证单
                VisaNoBean.ListBean bean = iterator.next();
                if (visaData.getJob_id().equals(bean.getJob_id())) {
                    iterator.remove();
                }
            }
            //存入缓存
            visaNoBean.setList(cacheList);

            // Drops the cached signature and seal images along with the form.
            SpUtils.remove(context, visaData.getUploadSignImage());
            SpUtils.remove(context, visaData.getShipSeal());
            // Delete then add replaces the stored row with the shortened list.
            SQLiteUtils.getInstance().deleteCache(6, key);
            SQLiteUtils.getInstance().addCache(visaNoBean, 6, key);
        }
        //通知上传成功
        if (offLineSubmitListener != null) {
            offLineSubmitListener.submitListener(position);
        }
        EventBus.getDefault().post(OfflineVisaSaverEvent.setResult(true));
    }


    public interface OffLineSubmitListener {
        void submitListener(int position);

        void submitErrorListener(int position);
    }
}
