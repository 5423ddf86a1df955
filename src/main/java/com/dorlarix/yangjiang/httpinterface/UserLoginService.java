/*
 * Declares the Retrofit endpoints for account work: login by phone code, password or external
 * login code, phone checks, password and phone changes, user, company and personal profile data,
 * station and identity lists, upload and messaging tokens, and version lookup. Each constant holds
 * a path relative to the Retrofit base URL. Each method binds one path to an HTTP verb: @Path
 * fills the braces, @Query appends parameters, @Body serializes a request object as JSON and
 * @Header("x-token") carries the session token on each call. A method only builds a Call, and
 * nothing is sent until the caller runs execute or enqueue on it.
 */
package com.dorlarix.yangjiang.httpinterface;

import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.bean.CertidicationBean;
import com.dorlarix.yangjiang.bean.CheckLocationBean;
import com.dorlarix.yangjiang.bean.CompanyInfoBean;
import com.dorlarix.yangjiang.bean.PersonalDataBean;
import com.dorlarix.yangjiang.bean.SelectIdentityBean;
import com.dorlarix.yangjiang.bean.SelectPortSubmitBean;
import com.dorlarix.yangjiang.bean.StationListBean;
import com.dorlarix.yangjiang.bean.User;
import com.dorlarix.yangjiang.bean.UserWord;
import com.dorlarix.yangjiang.bean.WXLoginBean;
import com.dorlarix.yangjiang.httpinterface.login.ChangePasswordRequest;
import com.dorlarix.yangjiang.httpinterface.login.ChangePhoneRequest;
import com.dorlarix.yangjiang.httpinterface.login.CheckPasswordRequest;
import com.dorlarix.yangjiang.httpinterface.login.CheckPhoneCodeRequest;
import com.dorlarix.yangjiang.httpinterface.login.GetPhoneCodeRequest;
import com.dorlarix.yangjiang.httpinterface.login.QiniuTokenResponse;
import com.dorlarix.yangjiang.httpinterface.login.SaveUserDetailRequest;
import com.dorlarix.yangjiang.httpinterface.login.SetPasswordRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Implementations come from Retrofit.create, so each method needs exactly one HTTP-verb annotation
 * and a Call return type. Many replies are read into this package's Response wrapper, while others
 * map straight to a bean class or to a raw Gson JsonObject.
 */
public interface UserLoginService {
    String FRESH_TOKEN = "users/token/{userId}";
    /**
     * Here the phone number goes into the path. The v3 check on USERS_CHECKPHONEEXIST_PHONE passes
     * it as a query parameter instead, and both replies are read as Response<Boolean>.
     */
    String EXIST_PHONE = "users/phone/{phone}";

    String GET_IM_TOKEN = "users/im/token";
    String SET_USER_PASSWORD = "users/password";
    String VERIFY_PHONE_CODE = "users/code/verify";
    String CODE_CHECK = "users/code/check";
    /**
     * Its relative path resolves to the base URL followed by v3/users/v3/codeLogin.
     * checkPhoneCodeTwo posts the same CheckPhoneCodeRequest body here that checkPhoneCode posts
     * to VERIFY_PHONE_CODE.
     */
    String VERIFY_PHONE_CODE_TWO = "v3/users/v3/codeLogin";
    String VERIFY_USER_PASSWORD = "users/password/verify";
    String GET_PHONE_CODE = "users/code";
    String GET_USER_DETAIL = "users/detail/{userId}";
    String SAVE_USER_DETAIL = "users/detail";
    String GET_USER_WORD = "users/word/{userId}";
    String GET_QINIU_TOKEN = "qiniu/token";
    String CHANGE_PHONE = "users/change/phone";
    String CHANGE_PASSWORD = "users/change/password";
    String UPDATE_CITY = "users/{userId}/city";
    /**
     * getVersion sends its platform and productType arguments as the query parameters current and
     * channel, so the Java argument names differ from the names sent to the server.
     */
    String GET_VERSION = "versions";
    String GET_USER_BINDUEROPENID="users/wx/bindUserByOpenId/{openid}";
    /**
     * This path has two placeholders, so getUserWxlogin("a", "b") requests users/wx/login/a/b.
     */
    String GET_USER_WX_LOGIN = "users/wx/login/{type}/{code}";
    String GET_USER_VERIFIED="v3/users/verified";
    String USER_CHECKCOMPANYBYNAME="v3/users/checkCompanyByName";
    String USER_COMPANYSUBMIT="v3/users/companySubmit";
    String USER_PERSONALINFO="v3/users/personalInfo";
    String GET_COMPANYINFO="v3/users/companyInfo";
    String GET_PORTDATALIST="v3/users/v3/portDataList";
    String POST_USER_SUBMITUSER="v3/users/v3/submitUser";
    String POST_USER_UPDATEPERSONALINFO="v3/users/updatePersonalInfo";
    String GET_USERS_CHECKLOCATION="v3/users/v3/checkLocation";
    /**
     * This constant and CHECKPHONEEXIST hold the same path. The final "phone" is a literal
     * segment, and the number itself travels as the ?phone= query parameter.
     */
    String USERS_CHECKPHONEEXIST_PHONE="v3/users/v3/checkPhoneExist/phone";
    String CHECKPHONEEXIST="v3/users/v3/checkPhoneExist/phone";
    String USER_GETADMINBYSTATION="v3/users/getAdminByStation/{station}";
    String User_IDENTITIES_LIST="v3/users/v3/identities";


    /**
     * 身份列表
     * @param station
     * @return
     */
    @GET(User_IDENTITIES_LIST)
    @Headers("Content-Type:application/json")
    Call<SelectIdentityBean> getIdentityList(@Query("station") String station);

    /**
     * 验证手机号是否存在
     * @return
     */
    @GET(USERS_CHECKPHONEEXIST_PHONE)
    @Headers("Content-Type:application/json")
    Call<Response<Boolean>> getUserCheck(@Query("phone") String phone);

    /**
     * 验证电话号是否注册过
     * @return
     */
    @GET(USERS_CHECKPHONEEXIST_PHONE)
    @Headers("Content-Type:application/json")
    Call<JsonObject> getPhoneCheck(@Query("phone") String phone);

    /**
     * 获取验证列表
     * @return
     */
    @GET(GET_USERS_CHECKLOCATION)
    @Headers("Content-Type:application/json")
    Call<CheckLocationBean> getCheckLocation(@Query("location") String location);

    /**
     * 提交用户资料
     * @param portSubmitBean
     * @return
     */
    @POST(POST_USER_SUBMITUSER)
    @Headers("Content-Type:application/json")
    Call<Response<User>> getSubmitUserInfo(@Body SelectPortSubmitBean portSubmitBean);


    /**
     * 获取港口列表
     * @return
     */
    @GET(GET_PORTDATALIST)
    @Headers("Content-Type:application/json")
    Call<StationListBean> getPortDataList(@Header("x-token") String token );


    /**
     * 搜索单位名称
     * @param name
     */
    @GET(USER_CHECKCOMPANYBYNAME)
    @Headers("Content-Type:application/json")
    Call<CompanyInfoBean> getCheckCompanyByName(@Query("name") String name,@Query("stationId") String stationId, @Header("x-token") String token);

    /**
     * 获取单位信息
     * @return
     */
    @GET(GET_COMPANYINFO)
    @Headers("Content-Type:application/json")
    Call<CompanyInfoBean> getCompanyInfo(@Header("x-token") String token);

    /**
     * 区域验证
     * @param stationId
     * @return
     */
    @GET(USER_GETADMINBYSTATION)
    @Headers("Content-Type:application/json")
    Call<CertidicationBean> getAdminByStation(@Path("station") String stationId, @Header("x-token") String token);


    /**
     * The absolute path "/" replaces any path part of the base URL, so the request goes to the
     * server root. The Void type discards the body, leaving only the status line and headers in
     * the result.
     */
    @GET("/")
    @Headers("Content-Type:text/html")
    Call<Void> getBaiduDate();


    /**
     * 获取用户信息
     * @return
     */
    @GET(USER_PERSONALINFO)
    @Headers("Content-Type:application/json")
    Call<PersonalDataBean> getPersonalInfo(@Header("x-token") String token);

    /**
     * 提交用户信息
     * @param companyInfoBean
     * @return
     */
    @Headers("Content-Type:application/json")
    @POST(USER_COMPANYSUBMIT)
    Call<JsonObject> setPortDataList(@Body CompanyInfoBean.ResultBean companyInfoBean , @Header("x-token") String token);

    /**
     * 更新用户信息
     * @param companyInfoBean
     * @return
     */
    @Headers("Content-Type:application/json")
    @POST(POST_USER_UPDATEPERSONALINFO)
    Call<JsonObject> setUpdatePersonalInfo(@Body PersonalDataBean.ResultBean companyInfoBean , @Header("x-token") String token);

    /**
     * 认证
     * @param realName
     * @param idCard
     * @return
     */
    @GET(GET_USER_VERIFIED)
    @Headers("Content-Type:application/json")
    Call<JsonObject> getVerified(@Query("realName") String realName, @Query("idCard") String idCard, @Header("x-token") String token);


    /**
     * 刷新Token
     *
     * @param userId
     * @return
     */
    @GET(FRESH_TOKEN)
    @Headers("Content-Type:application/json")
    Call<Response<User>> freshToken(@Path("userId") String userId, @Header("x-token") String token);

    /**
     * 手机号是否存在
     *
     * @param phone
     * @return
     */
    @GET(EXIST_PHONE)
    @Headers("Content-Type:application/json")
    Call<Response<Boolean>> existPhone(@Path("phone") String phone);

    /**
     * 绑定微信openid
     *
     * @param openid
     * @param token
     * @return
     */
    @GET(GET_USER_BINDUEROPENID)
    @Headers("Content-Type:application/json")
    Call<JsonObject> setBindUerOpenId(@Path("openid") String openid, @Header("x-token") String token);


    /**
     * 获取环信登陆Token
     *
     * @param token
     * @return
     */
    @GET(GET_IM_TOKEN)
    @Headers("Content-Type:application/json")
    Call<Response<String>> getImToken(@Header("x-token") String token);

    /**
     * 设置密码
     *
     * @param setPasswordRequest
     * @param token
     * @return
     */
    @Headers("Content-Type:application/json")
    @POST(SET_USER_PASSWORD)
    Call<Response<Boolean>> setPassword(@Body SetPasswordRequest setPasswordRequest, @Header("x-token") String token);


    /**
     * 检查验证码
     *
     * @param checkPhoneCodeRequest
     * @return
     */
    @Headers("Content-Type:application/json")
    @POST(VERIFY_PHONE_CODE)
    Call<Response<User>> checkPhoneCode(@Body CheckPhoneCodeRequest checkPhoneCodeRequest);


    /**
     * 检查验证码--2
     *
     * @param checkPhoneCodeRequest
     * @return
     */
    @Headers("Content-Type:application/json")
    @POST(VERIFY_PHONE_CODE_TWO)
    Call<Response<User>> checkPhoneCodeTwo(@Body CheckPhoneCodeRequest checkPhoneCodeRequest);


    /**
     * 更新发送验证码
     *
     * @return
     */
    @Headers("Content-Type:application/json")
    @POST(CODE_CHECK)
    Call<Response<Boolean>> getCodeCheck(@Body CheckPhoneCodeRequest checkPhoneCodeRequest);

    /**
     * 验证密码
     *
     * @param checkPasswordRequest
     * @return
     */
    @Headers("Content-Type:application/json")
    @POST(VERIFY_USER_PASSWORD)
    Call<Response<User>> checkPassword(@Body CheckPasswordRequest checkPasswordRequest);

    /**
     * 获取验证码
     *
     * @param getPhoneCodeRequest
     * @return
     */
    @Headers("Content-Type:application/json")
    @POST(GET_PHONE_CODE)
    Call<Response<String>> getPhoneCode(@Body GetPhoneCodeRequest getPhoneCodeRequest);


    /**
     * 获取用户信息
     *
     * @return
     */
    @GET(GET_USER_DETAIL)
    @Headers("Content-Type:application/json")
    Call<Response<User>> getUserDetail(@Path("userId") String userId, @Header("x-token") String token);


    /**
     * POSTs the SaveUserDetailRequest as JSON to users/detail with the session token. The reply is
     * read as the shared Response wrapper around a Boolean.
     */
    @POST(SAVE_USER_DETAIL)
    @Headers("Content-Type:application/json")
    Call<Response<Boolean>> saveUserDetail(@Body SaveUserDetailRequest saveUserDetailRequest, @Header("x-token") String token);


    /**
     * 获取个性签名
     *
     * @param userId
     */
    @GET(GET_USER_WORD)
    @Headers("Content-Type:application/json")
    Call<Response<UserWord>> getUserWord(@Path("userId") String userId, @Header("x-token") String token);

    /**
     * 获取七牛上传token
     *
     * @return
     */
    @GET(GET_QINIU_TOKEN)
    @Headers("Content-Type:application/json")
    Call<Response<QiniuTokenResponse>> getQiniuToken();

    /**
     * 更改手机号
     *
     * @param changePhoneRequest
     * @return
     */
    @PUT(CHANGE_PHONE)
    @Headers("Content-Type:application/json")
    Call<Response<Boolean>> changePhone(@Body ChangePhoneRequest changePhoneRequest, @Header("x-token") String token);

    /**
     * 更改密码
     *
     * @param changePasswordRequest
     * @return
     */
    @PUT(CHANGE_PASSWORD)
    @Headers("Content-Type:application/json")
    Call<Response<Boolean>> changePassword(@Body ChangePasswordRequest changePasswordRequest, @Header("x-token") String token);

    /**
     * 更改城市
     *
     * @param userId
     * @param jsonObject
     * @param token
     * @return
     */
    @PUT(UPDATE_CITY)
    @Headers("Content-Type:application/json")
    Call<Response<Boolean>> updateUserCity(@Path("userId") String userId, @Body JsonObject jsonObject, @Header("x-token") String token);

    /**
     * 獲取版本
     *
     * @param platform
     * @param productType
     * @param token
     * @return
     */
    @GET(GET_VERSION)
    @Headers("Content-Type:application/json")
    Call<Response<AppVersionResponse>> getVersion(@Query("current") String platform,
                                                  @Query("channel") String productType, @Query("userId") String userId, @Header("x-token") String token);


    /**
     * This call takes no x-token header. Its reply maps directly to WXLoginBean rather than to the
     * shared Response wrapper.
     */
    @GET(GET_USER_WX_LOGIN)
    @Headers("Content-Type:application/json")
    Call<WXLoginBean> getUserWxlogin(@Path("type") String type, @Path("code") String code);

}
