/*
 * Wraps each user-account HTTP call in a static method that builds a UserLoginService from
 * HttpUrl.getRetrofit for the base user URL, enqueues the request asynchronously and passes the
 * parsed envelope to the caller's CallHandler. The login calls, freshToken and getUserCheck read
 * the x-token response header and write it into UserCacheManager; the logins also store the user
 * id and User there. Several other calls read that token back as a parameter, so they depend on a
 * login having stored one first. Depending on the method, a failure shows a toast, calls onSuccess
 * with null, or both. getBaiduDate stands apart: it measures the local clock's offset from an
 * external server and saves it through SPUtils.
 */
package com.dorlarix.yangjiang.httpinterface.login;

import android.util.Log;

import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.SPUtils;
import com.dorlarix.yangjiang.base.HttpUrl;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.bean.User;
import com.dorlarix.yangjiang.bean.UserWord;
import com.dorlarix.yangjiang.httpinterface.AppVersionResponse;
import com.dorlarix.yangjiang.httpinterface.CallHandler;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.UserLoginService;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Holds no fields; the only state these methods share lives in UserCacheManager and SPUtils.
 */
public class UserServiceImpl {

    /**
     * A 2xx reply passes the body to the handler, but a non-2xx reply does nothing at all and a
     * network failure only shows a toast, so the handler hears of neither.
     */
    public static void getPhoneCode(GetPhoneCodeRequest request, CallHandler<String> handler) {
        UserLoginService service = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class);
        service.getPhoneCode(request).enqueue(new Callback<Response<String>>() {
            @Override
            public void onResponse(Call<Response<String>> call, retrofit2.Response<Response<String>> response) {
                if (response.isSuccessful()) {
                    handler.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<Response<String>> call, Throwable t) {
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Verifies phone and code through checkPhoneCodeTwo, the same endpoint loginByPhoneCodeTwo
     * calls, and caches the session before handing the body on.
     */
    public static void loginByPhoneCode(CheckPhoneCodeRequest request, CallHandler<User> handler) {
        UserLoginService service = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class);
        service.checkPhoneCodeTwo(request).enqueue(new Callback<Response<User>>() {
            @Override
            public void onResponse(Call<Response<User>> call, retrofit2.Response<Response<User>> response) {
                if (response.isSuccessful()) {
                    try {
                        // The order matters: the token from the x-token header is saved first, so
                        // if the body or its result is null the next line throws, the empty catch
                        // swallows it, the user id and User stay as they were, and the handler
                        // below is still called.
                        UserCacheManager.setToken(response.headers().get("x-token"));
                        UserCacheManager.setUserId(response.body().getResult().getUser_id());
                        UserCacheManager.setUser(response.body().getResult());
                    } catch (Exception e) {
                    }
                    // Runs after the cache writes, so the handler can already read the new token
                    // and user from UserCacheManager; the body may be null when the catch above
                    // fired.
                    handler.onSuccess(response.body());
                } else {
                    ToastUtils.showLongToast("请求失败");
                }
            }

            @Override
            public void onFailure(Call<Response<User>> call, Throwable t) {
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Same endpoint, caching order and error handling as loginByPhoneCode, line for line.
     */
    public static void loginByPhoneCodeTwo(CheckPhoneCodeRequest request, CallHandler<User> handler) {
        UserLoginService service = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class);
        service.checkPhoneCodeTwo(request).enqueue(new Callback<Response<User>>() {
            @Override
            public void onResponse(Call<Response<User>> call, retrofit2.Response<Response<User>> response) {
                if (response.isSuccessful()) {
                    try {
                        UserCacheManager.setToken(response.headers().get("x-token"));
                        UserCacheManager.setUserId(response.body().getResult().getUser_id());
                        UserCacheManager.setUser(response.body().getResult());
                    } catch (Exception e) {
                    }
                    handler.onSuccess(response.body());
                } else {
                    ToastUtils.showLongToast("请求失败");
                }
            }

            @Override
            public void onFailure(Call<Response<User>> call, Throwable t) {
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Password login with the same header-then-id-then-user caching as the phone-code logins; only
     * the toast text for a non-2xx reply differs.
     */
    public static void loginByPassword(CheckPasswordRequest request, CallHandler<User> handler) {
        UserLoginService service = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class);
        service.checkPassword(request).enqueue(new Callback<Response<User>>() {
            @Override
            public void onResponse(Call<Response<User>> call, retrofit2.Response<Response<User>> response) {
                if (response.isSuccessful()) {
                    try {
                        UserCacheManager.setToken(response.headers().get("x-token"));
                        UserCacheManager.setUserId(response.body().getResult().getUser_id());
                        UserCacheManager.setUser(response.body().getResult());
                    } catch (Exception e) {
                    }
                    handler.onSuccess(response.body());
                } else {
                    // A non-2xx reply only toasts, so the handler is not called and callers get no
                    // result for a rejected login.
                    ToastUtils.showLongToast("登录失败：请求错误。");
                }
            }

            @Override
            public void onFailure(Call<Response<User>> call, Throwable t) {
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Sends the token cached by a previous login with the request; a non-2xx reply toasts instead
     * of calling the handler.
     */
    public static void setPassword(SetPasswordRequest request, CallHandler<Boolean> handler) {
        UserLoginService service = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class);
        service.setPassword(request, UserCacheManager.getToken()).enqueue(new Callback<Response<Boolean>>() {
            @Override
            public void onResponse(Call<Response<Boolean>> call, retrofit2.Response<Response<Boolean>> response) {
                if (response.isSuccessful()) {
                    handler.onSuccess(response.body());
                } else {
                    ToastUtils.showLongToast("请求失败");
                }
            }

            @Override
            public void onFailure(Call<Response<Boolean>> call, Throwable t) {
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Authenticated with the cached token like setPassword, with the same toast-only handling of
     * non-2xx and network failures.
     */
    public static void saveUserDetail(SaveUserDetailRequest request, CallHandler<Boolean> handler) {
        UserLoginService service = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class);
        service.saveUserDetail(request, UserCacheManager.getToken()).enqueue(new Callback<Response<Boolean>>() {
            @Override
            public void onResponse(Call<Response<Boolean>> call, retrofit2.Response<Response<Boolean>> response) {
                if (response.isSuccessful()) {
                    handler.onSuccess(response.body());
                } else {
                    ToastUtils.showLongToast("请求失败");
                }
            }

            @Override
            public void onFailure(Call<Response<Boolean>> call, Throwable t) {
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Checks a phone code without logging in: unlike the login methods it neither reads the
     * x-token header nor writes the cache.
     */
    public static void getCodeCheck(CheckPhoneCodeRequest request, CallHandler<Boolean> handler) {
        UserLoginService service = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class);
        service.getCodeCheck(request).enqueue(new Callback<Response<Boolean>>() {
            @Override
            public void onResponse(Call<Response<Boolean>> call, retrofit2.Response<Response<Boolean>> response) {
                if (response.isSuccessful()) {
                    handler.onSuccess(response.body());
                } else {
                    ToastUtils.showLongToast("请求失败");
                }
            }

            @Override
            public void onFailure(Call<Response<Boolean>> call, Throwable t) {
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Sends only the user name, with no cached token, yet a 2xx reply replaces the cached token.
     */
    public static void getUserCheck(String userName, CallHandler<Boolean> handler) {
        UserLoginService service = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class);
        service.getUserCheck(userName).enqueue(new Callback<Response<Boolean>>() {
            @Override
            public void onResponse(Call<Response<Boolean>> call, retrofit2.Response<Response<Boolean>> response) {
                if (response.isSuccessful()) {
                    // If the reply has no x-token header, headers().get returns null and that null
                    // is what reaches setToken.
                    UserCacheManager.setToken(response.headers().get("x-token"));
                    handler.onSuccess(response.body());
                } else {
                    ToastUtils.showLongToast("请求失败");
                }
            }

            @Override
            public void onFailure(Call<Response<Boolean>> call, Throwable t) {
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Needs no cached token; the network-failure path uses showLongToastSafe, the only place in
     * this class that does, while every other toast uses showLongToast.
     */
    public static void getQiniuTOken(CallHandler<QiniuTokenResponse> handler) {
        UserLoginService service = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class);
        service.getQiniuToken().enqueue(new Callback<Response<QiniuTokenResponse>>() {
            @Override
            public void onResponse(Call<Response<QiniuTokenResponse>> call, retrofit2.Response<Response<QiniuTokenResponse>> response) {
                if (response.isSuccessful()) {
                    handler.onSuccess(response.body());
                } else {
                    ToastUtils.showLongToast("获取Token失败");
                }
            }

            @Override
            public void onFailure(Call<Response<QiniuTokenResponse>> call, Throwable t) {
                ToastUtils.showLongToastSafe("网络异常");
            }
        });
    }

    /**
     * Authenticated with the cached token; a non-2xx reply shows its own toast and, as with a
     * network failure, never calls the handler.
     */
    public static void getImToken(CallHandler<String> handler) {
        UserLoginService service = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class);
        service.getImToken(UserCacheManager.getToken()).enqueue(new Callback<Response<String>>() {
            @Override
            public void onResponse(Call<Response<String>> call, retrofit2.Response<Response<String>> response) {
                if (response.isSuccessful()) {
                    handler.onSuccess(response.body());
                } else {
                    ToastUtils.showLongToast("获取IM Token失败。");
                }
            }

            // A network failure shows a toast; the handler is not called.
            @Override
            public void onFailure(Call<Response<String>> call, Throwable t) {
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Sends the channel, the fixed platform string "android", and the cached user id and token.
     * Both failure paths call onSuccess(null) with no toast, so the handler must read null as no
     * version information rather than as an error to report.
     */
    public static void getVersion(String channel, CallHandler<AppVersionResponse> handler) {
        UserLoginService service = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class);
        service.getVersion(channel, "android", UserCacheManager.getUserId(), UserCacheManager.getToken()).enqueue(new Callback<Response<AppVersionResponse>>() {
            @Override
            public void onResponse(Call<Response<AppVersionResponse>> call, retrofit2.Response<Response<AppVersionResponse>> response) {
                if (response.isSuccessful()) {
                    handler.onSuccess(response.body());
                } else {
                    handler.onSuccess(null);//获取失败
                }
            }

            @Override
            public void onFailure(Call<Response<AppVersionResponse>> call, Throwable t) {
                handler.onSuccess(null);//获取失败
            }
        });
    }

    /**
     * Sends the cached token; success passes the body on, while either failure only toasts and
     * leaves the handler uncalled.
     */
    public static void changePhone(ChangePhoneRequest request, CallHandler<Boolean> handler) {
        UserLoginService service = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class);
        service.changePhone(request, UserCacheManager.getToken()).enqueue(new Callback<Response<Boolean>>() {
            @Override
            public void onResponse(Call<Response<Boolean>> call, retrofit2.Response<Response<Boolean>> response) {
                if (response.isSuccessful()) {
                    handler.onSuccess(response.body());
                } else {
                    ToastUtils.showLongToast("请求失败");
                }
            }

            @Override
            public void onFailure(Call<Response<Boolean>> call, Throwable t) {
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Same token use and failure handling as changePhone.
     */
    public static void changePassword(ChangePasswordRequest request, CallHandler<Boolean> handler) {
        UserLoginService service = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class);
        service.changePassword(request, UserCacheManager.getToken()).enqueue(new Callback<Response<Boolean>>() {
            @Override
            public void onResponse(Call<Response<Boolean>> call, retrofit2.Response<Response<Boolean>> response) {
                if (response.isSuccessful()) {
                    handler.onSuccess(response.body());
                } else {
                    ToastUtils.showLongToast("请求失败");
                }
            }

            @Override
            public void onFailure(Call<Response<Boolean>> call, Throwable t) {
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Looks the phone number up without a token; failures only toast.
     */
    public static void existPhone(String phone, CallHandler<Boolean> handler) {
        UserLoginService service = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class);
        service.existPhone(phone).enqueue(new Callback<Response<Boolean>>() {
            @Override
            public void onResponse(Call<Response<Boolean>> call, retrofit2.Response<Response<Boolean>> response) {
                if (response.isSuccessful()) {
                    handler.onSuccess(response.body());
                } else {
                    ToastUtils.showLongToast("请求失败");
                }
            }

            @Override
            public void onFailure(Call<Response<Boolean>> call, Throwable t) {
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    /**
     * Reads another user's detail with the cached token; unlike the login methods it does not
     * write the result into UserCacheManager.
     */
    public static void getUserInfo(String user_id, CallHandler<User> handler) {
        UserLoginService service = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class);
        service.getUserDetail(user_id, UserCacheManager.getToken()).enqueue(new Callback<Response<User>>() {
            @Override
            public void onResponse(Call<Response<User>> call, retrofit2.Response<Response<User>> response) {
                // A non-2xx reply falls through with no toast and no handler call.
                if (response.isSuccessful()) {
                    handler.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<Response<User>> call, Throwable t) {
                ToastUtils.showLongToast("网络异常。");
            }
        });
    }

    public static void getUserWord(String user_id, CallHandler<UserWord> handler) {
        UserLoginService service = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class);
        // Sends the cached token along with the requested user id.
        service.getUserWord(user_id, UserCacheManager.getToken()).enqueue(new Callback<Response<UserWord>>() {
            @Override
            public void onResponse(Call<Response<UserWord>> call, retrofit2.Response<Response<UserWord>> response) {
                // A non-2xx reply or a network failure shows a toast and calls the handler with
                // null.
                if (response.isSuccessful()) {
                    handler.onSuccess(response.body());
                } else {
                    ToastUtils.showLongToast("请求失败");
                    handler.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<Response<UserWord>> call, Throwable t) {
                ToastUtils.showLongToast("网络异常。");
                handler.onSuccess(null);
            }
        });
    }

    /**
     * Exchanges the cached token for a fresh one for the given platform; only the token is
     * replaced, so the cached user id and User are left unchanged.
     */
    public static void freshToken(String platform, CallHandler<User> handler){
        UserLoginService service = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class);
        service.freshToken(platform,UserCacheManager.getToken()).enqueue(new Callback<Response<User>>() {
            @Override
            public void onResponse(Call<Response<User>> call, retrofit2.Response<Response<User>> response) {
                if (response.isSuccessful()) {
                    // A missing header makes get return null, and that null replaces the stored
                    // token.
                    UserCacheManager.setToken(response.headers().get("x-token"));
                    handler.onSuccess(response.body());
                }
                else {
                    // The handler gets null before the toast is shown; a network failure below
                    // also gives null, but without any toast.
                    handler.onSuccess(null);
                    ToastUtils.showLongToast("请求失败");
                }
            }

            @Override
            public void onFailure(Call<Response<User>> call, Throwable t) {
                handler.onSuccess(null);
            }
        });
    }

    /**
     * The only method here that checks the handler for null, so callers may pass null to fire the
     * update without a callback.
     */
    public static void updateUserCity(String city, CallHandler<Boolean> handler){
        UserLoginService service = HttpUrl.getRetrofit(HttpUrl.getBaseUserUrl()).create(UserLoginService.class);
        // The body is a JSON object with the single key "city", so a city of "Shanghai" is sent as
        // {"city":"Shanghai"}.
        JsonObject bodyJson = new JsonObject();
        bodyJson.addProperty("city",city);
        // Takes both the user id and the token from the cache rather than from the caller.
        service.updateUserCity(UserCacheManager.getUserId(),bodyJson,UserCacheManager.getToken()).enqueue(new Callback<Response<Boolean>>() {
            @Override
            public void onResponse(Call<Response<Boolean>> call, retrofit2.Response<Response<Boolean>> response) {
                // Success passes the body on; a non-2xx reply and a network failure both deliver
                // null, with no toast in either case.
                if (response.isSuccessful()) {
                    if (handler!=null){
                        handler.onSuccess(response.body());
                    }
                }
                else {
                    if (handler!=null){
                        handler.onSuccess(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<Response<Boolean>> call, Throwable t) {
                if (handler!=null){
                    handler.onSuccess(null);
                }
            }
        });
    }

    /**
     * Estimates the offset of the local clock from the server clock, using the Date header of a
     * reply from a fixed external host, and stores it in milliseconds under DATE_DIFF_TO_BAIDU. A
     * parse failure or a network failure stores 0L, while a non-2xx reply stores nothing and
     * leaves any earlier value in place.
     */
    public static void getBaiduDate() {
        // Uses its own fixed base URL instead of getBaseUserUrl; the Void body type means only the
        // response headers are read.
        UserLoginService service = HttpUrl.getRetrofit("http://m.baidu.com").create(UserLoginService.class);
        service.getBaiduDate().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                if (response.isSuccessful()) {
                    String date = response.headers().get("Date");
                    Log.i("isSuccessful", String.format("date baidu %s",date));
                    // The pattern follows the HTTP date form of weekday, day, month name, year,
                    // time and zone; Locale.ENGLISH is needed so the day and month names parse on
                    // devices whose default locale is not English.
                    DateFormat dateFormat=new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
                    try {
                        Date d=new Date(); // 本地时间
                        // Example: if the header parses to 1,000,005,000 ms and the local time is
                        // 1,000,000,000 ms, ll is 5,000, so the server time is the local time plus
                        // 5 s; a negative ll means the local clock is ahead. The time the reply
                        // spent in transit is not subtracted.
                        long ll=dateFormat.parse(date).getTime()-d.getTime(); // 本地时间+ll = 服务器时间
                        SPUtils.getInstance().put("DATE_DIFF_TO_BAIDU",ll);
                        Log.i("isSuccessful", String.format("date diff to baidu %s",ll));
                    } catch (ParseException e) {
                        Log.i("ParseException", String.format("date diff to baidu %s",0));
                        // The L suffix keeps the literal a long, matching the type stored on
                        // success.
                        SPUtils.getInstance().put("DATE_DIFF_TO_BAIDU",0L);
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.i("onFailure", String.format("date diff to baidu %s",t.getMessage()));
                // A network failure also stores a zero offset, so readers of the key treat the
                // local clock as correct.
                SPUtils.getInstance().put("DATE_DIFF_TO_BAIDU",0L);
            }
        });
    }
}
