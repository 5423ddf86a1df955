/*
 * Declares the Retrofit endpoints for visa and job-audit work: paged lists of checked and pending
 * visas, a job audit list, submitting an audit, and posting an image for scan recognition. Paging
 * uses the pageNumber and pageSize query parameters. Replies come back as a raw Gson JsonObject or
 * in the package's PagableResponse wrapper.
 */
package com.dorlarix.yangjiang.httpinterface;

import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.bean.VisaNoBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VisaService {
    String POST_JOB_AUDIT = "jobs/v3/audit";
    String GET_AUDIT_LIST = "jobs/v3/auditList";
    String GET_VISA_LIST = "visaForm/queryVisaFormList";
    String GET_NOT_FINISH_VISA = "visaForm/getNotFinishedJobList";



    /**
     * 已查验签证列表
     * @param startTime
     * @param endTime
     * @param pageNumber
     * @param pageSize
     * @param token
     * @return
     */
    @GET(GET_VISA_LIST)
    @Headers("Content-Type:application/json")
    Call<JsonObject> queryVisaFormList(@Query("startTime") String startTime,
                                       @Query("endTime") String endTime,
                                       @Query("pageNumber") Integer pageNumber,
                                       @Query("pageSize") Integer pageSize,
                                       @Header("x-token") String token
    );


    /**
     * 待查验签证列表
     * @param pageNumber
     * @param pageSize
     * @param token
     * @return
     */
    @GET(GET_NOT_FINISH_VISA)
    @Headers("Content-Type:application/json")
    Call<PagableResponse<JsonObject>> getNotFinishedJobList(@Query("pageNumber")Integer  pageNumber,
                                                            @Query("pageSize")    Integer pageSize,
                                                            @Header("x-token") String token
    );




    /**
     * 扫码识别图片
     * @param requestBody
     * @param token
     * @return
     */
    @POST("basic/images")
    @Headers("Content-Type:application/json")
    Call<JsonObject> checkScanImage(@Body JsonObject requestBody,@Header("x-token") String token);


    /**
     * This call takes no paging parameters and no x-token header, so only the bare path is
     * requested.
     */
    @GET(GET_AUDIT_LIST)
    @Headers("Content-Type:application/json")
    Call<PagableResponse<VisaNoBean.ListBean>> getAuditList();



    /**
     * The audit body is a free-form JsonObject built by the caller, and no x-token argument is
     * sent with it.
     */
    @POST(POST_JOB_AUDIT)
    @Headers("Content-Type:application/json")
    Call<JsonObject> jobAudit(@Body JsonObject requestBody);




}
