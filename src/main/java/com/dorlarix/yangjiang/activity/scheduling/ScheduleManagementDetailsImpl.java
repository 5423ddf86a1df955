/*
 * Wraps three calls to the scheduling detail service: a fetch of one job's detail by id and two
 * submits of request objects. Each call builds a Retrofit service from the base URL and sends the
 * cached token. Every outcome reaches the caller through CallHandler.onSuccess, with null standing
 * for an HTTP error, a transport failure or a body whose error carries a non-empty message; a
 * toast shown first tells the user which. The two submits also show the shared progress dialog
 * before enqueueing and hide it in both callbacks, while the fetch shows none.
 */
package com.dorlarix.yangjiang.activity.scheduling;

import android.text.TextUtils;

import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.ScheduleDetailBean;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.ScheduleDetailsChangeWorkRequest;
import com.dorlarix.yangjiang.httpinterface.ScheduleDetailsJobInfoRequest;
import com.dorlarix.yangjiang.httpinterface.ScheduleManagementDetailsService;
import com.dorlarix.yangjiang.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class ScheduleManagementDetailsImpl {
    /**
     * Sends the request asynchronously and returns at once, so the result arrives later in the
     * callback. The token is read from UserCacheManager at call time, so a token changed
     * afterwards does not affect a request already sent.
     */
    public  static void getDetailInfo(String jobId,final CallHandler<ScheduleDetailBean> callHandler){
        Retrofit retrofit = HttpUrl.getRetrofit(HttpUrl.getBaseUrl());
        ScheduleManagementDetailsService service = retrofit.create(ScheduleManagementDetailsService.class);
        Call<Response<ScheduleDetailBean>> call = service
                .getInfo(jobId, UserCacheManager.getToken());
        call.enqueue(new Callback<Response<ScheduleDetailBean>>() {
            @Override
            public void onResponse(Call<Response<ScheduleDetailBean>> call, retrofit2.Response<Response<ScheduleDetailBean>> response) {
                if (response.isSuccessful()){
                    // An HTTP 2xx reply can still carry a service-level error. A non-null error
                    // with a non-empty message is treated as failure and yields null. A null error
                    // or an empty message passes the whole body through.
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                        callHandler.onSuccess(null);
                    }else{
                        callHandler.onSuccess(response.body());
                    }
                }else{
                    // A non-2xx status gets only a generic request-error toast, because the body's
                    // own error message is not read on this path.
                    ToastUtils.showLongToast("请求错误。");
                    callHandler.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<Response<ScheduleDetailBean>> call, Throwable t) {
                ToastUtils.showLongToast("网络异常。");
                callHandler.onSuccess(null);
            }
        });
    }

    public static void submitChangeWork(ScheduleDetailsChangeWorkRequest request,final CallHandler<Boolean> callHandler){
        // The dialog is shown before the call is built. Both onResponse and onFailure must hide
        // it, or it would stay on screen.
        HttpDialogHelper.getInstance().show();
        Retrofit retrofit = HttpUrl.getRetrofit(HttpUrl.getBaseUrl());
        ScheduleManagementDetailsService service = retrofit.create(ScheduleManagementDetailsService.class);
        Call<Response<Boolean>> call = service
                .submitChangeWork(request, UserCacheManager.getToken());
        call.enqueue(new Callback<Response<Boolean>>() {
            @Override
            public void onResponse(Call<Response<Boolean>> call, retrofit2.Response<Response<Boolean>> response) {
                if (response.isSuccessful()){
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                        callHandler.onSuccess(null);
                    }else{
                        callHandler.onSuccess(response.body());
                    }
                }else{
                    ToastUtils.showLongToast("请求错误。");
                    callHandler.onSuccess(null);
                }
                // Hidden after the handler has run, so any UI the handler changes happens while
                // the dialog is still up; onFailure hides it before calling the handler instead.
                HttpDialogHelper.getInstance().hide();
            }

            @Override
            public void onFailure(Call<Response<Boolean>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
                callHandler.onSuccess(null);
            }
        });
    }

    public static void submitJobInfo(ScheduleDetailsJobInfoRequest request,final CallHandler<Boolean> callHandler){
        // Follows the same flow as submitChangeWork with a different service method and request
        // type. Keep the error rules of all three callbacks in step when changing one of them.
        HttpDialogHelper.getInstance().show();
        Retrofit retrofit = HttpUrl.getRetrofit(HttpUrl.getBaseUrl());
        ScheduleManagementDetailsService service = retrofit.create(ScheduleManagementDetailsService.class);
        Call<Response<Boolean>> call = service
                .submitJobInfo(request, UserCacheManager.getToken());
        call.enqueue(new Callback<Response<Boolean>>() {
            @Override
            public void onResponse(Call<Response<Boolean>> call, retrofit2.Response<Response<Boolean>> response) {
                if (response.isSuccessful()){
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                        callHandler.onSuccess(null);
                    }else{
                        callHandler.onSuccess(response.body());
                    }
                }else{
                    ToastUtils.showLongToast("请求错误。");
                    callHandler.onSuccess(null);
                }
                HttpDialogHelper.getInstance().hide();
            }

            @Override
            public void onFailure(Call<Response<Boolean>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
                callHandler.onSuccess(null);
            }
        });
    }
}
