/*
 * Static helpers that each build a Retrofit client for the base-data URL, enqueue one
 * token-authenticated call from BasicDataService, and route the asynchronous result to a
 * caller-supplied handler. Each callback outside agentSearchList first hides the shared
 * HttpDialogHelper dialog, then either passes the response body to the handler or shows a toast.
 * The tug list adds a per-user SQLite cache. A good response overwrites that cache, and a network
 * failure or non-2xx status replays the cached list through the same onSuccess path.
 */
package com.dorlarix.yangjiang.httpinterface.agent;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.visa.TugContainer;
import com.dorlarix.yangjiang.bean.visa.TugInfo;
import com.dorlarix.yangjiang.httpinterface.BasicDataService;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasicDataServiceImpl {

    public static void agentSearchList(BerathListRequest berathListRequest,final CallListHandler<JsonObject> callListHandler) {
        // A new service proxy is built on every call from whatever Retrofit instance HttpUrl
        // returns. The token is read at call time, so a token changed between calls is picked up.
        BasicDataService service = HttpUrl.getRetrofit(HttpUrl.getBaseDataUrl()).create(BasicDataService.class);
        Call<JsonObject> call = service.agentSearchList(UserCacheManager.getToken());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Posts the berth query body with the current token. On HTTP 2xx the whole paged body goes to
     * onSuccess; otherwise the user only sees a toast and the handler is not called.
     */
    public static void listBerth(BerathListRequest berathListRequest, final CallListHandler<Pair> callHandler){
        BasicDataService service = HttpUrl.getRetrofit(HttpUrl.getBaseDataUrl()).create(BasicDataService.class);
        Call<PagableResponse<Pair>> call = service.listBerth(berathListRequest, UserCacheManager.getToken());
        call.enqueue(new Callback<PagableResponse<Pair>>() {
            @Override
            public void onResponse(Call<PagableResponse<Pair>> call, Response<PagableResponse<Pair>> response) {
                // Hiding comes first so the dialog closes on every outcome, including the
                // toast-only branches below.
                HttpDialogHelper.getInstance().hide();
                if(response.isSuccessful()){
                    callHandler.onSuccess(response.body());
                } else if(response.body() != null){
                    ToastUtils.showLongToast(response.body().getError().getMessage());
                } else {
                    // Without a body, the reason phrase from the HTTP status line is appended to a
                    // fixed prefix.
                    ToastUtils.showLongToast("请求错误："+response.message());
                }
            }
            @Override
            public void onFailure(Call<PagableResponse<Pair>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Works like listBerth but sends no request body and has no body-error branch, so any non-2xx
     * status shows only the HTTP reason phrase.
     */
    public static void listCargo(final CallListHandler<Pair> callHandler){
        BasicDataService service = HttpUrl.getRetrofit(HttpUrl.getBaseDataUrl()).create(BasicDataService.class);
        Call<PagableResponse<Pair>> call = service.listCargo(UserCacheManager.getToken());
        call.enqueue(new Callback<PagableResponse<Pair>>() {
            @Override
            public void onResponse(Call<PagableResponse<Pair>> call, Response<PagableResponse<Pair>> response) {
                HttpDialogHelper.getInstance().hide();
                if(response.isSuccessful()){
                    callHandler.onSuccess(response.body());
                } else {
                    ToastUtils.showLongToast("请求错误："+response.message());
                }
            }
            @Override
            public void onFailure(Call<PagableResponse<Pair>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Sends a new cargo-type name. The handler receives the Boolean-wrapping response only when
     * the status is 2xx and the body carries no non-empty error message.
     */
    public static void createCargo(CreateCargoRequest createCargoRequest, final CallHandler<Boolean> callHandler){
        BasicDataService service = HttpUrl.getRetrofit(HttpUrl.getBaseDataUrl()).create(BasicDataService.class);
        Call<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> call = service.createCargo(createCargoRequest, UserCacheManager.getToken());
        call.enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<Boolean>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> response) {
                HttpDialogHelper.getInstance().hide();
                // A body that carries an error is shown, and the caller's dialog stays open.
                if(response.isSuccessful() && response.body() != null && response.body().getError() != null
                        && !TextUtils.isEmpty(response.body().getError().getMessage())){
                    ToastUtils.showLongToast("新增载货类型错误："+response.body().getError().getMessage());
                } else if(response.isSuccessful()){
                    callHandler.onSuccess(response.body());
                } else {
                    ToastUtils.showLongToast("请求错误："+response.message());
                }
            }
            @Override
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * listTugCompany, listWharfCompany and listShipTypes share listBerth's three-way handling of
     * success, body error and bare HTTP error. They differ only in the endpoint called and in
     * sending no request body.
     */
    public static void listTugCompany(final CallListHandler<Pair> callHandler){
        BasicDataService service = HttpUrl.getRetrofit(HttpUrl.getBaseDataUrl()).create(BasicDataService.class);
        Call<PagableResponse<Pair>> call = service.listTugCompany(UserCacheManager.getToken());
        call.enqueue(new Callback<PagableResponse<Pair>>() {
            @Override
            public void onResponse(Call<PagableResponse<Pair>> call, Response<PagableResponse<Pair>> response) {
                HttpDialogHelper.getInstance().hide();
                if(response.isSuccessful()){
                    callHandler.onSuccess(response.body());
                } else if(response.body() != null){
                    ToastUtils.showLongToast(response.body().getError().getMessage());
                } else {
                    ToastUtils.showLongToast("请求错误："+response.message());
                }
            }
            @Override
            public void onFailure(Call<PagableResponse<Pair>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    public static void listWharfCompany(final CallListHandler<Pair> callHandler){
        BasicDataService service = HttpUrl.getRetrofit(HttpUrl.getBaseDataUrl()).create(BasicDataService.class);
        Call<PagableResponse<Pair>> call = service.listWharfCompany(UserCacheManager.getToken());
        call.enqueue(new Callback<PagableResponse<Pair>>() {
            @Override
            public void onResponse(Call<PagableResponse<Pair>> call, Response<PagableResponse<Pair>> response) {
                HttpDialogHelper.getInstance().hide();
                if(response.isSuccessful()){
                    callHandler.onSuccess(response.body());
                } else if(response.body() != null){
                    ToastUtils.showLongToast(response.body().getError().getMessage());
                } else {
                    ToastUtils.showLongToast("请求错误："+response.message());
                }
            }
            @Override
            public void onFailure(Call<PagableResponse<Pair>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Ship types arrive as Pair entries in the same paged wrapper as the company lists.
     */
    public static void listShipTypes(final CallListHandler<Pair> callHandler){
        BasicDataService service = HttpUrl.getRetrofit(HttpUrl.getBaseDataUrl()).create(BasicDataService.class);
        Call<PagableResponse<Pair>> call = service.listShipTypes(UserCacheManager.getToken());
        call.enqueue(new Callback<PagableResponse<Pair>>() {
            @Override
            public void onResponse(Call<PagableResponse<Pair>> call, Response<PagableResponse<Pair>> response) {
                HttpDialogHelper.getInstance().hide();
                if(response.isSuccessful()){
                    callHandler.onSuccess(response.body());
                } else if(response.body() != null){
                    ToastUtils.showLongToast(response.body().getError().getMessage());
                } else {
                    ToastUtils.showLongToast("请求错误："+response.message());
                }
            }
            @Override
            public void onFailure(Call<PagableResponse<Pair>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Fetches tugs with a per-user cache fallback. The handler may be called with fresh data, with
     * a cached list, or not at all when neither exists.
     */
    public static void listTugs(final CallListHandler<TugInfo> callHandler){
        // The user id in the key keeps each user's cached tugs apart on one device. The key is
        // captured once, so saving and reading use the same key even if the user changes while the
        // request is in flight.
        final String key = "TYPE_TUG_LIST_" + UserCacheManager.getUserId();
        BasicDataService service = HttpUrl.getRetrofit(HttpUrl.getBaseDataUrl()).create(BasicDataService.class);
        Call<PagableResponse<TugInfo>> call = service.listTugs(UserCacheManager.getToken());
        call.enqueue(new Callback<PagableResponse<TugInfo>>() {
            @Override
            public void onResponse(Call<PagableResponse<TugInfo>> call, Response<PagableResponse<TugInfo>> response) {
                HttpDialogHelper.getInstance().hide();
                if(response.isSuccessful()){
                    // The cache is written before onSuccess, so a handler that throws still leaves
                    // the new list stored.
                    saveCache(response.body());
                    callHandler.onSuccess(response.body());
                } else {
                    // A non-2xx status is handled like a network failure: no toast, just the
                    // cached list if one exists.
                    getCache();
                }
            }
            @Override
            public void onFailure(Call<PagableResponse<TugInfo>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                getCache();
            }

            // replaces the cached tug list with the latest response
            private void saveCache(PagableResponse<TugInfo> resp){
                // The old entry is deleted under the same numeric category and key that getCache
                // reads, so only the latest list remains. Both calls must keep these two values in
                // step.
                SQLiteUtils.getInstance().deleteCache(80, key);
                List<TugInfo> tmpList = new ArrayList<>();
                // A null body or a null list still stores an empty container, so a later fallback
                // finds an empty list rather than nothing.
                if(resp != null && resp.getList() != null){
                    tmpList.addAll(resp.getList());
                }
                TugContainer tugConts = new TugContainer();
                tugConts.setTugs(tmpList);
                SQLiteUtils.getInstance().addCache(tugConts, 80, key);
            }

            // falls back to the cached tug list when the request fails
            private void getCache(){
                // The TypeToken tells the cache which type to rebuild. If the cache yields null or
                // a container without a list, the handler is not called and the user sees nothing.
                TugContainer resp = (TugContainer) SQLiteUtils.getInstance().getCache(80,
                        key, new TypeToken<TugContainer>() {}.getType());
                if(resp != null && resp.getTugs() != null){
                    // Only the list is filled in and any paging fields of the wrapper keep their
                    // defaults, so cached results carry no paging data.
                    PagableResponse<TugInfo> re = new PagableResponse<>();
                    re.setList(resp.getTugs());
                    callHandler.onSuccess(re);
                }
            }
        });
    }
}
