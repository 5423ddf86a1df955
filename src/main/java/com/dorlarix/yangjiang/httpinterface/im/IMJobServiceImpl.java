/*
 * Wraps remote job, ship, pilot and group endpoints as static methods. Each method builds a
 * Retrofit service for a base URL, attaches the user token read from UserCacheManager, and sends
 * one request. Results reach a CallHandler or CallListHandler through onSuccess, while
 * server-reported errors, bad HTTP statuses and network failures mostly end in long toasts.
 * Several list and statistics calls store each fresh response in SQLiteUtils under a numeric cache
 * type and a string key, and on a network failure hand the stored copy (or null, or a built error
 * response) to the same onSuccess. Some methods show HttpDialogHelper's shared progress dialog
 * before sending and hide it in their callbacks; getPredictionImJobs and getjoinGroupMember
 * instead block on execute().
 */
package com.dorlarix.yangjiang.httpinterface.im;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.GroupBean;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.HttpDialogHelper;
import com.dorlarix.yangjiang.httpinterface.IMGroupService;
import com.dorlarix.yangjiang.httpinterface.IMJobService;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.ResponseError;
import com.dorlarix.yangjiang.utils.SQLiteUtils;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 计划任务 接口调用实现
 */
public class IMJobServiceImpl {

    /**
     * Fetches one page of jobs for the request's date and page. On a clean response the handler
     * receives the body and the page is cached. On a network failure it receives the page cached
     * for the same date and page, or null if none exists. A server-reported error or a non-2xx
     * status only shows a toast and never calls the handler, so a caller waiting on onSuccess gets
     * no callback in those two cases.
     */
    public static void getJobList(IMJobListRequest searchRequest, final CallListHandler<IMJob> pagableResponseCallBack) {
        // A new IMJobService proxy is created from the job base URL on every call, and no service
        // instance is kept between calls; every other method here follows the same pattern.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        // The token is read when the request is built, not when it completes. enqueue returns at
        // once, and the Callback below runs later; with Retrofit's Android setup, that is on the
        // main thread.
        jobService.getJobList(searchRequest, UserCacheManager.getToken()).enqueue(new Callback<PagableResponse<IMJob>>() {
            @Override
            public void onResponse(Call<PagableResponse<IMJob>> call, Response<PagableResponse<IMJob>> response) {
                // isSuccessful is true only for HTTP status 200 to 299. Other statuses take the
                // else branch, while connection and timeout errors skip onResponse and go to
                // onFailure.
                if (response.isSuccessful()) {
                    // A 2xx body can still report an error. It counts as failed only when
                    // getError() is non-null and its message is non-empty, so an error object with
                    // an empty message is treated as success and forwarded. Most methods below use
                    // this same test.
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        try {
                            // The handler runs before the cache write and inside the try, so an
                            // exception thrown by the handler is swallowed by the empty catch and
                            // this page is not cached.
                            pagableResponseCallBack.onSuccess(response.body());
                            // Cache type 5 is keyed by the request date and page number joined
                            // with an underscore; date D and page 2 give "D_2". getJobListRz
                            // writes the same cache type with an "rz_" prefix on the key, so the
                            // two lists keep separate entries.
                            String key = searchRequest.getDate() + "_" + searchRequest.getPageNumber();
                            // Deleting first means the entry written on the next line is the only
                            // one left under this key.
                            SQLiteUtils.getInstance().deleteCache(5, key);
                            SQLiteUtils.getInstance().addCache(response.body(), 5, key);
                        } catch (Exception ee) {

                        }
                    }
                } else {
                    // A non-2xx status only produces this toast; the handler is not called and the
                    // cache is not read or written.
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            // The network-failure path falls back to the page stored by an earlier successful call
            // with the same date and page number.
            @Override
            public void onFailure(Call<PagableResponse<IMJob>> call, Throwable t) {
                try {
                    String key = searchRequest.getDate() + "_" + searchRequest.getPageNumber();
                    // The TypeToken passes the full generic type, so the stored data comes back as
                    // a PagableResponse of IMJob. The cast below is unchecked and relies on that
                    // type.
                    Object result = SQLiteUtils.getInstance().getCache(5, key, new TypeToken<PagableResponse<IMJob>>() {
                    }.getType());
                    if (result == null) {
                        // A cache miss still calls the handler, with null, so callers of
                        // getJobList must accept a null response on this path.
                        pagableResponseCallBack.onSuccess(null);
                    } else {
                        PagableResponse<IMJob> ss = (PagableResponse<IMJob>) result;
                        pagableResponseCallBack.onSuccess(ss);
                    }
                    // The dialog is hidden and the toast shown after the handler runs, even when
                    // cached data was found. This method never calls show itself.
                    HttpDialogHelper.getInstance().hide();
                    ToastUtils.showLongToast("网络异常。");
                } catch (Exception ee) {
                }
            }
        });
    }

    /**
     * APP获取日志列表
     */
    public static void getJobListRz(IMJobListRequest searchRequest, final CallListHandler<IMJob> pagableResponseCallBack) {
        // Follows the same flow as getJobList but calls the getJobListRz endpoint. It differs in
        // two ways. A server-reported error or a non-2xx status also calls the handler with null,
        // so the handler hears back on every path that does not throw. Cache keys carry the rz_
        // prefix.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        jobService.getJobListRz(searchRequest, UserCacheManager.getToken()).enqueue(new Callback<PagableResponse<IMJob>>() {
            @Override
            public void onResponse(Call<PagableResponse<IMJob>> call, Response<PagableResponse<IMJob>> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                        // Unlike getJobList, the handler is told about the error by a null call,
                        // which comes after the toast.
                        pagableResponseCallBack.onSuccess(null);
                    } else {
                        try {
                            pagableResponseCallBack.onSuccess(response.body());
                            // Same cache type as getJobList, with an "rz_" prefix on the key so
                            // the two lists keep separate entries.
                            String key = "rz_" + searchRequest.getDate() + "_" + searchRequest.getPageNumber();
                            // The write sits inside the same try as the handler call, so a handler
                            // exception also skips this cache write.
                            SQLiteUtils.getInstance().deleteCache(5, key);
                            SQLiteUtils.getInstance().addCache(response.body(), 5, key);
                        } catch (Exception ee) {

                        }
                    }
                } else {
                    ToastUtils.showLongToast("请求错误。");
                    // The handler gets null after the toast, matching the server-error branch
                    // above.
                    pagableResponseCallBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<PagableResponse<IMJob>> call, Throwable t) {
                try {
                    // The fallback reads only the rz_ key, so a page cached by getJobList for the
                    // same date and page is never returned here.
                    String key = "rz_" + searchRequest.getDate() + "_" + searchRequest.getPageNumber();
                    Object result = SQLiteUtils.getInstance().getCache(5, key, new TypeToken<PagableResponse<IMJob>>() {
                    }.getType());
                    if (result == null) {
                        pagableResponseCallBack.onSuccess(null);
                    } else {
                        PagableResponse<IMJob> ss = (PagableResponse<IMJob>) result;
                        pagableResponseCallBack.onSuccess(ss);
                    }
                    // As in getJobList, the dialog is hidden only on the failure path, after the
                    // handler has run.
                    HttpDialogHelper.getInstance().hide();
                    ToastUtils.showLongToast("网络异常。");
                } catch (Exception ee) {
                }
            }
        });
    }

    /**
     * Fetches a single job by id, with no cache. Every path ends by calling the handler: with the
     * body on a clean response, and with null on a server-reported error, a non-2xx status or a
     * network failure. Both callbacks hide the dialog first, though this method never shows it.
     */
    public static void getImJob(String id, final CallHandler<IMJob> pagableResponseCallBack) {
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        jobService.getImJob(id, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<IMJob>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<IMJob>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<IMJob>> response) {
                // Hiding the dialog before the body is inspected closes it even if a later line in
                // this callback throws.
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                        pagableResponseCallBack.onSuccess(null);
                    } else {
                        pagableResponseCallBack.onSuccess(response.body());
                    }
                } else {
                    // A non-2xx status yields null with no toast, unlike the server-error branch
                    // above.
                    pagableResponseCallBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<IMJob>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
                pagableResponseCallBack.onSuccess(null);
            }
        });
    }

    /**
     * Fetches the jobs for a week string and caches the clean response under cache type 3, keyed
     * by that string. On a network failure the handler never gets null. It gets either the cached
     * response, or a new Response whose error is a ResponseError with code "500". Callers must
     * therefore check getError() on what they receive. Server-reported errors and non-2xx statuses
     * only show a toast.
     */
    public static void getWeekJobs(String week, final CallHandler<List<ImWeek>> handler) {
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        jobService.getWeekJobs(week, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<List<ImWeek>>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<List<ImWeek>>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<List<ImWeek>>> response) {
                // The dialog is hidden first, though this method never calls show.
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        // The handler call and the cache write here are not inside any try. An
                        // exception from either one leaves onResponse, and the entry for this week
                        // is not replaced.
                        handler.onSuccess(response.body());
                        SQLiteUtils.getInstance().deleteCache(3, week);
                        SQLiteUtils.getInstance().addCache(response.body(), 3, week);
                    }
                } else {
                    ToastUtils.showLongToast("请求错误。");

                }
            }

            @Override
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<List<ImWeek>>> call, Throwable t) {
                try {
                    // The read uses the same week key as the write above. The TypeToken restores
                    // the generic Response of a List of ImWeek.
                    Object result = SQLiteUtils.getInstance().getCache(3, week, new TypeToken<com.dorlarix.yangjiang.httpinterface.Response<List<ImWeek>>>() {
                    }.getType());
                    if (result == null) {
                        // Building an error Response rather than passing null lets a handler that
                        // checks getError() take its usual error branch instead of meeting null.
                        com.dorlarix.yangjiang.httpinterface.Response<List<ImWeek>> ss = new com.dorlarix.yangjiang.httpinterface.Response<>();
                        ss.setError(new ResponseError("500", "网络异常"));
                        handler.onSuccess(ss);
                    } else {
                        com.dorlarix.yangjiang.httpinterface.Response<List<ImWeek>> ss = (com.dorlarix.yangjiang.httpinterface.Response<List<ImWeek>>) result;
                        handler.onSuccess(ss);
                    }
                    // The dialog hide and the toast run for both the cached and the built result.
                    // An exception in the try skips them as well as the handler.
                    HttpDialogHelper.getInstance().hide();
                    ToastUtils.showLongToast("网络异常。");
                } catch (Exception ee) {

                }


            }
        });
    }

    /**
     * Fetches statistics for the request and caches the clean response under cache type 4. The key
     * is only request.getDate(), so two requests with the same date share one cache entry, and the
     * second write replaces the first. On a network failure, handling matches getWeekJobs: the
     * handler gets the cached response or a built "500" error response.
     */
    public static void getJobStatis(IMJobListRequest request, final CallHandler<WeekStatis> handler) {
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        jobService.getJobStatis(request, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<WeekStatis>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<WeekStatis>> call,
                                   Response<com.dorlarix.yangjiang.httpinterface.Response<WeekStatis>> response) {
                // Hidden before the body is inspected; this method never calls show.
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        try {
                            // The handler is called first, then the entry for the date is
                            // replaced. Because both sit in one try, a handler exception skips the
                            // write silently.
                            handler.onSuccess(response.body());
                            SQLiteUtils.getInstance().deleteCache(4, request.getDate());
                            SQLiteUtils.getInstance().addCache(response.body(), 4, request.getDate());
                        } catch (Exception ee) {

                        }

                    }
                } else {
                    // A non-2xx status only toasts here; the handler is not called.
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<WeekStatis>> call, Throwable t) {
                // This cache read sits outside the try below. An exception from getCache leaves
                // onFailure before the handler, the dialog hide or the toast is reached.
                Object result = SQLiteUtils.getInstance().getCache(4, request.getDate(), new TypeToken<com.dorlarix.yangjiang.httpinterface.Response<WeekStatis>>() {
                }.getType());
                try {
                    if (result == null) {
                        // With nothing cached, the same built "500" error response as in
                        // getWeekJobs is delivered.
                        com.dorlarix.yangjiang.httpinterface.Response<WeekStatis> ss = new com.dorlarix.yangjiang.httpinterface.Response<>();
                        ss.setError(new ResponseError("500", "网络异常"));
                        handler.onSuccess(ss);
                    } else {
                        com.dorlarix.yangjiang.httpinterface.Response<WeekStatis> ss = (com.dorlarix.yangjiang.httpinterface.Response<WeekStatis>) result;
                        handler.onSuccess(ss);
                    }
                    HttpDialogHelper.getInstance().hide();
                    ToastUtils.showLongToast("网络异常。");
                } catch (Exception ee) {

                }
            }
        });
    }

    /**
     * 获取所有船舶引航员信息
     */
    public static void getPilotList(final CallListHandler<PiloterPerson> pagableResponseCallBack) {
        // Fetches the full pilot list; the token is its only argument. The handler is called only
        // for a clean 2xx response. Every other outcome shows a toast and leaves the handler
        // uncalled, and both callbacks hide the dialog.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        jobService.getPilotList(UserCacheManager.getToken()).enqueue(new Callback<PagableResponse<PiloterPerson>>() {
            @Override
            public void onResponse(Call<PagableResponse<PiloterPerson>> call, Response<PagableResponse<PiloterPerson>> response) {
                // Hidden first in both callbacks, though this method never shows the dialog.
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        pagableResponseCallBack.onSuccess(response.body());
                    }
                } else {
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<PagableResponse<PiloterPerson>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * 获取mmsi对应的船的所有引航计划信息和引航员信息
     */
    public static void getJobPilotList(String mmsi, final CallListHandler<PiloterPerson> pagableResponseCallBack) {
        // Fetches the pilots linked to one mmsi, with no cache. It handles outcomes exactly like
        // getPilotList: the handler runs only on a clean 2xx response, and every failure is a
        // toast.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        jobService.getJobPilotList(mmsi, UserCacheManager.getToken()).enqueue(new Callback<PagableResponse<PiloterPerson>>() {
            @Override
            public void onResponse(Call<PagableResponse<PiloterPerson>> call, Response<PagableResponse<PiloterPerson>> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        pagableResponseCallBack.onSuccess(response.body());
                    }
                } else {
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<PagableResponse<PiloterPerson>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * 调度员获取排班船舶调度信息
     */
    public static void getPiloter(String mmsi, final CallListHandler<PilotDispose> pagableResponseCallBack) {
        // Sends the mmsi and gets dispatch entries. The dialog is shown before sending, and each
        // callback hides it first, so show and hide stay paired whether the call succeeds or
        // fails.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        HttpDialogHelper.getInstance().show();
        jobService.getPiloter(mmsi, UserCacheManager.getToken()).enqueue(new Callback<PagableResponse<PilotDispose>>() {
            @Override
            public void onResponse(Call<PagableResponse<PilotDispose>> call, Response<PagableResponse<PilotDispose>> response) {
                HttpDialogHelper.getInstance().hide();
                // There is no else branch here. A non-2xx status hides the dialog but shows no
                // toast and calls no handler.
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        pagableResponseCallBack.onSuccess(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<PagableResponse<PilotDispose>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * 调度员排班到船
     */
    public static void setPiloter(DisposeRequest request, final CallHandler<Boolean> pagableResponseCallBack) {
        // Sends a DisposeRequest and reports the Boolean result. The handler runs only for a clean
        // 2xx response, and every failure ends in a toast.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        HttpDialogHelper.getInstance().show();
        jobService.setPiloter(request, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<Boolean>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> response) {
                // The dialog was shown just before enqueue, and it is hidden first in both
                // callbacks.
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        pagableResponseCallBack.onSuccess(response.body());
                    }
                } else {
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
                // Only this method logs the throwable; the other failure callbacks here drop it
                // after the toast.
                Log.d("排班", t.toString());
            }
        });
    }

    /**
     * 调度员计算船舶引航时间
     */
    public static void setPilotTime(PilotTimeRequest request, final CallHandler<Boolean> pagableResponseCallBack) {
        // Same shape as setPiloter, sending a PilotTimeRequest to the setPilotTime endpoint. As in
        // getPiloter, a non-2xx status is silent: no toast and no handler call.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        HttpDialogHelper.getInstance().show();
        jobService.setPilotTime(request, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<Boolean>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        pagableResponseCallBack.onSuccess(response.body());
                    }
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
     * 代理修改引航时间
     */
    public static void setTime(PilotTimeRequest request, final CallHandler<Boolean> pagableResponseCallBack) {
        // Sends the same PilotTimeRequest type to the setTime endpoint. Handling, including the
        // silent non-2xx case, matches setPilotTime.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        HttpDialogHelper.getInstance().show();
        jobService.setTime(request, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<Boolean>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        pagableResponseCallBack.onSuccess(response.body());
                    }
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
     * 引航员取消计划
     */
    public static void cancelJob(PilotCancelRequest request, final CallHandler<Boolean> pagableResponseCallBack) {
        // Sends a PilotCancelRequest. The handler gets the body only on a clean 2xx response. A
        // non-2xx status is silent, and a server error or network failure shows a toast.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        HttpDialogHelper.getInstance().show();
        jobService.cancelJob(request, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<Boolean>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        pagableResponseCallBack.onSuccess(response.body());
                    }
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
     * 引航员完成计划
     */
    public static void finishJob(String jobId, final CallHandler<Boolean> pagableResponseCallBack) {
        // Sends only the job id. Unlike cancelJob, a non-2xx status shows a toast, but the handler
        // is still called only for a clean response.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        HttpDialogHelper.getInstance().show();
        jobService.finishJob(jobId, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<Boolean>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        pagableResponseCallBack.onSuccess(response.body());
                    }
                } else {
                    ToastUtils.showLongToast("请求错误。");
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
     * 获取引航流程
     */
    public static void getJobProcess(String ship_id, final CallHandler<JobProcess> pagableResponseCallBack) {
        // Fetches the process record for the given id. The handler runs only on a clean response,
        // and each failure ends in a toast.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        HttpDialogHelper.getInstance().show();
        jobService.getJobProcess(ship_id, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<JobProcess>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<JobProcess>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<JobProcess>> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        pagableResponseCallBack.onSuccess(response.body());
                    }
                } else {
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<JobProcess>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }


    /**
     * 保存引航流程
     */
    public static void setJobProcess(JobProcess process, final CallHandler<Boolean> pagableResponseCallBack) {
        // Saves a process record and reports the Boolean result. The handler runs only on a clean
        // 2xx response.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        HttpDialogHelper.getInstance().show();
        // The job id is read from the process object and passed as its own argument next to the
        // whole object. process must therefore be non-null with its job id set before this call.
        jobService.setJobProcess(process.getJobId(), process, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<Boolean>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        pagableResponseCallBack.onSuccess(response.body());
                    }
                } else {
                    ToastUtils.showLongToast("请求错误。");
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
     * 获取任务延时、取消原因
     */
    public static void getJobReason(String job_id, final CallHandler<JsonObject> pagableResponseCallBack) {
        // The result is a raw Gson JsonObject, so the handler must read its fields by name. The
        // handler is called only on a clean response.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        HttpDialogHelper.getInstance().show();
        jobService.getJobReason(job_id, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<JsonObject>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<JsonObject>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<JsonObject>> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        pagableResponseCallBack.onSuccess(response.body());
                    }
                } else {
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<JsonObject>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }


    /**
     * 获取前档信息
     */
    public static void getPreInfo(String job_id, final CallHandler<PreJobInfo> pagableResponseCallBack) {
        // Fetches a PreJobInfo by job id and handles outcomes in the same way as getJobReason.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        HttpDialogHelper.getInstance().show();
        jobService.getPreInfo(job_id, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<PreJobInfo>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<PreJobInfo>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<PreJobInfo>> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        pagableResponseCallBack.onSuccess(response.body());
                    }
                } else {
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<PreJobInfo>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }


    /**
     * 即时通计划新增
     */
    public static void imAddJob(ImJobAddRequest request, final CallHandler<String> pagableResponseCallBack) {
        // Sends an ImJobAddRequest; the server's answer comes back as a String wrapped in
        // Response. Only a clean 2xx response reaches the handler.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        HttpDialogHelper.getInstance().show();
        jobService.imAddJob(request, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<String>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<String>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<String>> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        pagableResponseCallBack.onSuccess(response.body());
                    }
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

    /**
     * 获取引航员船舶列表
     */
    public static void getPilotShipList(final CallHandler<IMPilotShip> handler) {
        // Fetches an IMPilotShip using only the token. A network failure calls the handler with
        // null before hiding the dialog. Server errors and non-2xx statuses only toast, so the
        // handler sees null only for a network failure.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        HttpDialogHelper.getInstance().show();
        // The request carries no parameters beyond the token.
        jobService.getPilotShipList( UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<IMPilotShip>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<IMPilotShip>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<IMPilotShip>> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        handler.onSuccess(response.body());
                    }
                } else {
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<IMPilotShip>> call, Throwable t) {
                handler.onSuccess(null);
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Runs the request synchronously with execute(), which blocks the calling thread until the
     * response arrives or an I/O error occurs. Android rejects network calls on the main thread
     * with NetworkOnMainThreadException, which the catch below would absorb, so this method must
     * run on a worker thread. The handler is called on that same thread. It returns true on every
     * path, whatever happened.
     */
    public static boolean getPredictionImJobs(String date, final CallListHandler<IMJob> pagableResponseCallBack) {
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        // Building the Call sends nothing; the request goes out only when execute() runs.
        Call<PagableResponse<IMJob>> call = jobService.getPredictionImJobs(date, UserCacheManager.getToken());
        try {
            Response<PagableResponse<IMJob>> response = call.execute();
            // A non-2xx status has no branch: no toast and no handler call, so the method still
            // returns true.
            if (response.isSuccessful()) {
                if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                    ToastUtils.showLongToast(response.body().getError().getMessage());
                } else {
                    pagableResponseCallBack.onSuccess(response.body());
                    if (response.body().getList() != null)
                        response.body().getList().size();
                }
            }
        } catch (Exception E) {

        }
        return true;
    }

    /**
     * Synchronous like getPredictionImJobs, but it uses IMGroupService's joinGroupMember on the
     * biz base URL. It returns true on every path, including a caught exception, so the outcome
     * reaches the caller only through whether the handler was called.
     */
    public static boolean getjoinGroupMember(String id, final CallHandler<GroupBean.ResultBean> pagableResponseCallBack) {
        IMGroupService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(IMGroupService.class);
        Call<com.dorlarix.yangjiang.httpinterface.Response<GroupBean.ResultBean>> call = jobService.joinGroupMember(id, UserCacheManager.getToken());
        try {
            // execute() blocks here. The same worker-thread rule as getPredictionImJobs applies.
            Response<com.dorlarix.yangjiang.httpinterface.Response<GroupBean.ResultBean>> response = call.execute();
            if (response.isSuccessful()) {
                if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                    ToastUtils.showLongToast(response.body().getError().getMessage());
                } else {
                    pagableResponseCallBack.onSuccess(response.body());
                }
            }
        } catch (Exception ee) {
            // Exceptions are logged under a fixed tag instead of being dropped, and then execution
            // continues to the return.
            Log.e("异常", ee.toString());
        }
        return true;
    }

    /**
     * 分页获取船舶列表，结果按页缓存，网络失败时读取缓存
     */
    public static void getShipList(int type, int curoage, int pageSize, final CallListHandler<IMShip> handler) {
        // Fetches one page of ships by type, page number (curoage) and page size. Every onResponse
        // path calls the handler, with either the body or null, and onFailure calls it with the
        // cached page or null. Only clean responses are written to cache type 2.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        HttpDialogHelper.getInstance().show();
        jobService.getShipList(type, curoage, pageSize, UserCacheManager.getToken()).enqueue(new Callback<PagableResponse<IMShip>>() {
            @Override
            public void onResponse(Call<PagableResponse<IMShip>> call, Response<PagableResponse<IMShip>> response) {
                // The dialog shown just before enqueue is closed before any branch runs.
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        // Null goes to the handler here too, so every response path reaches it.
                        handler.onSuccess(null);
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        handler.onSuccess(response.body());
                        // Page numbering starts at 1 here: the cleanup below treats page 1 as the
                        // first page and starts clearing from page 2.
                        if (curoage == 1) {
                            // Loading page 1 clears this type's later pages, so pages saved from
                            // an earlier, longer list are dropped and other types keep theirs. Any
                            // other page replaces only its own entry, keyed by the type and page
                            // number joined with an underscore; type 1 page 3 is stored under "1_3".
                            for (int p = 2; SQLiteUtils.getInstance().getCache(2, type + "_" + p, Object.class) != null; p++) {
                                // The loop stops at the first page number with no entry. For
                                // example, if pages 2 and 4 are cached but 3 is not, only page 2
                                // is removed and page 4 stays.
                                SQLiteUtils.getInstance().deleteCache(2, type + "_" + p);
                            }
                        } else {
                            SQLiteUtils.getInstance().deleteCache(2, type + "_" + curoage);
                        }
                        // This runs after the handler and outside any try. A handler exception
                        // therefore skips the write and propagates out of onResponse.
                        SQLiteUtils.getInstance().addCache(response.body(), 2, type + "_" + curoage);
                    }

                } else {
                    // On a non-2xx status, null goes to the handler and nothing cached is touched.
                    handler.onSuccess(null);
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<PagableResponse<IMShip>> call, Throwable t) {
                try {
                    // The cache key holds the type and page number, so pageSize does not pick
                    // the entry read here. With nothing cached the handler gets null; otherwise
                    // the stored page is handed over through onSuccess like a fresh response.
                    Object result = SQLiteUtils.getInstance().getCache(2, type + "_" + curoage, new TypeToken<PagableResponse<IMShip>>() {
                    }.getType());
                    if (result == null) {
                        handler.onSuccess(null);
                    } else {
                        // The unchecked cast relies on the TypeToken used in the read above.
                        PagableResponse<IMShip> ss = (PagableResponse<IMShip>) result;
                        handler.onSuccess(ss);
                    }
                    // The dialog is hidden here only after the handler has run. An exception in
                    // the try leaves the dialog open, because the catch is empty.
                    HttpDialogHelper.getInstance().hide();
                    ToastUtils.showLongToast("网络异常。");
                } catch (Exception ee) {

                }

            }
        });
    }

    /**
     * 根据jobid 获取调度后的执行结果
     */
    public static void getPredictionImJobResult(String jobId, final CallHandler<IMJobResult> handler) {
        // Fetches an IMJobResult by job id, with no dialog and no cache. The handler runs only on
        // a clean 2xx response, and every other outcome ends in a toast.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        jobService.getPredictionImJobResult(jobId, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<IMJobResult>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<IMJobResult>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<IMJobResult>> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        handler.onSuccess(response.body());
                    }
                } else {
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<IMJobResult>> call, Throwable t) {
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * APP批量获取即时通组下人员信息
     *
     * @param groupId 群组id
     */
    public static void getIMGroupUsers(String groupId, final CallListHandler<IMGroupUser> pagableResponseCallBack) {
        // Uses the data base URL rather than the job base URL, although the endpoint is declared
        // on IMJobService. As in getPiloter, a non-2xx status is silent.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseDataUrl()).create(IMJobService.class);
        HttpDialogHelper.getInstance().show();
        jobService.getIMGroupUsers(groupId, UserCacheManager.getToken()).enqueue(new Callback<PagableResponse<IMGroupUser>>() {
            @Override
            public void onResponse(Call<PagableResponse<IMGroupUser>> call, Response<PagableResponse<IMGroupUser>> response) {
                // The dialog shown before sending is hidden first on both callback paths.
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        pagableResponseCallBack.onSuccess(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<PagableResponse<IMGroupUser>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * 根据计划id获取拖轮计划
     */
    public static void getJobTug(String jobId, final CallHandler<JobTugResult> handler) {
        // Calls getPredictionTugs and forwards any 2xx body without checking getError(). A
        // server-reported error therefore reaches the handler inside the body, with no toast.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        HttpDialogHelper.getInstance().show();
        jobService.getPredictionTugs(jobId, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<JobTugResult>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<JobTugResult>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<JobTugResult>> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    // The handler must inspect the body's error itself, since this branch does
                    // not.
                    handler.onSuccess(response.body());
                } else {
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<JobTugResult>> call, Throwable t) {
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * 保存拖轮计划
     */
    public static void saveJobTug(JobTugRequest request, final CallHandler<Boolean> handler) {
        // Sends a JobTugRequest through saveTugs. Like getJobTug, it forwards any 2xx body
        // unchecked, and only HTTP and network failures produce toasts.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        HttpDialogHelper.getInstance().show();
        jobService.saveTugs(request, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<Boolean>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    handler.onSuccess(response.body());
                } else {
                    ToastUtils.showLongToast("请求错误。");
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
     * 分页获取历史船舶列表
     */
    public static void getShipHistoryList(int type, int pageIndex, int pageSize, final CallListHandler<IMShip> handler) {
        // Takes the same paging parameters as getShipList but uses no cache. Server-reported, HTTP
        // and network failures each call the handler with null, so unlike getShipList a network
        // failure never returns earlier data.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        HttpDialogHelper.getInstance().show();
        jobService.getShipHistoryList(type, pageIndex, pageSize, UserCacheManager.getToken()).enqueue(new Callback<PagableResponse<IMShip>>() {
            @Override
            public void onResponse(Call<PagableResponse<IMShip>> call, Response<PagableResponse<IMShip>> response) {
                HttpDialogHelper.getInstance().hide();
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
            public void onFailure(Call<PagableResponse<IMShip>> call, Throwable t) {
                // Null is delivered before the dialog is hidden and the toast shown.
                handler.onSuccess(null);
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * APP船员确认引航计划
     */
    public static void confirmTime(JobTimeConfirmRequest request, final CallHandler<Boolean> handler) {
        // Shows and hides no dialog. The handler is called only for a clean 2xx response, and
        // every failure is a toast.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        jobService.confirmTime(request, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<Boolean>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        handler.onSuccess(response.body());
                    }
                } else {
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> call, Throwable t) {
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }


    /**
     * APP确认操作
     */
    public static void confirmJob(String jobId, String type, final CallHandler<Boolean> handler) {
        // Passes the job id and the type string through unchanged. Every outcome calls the
        // handler: with the body on a clean response, and otherwise with null plus a toast.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        jobService.confirmJob(jobId, type, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<Boolean>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> response) {
                // No dialog is used here, so the callbacks only route the result.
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
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> call, Throwable t) {
                handler.onSuccess(null);
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * APP点击提示后确定
     */
    public static void confirmPlanNotify(String jobId, final CallHandler<Boolean> handler) {
        // Shows no dialog and no toast. The handler receives the body on a clean response, and
        // null for a server-reported error, a non-2xx status or a network failure, so null is its
        // only failure signal.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        jobService.confirmPlanNotify(jobId, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<Boolean>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        handler.onSuccess(null);
                    } else {
                        handler.onSuccess(response.body());
                    }
                } else {
                    handler.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<Boolean>> call, Throwable t) {
                handler.onSuccess(null);
            }
        });
    }

    /**
     * 获取进靠泊报备信息
     */
    public static void getWharfapplyList(final CallHandler<IMPilotShip> handler, int jobType) {
        // Takes the handler first and jobType second, the reverse of the parameter order used
        // elsewhere here. It reuses getPilotShipList's IMPilotShip response type and handling:
        // null reaches the handler only on a network failure.
        IMJobService jobService = HttpUrl.getRetrofit(HttpUrl.getBaseJobUrl()).create(IMJobService.class);
        HttpDialogHelper.getInstance().show();
        jobService.getWharfapplyList(jobType, UserCacheManager.getToken()).enqueue(new Callback<com.dorlarix.yangjiang.httpinterface.Response<IMPilotShip>>() {
            @Override
            public void onResponse(Call<com.dorlarix.yangjiang.httpinterface.Response<IMPilotShip>> call, Response<com.dorlarix.yangjiang.httpinterface.Response<IMPilotShip>> response) {
                HttpDialogHelper.getInstance().hide();
                if (response.isSuccessful()) {
                    if (response.body().getError() != null && !TextUtils.isEmpty(response.body().getError().getMessage())) {
                        ToastUtils.showLongToast(response.body().getError().getMessage());
                    } else {
                        handler.onSuccess(response.body());
                    }
                } else {
                    ToastUtils.showLongToast("请求错误。");
                }
            }

            @Override
            public void onFailure(Call<com.dorlarix.yangjiang.httpinterface.Response<IMPilotShip>> call, Throwable t) {
                // As in getPilotShipList, null is delivered before the dialog is hidden and the
                // toast shown.
                handler.onSuccess(null);
                HttpDialogHelper.getInstance().hide();
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }
}
