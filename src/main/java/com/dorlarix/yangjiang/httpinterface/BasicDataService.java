/*
 * Retrofit declarations for reading reference data: tug companies, tugs, wharf companies, berths,
 * ship types and cargo names, plus creating a cargo name. Every call carries the token in the
 * x-token header. Most list results come back as PagableResponse of Pair or TugInfo.
 */
package com.dorlarix.yangjiang.httpinterface;

import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.bean.visa.TugInfo;
import com.dorlarix.yangjiang.httpinterface.agent.BerathListRequest;
import com.dorlarix.yangjiang.httpinterface.agent.CreateCargoRequest;
import com.dorlarix.yangjiang.httpinterface.agent.Pair;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface BasicDataService {
    String GET_TUG_COMPANY = "basic/tugs/company";
    String GET_TUGS = "basic/tugs";
    String GET_WHARF_COMPANY = "basic/wharfs/company";
    String GET_BERTH_LIST = "basic/berths";
    String GET_SHIP_TYPE = "basic/shiptypes";
    String GET_CARGO_TYPE = "basic/cargonames";
    String ADD_CARGO_TYPE = "cargonames";
    /**
     * Same path as GET_CARGO_TYPE; only the HTTP verb distinguishes listing cargo names (GET) from
     * creating one (POST).
     */
    String CREATE_CARGO_TYPE = "basic/cargonames";


    @Headers("Content-Type:application/json")
    @GET(GET_TUG_COMPANY)
    Call<PagableResponse<Pair>> listTugCompany(
            @Header("x-token") String token);

    @Headers("Content-Type:application/json")
    @GET(GET_TUGS)
    Call<PagableResponse<TugInfo>> listTugs(
            @Header("x-token") String token);

    @Headers("Content-Type:application/json")
    @GET(GET_WHARF_COMPANY)
    Call<PagableResponse<Pair>> listWharfCompany(
            @Header("x-token") String token);

    /**
     * A GET on the same path that listBerth POSTs to; it returns an untyped JsonObject that the
     * caller must parse.
     */
    @Headers("Content-Type:application/json")
    @GET(GET_BERTH_LIST)
    Call<JsonObject> agentSearchList(
            @Header("x-token") String token);


    /**
     * Filter criteria travel in the BerathListRequest body, which is why this berth lookup is a
     * POST.
     */
    @Headers("Content-Type:application/json")
    @POST(GET_BERTH_LIST)
    Call<PagableResponse<Pair>> listBerth(
            @Body BerathListRequest request,
            @Header("x-token") String token);

    @Headers("Content-Type:application/json")
    @GET(GET_SHIP_TYPE)
    Call<PagableResponse<Pair>> listShipTypes(
            @Header("x-token") String token);

    @Headers("Content-Type:application/json")
    @GET(GET_CARGO_TYPE)
    Call<PagableResponse<Pair>> listCargo(
            @Header("x-token") String token);

    /**
     * Returns a Boolean wrapped in Response rather than a paged list.
     */
    @Headers("Content-Type:application/json")
    @POST(CREATE_CARGO_TYPE)
    Call<Response<Boolean>> createCargo(@Body CreateCargoRequest createCargoRequest, @Header("x-token") String token);

}
