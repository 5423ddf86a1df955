/*
 * Static wrappers for snapshot requests (creating, listing all, listing the current user's,
 * deleting) plus a map location lookup. Each snapshot method builds a SnapshotService with
 * HttpUrl.getRetrofit against the moment server's base URL, attaches the cached user token,
 * enqueues, and ends each path with one handler.onSuccess call carrying the body or null. The
 * location lookup instead goes straight to the AMap REST API without a token. Because
 * retrofit2.Response is imported, the app's own Response wrapper is written with its full package
 * name throughout.
 */
package com.dorlarix.yangjiang.httpinterface.moment;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.SnapshotService;
import com.dorlarix.yangjiang.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SnapshotServiceImpl {

    /**
     * Same lookup as the moment getAmapLocation but through SnapshotService: location and radius
     * are passed unchanged with the fixed "all" argument and no token, and the dialog is hidden on
     * each outcome.
     */
    public static void getAmapLocation(String location, String radius, final CallHandler<JsonObject> handler) {
        SnapshotService iService = HttpUrl.getRetrofit("http://restapi.amap.com/").create(SnapshotService.class);
        iService.getAmapLocation(location, radius, "all").enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // wrap the raw JSON body so the handler receives a Response
                        com.dorlarix.yangjiang.httpinterface.Response result = new com.dorlarix.yangjiang.httpinterface.Response();
                        result.setResult(response.body());
                        handler.onSuccess(result);
                    } else {
                        // Empty 2xx body: null without a toast.
                        handler.onSuccess(null);
                    }
                } else {
                    // Non-2xx status: request-error toast and null.
                    ToastUtils.showLongToast("请求错误。");
                    handler.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
                handler.onSuccess(null);
            }
        });
    }

    /**
     * Creates a snapshot from a MomentCreateRequest, the same request type used for moments. It is
     * the only method here that shows the loading dialog, and each of its callback branches hides
     * it again.
     */
    public static void createSnapshot(MomentCreateRequest request, final CallHandler<Boolean> handler) {
        SnapshotService iService = HttpUrl.getRetrofit(HttpUrl.getBaseMomentUrl()).create(SnapshotService.class);

        HttpDialogHelper.getInstance().show();
        iService.createSnapshot(request, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<Boolean>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    // Server-reported error with a non-empty message: toast it and pass null; an
                    // error with an empty message counts as success.
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                        handler.onSuccess(null);
                    } else {
                        handler.onSuccess(response.body());
                    }
                } else {
                    ToastUtils.showLongToast("请求错误。");
                    handler.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> call, Throwable t) {
                // Transport failure: hide the dialog shown above, toast and pass null.
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
                handler.onSuccess(null);
            }
        });
    }

    /**
     * Loads one numbered page of all snapshots; page is passed to the server as is, so any
     * numbering convention is the server's. No dialog is shown or hidden.
     */
    public static void getSnapshotList(int page, final CallListHandler<Snapshot> handler) {
        SnapshotService iService = HttpUrl.getRetrofit(HttpUrl.getBaseMomentUrl()).create(SnapshotService.class);
        iService.getSnapshot(page, UserCacheManager.getToken()).enqueue(new Callback<PagableResponse<Snapshot>>() {
            @Override
            public void onResponse(Call<PagableResponse<Snapshot>> call, retrofit2.Response<PagableResponse<Snapshot>> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                        handler.onSuccess(null);
                    } else {
                        handler.onSuccess(response.body());
                    }
                } else {
                    ToastUtils.showLongToast("请求错误。");
                    handler.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<PagableResponse<Snapshot>> call, Throwable t) {
                // Unlike the moment wrappers, the failure toast appends the throwable's message;
                // when that message is null, string concatenation shows the text "null".
                ToastUtils.showLongToast("网络异常。" + t.getMessage());
                handler.onSuccess(null);
            }
        });
    }


    /**
     * Same as getSnapshotList but calls getMySnapshot instead; which snapshots come back is
     * decided by the server from the token sent.
     */
    public static void getMySnapshotList(int page, final CallListHandler<Snapshot> handler) {
        SnapshotService iService = HttpUrl.getRetrofit(HttpUrl.getBaseMomentUrl()).create(SnapshotService.class);
        iService.getMySnapshot(page, UserCacheManager.getToken()).enqueue(new Callback<PagableResponse<Snapshot>>() {
            @Override
            public void onResponse(Call<PagableResponse<Snapshot>> call, retrofit2.Response<PagableResponse<Snapshot>> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                        handler.onSuccess(null);
                    } else {
                        handler.onSuccess(response.body());
                    }
                } else {
                    ToastUtils.showLongToast("请求错误。");
                    handler.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<PagableResponse<Snapshot>> call, Throwable t) {
                // Same failure toast as getSnapshotList, including the throwable's message.
                ToastUtils.showLongToast("网络异常。" + t.getMessage());
                handler.onSuccess(null);
            }
        });
    }

    /**
     * Deletes the snapshot with the given id; its callbacks hide the loading dialog though this
     * method does not show it, so a dialog shown by the caller closes on every outcome.
     */
    public static void deleteSnapshot(String id, final CallHandler<Boolean> handler) {
        SnapshotService iService = HttpUrl.getRetrofit(HttpUrl.getBaseMomentUrl()).create(SnapshotService.class);

        iService.deleteSnapshot(id, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<Boolean>>() {

            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    // A non-empty server error message is toasted and reported as null, even on a
                    // 2xx status.
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                        handler.onSuccess(null);
                    } else {
                        handler.onSuccess(response.body());
                    }
                } else {
                    ToastUtils.showLongToast("请求错误。");
                    handler.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
                handler.onSuccess(null);
            }
        });
    }
}
