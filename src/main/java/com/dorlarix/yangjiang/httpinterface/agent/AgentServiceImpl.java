/*
 * Wraps AgentService calls for fee calculation, ship lookup, application create and update,
 * prediction extension parameters and ship seal updates. Each static method gets a Retrofit client
 * from HttpUrl for the base URL of its backend, creates an AgentService and attaches the cached
 * token from UserCacheManager. It then enqueues the call asynchronously. Several methods show
 * HttpDialogHelper's shared loading dialog, hide it in both callbacks, turn errors into toasts and
 * pass the parsed body to a CallHandler or CallListHandler.
 */
package com.dorlarix.yangjiang.httpinterface.agent;

import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.FeeComputeBean;
import com.dorlarix.yangjiang.component.CustomerComponentModel;
import com.dorlarix.yangjiang.httpinterface.AgentService;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class AgentServiceImpl {


    public static void calcuteFee(CalculateFeeRequest calculateFeeRequest, final CallHandler<FeeComputeBean> handler) {
        // getRetrofit is asked for a client for the calculate base URL on every call, and create
        // builds a new service proxy from it.
        String BaseUrl=HttpUrl.getBaseCalculateUrl();
        Retrofit retrofit = HttpUrl.getRetrofit(BaseUrl);
        AgentService agentService = retrofit.create(AgentService.class);
        // The dialog is shown before enqueue and hidden first thing in each callback, so every
        // show here is matched by one hide.
        HttpDialogHelper.getInstance().show();
        // The project's Response is written out in full because retrofit2.Response, which shares
        // its simple name, appears in the same callback signatures.
        agentService.calcuteFee(calculateFeeRequest, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<FeeComputeBean>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<FeeComputeBean>> call, retrofit2.Response<com.dorlarix.yangjiang.httpinterface.Response<FeeComputeBean>> response) {
                HttpDialogHelper.getInstance().hide();
                // isSuccessful covers HTTP 200–299. Any other status shows a generic toast and
                // leaves the handler uncalled.
                if (response.isSuccessful()) {
                    handler.onSuccess(response.body());
                } else {
                    ToastUtils.showLongToast("服务端异常");
                }
            }

            @Override
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<FeeComputeBean>> call, Throwable t) {
                // onFailure means no usable reply, such as a lost connection or a body that could
                // not be parsed. The caller gets no callback on this path.
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }


    public static void queryShip(QueryShipRequest request, final CallListHandler<ShipInfo> callHandler) {
        String ShipUrl=HttpUrl.getBaseShipUrl();
        // The ship lookup uses its own base URL and does not call show before enqueuing.
        AgentService agentService = HttpUrl.getRetrofit(ShipUrl).create(AgentService.class);

        agentService.queryShip(request, UserCacheManager.getToken()).enqueue(new Callback<PagableResponse<ShipInfo>>() {
            @Override
            public void onResponse(Call<PagableResponse<ShipInfo>> call, retrofit2.Response<PagableResponse<ShipInfo>> response) {
                HttpDialogHelper.getInstance().hide();
                // A 2xx reply passes the paged body to the list handler. Otherwise the toast shows
                // the message from the body's error object when a body exists, or a generic text
                // when it does not.
                if (response.isSuccessful()) {
                    callHandler.onSuccess(response.body());
                } else if (response.body() != null) {
                    ToastUtils.showLongToast(response.body().getError().getMessage());
                } else {
                    ToastUtils.showLongToast("服务端异常");
                }

            }

            @Override
            public void onFailure(Call<PagableResponse<ShipInfo>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
            }
        });

    }


    public static void createApply(CreateApplyRequest createApplyRequest, final CallHandler<String> callHandler) {

        String BaseUrl=HttpUrl.getBaseJobUrl();
        Retrofit retrofit = HttpUrl.getRetrofit(BaseUrl);
        AgentService agentService = retrofit.create(AgentService.class);
        HttpDialogHelper.getInstance().show();
        agentService.createApply(createApplyRequest, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<String>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<String>> call, retrofit2.Response<com.dorlarix.yangjiang.httpinterface.Response<String>> response) {
                HttpDialogHelper.getInstance().hide();
                // A non-2xx status and a network failure both call onSuccess(null). The caller
                // therefore always receives exactly one callback and must treat null as failure.
                if (response.isSuccessful()) {
                    callHandler.onSuccess(response.body());
                } else {
                    callHandler.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<String>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
                callHandler.onSuccess(null);
            }
        });
    }


    public static void updateApply(CreateApplyRequest applyRequest, final CallHandler<String> callHandler) {
        String BaseUrl=HttpUrl.getBaseJobUrl();
        Retrofit retrofit = HttpUrl.getRetrofit(BaseUrl);
        AgentService agentService = retrofit.create(AgentService.class);
        HttpDialogHelper.getInstance().show();
        // The prediction id from the request fills the path, and the whole request is also sent as
        // the body. On any error only a toast is shown and callHandler is not called.
        agentService.updateApply(applyRequest.getPredictionId(), applyRequest, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<String>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<String>> call, retrofit2.Response<com.dorlarix.yangjiang.httpinterface.Response<String>> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    callHandler.onSuccess(response.body());
                } else {
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<String>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }


    public static void getPredictionExtendParam(String predictionId, final CallListHandler<CustomerComponentModel> callHandler) {
        String BaseUrl=HttpUrl.getBaseJobUrl();
        Retrofit retrofit = HttpUrl.getRetrofit(BaseUrl);
        AgentService agentService = retrofit.create(AgentService.class);
        // No dialog or toast is used here. The handler runs only for a 2xx reply, and any other
        // status or failure ends with no callback.
        agentService.getPredictionExtendParam(predictionId, UserCacheManager.getToken()).enqueue(new Callback<PagableResponse<CustomerComponentModel>>() {
            @Override
            public void onResponse(Call<PagableResponse<CustomerComponentModel>> call, retrofit2.Response<PagableResponse<CustomerComponentModel>> response) {
                if (response.isSuccessful()) {
                    callHandler.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<PagableResponse<CustomerComponentModel>> call, Throwable t) {

            }
        });
    }


    public static void updateShipSeal(String shipId, String shipSeal, final CallHandler<String> callback) {
        Retrofit retrofit = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl());
        AgentService agentService = retrofit.create(AgentService.class);
        // The body is built by hand as {"shipId": ..., "shipSeal": ...}. Gson's addProperty stores
        // a null String as JSON null.
        JsonObject requestParam = new JsonObject();
        requestParam.addProperty("shipId", shipId);
        requestParam.addProperty("shipSeal", shipSeal);
        agentService.updateShipSeal(requestParam, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<String>>() {
            // Both callbacks are empty, so the callback passed in is never invoked and the outcome
            // is not reported.
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<String>> call, retrofit2.Response<com.dorlarix.yangjiang.httpinterface.Response<String>> response) {

            }

            @Override
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<String>> call, Throwable t) {

            }
        });
    }
}
