/*
 * Static wrappers that each send one request for moments, likes, comments, the moment header or a
 * map lookup, and report the result through a handler callback. Each method builds a service from
 * HttpUrl.getRetrofit, attaches the token from UserCacheManager (except the map lookup) and
 * enqueues the call, so the handler runs later from Retrofit's callback rather than before the
 * method returns. Every outcome ends in one handler.onSuccess call: the parsed body on success, or
 * null on an HTTP error, a server-reported error message or a transport failure, with a toast for
 * most failures. The shared HttpDialogHelper loading dialog is shown only by createMoment but
 * hidden by most callbacks.
 */
package com.dorlarix.yangjiang.httpinterface.moment;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.MomentService;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Holds no fields; every method is static and creates its service afresh, so this class needs no
 * setup and its calls no particular order.
 */
public class MomentServiceImpl {

    /**
     * Posts a new moment built from request; the handler gets the wrapped Boolean response, or
     * null on any failure. The dialog is shown before enqueueing and every callback branch hides
     * it, so a new branch must also call hide or the dialog stays up.
     */
    public static void createMoment(MomentCreateRequest request, final CallHandler<Boolean> handler) {
        MomentService iService = HttpUrl.getRetrofit(HttpUrl.getBaseMomentUrl()).create(MomentService.class);

        HttpDialogHelper.getInstance().show();
        iService.createMoment(request, UserCacheManager.getToken()).enqueue(new Callback<Response<Boolean>>() {

            @Override
            public void onResponse(Call<Response<Boolean>> call, retrofit2.Response<Response<Boolean>> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    // A 2xx reply can still carry a server error: a non-null error with a
                    // non-empty message is shown as a toast and reported as null, while an error
                    // object with an empty message falls through to the success branch.
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                        handler.onSuccess(null);
                    } else {
                        handler.onSuccess(response.body());
                    }
                } else {
                    // Non-2xx status: a generic request-error toast, then null to the handler.
                    ToastUtils.showLongToast("请求错误。");
                    handler.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<Response<Boolean>> call, Throwable t) {
                // Transport failure, such as no connection, a timeout or a body that cannot be
                // converted: the dialog is hidden, a network-error toast is shown and null is
                // passed on.
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
                handler.onSuccess(null);
            }
        });
    }


    /**
     * Fetches one page of moments, passing cursor and count to the server unchanged; how the next
     * cursor is obtained is left to the server and PagableResponse. Unlike createMoment it never
     * shows or hides the loading dialog.
     */
    public static void getMomentList(String cursor, int count, final CallListHandler<Moment> handler) {
        MomentService iService = HttpUrl.getRetrofit(HttpUrl.getBaseMomentUrl()).create(MomentService.class);

        iService.getMoment(cursor, count, UserCacheManager.getToken()).enqueue(new Callback<PagableResponse<Moment>>() {

            @Override
            public void onResponse(Call<PagableResponse<Moment>> call, retrofit2.Response<PagableResponse<Moment>> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                        handler.onSuccess(null);
                    } else {
                        // Only this success call is guarded; the handler calls that report null on
                        // the other branches are not inside a try.
                        try{
                        handler.onSuccess(response.body());}catch (Exception e){
                            // exceptions thrown by the handler are logged and shown to the user
                            Log.e("MomentServiceImpl", "getMomentList handler failed", e);
                            ToastUtils.showLongToast("请求错误。");
                        }

                    }
                } else {
                    ToastUtils.showLongToast("请求错误。");
                    handler.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<PagableResponse<Moment>> call, Throwable t) {
                // No dialog to hide, because this method never touches it.
                ToastUtils.showLongToast("网络异常。");
                handler.onSuccess(null);
            }
        });
    }

    /**
     * Sends a like for the moment with the given id and passes the wrapped MomentLikeResponse on.
     * The callbacks hide the loading dialog although this method does not show it, so a dialog the
     * caller showed before calling is closed on every outcome.
     */
    public static void likeMoment(String id, final CallHandler<MomentLikeResponse> handler) {
        MomentService iService = HttpUrl.getRetrofit(HttpUrl.getBaseMomentUrl()).create(MomentService.class);

        iService.likeMoment(id, UserCacheManager.getToken()).enqueue(new Callback<Response<MomentLikeResponse>>() {

            @Override
            public void onResponse(Call<Response<MomentLikeResponse>> call, retrofit2.Response<Response<MomentLikeResponse>> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    // Same error rule as createMoment: a non-empty server error message wins over
                    // the body.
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
            public void onFailure(Call<Response<MomentLikeResponse>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
                handler.onSuccess(null);
            }
        });
    }

    /**
     * Deletes the moment with the given id; the handler gets the Boolean response or null, with
     * the same dialog hiding and error handling as likeMoment.
     */
    public static void deleteMoment(String id, final CallHandler<Boolean> handler) {
        MomentService iService = HttpUrl.getRetrofit(HttpUrl.getBaseMomentUrl()).create(MomentService.class);

        iService.deleteMoment(id, UserCacheManager.getToken()).enqueue(new Callback<Response<Boolean>>() {

            @Override
            public void onResponse(Call<Response<Boolean>> call, retrofit2.Response<Response<Boolean>> response) {
                HttpDialogHelper.getInstance().hide();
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
            public void onFailure(Call<Response<Boolean>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
                handler.onSuccess(null);
            }
        });
    }

    /**
     * Posts a comment: request.getMomentId() supplies the target moment id as a separate argument
     * while the whole request is also sent, so the request must carry its moment id before this
     * call. The reply is a pageable comment list, handed to a list handler rather than a single
     * new comment.
     */
    public static void addMomentComment(MomentCommentRequest request, final CallListHandler<MomentComment> handler) {
        MomentService iService = HttpUrl.getRetrofit(HttpUrl.getBaseMomentUrl()).create(MomentService.class);

        iService.addMomentComment(request.getMomentId(), request, UserCacheManager.getToken()).enqueue(new Callback<PagableResponse<MomentComment>>() {

            @Override
            public void onResponse(Call<PagableResponse<MomentComment>> call, retrofit2.Response<PagableResponse<MomentComment>> response) {
                HttpDialogHelper.getInstance().hide();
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
            public void onFailure(Call<PagableResponse<MomentComment>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
                handler.onSuccess(null);
            }
        });
    }


    /**
     * Removes commentId from momentId; as with addMomentComment, the handler receives the pageable
     * comment list returned by the server, not a Boolean.
     */
    public static void deleteMomentComment(String momentId, String commentId, final CallListHandler<MomentComment> handler) {
        MomentService iService = HttpUrl.getRetrofit(HttpUrl.getBaseMomentUrl()).create(MomentService.class);

        iService.deleteMomentComment(momentId, commentId, UserCacheManager.getToken()).enqueue(new Callback<PagableResponse<MomentComment>>() {

            @Override
            public void onResponse(Call<PagableResponse<MomentComment>> call, retrofit2.Response<PagableResponse<MomentComment>> response) {
                HttpDialogHelper.getInstance().hide();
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
            public void onFailure(Call<PagableResponse<MomentComment>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
                handler.onSuccess(null);
            }
        });
    }

    /**
     * Loads the moment header using only the cached token; like getMomentList, it leaves the
     * loading dialog alone.
     */
    public static void getMomentHeader(final CallHandler<MomentHeader> handler) {
        MomentService iService = HttpUrl.getRetrofit(HttpUrl.getBaseMomentUrl()).create(MomentService.class);

        iService.getMomentHeader(UserCacheManager.getToken()).enqueue(new Callback<Response<MomentHeader>>() {

            @Override
            public void onResponse(Call<Response<MomentHeader>> call, retrofit2.Response<Response<MomentHeader>> response) {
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
            public void onFailure(Call<Response<MomentHeader>> call, Throwable t) {
                ToastUtils.showLongToast("网络异常。");
                handler.onSuccess(null);
            }
        });
    }

    /**
     * Queries the public AMap REST API at a fixed base URL instead of the moment server, passing
     * location and radius as given plus the fixed value "all", with no user token. No error field
     * is checked here; any error the map API reports arrives inside the JsonObject for the handler
     * to inspect.
     */
    public static void getAmapLocation(String location, String radius, final CallHandler<JsonObject> handler) {
        MomentService iService = HttpUrl.getRetrofit("http://restapi.amap.com/").create(MomentService.class);
        iService.getAmapLocation(location, radius, "all").enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // wrap the raw JSON body so the handler receives a Response
                        Response result = new Response();
                        // Built as a raw Response, so it is accepted by CallHandler<JsonObject>
                        // without generic checks; the handler finds the map JSON in the result set
                        // here.
                        result.setResult(response.body());
                        handler.onSuccess(result);
                    } else {
                        // A 2xx reply with no body passes null without a toast, unlike the other
                        // failure paths.
                        handler.onSuccess(null);
                    }
                } else {
                    // Non-2xx status from the map API: request-error toast and null.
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
}
