/*
 * Declares the Retrofit endpoint contract the app uses against one backend, covering billing,
 * invoices, messages, visa forms, certificates, ship lashing, base parameters, jobs, dispatch,
 * user identity and finance. Each method only describes an HTTP request. A Retrofit instance
 * builds an implementation whose methods return an unsent Call, and the caller must execute or
 * enqueue that Call to reach the network. Every method except getStartPage and getQiniu takes the
 * session token as an argument and sends it in the x-token header, so callers must pass the
 * current token into nearly every request. Request and response bodies go through whatever
 * converters the Retrofit builder registers, and those converters must handle Gson JsonObject,
 * Java collections and the bean classes named here.
 */
package com.dorlarix.yangjiang.activity.fee;

import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.bean.AgentFeeBean;
import com.dorlarix.yangjiang.bean.AimPortBean;
import com.dorlarix.yangjiang.bean.CertificateListBean;
import com.dorlarix.yangjiang.bean.ChannelListBean;
import com.dorlarix.yangjiang.bean.ChargedetailBean;
import com.dorlarix.yangjiang.bean.ChargingBean;
import com.dorlarix.yangjiang.bean.ChargingDialogBean;
import com.dorlarix.yangjiang.bean.CommonlyUsedBean;
import com.dorlarix.yangjiang.bean.CompanyUserBean;
import com.dorlarix.yangjiang.bean.FeeInvoiceBean;
import com.dorlarix.yangjiang.bean.FinancialDataBean;
import com.dorlarix.yangjiang.bean.GlobalPortSearchBean;
import com.dorlarix.yangjiang.bean.HomeMenuBean;
import com.dorlarix.yangjiang.bean.HomeVoyageNoticeBean;
import com.dorlarix.yangjiang.bean.HomeWeatherBean;
import com.dorlarix.yangjiang.bean.HomeXinyuBean;
import com.dorlarix.yangjiang.bean.IMAnchorBean;
import com.dorlarix.yangjiang.bean.IMBoatBean;
import com.dorlarix.yangjiang.bean.IMlashBean;
import com.dorlarix.yangjiang.bean.IdentityListBean;
import com.dorlarix.yangjiang.bean.InvoiceHistoryBean;
import com.dorlarix.yangjiang.bean.JobDetailsBean;
import com.dorlarix.yangjiang.bean.JobDisposeBean;
import com.dorlarix.yangjiang.bean.JobTenderListBean;
import com.dorlarix.yangjiang.bean.JobTickentBean;
import com.dorlarix.yangjiang.bean.JobTugBean;
import com.dorlarix.yangjiang.bean.JobTypeListBean;
import com.dorlarix.yangjiang.bean.ListAllBackgroundBean;
import com.dorlarix.yangjiang.bean.ListJobBean;
import com.dorlarix.yangjiang.bean.MaterialBean;
import com.dorlarix.yangjiang.bean.ParamsBean;
import com.dorlarix.yangjiang.bean.PaymentDetailsBean;
import com.dorlarix.yangjiang.bean.PersonalDataBean;
import com.dorlarix.yangjiang.bean.PilotButieBean;
import com.dorlarix.yangjiang.bean.PilotstationNoticeBean;
import com.dorlarix.yangjiang.bean.PilotstationNoticeDetailsBean;
import com.dorlarix.yangjiang.bean.PilotstationNoticeListBean;
import com.dorlarix.yangjiang.bean.PortApplyDialogBean;
import com.dorlarix.yangjiang.bean.PortInfo;
import com.dorlarix.yangjiang.bean.PortSortBean;
import com.dorlarix.yangjiang.bean.ProtListBean;
import com.dorlarix.yangjiang.bean.ResponseBean;
import com.dorlarix.yangjiang.bean.SchedulingBean;
import com.dorlarix.yangjiang.bean.SchedulingParamsBean;
import com.dorlarix.yangjiang.bean.SearchPortApplyBean;
import com.dorlarix.yangjiang.bean.SelectTidesPortBean;
import com.dorlarix.yangjiang.bean.ShipAgencyBean;
import com.dorlarix.yangjiang.bean.ShipAgencyDetailsBean;
import com.dorlarix.yangjiang.bean.ShipTitleBean;
import com.dorlarix.yangjiang.bean.StationParam;
import com.dorlarix.yangjiang.bean.StationParamBean;
import com.dorlarix.yangjiang.bean.TerminalBean;
import com.dorlarix.yangjiang.bean.TerminalDialogBean;
import com.dorlarix.yangjiang.bean.TideByPostBean;
import com.dorlarix.yangjiang.bean.TugInfoListBean;
import com.dorlarix.yangjiang.bean.VisaAviewBean;
import com.dorlarix.yangjiang.bean.VisaHistoryBean;
import com.dorlarix.yangjiang.bean.VisaNoBean;
import com.dorlarix.yangjiang.bean.XinyuBean;
import com.dorlarix.yangjiang.bean.visa.VisaCriteriaBean;
import com.dorlarix.yangjiang.bean.visa.VisaSelectBean;
import com.dorlarix.yangjiang.httpinterface.Response;
import com.dorlarix.yangjiang.httpinterface.agent.CreateApplyRequest;

import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths without a leading slash resolve against the full base URL, including its path, so the base
 * URL must end in a slash. Paths starting with "/" (the /app/... group) replace the base URL's
 * path and keep only its scheme and host, so the two groups can reach different prefixes on the
 * same server. Each returned Call can run only once: executing it a second time throws, so use
 * clone() to retry.
 */
public interface FeeInterfaceService {
    //获取对账查询列表
    @Headers("Content-Type:application/json")
    @POST("biz/api/chargings/query")
    Call<ChargingBean> queryChargings(@Body JsonObject params, @Header("x-token") String token);

    //确认对账
    @POST("biz/api/chargings/confirmCharging")
    @Headers("Content-Type:application/json")
    Call<JsonObject> confirmCharging(@Body Set body, @Header("x-token") String token);

    //重新对账
    @PUT("biz/api/chargings/againCharging")
    @Headers("Content-Type:application/json")
    Call<ChargingDialogBean> againCharging(@Body ChargingDialogBean.ResultBean dailyDataBean, @Header("x-token") String token);

    //确认账单
    @PUT("biz/api/chargings")
    @Headers("Content-Type:application/json")
    Call<JsonObject> updateCharging(@Body ChargingDialogBean.ResultBean dailyDataBean, @Header("x-token") String token);

    //查询未开票列表
    @POST("biz/api/invoices/query")
    @Headers("Content-Type:application/json")
    Call<FeeInvoiceBean> queryInvoice(@Body JsonObject params, @Header("x-token") String token);

    /**
     * Posts a free-form JsonObject filter, just as queryInvoice does, but to the agent invoice
     * query, and maps the reply to AgentFeeBean. Retrofit only serializes the given object, so the
     * caller that builds the JsonObject decides every key the server receives.
     */
    @POST("biz/api/invoices/agentInvoice/query")
    @Headers("Content-Type:application/json")
    Call<AgentFeeBean> invoicesAgentInvoiceQuery(@Body JsonObject params, @Header("x-token") String token);

    //查询已开票列表
    @POST("biz/api/invoices/history")
    @Headers("Content-Type:application/json")
    Call<InvoiceHistoryBean> queryInvoiceHistory(@Body JsonObject params, @Header("x-token") String token);

    //删除未开票列表
    @DELETE("biz/api/invoices/{id}")
    @Headers("Content-Type:application/json")
    Call<JsonObject> deleteInvoiceHuitui(@Path("id") String id, @Header("x-token") String token);

    //更新未开票列表
    @PUT("biz/api/invoices/{id}")
    @Headers("Content-Type:application/json")
    Call<JsonObject> putInvoiceTongzhiqupiao(@Body JsonObject params, @Path("id") String id, @Header("x-token") String token);
    //修改收款方信息
    @PUT("biz/api/invoices/updatePaymentForm/{invoiceId}")
    @Headers("Content-Type:application/json")
    Call<JsonObject> updatePaymentForm(@Path("invoiceId") String invoiceId,@Body Map<Object, Object> requestBody, @Header("x-token") String token);


    //根据userId获取职务
    @GET("users/word/{userId}")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getUserIDJob(@Path("userId") String userId, @Header("x-token") String token);

    //根据groupId获取职务
    @GET("biz/basic/groupName/{predictionId}")
    @Headers("Content-Type:application/json")
    Call<JsonObject> findUserIDJob(@Path("predictionId") String predictionId, @Header("x-token") String token);

    //获取列表id查询任务列表用于查询更新任务
    @GET("biz/jobs/getJobIdsByState")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getJobIdsByState(@Header("x-token") String token);

    //查询任务更新记录
    @GET("biz/basic/log/{predictionId}")
    @Headers("Content-Type:application/json")
    Call<JsonObject> listUpdateJob(@Path("predictionId") String predictionId, @Header("x-token") String token);


    //获取帮助信息
    @GET("biz/helps/getHelpDate")
    @Headers("Content-Type:application/json")
    Call<JsonObject> listHelp(@Header("x-token") String token);

    //开票
    @PUT("biz/api/invoices")
    @Headers("Content-Type:application/json")
    Call<JsonObject> setinvoices(@Body List<String> invoicesIds, @Header("x-token") String token);

    //获取企业用户
    @GET("customers/getCompanyUser")
    @Headers("Content-Type:application/json")
    Call<CompanyUserBean> getCompanyUser(@Header("x-token") String token);

    //取票
    @PUT("biz/api/invoices/takeInvoice")
    @Headers("Content-Type:application/json")
    Call<JsonObject> invoicesTakeInvoice(@Body List<String> invoicesIds, @Header("x-token") String token);

    //付款
    @PUT("biz/api/invoices/payMoney")
    @Headers("Content-Type:application/json")
    Call<JsonObject> invoicesPayMone(@Body Map<Object, Object> params, @Header("x-token") String token);

    //查询代办单代缴费用记录详情
    @POST("biz/api/invoices/paymentDetails_new/query")
    @Headers("Content-Type:application/json")
    Call<PaymentDetailsBean> getPaymentDetails(@Body Map<Object, Object> params, @Header("x-token") String token);

    @GET("biz/api/invoices/{id}")
    @Headers("Content-Type:application/json")
    Call<JobDetailsBean> getInvoiceById(@Path("id") String id, @Header("x-token") String token);

    //查询绑定id收费详情 id：ChargingId
    @GET("api/invoices/getInfoByChargingId/{chargingId}")
    @Headers("Content-Type:application/json")
    Call<ChargedetailBean> getInfoByChargingId(@Path("chargingId") String chargingId, @Header("x-token") String token);

    //查询绑定id收费详情 id：invoiceId
    @GET("api/invoices/getInfoById/{invoiceId}")
    @Headers("Content-Type:application/json")
    Call<ChargedetailBean> getInfoById(@Path("invoiceId") String invoiceId, @Header("x-token") String token);

    //提交发票收件地址信息
    @PUT("biz/api/invoices/update/payId")
    @Headers("Content-Type:application/json")
    Call<JsonObject> updatInvoiceByPayId(@Body JsonObject body, @Header("x-token") String token);

    //代办单信息抬头
    @GET("biz/api/invoices/agentSearchList")
    @Headers("Content-Type:application/json")
    Call<ShipTitleBean> agentSearchList(@Header("x-token") String token);

    //代办单收款信息抬头
    @GET("biz/api/invoices/payOrgList")
    @Headers("Content-Type:application/json")
    Call<JsonObject> agentPayOrgList(@Header("x-token") String token);

    //终端---------------------------
    //查询终端指标
    @POST("customers/query")
    @Headers("Content-Type:application/json")
    Call<TerminalBean> getCustomersQuery(@Body Map<Object, Object> requestBody, @Header("x-token") String token);

    //设置账号状态
    @PUT("user/customers/modifyStatus")
    @Headers("Content-Type:application/json")
    Call<JsonObject> setModifyStatus(@Body Map<Object, Object> requestBody, @Header("x-token") String token);

    //更换账户主体
    @PUT("user/customers/updateMainAccount")
    @Headers("Content-Type:application/json")
    Call<JsonObject> updateMainAccount(@Body Map<Object, Object> requestBody, @Header("x-token") String token);

    //冻结详情
    @GET("customers/getFreezeDetails/{companyId}")
    @Headers("Content-Type:application/json")
    Call<TerminalDialogBean> getFreezeDetails(@Path("companyId") String companyId, @Header("x-token") String token);

    //客户列表---------------------------
    //客户搜索
    @POST("biz/customers/query")
    @Headers("Content-Type:application/json")
    Call<ShipAgencyBean> setQuery(@Body Map<Object, Object> requestBody, @Header("x-token") String token);

    //客户详情
    @GET("biz/customers/getCustomerByCompany/{companyId}/{station}")
    @Headers("Content-Type:application/json")
    Call<ShipAgencyDetailsBean> getCustomerByCompany(@Path("companyId") String companyId, @Path("station") String station, @Header("x-token") String token);

    //我的信誉------------------------
    //历史信誉分
    @GET("biz/mine/listXinyu")
    @Headers("Content-Type:application/json")
    Call<XinyuBean> listXinyu(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize, @Header("x-token") String token);

    //获取信誉分排名
    @GET("score/score/sumSocre")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getSumSocre(@Header("x-token") String token);

    //信誉分说明
    @GET("biz/mine/goodXinyu")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getGoodXinyu(@Header("x-token") String token);


    //根据jobId查询计划
    @GET("biz/mine/queryPlanByJobId/{jobId}")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getqueryPlanByJobId(@Path("jobId") String jobId, @Header("x-token") String token);

    //获取启动页
    @GET("biz/mine/getStartPage")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getStartPage();

    //根据key查询值
    @GET("biz/mine/getValueByKey/{key}")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getValueByKey(@Path("key") String key, @Header("x-token") String token);

    //查询潮汐站点
    @GET("mine/listStationTide")
    @Headers("Content-Type:application/json")
    Call<SelectTidesPortBean> getListStationTide(@Header("x-token") String token);

    //查询台风列表
    @GET("biz/mine/listTyphoon")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getListTyphoon(@Header("x-token") String token);

    //查询站点今日所在站点
    @GET("biz/mine/getStationWhere/{city}")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getStationWhere(@Path("city") String city, @Header("x-token") String token);


    //添加信誉分
    @POST("biz/mine/addXinyu")
    @Headers("Content-Type:application/json")
    Call<JsonObject> addXinyu(@Body JsonObject res, @Header("x-token") String token);


    //删除信誉分
    @DELETE("biz/mine/deleteXinyu/{id}")
    @Headers("Content-Type:application/json")
    Call<JsonObject> deleteXinyu(@Path("id") String id, @Header("x-token") String token);


    //通知
    @GET("biz/api/messages/query")
    @Headers("Content-Type:application/json")
    Call<JsonObject> listMessage(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize, @Header("x-token")String token);
    //获取通知消息的个数
    @GET("biz/api/messages/getMessageCount")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getMessageCount(@Header("x-token") String token);
    //标记已阅单个消息
    @PUT("biz/api/messages/{messageId}")
    @Headers("Content-Type:application/json")
    Call<JsonObject> readMessageById(@Path("messageId") String messageId,@Header("x-token") String token);
    //全部已阅
    @PUT("biz/api/messages/updateAll")
    @Headers("Content-Type:application/json")
    Call<JsonObject> readAllMessage(@Header("x-token") String token);
    //删除单个消息
    @DELETE("biz/api/messages/{id}")
    @Headers("Content-Type:application/json")
    Call<JsonObject> deleteMessageById(@Path("id") String id,@Header("x-token")String token);
    //清空消息 biz/api/messages/deleteAll
    @DELETE("biz/api/messages/deleteAll")
    @Headers("Content-Type:application/json")
    Call<JsonObject> deleteAllMessages(@Header("x-token")String token);

    //点击查询护照签证表格标准
    @GET("biz/visaForm/criteria")
    @Headers("Content-Type:application/json")
    Call<VisaCriteriaBean> queryVisaCriteria(@Header("x-token") String token);

    //查询护照签证表单列表
    @GET("biz/visaForm/queryVisaFormList")
    @Headers("Content-Type:application/json")
    Call<VisaNoBean> queryVisaFormList(@Query("endTime") String endTime, @Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize,
                                       @Query("startTime") String startTime, @Header("x-token") String token);
    //护照签证表单列表搜索
    @POST("biz/visaForm/queryVisaList")
    @Headers("Content-Type:application/json")
    Call<VisaNoBean> getQueryVisaList(@Body Map<Object, Object> requestBody, @Header("x-token") String token);


    //查询未完成任务列表
    @GET("biz/visaForm/getNotFinishedJobList")
    @Headers("Content-Type:application/json")
    Call<VisaNoBean> getNotFinishedJobList(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize, @Header("x-token")String token);

    //根据visaId查询护照签证表格
    @GET("biz/visaForm/queryVisaForm/{visaId}")
    @Headers("Content-Type:application/json")
    Call<VisaNoBean.ListBean> getVisaById(@Path("visaId") String id, @Header("x-token")String token);
    //根据jobId查询护照签证表格
    @GET("biz/visaForm/queryVisaFormByJobId/{jobId}")
    @Headers("Content-Type:application/json")
    Call<VisaNoBean.ListBean> getJobById(@Path("jobId") String id, @Header("x-token")String token);

    //保存护照签证表单
    @PUT("biz/visaForm/saveVisaForm")
    @Headers("Content-Type:application/json")
    Call<JsonObject> saveVisaForm(@Body VisaNoBean.ListBean res, @Header("x-token")String token);

    //查询引航站点下的所有引航员
    @GET("biz/visaForm/pilotList")
    @Headers("Content-Type:application/json")
    Call<VisaAviewBean> getPilotList(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize, @Header("x-token")String token);
    //根据姓名查询引航员
    @GET("biz/visaForm/pilotList")
    @Headers("Content-Type:application/json")
    Call<VisaAviewBean> getPilotLists(@Query("name") String name, @Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize, @Header("x-token")String token);

    //护照签证表单历史
    @POST("biz/visaForm/queryVisaHistory")
    @Headers("Content-Type:application/json")
    Call<VisaHistoryBean>queryVisaFormLists(@Body VisaSelectBean res, @Header("x-token")String token);


    //查询认证信息
    @GET("v2/users/authentication")
    @Headers("Content-Type:application/json")
    Call<PersonalDataBean> getAuthentication(@Header("x-token") String token);

      //核准或拒绝操作记录
    @POST("v2/users/authenticate/query")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getAuthenticateQuery(@Body Map<Object, Object> params , @Header("x-token") String token);

    //核准或拒绝企业管理的个人
    @POST("v2/users/authenticate")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getAuthenticate(@Body Map<Object, Object> params , @Header("x-token") String token);



    //查询参数
    @GET("basic/basic/params")
    @Headers("Content-Type:application/json")
    Call<List<ParamsBean>> getParams( @Header("x-token") String token);

    //根据MMSI查询
    @GET("config/health/queryByMMSI/{mmsi}")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getQueryByMMSI(@Path("mmsi") String mmsi,  @Header("x-token") String token);

    //获取菜单
    @GET("users/menu")
    @Headers("Content-Type:application/json")
    Call<HomeMenuBean> getMenu(@Header("x-token") String token);

    //查询引航站参数
    @GET("basic/stationParam")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getVisaUrl(@Header("x-token") String token);

    //根据id查询站点简称
    @GET("config/health/getStationAbbrById/{id}")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getParamsTwo(@Path("id") String id,  @Header("x-token") String token);
    //获取七牛key
    @GET("user/qiniu/token")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getQiniu();
    //七牛签名
    @GET("users/sign")
    @Headers("Content-Type:application/json")
    Call<JsonObject> setQiniuImage(@Query("sign") String sign,  @Header("x-token") String token);

    //查询补贴
    @GET("basic/basic/subsidy/{date}")
    @Headers("Content-Type:application/json")
    Call<PilotButieBean> getListSubsidy(@Path("date") String  date, @Header("x-token") String token);

    /**
     * 分页获取文件列表
     */
    @GET("config/file/list")
    @Headers("Content-Type:application/json")
    Call<MaterialBean> getFileList(@Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize,
                                    @Header("x-token") String header);

    //根据invoiceId领取发票
    @GET("api/invoices/receive/{invoiceId}")
    @Headers("Content-Type:application/json")
    Call<ResponseBean> getReceive(@Path("invoiceId") String invoiceId, @Header("x-token") String token);

    //查看值班任务
    @GET("dispatch/pilotOffWork/{state}")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getPilotOffWork(@Path("state") String state, @Header("x-token") String token);

    /**
     * Posts the given map as the JSON body of biz/mine/back, so the map's entries are the whole
     * request. Retrofit skips a header whose value is null, so a null token sends the request
     * without x-token instead of failing on the client.
     */
    @POST("biz/mine/back")
    @Headers("Content-Type:application/json")
    Call<JsonObject> setBack(@Body Map<Object, Object> requestBody, @Header("x-token")String header);

    @POST("/app/biz/notice")
    @Headers("Content-Type:application/json")
    Call<PilotstationNoticeBean> onNewNotice( @Header("x-token") String header);
    //获取新通知
    @POST("/app/biz/notice/query")
    @Headers("Content-Type:application/json")
    Call<PilotstationNoticeListBean>onNewNoticeList( @Body Map<String, Object> requestBody,@Header("x-token") String header);

    //获取指定新通知
    @GET("/app/biz/notice/{id}")
    @Headers("Content-Type:application/json")
    Call<PilotstationNoticeDetailsBean> onNewNoticeDetails( @Path("id") String id, @Header("x-token") String header);

    //选择拖轮
    @POST("biz/dispatch/chooseTugs")
    @Headers("Content-Type:application/json")
    Call<JsonObject> chooseTugs(@Body JsonObject body, @Header("x-token") String token);

    /**
     * Reads back the tug selection stored for a prediction id. It pairs with chooseTugs above,
     * which posts the selection. The reply is a raw JsonObject, so callers read its fields by name
     * and the compiler checks none of them.
     */
    @GET("biz/dispatch/queryChooseTugs/{predictionId}")
    @Headers("Content-Type:application/json")
    Call<JsonObject> listTugByPredictionId(@Path("predictionId") String predictionId, @Header("x-token") String token);

    //天气
    @GET("biz/dispatch/queryWeatherData")
    @Headers("Content-Type:application/json")
    Call<HomeWeatherBean> getTianqi(@Query("station") String station, @Header("x-token") String token);

    //潮汐
    @POST("biz/dispatch/queryTideDataList")
    @Headers("Content-Type:application/json")
    Call<TideByPostBean> getTideByPost(@Body JsonObject body, @Header("x-token") String token);

    //证书---------------------------
    @GET("job/certificate")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getCertificate(@Header("x-token") String token);

    /**
     * Shares the job/certificate path with getCertificate: the GET reads and this POST submits the
     * parameter map as JSON.
     */
    @POST("job/certificate")
    @Headers("Content-Type:application/json")
    Call<JsonObject> setCertificate(@Body Map<Object, Object> params, @Header("x-token") String token);

    /**
     * Although the name suggests a write, this is a GET with no body, so the confirmation carries
     * only the token. The v2 form, getCertificateConfirm, posts a parameter map instead.
     */
    @GET("job/certificate/confirm")
    @Headers("Content-Type:application/json")
    Call<JsonObject> setConfirm(@Header("x-token") String token);

    /**
     * The v2 certificate list is typed as CertificateListBean. The POST, PUT and DELETE methods
     * below use the same job/certificate/v2 path. Add and update send one ListBean as the body,
     * and delete puts the id in an extra path segment.
     */
    @GET("job/certificate/v2")
    @Headers("Content-Type:application/json")
    Call<CertificateListBean> getCertificateList(@Header("x-token") String token);

    /**
     * Creates a certificate by posting one CertificateListBean.ListBean. The next method sends the
     * same type with PUT, so only the verb decides whether a record is created or changed.
     */
    @POST("job/certificate/v2")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getAddCertificateList(@Body CertificateListBean.ListBean certificate, @Header("x-token") String token);

    @PUT("job/certificate/v2")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getUpdateCertificateList(@Body CertificateListBean.ListBean certificate, @Header("x-token") String token);

    /**
     * The id becomes the last path segment, and a null id fails when the call is built, before any
     * request is sent.
     */
    @DELETE("job/certificate/v2/{id}")
    @Headers("Content-Type:application/json")
    Call<JsonObject> deleteCertificate(@Path("id") String id, @Header("x-token") String token);

    /**
     * The v2 confirmation posts a map body, unlike setConfirm, which sends a bodiless GET.
     */
    @POST("job/certificate/v2/confirm")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getCertificateConfirm(@Body Map<Object, Object> params, @Header("x-token") String token);

    //绑船---------------------------
    @GET("/app/biz/lash/anchor/list")
    @Headers("Content-Type:application/json")
    Call<IMAnchorBean> getAnchorList(@Header("x-token") String token);

    /**
     * Lists all lashing records through the absolute /app path and converts them to IMBoatBean.
     * getAnchorList above returns anchor data from a sibling path.
     */
    @GET("/app/biz/lash/list")
    @Headers("Content-Type:application/json")
    Call<IMBoatBean> getlashList(@Header("x-token") String token);

    /**
     * The prediction id fills the path. The reply's nested ResultBean.ListBean is the type setLash
     * posts, so an entry fetched here can be edited and sent back.
     */
    @GET("/app/biz/lash/listByPredictionId/{predictionId}")
    @Headers("Content-Type:application/json")
    Call<IMlashBean> getlistByPredictionId(@Path("predictionId") String predictionId, @Header("x-token") String token);

    /**
     * Posts a single lashing entry of the type returned inside getlistByPredictionId's result.
     */
    @POST("/app/biz/lash")
    @Headers("Content-Type:application/json")
    Call<JsonObject> setLash(@Body IMlashBean.ResultBean.ListBean lash, @Header("x-token") String token);

    //基础参数---------------------------
    @GET("/app/biz/basic/params/areaList")
    @Headers("Content-Type:application/json")
    Call<List<AimPortBean>> getAreaList(@Header("x-token") String token);

    /**
     * The relative basic/params/... paths resolve under the base URL's path, while the
     * /app/biz/basic/params group resolves from the host root. Arrival types and general job types
     * share the JobTypeListBean reply type.
     */
    @GET("basic/params/arrivalTypeList")
    @Headers("Content-Type:application/json")
    Call<JobTypeListBean> getArrivalJobTypeList(@Header("x-token") String token);

    /**
     * Same reply type as getArrivalJobTypeList, but a different list path.
     */
    @GET("basic/params/jobTypeList")
    @Headers("Content-Type:application/json")
    Call<JobTypeListBean> getJobTypeList(@Header("x-token") String token);

    /**
     * The reply is converted directly to a List, so the server must return a top-level JSON array,
     * not an object that wraps one.
     */
    @GET("basic/params/channelList")
    @Headers("Content-Type:application/json")
    Call<List<ChannelListBean>> getChannelList(@Header("x-token") String token);

    /**
     * Commonly used ports come back as their own CommonlyUsedBean, separate from the sorted list
     * below.
     */
    @GET("basic/params/port/CommonlyUsed")
    @Headers("Content-Type:application/json")
    Call<CommonlyUsedBean> getCommonlyUsed(@Header("x-token") String token);

    @GET("basic/params/port/portSort")
    @Headers("Content-Type:application/json")
    Call<PortSortBean> getPortSort(@Header("x-token") String token);

    /**
     * The search text goes in the "search" query parameter, and Retrofit leaves out a query
     * parameter whose value is null.
     */
    @GET("basic/params/port/search")
    @Headers("Content-Type:application/json")
    Call<GlobalPortSearchBean> getSearch(@Query("search") String search, @Header("x-token") String token);

    /**
     * pageNumber and pageSize are primitive int here, so they are always sent, even when 0. The
     * Integer paging parameters elsewhere in this interface are left out when null. countryName is
     * also left out when null.
     */
    @GET("/app/biz/basic/params/countries")
    @Headers("Content-Type:application/json")
    Call<List<SearchPortApplyBean>> getCountries(@Query("countryName") String countryName, @Query("pageNumber") int pageNumber,
                                                 @Query("pageSize") int pageSize, @Header("x-token") String token);

    /**
     * Uses the same paging rule as getCountries. This four-argument getPorts overloads the
     * one-argument getPorts below. Java picks between them by argument list, and each form calls a
     * different endpoint with a different reply type.
     */
    @GET("/app/biz/basic/params/ports")
    @Headers("Content-Type:application/json")
    Call<List<SearchPortApplyBean>> getPorts(@Query("portName") String portName, @Query("pageNumber") int pageNumber,
                                             @Query("pageSize") int pageSize, @Header("x-token") String token);

    /**
     * The one-argument getPorts reads v2/users/ports and returns ProtListBean, the same type
     * getPortList returns.
     */
    @GET("v2/users/ports")
    @Headers("Content-Type:application/json")
    Call<ProtListBean> getPorts(@Header("x-token") String token);

    /**
     * Posts a JsonObject filter to config/api/ports/query and converts the reply to ProtListBean,
     * like the one-argument getPorts.
     */
    @POST("config/api/ports/query")
    @Headers("Content-Type:application/json")
    Call<ProtListBean> getPortList(@Body JsonObject body, @Header("x-token") String token);

    /**
     * Reads the port list from the host-rooted /app/basic/basic path into PortInfo.
     */
    @GET("/app/basic/basic/portList")
    @Headers("Content-Type:application/json")
    Call<PortInfo> getPortInfo(@Header("x-token") String token);

    /**
     * The port id fills the path, and the reply must be a JSON array of PortApplyDialogBean.
     */
    @GET("/app/biz/basic/params/siteList/{portId}")
    @Headers("Content-Type:application/json")
    Call<List<PortApplyDialogBean>> getSiteList(@Path("portId") String portId, @Header("x-token") String token);

    /**
     * Notice list converted to HomeVoyageNoticeBean through the absolute /app path.
     */
    @GET("/app/biz/basic/params/noticeList")
    @Headers("Content-Type:application/json")
    Call<HomeVoyageNoticeBean> getHomeVoyageNotice(@Header("x-token") String token);

    /**
     * Traffic options converted to JobTenderListBean.
     */
    @GET("/app/biz/basic/params/traffic")
    @Headers("Content-Type:application/json")
    Call<JobTenderListBean> getJobTraffic(@Header("x-token") String token);

    /**
     * Tug list read as a top-level JSON array of JobTugBean.
     */
    @GET("/app/biz/basic/params/tugList")
    @Headers("Content-Type:application/json")
    Call<List<JobTugBean>> getJobTugList(@Header("x-token") String token);

    /**
     * Tug companies converted to TugInfoListBean.
     */
    @GET("/app/biz/basic/params/tugCompanyList")
    @Headers("Content-Type:application/json")
    Call<TugInfoListBean> getTugInfo(@Header("x-token") String token);

    /**
     * The relative biz/basic/tugs endpoint returns raw JSON, separate from the typed
     * /app/biz/basic/params/tugList.
     */
    @GET("biz/basic/tugs")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getTugs(@Header("x-token") String token);

    /**
     * Calls the same absolute path as getStationParams below. Both GET /app/biz/basic/stationParam
     * and differ only in the type the reply is converted to. getVisaUrl reads the relative
     * basic/stationParam, which resolves under the base URL's path.
     */
    @GET("/app/biz/basic/stationParam")
    @Headers("Content-Type:application/json")
    Call<StationParamBean> getStationParam(@Header("x-token") String token);

    /**
     * Same request as getStationParam, converted to StationParam instead, so the caller picks the
     * shape by the method it calls.
     */
    @GET("/app/biz/basic/stationParam")
    @Headers("Content-Type:application/json")
    Call<StationParam> getStationParams(@Header("x-token") String token);

    /**
     * The relative mine/ path has no biz/ prefix, unlike most of the other mine endpoints here.
     */
    @GET("mine/listAllBackground")
    @Headers("Content-Type:application/json")
    Call<ListAllBackgroundBean> getListAllBackground(@Header("x-token") String token);

    /**
     * Returns the typed reputation list as HomeXinyuBean, while getGoodXinyu returns a raw
     * JsonObject.
     */
    @GET("biz/mine/goodXinyuList")
    @Headers("Content-Type:application/json")
    Call<HomeXinyuBean> getgoodXinyuList(@Header("x-token") String token);

    /**
     * The body is Map<String, String>, so every value must already be a string before it is
     * serialized.
     */
    @POST("biz/mine/savePlan")
    @Headers("Content-Type:application/json")
    Call<JsonObject> setSavePlan(@Body Map<String, String> params, @Header("x-token") String token);

    /**
     * Reads the biller phone as raw JSON.
     */
    @GET("biz/api/invoices/getBillerPhone")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getBillerPhone(@Header("x-token") String token);

    //任务---------------------------
    @GET("/app/biz/jobs/v2/{jobId}")
    @Headers("Content-Type:application/json")
    Call<ListJobBean> getJobData(@Path("jobId") String jobId, @Header("x-token") String token);

    /**
     * Looks up a job by prediction id through the v3 path and converts it to the same ListJobBean
     * that getJobData uses for the v2 lookup by job id.
     */
    @GET("/app/biz/jobs/v3/{predictionId}")
    @Headers("Content-Type:application/json")
    Call<ListJobBean> getPrediction(@Path("predictionId") String predictionId, @Header("x-token") String token);

    /**
     * Reads the parameters for handling a job, keyed by prediction id, into JobDisposeBean.
     */
    @GET("/app/biz/jobs/v2/jobParams/{predictionId}")
    @Headers("Content-Type:application/json")
    Call<JobDisposeBean> getJobParamsList(@Path("predictionId") String predictionId, @Header("x-token") String token);

    /**
     * Overloads getListJob. Here the second argument is an int jobType that always fills its path
     * segment, so a call with (String, int, String) reaches lastJob and returns ListJobBean.
     */
    @GET("/app/biz/jobs/v2/lastJob/{mmsi}/{jobType}")
    @Headers("Content-Type:application/json")
    Call<ListJobBean> getListJob(@Path("mmsi") String mmsi, @Path("jobType") int jobType, @Header("x-token") String token);

    /**
     * The two-String overload of getListJob reads the jobs for a prediction and returns
     * JobTickentBean, whose ListBean is the body type of setNewImJob.
     */
    @GET("/app/biz/jobs/v2/jobs/{predictionId}")
    @Headers("Content-Type:application/json")
    Call<JobTickentBean> getListJob(@Path("predictionId") String predictionId, @Header("x-token") String token);

    /**
     * The relative biz/jobs path returns the prediction wrapped in Response<CreateApplyRequest>,
     * not in one of the bean types.
     */
    @GET("biz/jobs/{predictionId}")
    @Headers("Content-Type:application/json")
    Call<Response<CreateApplyRequest>> queryPredictionById(@Path("predictionId") String predictionId, @Header("x-token") String token);

    /**
     * Creates a job by posting a ListJobBean.ResultBean, the same type getJobData returns, and
     * receives a Response<String>.
     */
    @POST("/app/biz/jobs/v2")
    @Headers("Content-Type:application/json")
    Call<Response<String>> setJob(@Body ListJobBean.ResultBean job, @Header("x-token") String token);

    /**
     * Posts the same body type as setJob to the v3 path, so callers choose the API version by the
     * method they call.
     */
    @POST("/app/biz/jobs/v3")
    @Headers("Content-Type:application/json")
    Call<Response<String>> setJobV3(@Body ListJobBean.ResultBean job, @Header("x-token") String token);

    /**
     * The parameters are the body first, then the job id, then the token. Swapping the two Strings
     * would compile but send the token as the path id.
     */
    @PUT("/app/biz/jobs/v2/{jobId}")
    @Headers("Content-Type:application/json")
    Call<JsonObject> setJobData(@Body ListJobBean.ResultBean job, @Path("jobId") String jobId, @Header("x-token") String token);

    /**
     * v3 form of setJobData, with the same parameter order.
     */
    @PUT("/app/biz/jobs/v3/{jobId}")
    @Headers("Content-Type:application/json")
    Call<JsonObject> setJobDataV3(@Body ListJobBean.ResultBean job, @Path("jobId") String jobId, @Header("x-token") String token);

    /**
     * The trailing slash is kept, so the request URL ends in /im/.
     */
    @POST("/app/biz/jobs/v2/im/")
    @Headers("Content-Type:application/json")
    Call<Response<String>> setNewImJob(@Body JobTickentBean.ListBean job, @Header("x-token") String token);

    /**
     * v3 form of setNewImJob, with the same body type and reply type.
     */
    @POST("/app/biz/jobs/v3/im/")
    @Headers("Content-Type:application/json")
    Call<Response<String>> setNewImJobV3(@Body JobTickentBean.ListBean job, @Header("x-token") String token);

    /**
     * Posts a free-form map to the v2 chooseTraffic path.
     */
    @POST("/app/biz/jobs/v2/chooseTraffic")
    @Headers("Content-Type:application/json")
    Call<JsonObject> setChooseTraffic(@Body Map<Object, Object> params, @Header("x-token") String token);

    /**
     * Posts to /app/biz/jobs/v2/chooseTugs with a map body. This is a different endpoint from
     * chooseTugs, which posts a JsonObject to the relative biz/dispatch path.
     */
    @POST("/app/biz/jobs/v2/chooseTugs")
    @Headers("Content-Type:application/json")
    Call<JsonObject> setChooseTugs(@Body Map<Object, Object> params, @Header("x-token") String token);

    /**
     * Both the job id and the state are Strings placed in the path, and a null for either fails
     * before the request is sent.
     */
    @PUT("/app/biz/dispatch/update/{jobId}/{state}")
    @Headers("Content-Type:application/json")
    Call<ResponseBean> onWork(@Path("jobId") String jobId, @Path("state") String state, @Header("x-token") String token);

    //调度---------------------------
    @GET("/app/biz/bbw/dispatch/params/{jobId}")
    @Headers("Content-Type:application/json")
    Call<SchedulingParamsBean> getBbwjParams(@Path("jobId") String jobId, @Header("x-token") String token);

    /**
     * Posts a map filter and receives SchedulingBean. jobHistory below uses the same body and
     * reply types at a different path.
     */
    @POST("/app/biz/bbw/dispatch/jobList")
    @Headers("Content-Type:application/json")
    Call<SchedulingBean> getBbwjobList(@Body Map<Object, Object> params, @Header("x-token") String token);

    /**
     * History query with the same map body and SchedulingBean reply as getBbwjobList.
     */
    @POST("/app/biz/bbw/dispatch/jobHistory")
    @Headers("Content-Type:application/json")
    Call<SchedulingBean> getBbwjobHistoryList(@Body Map<Object, Object> params, @Header("x-token") String token);

    /**
     * Posts a SchedulingParamsBean.ResultBean, the type returned inside getBbwjParams, so the
     * fetched dispatch parameters can be edited and submitted.
     */
    @POST("/app/biz/bbw/dispatch")
    @Headers("Content-Type:application/json")
    Call<ResponseBean> onBbwData(@Body SchedulingParamsBean.ResultBean data, @Header("x-token") String token);

    //用户---------------------------
    @GET("personalData/getPersonalData")
    @Headers("Content-Type:application/json")
    Call<JsonObject> queryUserInfo(@Header("x-token") String token);

    /**
     * Although the name suggests a read, this PUTs the map to modifyPhotoUrl.
     */
    @PUT("personalData/modifyPhotoUrl")
    @Headers("Content-Type:application/json")
    Call<JsonObject> queryUserHead(@Body Map<Object, Object> params, @Header("x-token") String token);

    /**
     * The keyword goes in the "q" query parameter and is left out when null.
     */
    @GET("personalData/companyName")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getEnterprise(@Query("q") String keyword, @Header("x-token") String token);

    /**
     * Posts a whole PersonalDataBean, the same type getAuthentication returns.
     */
    @POST("v2/users/realname")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getRealName(@Body PersonalDataBean personalData, @Header("x-token") String token);

    /**
     * Identities converted to IdentityListBean.
     */
    @GET("v2/users/identities")
    @Headers("Content-Type:application/json")
    Call<IdentityListBean> getIdentities(@Header("x-token") String token);

    /**
     * Posts the map to checkCompany and returns raw JSON.
     */
    @POST("v2/users/checkCompany")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getCheckCompany(@Body Map<Object, Object> params, @Header("x-token") String token);

    /**
     * Posts the map to userJoinCompany and returns raw JSON.
     */
    @POST("v2/users/userJoinCompany")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getUserJoinCompany(@Body Map<Object, Object> params, @Header("x-token") String token);

    /**
     * The name is sent as a query parameter on a GET.
     */
    @GET("v2/users/selectIsRepeated")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getSelectIsRepeated(@Query("name") String name, @Header("x-token") String token);

    /**
     * Posts the map to the v3 examineAgent path.
     */
    @POST("v3/users/examineAgent")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getExamineAgent(@Body Map<Object, Object> params, @Header("x-token") String token);

    //财务---------------------------
    @GET("v2/users/finances_new")
    @Headers("Content-Type:application/json")
    Call<FinancialDataBean> getFinances(@Header("x-token") String token);

    /**
     * Finance query with a map body and a raw JSON reply. getFinances above reads the typed
     * FinancialDataBean.
     */
    @POST("v2/users/queryFinance")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getQueryFinance(@Body Map<Object, Object> params, @Header("x-token") String token);

    /**
     * Posts the map to saveFinance.
     */
    @POST("v2/users/saveFinance")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getSaveFinace(@Body Map<Object, Object> params, @Header("x-token") String token);

    /**
     * Posts a new payee record as a map.
     */
    @POST("v2/users/insertPayOrg")
    @Headers("Content-Type:application/json")
    Call<JsonObject> setInsertPayOrg(@Body Map<Object, Object> params, @Header("x-token") String token);

    /**
     * The DELETE carries the id as a query parameter, not in the path, and sends no body.
     */
    @DELETE("v2/users/deletePayOrg")
    @Headers("Content-Type:application/json")
    Call<JsonObject> setDeletePayOrg(@Query("id") String id, @Header("x-token") String token);
}
