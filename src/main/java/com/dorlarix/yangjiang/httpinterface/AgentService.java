/*
 * Retrofit endpoint declarations for agent work: fee calculation, creating and updating jobs,
 * updating a ship seal, querying ships and reading extension parameters for a job. Paths are
 * relative to the base URL of whichever Retrofit instance creates the service. Each call sends the
 * caller's token in the x-token header. Single results arrive wrapped in Response and lists in
 * PagableResponse.
 */
package com.dorlarix.yangjiang.httpinterface;

import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.bean.FeeComputeBean;
import com.dorlarix.yangjiang.component.CustomerComponentModel;
import com.dorlarix.yangjiang.httpinterface.agent.CalculateFeeRequest;
import com.dorlarix.yangjiang.httpinterface.agent.CreateApplyRequest;
import com.dorlarix.yangjiang.httpinterface.agent.QueryShipRequest;
import com.dorlarix.yangjiang.httpinterface.agent.ShipInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AgentService {
    String CALCULATE_FEE = "calculator/feeCalculator";
    String CREATE_APPLY = "jobs";
    String QUERY_SHIP = "ships/query";
    String UPDATE_SHIP_SEAL = "ships/seal";


    @Headers("Content-Type:application/json")
    @POST(CALCULATE_FEE)
    Call<Response<FeeComputeBean>> calcuteFee(@Body CalculateFeeRequest request,
                                              @Header("x-token") String token);

    @Headers("Content-Type:application/json")
    @POST(CREATE_APPLY)
    Call<Response<String>> createApply(@Body CreateApplyRequest request,
                                       @Header("x-token") String token);

    /**
     * Uses the same jobs path as createApply with the id appended, and PUT instead of POST, and it
     * sends the same request body type.
     */
    @Headers("Content-Type:application/json")
    @PUT(CREATE_APPLY + "/{predictionId}")
    Call<Response<String>> updateApply(@Path("predictionId") String id,@Body CreateApplyRequest request,
                                       @Header("x-token") String token);


    /**
     * The body is a raw JsonObject, so its field names are not fixed by any type here and must be
     * built by the caller.
     */
    @Headers("Content-Type:application/json")
    @PUT(UPDATE_SHIP_SEAL)
    Call<Response<String>> updateShipSeal(@Body JsonObject object,
                                       @Header("x-token") String token);

    @Headers("Content-Type:application/json")
    @POST(QUERY_SHIP)
    Call<PagableResponse<ShipInfo>> queryShip(@Body QueryShipRequest request,
                                              @Header("x-token") String token);


    /**
     * A GET with no body that passes the job id as the jobId query parameter.
     */
    @Headers("Content-Type:application/json")
    @GET("basic/params/prediction/extend")
    Call<PagableResponse<CustomerComponentModel>> getPredictionExtendParam(@Query("jobId") String jobId,
                                                                           @Header("x-token") String token);

}
