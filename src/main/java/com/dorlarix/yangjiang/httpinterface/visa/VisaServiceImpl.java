/*
 * Static wrappers that each build a Retrofit VisaService for the business base URL, enqueue one
 * request (adding the cached user token where the endpoint takes one), and hand the result to a
 * handler's onSuccess. The unfinished-job list and the visa-form query also keep offline copies:
 * job pages go into SQLite cache slot 6 keyed by page number, and the form query's JSON body goes
 * into UserCacheManager. When the network call fails, they replay that copy. The scan, audit-list
 * and audit calls keep no copy and pass null to onSuccess on transport failure, so handlers must
 * treat a null argument as the error case.
 */
package com.dorlarix.yangjiang.httpinterface.visa;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.CallListHandler;
import com.dorlarix.yangjiang.httpinterface.PagableResponse;
import com.dorlarix.yangjiang.httpinterface.VisaService;
import com.dorlarix.yangjiang.utils.SQLiteUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisaServiceImpl {

    /**
     * 查询未完成作业列表，失败时读取第一页缓存
     */
    public static void getNotFinishedJobList(int pageNum, int pageSize, final CallListHandler<JsonObject> handler) {
        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(VisaService.class)
                .getNotFinishedJobList(pageNum, pageSize, UserCacheManager.getToken()).enqueue(new Callback<PagableResponse<JsonObject>>() {
            @Override
            public void onResponse(Call<PagableResponse<JsonObject>> call, Response<PagableResponse<JsonObject>> response) {
                if (response != null && response.isSuccessful()) {
                    if (handler != null) {
                        handler.onSuccess(response.body());
                    }
                    // A successful first page wipes every cached page in slot 6, so no later pages
                    // from an older listing outlive it. Later pages only drop their own row, keyed
                    // by the page number as a string (page 3 removes only "3"), before addCache
                    // writes the fresh body.
                    if (pageNum == 1) {//清除分页第一页前全部缓存
                        SQLiteUtils.getInstance().deleteAllCache(6);
                    } else {//清除该表该页缓存为更新缓存做准备
                        SQLiteUtils.getInstance().deleteCache(6, String.valueOf(pageNum));
                    }
                    // The handler has already been called with this body, so the cache write
                    // happens after the UI update; an unsuccessful HTTP status reaches neither the
                    // handler nor the cache.
                    SQLiteUtils.getInstance().addCache(response.body(), 6, String.valueOf(pageNum));
                }
            }

            @Override
            public void onFailure(Call<PagableResponse<JsonObject>> call, Throwable throwable) {
                // The TypeToken keeps the generic parameter, which a plain class literal would
                // lose, so getCache can rebuild a PagableResponse<JsonObject>.
                Type type = new TypeToken<PagableResponse<JsonObject>>() {
                }.getType();
                // Failure always reads the row for page "1", whatever pageNum was asked for, so a
                // failed page-3 request hands the handler the cached first page. If nothing is
                // cached, the handler is not called.
                Object obj = SQLiteUtils.getInstance().getCache(6, String.valueOf(1), type);
                if (null != obj) {
                    if (handler != null) {
                        PagableResponse<JsonObject> response = (PagableResponse<JsonObject>) obj;
                        handler.onSuccess(response);
                    }
                }
            }
        });
    }

    /**
     * 查找签证单号
     */
    public static void queryVisaFormList(String parameter, String parameter2, final CallHandler<JsonObject> handler) {
        // The search is always fixed to page 1 with 30 rows; only the two string parameters vary.
        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(VisaService.class)
                .queryVisaFormList(parameter, parameter2, 1, 30, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response != null && response.isSuccessful()) {
                    if (handler != null) {
                        // The raw JsonObject body is wrapped in the app's own Response type,
                        // because CallHandler takes that wrapper rather than the Retrofit
                        // response.
                        com.dorlarix.yangjiang.httpinterface.Response<JsonObject> handlerResponse = new com.dorlarix.yangjiang.httpinterface.Response<>();
                        handlerResponse.setResult(response.body());
                        handler.onSuccess(handlerResponse);
                    }
                    // Only one body is stored, and each success overwrites it, whatever parameters
                    // produced it.
                    UserCacheManager.setVisaListTwo(new Gson().toJson(response.body(), JsonObject.class));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                // On failure, the last stored body is replayed regardless of the current
                // parameters. A JSON parse error is swallowed, so in that case the handler hears
                // nothing.
                if (!TextUtils.isEmpty(UserCacheManager.getVisaListTwo())) {
                    try {
                        if (handler != null) {
                            JsonObject object = new Gson().fromJson(UserCacheManager.getVisaListTwo(), JsonObject.class);
                            com.dorlarix.yangjiang.httpinterface.Response<JsonObject> handlerResponse = new com.dorlarix.yangjiang.httpinterface.Response<>();
                            handlerResponse.setResult(object);
                            handler.onSuccess(handlerResponse);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * 扫描/上传用签证单号图片
     */
    public static void checkScanImage(final Bitmap bitmap, final CallHandler<JsonObject> handler) {
        VisaService service = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(VisaService.class);
        JsonObject json = new JsonObject();
        // The image is sent as Base64 of a quality-100 JPEG; a null bitmap yields an empty string
        // here.
        json.addProperty("image", bitmapToBase64(bitmap));
        Log.i("VisaServiceImpl", json.get("image").getAsString());
        service.checkScanImage(json, UserCacheManager.getToken()).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.i("VisaServiceImpl", "on success:" + response.body());
                if (response != null && response.isSuccessful()) {
                    if (handler != null) {
                        com.dorlarix.yangjiang.httpinterface.Response<JsonObject> response1 = new com.dorlarix.yangjiang.httpinterface.Response<>();
                        // Only the "result" member of the body is passed on, and it must be a JSON
                        // object for getAsJsonObject to succeed.
                        response1.setResult(response.body().get("result").getAsJsonObject());
                        handler.onSuccess(response1);
                    }
                } else if (handler != null) {
                    // A non-2xx response is reported the same way as a transport failure, as
                    // onSuccess(null).
                    handler.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                Log.i("VisaServiceImpl", "on failed:" + throwable.getMessage());
                if (handler != null) {
                    handler.onSuccess(null);
                }
            }
        });
    }

    /**
     * 获取待审核作业列表
     */
    public static void getAuditList(final CallListHandler<VisaNoBean.ListBean> handler) {
        // This request carries no token and no paging arguments.
        HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(VisaService.class)
                .getAuditList().enqueue(new Callback<PagableResponse<VisaNoBean.ListBean>>() {
            @Override
            public void onResponse(Call<PagableResponse<VisaNoBean.ListBean>> call, Response<PagableResponse<VisaNoBean.ListBean>> response) {
                // A non-2xx response calls no handler at all, unlike onFailure below, which passes
                // null.
                if (response != null && response.isSuccessful()) {
                    if (handler != null) {
                        handler.onSuccess(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<PagableResponse<VisaNoBean.ListBean>> call, Throwable throwable) {
                if (handler != null) {
                    handler.onSuccess(null);
                }
                throwable.printStackTrace();
                Log.e("AuditList", "onFailure: " + throwable.getMessage());
            }
        });
    }


    /**
     * 签证单号审核通过或驳回
     */
    public static void jobAudit(final String jobId, final int auditState, final String reason, final CallHandler<JsonObject> handler) {
        VisaService service = HttpUrl.getRetrofit(HttpUrl.getBaseBizUrl()).create(VisaService.class);
        // The request body has three fields, jobId, auditState and reason; reason is added even
        // when it is null.
        JsonObject json = new JsonObject();
        json.addProperty("jobId", jobId);
        json.addProperty("auditState", auditState);
        json.addProperty("reason", reason);
        // No token is passed to this endpoint.
        service.jobAudit(json).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response != null && response.isSuccessful()) {
                    if (handler != null) {
                        com.dorlarix.yangjiang.httpinterface.Response<JsonObject> response1 = new com.dorlarix.yangjiang.httpinterface.Response<>();
                        response1.setResult(response.body());
                        handler.onSuccess(response1);
                    }
                } else if (handler != null) {
                    handler.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                throwable.printStackTrace();
                Log.e("jobAudit", "onFailure: " + throwable.getMessage());
                if (handler != null) handler.onSuccess(null);
            }
        });
    }

    /**
     * Compresses the bitmap to a quality-100 JPEG in memory and Base64-encodes the bytes.
     * Base64.DEFAULT wraps lines, so the result contains newlines. It returns an empty string for
     * a null bitmap or an IOException.
     */
    private static String bitmapToBase64(Bitmap bitmap) {
        String result = "";
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                // Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray
                // still returns the compressed bytes after close.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
