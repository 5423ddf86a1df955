/*
 * Static wrappers over the IM group endpoints of IMGroupService. Each one starts a single
 * asynchronous Retrofit call and reports back through a handler. Every method follows the same
 * path: get the service from HttpUrl.getRetrofit for the business base URL, add the token from
 * UserCacheManager, enqueue, and in the callback turn three outcomes into one handler.onSuccess
 * call. A successful reply without an error message passes the body on. A server error message, a
 * non-2xx status or a transport failure all pass null and show a long toast. There is no failure
 * callback, so null is the only error signal.
 */
package com.dorlarix.yangjiang.httpinterface.im;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.IMGroupService;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Holds no state and each call builds its own request, so handlers fire in network completion
 * order, not call order.
 */
public class IMGroupServiceImpl {
    /**
     * Fetches group info for a job id. The handler receives response.body(), the whole Response
     * wrapper rather than the IMGroupInfo inside it, so the caller unwraps the data itself.
     */
    public static void getGroupInfo(String jobId,final CallHandler<IMGroupInfo> handler) {
        IMGroupService service = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(IMGroupService.class);
        // getToken is read when the request is built, so a token changed afterwards does not
        // affect calls already enqueued.
        service.getGroupInfo(jobId,UserCacheManager.getToken()) .enqueue(new Callback<Response<IMGroupInfo>>() {
            @Override
            public void onResponse(Call<Response<IMGroupInfo>> call, retrofit2.Response<Response<IMGroupInfo>> response) {
                if (response.isSuccessful()) {
                    // An error counts only when its message is non-empty. For example, an error
                    // object with message "" makes isEmpty true, so the else branch hands the body
                    // on as a success.
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        // The handler is told before the toast appears; the toast shows the
                        // server's own message.
                        handler.onSuccess(null);
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        handler.onSuccess(response.body());
                    }
                } else {
                    // For a non-2xx status the body is never read, and a fixed request-error text
                    // is shown instead of any server detail.
                    handler.onSuccess(null);
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<Response<IMGroupInfo>> call, Throwable t) {
                // Retrofit lands here on network or conversion failure; t is dropped, so callers
                // cannot tell this null apart from the other two.
                handler.onSuccess(null);
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Fetches one page of users for group creation. page and size are forwarded unchanged with no
     * bounds check, so whether pages start at 0 or 1 is set by the server. The whole
     * PagableResponse goes to a CallListHandler.
     */
    public static void getUserList(int page, int size, final CallListHandler<IMCreateGroupUser> handler) {
        IMGroupService service = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(IMGroupService.class);
        service.getUserList(page, size, UserCacheManager.getToken()).enqueue(new Callback<PagableResponse<IMCreateGroupUser>>() {
            @Override
            public void onResponse(Call<PagableResponse<IMCreateGroupUser>> call, retrofit2.Response<PagableResponse<IMCreateGroupUser>> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        handler.onSuccess(null);
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        handler.onSuccess(response.body());
                    }
                } else {
                    handler.onSuccess(null);
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<PagableResponse<IMCreateGroupUser>> call, Throwable t) {
                handler.onSuccess(null);
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Same flow as getUserList, but the user list is scoped by groupId.
     */
    public static void getAddUserList(String groupId,int page, int size, final CallListHandler<IMCreateGroupUser> handler) {
        IMGroupService service = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(IMGroupService.class);
        service.getAddUserList(groupId,page, size, UserCacheManager.getToken()).enqueue(new Callback<PagableResponse<IMCreateGroupUser>>() {
            @Override
            public void onResponse(Call<PagableResponse<IMCreateGroupUser>> call, retrofit2.Response<PagableResponse<IMCreateGroupUser>> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        handler.onSuccess(null);
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        handler.onSuccess(response.body());
                    }
                } else {
                    handler.onSuccess(null);
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<PagableResponse<IMCreateGroupUser>> call, Throwable t) {
                handler.onSuccess(null);
                // Unlike the other methods, this appends t, whose toString adds the exception
                // class and message after the fixed network-error text.
                ToastUtils.showLongToast("网络异常。"+t);
            }
        });
    }
    /**
     * Sends the CreateImGroupRequest as given; the handler gets a Response wrapper with a String
     * payload.
     */
    public static void createGroup(CreateImGroupRequest request, final CallHandler<String> handler){
        IMGroupService service = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(IMGroupService.class);
        service.createGroup(request,UserCacheManager.getToken()).enqueue(new Callback<Response<String>>() {
            @Override
            public void onResponse(Call<Response<String>> call, retrofit2.Response<Response<String>> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        handler.onSuccess(null);
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        handler.onSuccess(response.body());
                    }
                } else {
                    handler.onSuccess(null);
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<Response<String>> call, Throwable t) {
                handler.onSuccess(null);
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Builds the body by hand as a one-key JSON object holding groupName instead of using a
     * request class, so that key must match the server's field name exactly.
     */
    public static void updateGroup(String groupId, String name, final CallHandler<Boolean> handler){
        IMGroupService service = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(IMGroupService.class);
        JsonObject jsonObject = new JsonObject();
        // With a null name, Gson's addProperty stores a JSON null rather than throwing.
        jsonObject.addProperty("groupName",name);
        service.updateGroup(groupId,jsonObject,UserCacheManager.getToken()).enqueue(new Callback<Response<Boolean>>() {
            @Override
            public void onResponse(Call<Response<Boolean>> call, retrofit2.Response<Response<Boolean>> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        handler.onSuccess(null);
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        handler.onSuccess(response.body());
                    }
                } else {
                    handler.onSuccess(null);
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<Response<Boolean>> call, Throwable t) {
                handler.onSuccess(null);
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Only groupId and the token are passed; the Boolean result arrives inside the Response
     * wrapper.
     */
    public static void dismissGroup(String groupId, final CallHandler<Boolean> handler){
        IMGroupService service = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(IMGroupService.class);
        service.dismissGroup(groupId,UserCacheManager.getToken()).enqueue(new Callback<Response<Boolean>>() {
            @Override
            public void onResponse(Call<Response<Boolean>> call, retrofit2.Response<Response<Boolean>> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        handler.onSuccess(null);
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        handler.onSuccess(response.body());
                    }
                } else {
                    handler.onSuccess(null);
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<Response<Boolean>> call, Throwable t) {
                handler.onSuccess(null);
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Reuses CreateImGroupRequest as the body next to groupId; which of its fields matter is set
     * by the server contract.
     */
    public static void quitGroup(String groupId, CreateImGroupRequest request, final CallHandler<Boolean> handler){
        IMGroupService service = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(IMGroupService.class);
        service.quitGroup(groupId,request,UserCacheManager.getToken()).enqueue(new Callback<Response<Boolean>>() {
            @Override
            public void onResponse(Call<Response<Boolean>> call, retrofit2.Response<Response<Boolean>> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        handler.onSuccess(null);
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        handler.onSuccess(response.body());
                    }
                } else {
                    handler.onSuccess(null);
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<Response<Boolean>> call, Throwable t) {
                handler.onSuccess(null);
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Wraps mute in a new ImGroupMuteRequest. Any int value is forwarded as is, with no check
     * limiting it to 0 or 1.
     */
    public static void muteGroup(String groupId, int mute, final CallHandler<Boolean> handler){
        IMGroupService service = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(IMGroupService.class);
        ImGroupMuteRequest request = new ImGroupMuteRequest();
        request.setMute(mute);
        service.muteGroup(groupId,request,UserCacheManager.getToken()).enqueue(new Callback<Response<Boolean>>() {
            @Override
            public void onResponse(Call<Response<Boolean>> call, retrofit2.Response<Response<Boolean>> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        handler.onSuccess(null);
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        handler.onSuccess(response.body());
                    }
                } else {
                    handler.onSuccess(null);
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<Response<Boolean>> call, Throwable t) {
                handler.onSuccess(null);
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Same shape as quitGroup (groupId plus a CreateImGroupRequest body); only the endpoint called
     * differs.
     */
    public static void joinGroup(String groupId, CreateImGroupRequest request, final CallHandler<Boolean> handler){
        IMGroupService service = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(IMGroupService.class);
        service.joinGroup(groupId,request,UserCacheManager.getToken()).enqueue(new Callback<Response<Boolean>>() {
            @Override
            public void onResponse(Call<Response<Boolean>> call, retrofit2.Response<Response<Boolean>> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        handler.onSuccess(null);
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        handler.onSuccess(response.body());
                    }
                } else {
                    handler.onSuccess(null);
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<Response<Boolean>> call, Throwable t) {
                handler.onSuccess(null);
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }
}
