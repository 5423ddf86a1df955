/*
 * Declares Retrofit calls that page through all snapshots or only the user's own, create a
 * snapshot from a MomentCreateRequest body, delete one by id, and run a location query. Creating a
 * snapshot reuses the moment creation request type.
 */
package com.dorlarix.yangjiang.httpinterface;

import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.httpinterface.moment.MomentCreateRequest;
import com.dorlarix.yangjiang.httpinterface.moment.Snapshot;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SnapshotService {

    public static  String GET_SNAPSHOT_LIST = "snapshots";
    public static  String GET_MY_SNAPSHOT_LIST = "snapshots/my";
    public static  String CREATE_SNAPSHOT = "snapshots";
    public static  String DELETE_SNAPSHOT = "snapshots/{snapshot_id}";

    /**
     * Matches MomentService.getAmapLocation: it sends no x-token and returns a raw JsonObject.
     */
    @GET("v3/geocode/regeo")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getAmapLocation(@Query("key") String key, @Query("location") String location, @Query("extensions") String extensions);

    /**
     * GET_SNAPSHOT_LIST and CREATE_SNAPSHOT share the path snapshots, so only GET versus POST
     * separates listing from creating.
     */
    @GET(GET_SNAPSHOT_LIST)
    @Headers("Content-Type:application/json")
    Call<PagableResponse<Snapshot>> getSnapshot(@Query(value = "pageNumber") int pageNumber, @Header("x-token") String userToken);

    @GET(GET_MY_SNAPSHOT_LIST)
    @Headers("Content-Type:application/json")
    Call<PagableResponse<Snapshot>> getMySnapshot(@Query(value = "pageNumber") int pageNumber, @Header("x-token") String userToken);

    @Headers("Content-Type:application/json")
    @POST(CREATE_SNAPSHOT)
    Call<Response<Boolean>> createSnapshot(@Body MomentCreateRequest request, @Header("x-token") String userToken);

    /**
     * The id fills {snapshot_id}: "s42" gives DELETE snapshots/s42.
     */
    @DELETE(DELETE_SNAPSHOT)
    @Headers("Content-Type:application/json")
    Call<Response<Boolean>> deleteSnapshot(@Path("snapshot_id") String snapshot_id, @Header("x-token") String userToken);

}
