/*
 * Declares the Retrofit HTTP calls for IM jobs, pilot dispatch, tugs, ship views and job labels; a
 * Retrofit instance turns each method into a request whose relative path resolves against its base
 * URL. A returned Call sends nothing until the caller runs execute or enqueue, and each Call can
 * run only once, so a retry needs clone. Most results arrive inside Response or PagableResponse,
 * but getAutoList, getLabelList and getApplyView decode straight into their own types. Every
 * method sends the session token as the x-token header, and ids travel as path segments, query
 * parameters or a JSON body.
 */
package com.dorlarix.yangjiang.httpinterface;

import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.bean.ApplyViewBean;
import com.dorlarix.yangjiang.bean.AutoBean;
import com.dorlarix.yangjiang.bean.LabelBean;
import com.dorlarix.yangjiang.httpinterface.im.DisposeRequest;
import com.dorlarix.yangjiang.httpinterface.im.IMGroupUser;
import com.dorlarix.yangjiang.httpinterface.im.IMJob;
import com.dorlarix.yangjiang.httpinterface.im.IMJobListRequest;
import com.dorlarix.yangjiang.httpinterface.im.IMJobResult;
import com.dorlarix.yangjiang.httpinterface.im.IMPilotShip;
import com.dorlarix.yangjiang.httpinterface.im.IMShip;
import com.dorlarix.yangjiang.httpinterface.im.ImJobAddRequest;
import com.dorlarix.yangjiang.httpinterface.im.ImWeek;
import com.dorlarix.yangjiang.httpinterface.im.JobProcess;
import com.dorlarix.yangjiang.httpinterface.im.JobTimeConfirmRequest;
import com.dorlarix.yangjiang.httpinterface.im.JobTugRequest;
import com.dorlarix.yangjiang.httpinterface.im.JobTugResult;
import com.dorlarix.yangjiang.httpinterface.im.PilotCancelRequest;
import com.dorlarix.yangjiang.httpinterface.im.PilotDispose;
import com.dorlarix.yangjiang.httpinterface.im.PilotTimeRequest;
import com.dorlarix.yangjiang.httpinterface.im.PiloterPerson;
import com.dorlarix.yangjiang.httpinterface.im.PreJobInfo;
import com.dorlarix.yangjiang.httpinterface.im.WeekStatis;

import java.util.List;
import java.util.Map;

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

public interface IMJobService {

    /**
     * Interface fields are implicitly public, static and final, so these paths are compile-time
     * constants the annotations can use; none starts with a slash, so each resolves relative to
     * the base URL's path instead of the host root.
     */
    public static  String GET_JOB_LIST = "jobs/imjobs";
    public static  String GET_JOB_LIST_RZ = "jobs/rz/imjobs";
    public static  String GET_JOB_PILOT_LIST = "dispatch/queryPilotList/{jobId}";
    public static  String GET_IMJOB = "jobs/imjob/{jobId}";
    public static  String JOB_CONFIRM = "jobs/receive/{predictionId}";
    public static  String JOB_PLAN_NOTIFY_CONFIRM = "jobs/plan/receive/{jobId}";
    public static  String JOB_TIME_CONFIRM = "jobs/border";
    public static  String GET_LABELLIST = "basic/params/tagList";
    /**
     * CANCEL_JOB and SET_PILOT_TIME are the same path: cancelJob POSTs to it and setPilotTime PUTs
     * to it, so only the HTTP method separates the two requests.
     */
    public static  String CANCEL_JOB = "dispatch/jobInfo";
    public static  String IM_ADD_JOB = "jobs/im";
    public static  String GET_PREDICTION_JOB_LIST = "jobs/imjobs/{predictionId}";
    public static  String GET_JOB_STATIS = "jobs/statistics";
    public static  String GET_PREDICTION_JOB_RESULT = "dispatch/queryJobsByPrediction/{predictionId}";
    public static  String SET_PILOT = "dispatch/pilotScheduling";
    public static  String GET_PILOT = "dispatch/queryPilotByJobId/{jobId}";
    public static  String GET_PREDICTION_USERS = "basic/im/member/{predictionId}";
    public static  String GET_PRE_INFO = "jobs/pre/{predictionId}";
    public static  String FINISH_JOB = "jobs/finish/{jobId}";
    public static  String GET_WEEK_JOBS = "jobs/imdays/{date}";
    /**
     * getJobProcess reads this path with GET and setJobProcess writes it with PUT, with JobProcess
     * as both the result and the body.
     */
    public static  String PROCESS_JOB = "jobs/rate/{jobId}";
    public static  String SET_TIME = "jobs/time";
    public static  String SET_PILOT_TIME = "dispatch/jobInfo";
    public static  String GET_PILOT_LIST = "dispatch/queryPilotList";
    public static  String GET_PILOT_SHIP_LIST = "jobs/pilotview";
    public static  String GET_SHIP_HISTORY_LIST = "jobs/applyRecord";
    public static  String GET_SHIP_LIST = "jobs/applyview";
    public static  String GET_WHARFAPPLYVIEW = "jobs/wharfApplyview";
    public static  String REASON_JOB = "jobs/cancelReason/{predictionId}";
    public static  String POST_JOBS_V2_APPLYVIEW = "jobs/v2/applyview";

    /**
     * getJobList, getJobListRz and getJobStatis take the same IMJobListRequest filter as a JSON
     * body, which must not be null; a null userToken only drops the x-token header.
     */
    @Headers("Content-Type:application/json")
    @POST(GET_JOB_LIST)
    Call<PagableResponse<IMJob>> getJobList(@Body IMJobListRequest request , @Header("x-token") String userToken);

    @Headers("Content-Type:application/json")
    @POST(GET_JOB_LIST_RZ)
    Call<PagableResponse<IMJob>> getJobListRz(@Body IMJobListRequest request , @Header("x-token") String userToken);

    @Headers("Content-Type:application/json")
    @POST(GET_JOB_PILOT_LIST)
    Call<PagableResponse<PiloterPerson>> getJobPilotList(@Path("jobId") String jobId, @Header("x-token") String userToken);

    @GET(GET_IMJOB)
    @Headers("Content-Type:application/json")
    Call<Response<IMJob>> getImJob(@Path("jobId") String jobId , @Header("x-token") String userToken);

    /**
     * The argument named progressIndex fills {predictionId}, and jobType is appended as a query
     * parameter and left out when null; "P1" with jobType "2" gives jobs/receive/P1?jobType=2.
     */
    @GET(JOB_CONFIRM)
    @Headers("Content-Type:application/json")
    Call<Response<Boolean>> confirmJob(@Path("predictionId") String progressIndex, @Query("jobType") String jobtype, @Header("x-token") String userToken);

    @Headers("Content-Type:application/json")
    @PUT(JOB_TIME_CONFIRM)
    Call<Response<Boolean>> confirmTime(@Body JobTimeConfirmRequest request , @Header("x-token") String userToken);

    @GET(JOB_PLAN_NOTIFY_CONFIRM)
    @Headers("Content-Type:application/json")
    Call<Response<Boolean>> confirmPlanNotify(@Path("jobId") String jobId,@Header("x-token") String userToken);

    @Headers("Content-Type:application/json")
    @POST(CANCEL_JOB)
    Call<Response<Boolean>> cancelJob(@Body PilotCancelRequest request , @Header("x-token") String userToken);

    @Headers("Content-Type:application/json")
    @POST(IM_ADD_JOB)
    Call<Response<String>> imAddJob(@Body ImJobAddRequest request , @Header("x-token") String userToken);

    @Headers("Content-Type:application/json")
    @GET(GET_PREDICTION_JOB_LIST)
    Call<PagableResponse<IMJob>> getPredictionImJobs(@Path("predictionId") String prediction_id , @Header("x-token") String userToken);

    @Headers("Content-Type:application/json")
    @POST(GET_JOB_STATIS)
    Call<Response<WeekStatis>> getJobStatis(@Body IMJobListRequest request , @Header("x-token") String userToken);

    @GET(GET_PREDICTION_JOB_RESULT)
    @Headers("Content-Type:application/json")
    Call<Response<IMJobResult>> getPredictionImJobResult(@Path("predictionId")String predictionId,@Header("x-token") String userToken);


    @GET(GET_PILOT_SHIP_LIST)
    @Headers("Content-Type:application/json")
    Call<Response<IMPilotShip>> getPilotShipList(@Header("x-token") String userToken);

    @GET(GET_WHARFAPPLYVIEW)
    @Headers("Content-Type:application/json")
    Call<Response<IMPilotShip>> getWharfapplyList(@Query("isPilot")int isPilot, @Header("x-token") String userToken);

    /**
     * The three ints are primitives, so each is always appended: isPilot 1, pageNumber 2 and
     * pageSize 20 give jobs/applyview?isPilot=1&pageNumber=2&pageSize=20. getShipHistoryList sends
     * the same parameters to jobs/applyRecord.
     */
    @GET(GET_SHIP_LIST)
    @Headers("Content-Type:application/json")
    Call<PagableResponse<IMShip>> getShipList(@Query("isPilot")int isPilot ,@Query(value = "pageNumber") int pageNumber, @Query(value = "pageSize") int pageSize ,@Header("x-token") String userToken);

    @GET(GET_SHIP_HISTORY_LIST)
    @Headers("Content-Type:application/json")
    Call<PagableResponse<IMShip>> getShipHistoryList(@Query("isPilot")int isPilot ,@Query(value = "pageNumber") int pageNumber, @Query(value = "pageSize") int pageSize ,@Header("x-token") String userToken);


    @Headers("Content-Type:application/json")
    @PUT(SET_PILOT)
    Call<Response<Boolean>> setPiloter(@Body DisposeRequest request , @Header("x-token") String userToken);

    /**
     * setTime and setPilotTime take the same PilotTimeRequest body but send it to different paths.
     */
    @Headers("Content-Type:application/json")
    @PUT(SET_TIME)
    Call<Response<Boolean>> setTime(@Body PilotTimeRequest request , @Header("x-token") String userToken);


    @Headers("Content-Type:application/json")
    @PUT(SET_PILOT_TIME)
    Call<Response<Boolean>> setPilotTime(@Body PilotTimeRequest request , @Header("x-token") String userToken);


    /**
     * The argument named prediction_id fills the {jobId} segment.
     */
    @GET(GET_PILOT)
    @Headers("Content-Type:application/json")
    Call<PagableResponse<PilotDispose>> getPiloter(@Path("jobId") String prediction_id , @Header("x-token") String userToken);

    @GET(GET_PREDICTION_USERS)
    @Headers("Content-Type:application/json")
    Call<PagableResponse<IMGroupUser>> getIMGroupUsers(@Path("predictionId") String prediction_id , @Header("x-token") String userToken);

    @GET(GET_PRE_INFO)
    @Headers("Content-Type:application/json")
    Call<Response<PreJobInfo>> getPreInfo(@Path("predictionId") String predictionId , @Header("x-token") String userToken);

    /**
     * Finishing a job is a DELETE with no body; the job id in the path is all it sends.
     */
    @DELETE(FINISH_JOB)
    @Headers("Content-Type:application/json")
    Call<Response<Boolean>> finishJob(@Path("jobId") String jobId , @Header("x-token") String userToken);

    /**
     * The date string becomes a single path segment; because it is URL-encoded, a slash inside it
     * turns into %2F instead of starting a new segment.
     */
    @GET(GET_WEEK_JOBS)
    @Headers("Content-Type:application/json")
    Call<Response<List<ImWeek>>> getWeekJobs(@Path("date") String date , @Header("x-token") String userToken);

    @GET(PROCESS_JOB)
    @Headers("Content-Type:application/json")
    Call<Response<JobProcess>> getJobProcess(@Path("jobId") String jobId , @Header("x-token") String userToken);


    @PUT(PROCESS_JOB)
    @Headers("Content-Type:application/json")
    Call<Response<Boolean>> setJobProcess(@Path("jobId") String jobId, @Body JobProcess jobProcess , @Header("x-token") String userToken);


    /**
     * The result is an untyped JsonObject, so callers read the reason fields by name.
     */
    @GET(IMJobService.REASON_JOB)
    @Headers("Content-Type:application/json")
    Call<Response<JsonObject>> getJobReason(@Path("predictionId") String predictionId, @Header("x-token") String userToken);

    /**
     * The path is written inline, and the body decodes straight into AutoBean instead of the
     * Response wrapper.
     */
    @GET("dispatch/auto/{jobId}")
    @Headers("Content-Type:application/json")
    Call<AutoBean> getAutoList(@Path("jobId") String jobId, @Header("x-token") String userToken);


    /**
     * saveTugs posts the chosen tugs, and getPredictionTugs reads them back for a prediction as a
     * JobTugResult.
     */
    @POST("dispatch/chooseTugs")
    @Headers("Content-Type:application/json")
    Call<Response<Boolean>> saveTugs(@Body JobTugRequest request, @Header("x-token") String userToken);

    @GET( "dispatch/queryChooseTugs/{predictionId}")
    @Headers("Content-Type:application/json")
    Call<Response<JobTugResult>> getPredictionTugs(@Path("predictionId") String prediction_id , @Header("x-token") String userToken);

    /**
     * 标签
     * @param type
     * @param userToken
     * @return
     */
    @GET(GET_LABELLIST)
    @Headers("Content-Type:application/json")
    Call<List<LabelBean>> getLabelList(@Query("type") String type ,@Header("x-token") String userToken);

    /**
     * Posts with no body or id to the same base path that getJobPilotList extends with /{jobId}.
     */
    @POST(GET_PILOT_LIST)
    @Headers("Content-Type:application/json")
    Call<PagableResponse<PiloterPerson>> getPilotList(@Header("x-token") String userToken);


    /**
     * The converter serializes the map as a JSON object, so its keys and values are entirely up to
     * the caller; the reply decodes directly into ApplyViewBean.
     */
    @POST(POST_JOBS_V2_APPLYVIEW)
    @Headers("Content-Type:application/json")
    Call<ApplyViewBean> getApplyView(@Body Map<Object, Object> map, @Header("x-token") String userToken);
}
