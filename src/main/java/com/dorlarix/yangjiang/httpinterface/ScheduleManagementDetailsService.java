package com.dorlarix.yangjiang.httpinterface;

import com.dorlarix.yangjiang.bean.ScheduleDetailBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * 获得调度详情API
 */

public interface ScheduleManagementDetailsService {
    //获得调度详情
    public static final String GET_DETAIL = "/app/biz/bbw/dispatch/detail/{jobId}";
    //调度日期修改
    public static final String SUBMIT_CHANGE_WORK = "/app/biz/bbw/dispatch/changeDate";
    //调度申请信息修改
    public static  final String SUBMIT_JOB_INFO = "/app/biz/bbw/dispatch/update";
    /**
     * 获得调度详情
     */
    @GET(GET_DETAIL)
    @Headers("Content-Type:application/json")
    Call<Response<ScheduleDetailBean>> getInfo(@Path("jobId") String jobId, @Header("x-token") String userToken);

    /**
     * 调度日期修改
     */
    @Headers("Content-Type:application/json")
    @POST(SUBMIT_CHANGE_WORK)
    Call<Response<Boolean>> submitChangeWork(@Body ScheduleDetailsChangeWorkRequest request, @Header("x-token") String userToken);

    /**
     *调度申请信息修改
     */
    @Headers("Content-Type:application/json")
    @PUT(SUBMIT_JOB_INFO)
    Call<Response<Boolean>> submitJobInfo(@Body ScheduleDetailsJobInfoRequest request, @Header("x-token") String userToken);

}
