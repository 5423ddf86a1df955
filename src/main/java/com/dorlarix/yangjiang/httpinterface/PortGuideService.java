/*
 * Declares the Retrofit calls for sign-in and account setup: requesting and verifying a phone
 * code, checking or setting a password, and saving user details. Each one is a JSON POST with no
 * x-token header. checkPhoneCode and checkPassword return a User inside the Response wrapper,
 * while setPassword and saveUserDetail report only a Boolean.
 */
package com.dorlarix.yangjiang.httpinterface;

import com.dorlarix.yangjiang.bean.User;
import com.dorlarix.yangjiang.httpinterface.login.CheckPasswordRequest;
import com.dorlarix.yangjiang.httpinterface.login.CheckPhoneCodeRequest;
import com.dorlarix.yangjiang.httpinterface.login.GetPhoneCodeRequest;
import com.dorlarix.yangjiang.httpinterface.login.SaveUserDetailRequest;
import com.dorlarix.yangjiang.httpinterface.login.SetPasswordRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PortGuideService  {

    public static  String GET_PHONE_CODE = "users/code";

    public static  String VERIFY_PHONE_CODE = "users/code/verify";

    public static  String VERIFY_USER_PASSWORD = "users/password/verify";

    public static  String SET_USER_PASSWORD = "users/password";

    public static  String SAVE_USER_DETAIL = "users/detail";

    public static  String GET_QINIU_TOKEN = "qiniu/token";

    @Headers("Content-Type:application/json")
    @POST(GET_PHONE_CODE)
    Call<Response<String>> getPhoneCode(@Body GetPhoneCodeRequest request);

    @Headers("Content-Type:application/json")
    @POST(VERIFY_PHONE_CODE)
    Call<Response<User>> checkPhoneCode(@Body CheckPhoneCodeRequest request);

    @Headers("Content-Type:application/json")
    @POST(VERIFY_USER_PASSWORD)
    Call<Response<User>> checkPassword(@Body CheckPasswordRequest request);

    @Headers("Content-Type:application/json")
    @POST(SET_USER_PASSWORD)
    Call<Response<Boolean>> setPassword(@Body SetPasswordRequest request);

    @Headers("Content-Type:application/json")
    @POST(SAVE_USER_DETAIL)
    Call<Response<Boolean>> saveUserDetail(@Body SaveUserDetailRequest request);

}
