/*
 * Declares the Retrofit calls for a paged moment feed: listing, creating and deleting moments,
 * adding and deleting comments, liking, and reading the feed header and the user's message list,
 * plus a location query. Every call except getAmapLocation sends the token as x-token. Moment and
 * comment ids travel as path segments.
 */
package com.dorlarix.yangjiang.httpinterface;

import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.bean.MomentMassageListBean;
import com.dorlarix.yangjiang.httpinterface.moment.Moment;
import com.dorlarix.yangjiang.httpinterface.moment.MomentComment;
import com.dorlarix.yangjiang.httpinterface.moment.MomentCommentRequest;
import com.dorlarix.yangjiang.httpinterface.moment.MomentCreateRequest;
import com.dorlarix.yangjiang.httpinterface.moment.MomentHeader;
import com.dorlarix.yangjiang.httpinterface.moment.MomentLikeResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MomentService {

    /**
     * GET_MOMENT_LIST and CREATE_MOMENT are the same path; getMoment reads it with GET and
     * createMoment writes it with POST.
     */
    public static  String GET_MOMENT_LIST = "moments";
    public static  String GET_MOMENT_HEADER = "moments/getMomentHead";
    public static  String GET_MOMENT_LISTMYMOMENTMSG = "moments/listMyMomentMsg";
    public static  String ADD_MOMENT_COMMENT = "moments/{moment_id}/comments";
    public static  String DELETE_MOMENT_COMMENT = "moments/{moment_id}/comments/{comment_id}";
    public static  String LIKE_MOMENT = "moments/{moment_id}/like";
    public static  String DELETE_MOMENT = "moments/{moment_id}";
    public static  String CREATE_MOMENT = "moments";

    @GET(GET_MOMENT_HEADER)
    @Headers("Content-Type:application/json")
    Call<Response<MomentHeader>> getMomentHeader(@Header("x-token") String userToken);

    /**
     * Sends no x-token and returns a raw JsonObject, so callers read the fields by name; key,
     * location and extensions are query parameters, and any that is null is left out.
     */
    @GET("v3/geocode/regeo")
    @Headers("Content-Type:application/json")
    Call<JsonObject> getAmapLocation(@Query("key") String key, @Query("location") String location, @Query("extensions") String extensions);

    /**
     * Decodes directly into MomentMassageListBean instead of a Response wrapper.
     */
    @GET(GET_MOMENT_LISTMYMOMENTMSG)
    @Headers("Content-Type:application/json")
    Call<MomentMassageListBean> getMomentMassageList(@Query(value = "pageNumber") int pageNumber, @Query(value = "pageSize") int pageSize, @Header("x-token") String userToken);

    /**
     * A null q is left out of the URL, while pageNumber is always sent; q "port" on page 1 gives
     * moments?q=port&pageNumber=1.
     */
    @GET(GET_MOMENT_LIST)
    @Headers("Content-Type:application/json")
    Call<PagableResponse<Moment>> getMoment(@Query(value = "q") String q, @Query(value = "pageNumber") int pageNumber, @Header("x-token") String userToken);

    @Headers("Content-Type:application/json")
    @POST(CREATE_MOMENT)
    Call<Response<Boolean>> createMoment(@Body MomentCreateRequest request, @Header("x-token") String userToken);

    /**
     * Adding a comment returns a paged comment list rather than a Boolean, and so does
     * deleteMomentComment.
     */
    @Headers("Content-Type:application/json")
    @POST(ADD_MOMENT_COMMENT)
    Call<PagableResponse<MomentComment>> addMomentComment(@Path("moment_id") String momentId, @Body MomentCommentRequest request, @Header("x-token") String userToken);

    /**
     * Liking is a POST with no body; the moment id in the path is all it sends.
     */
    @Headers("Content-Type:application/json")
    @POST(LIKE_MOMENT)
    Call<Response<MomentLikeResponse>> likeMoment(@Path("moment_id") String momentId, @Header("x-token") String userToken);

    /**
     * Each id fills its own segment: "m1" and "c9" give moments/m1/comments/c9.
     */
    @DELETE(DELETE_MOMENT_COMMENT)
    @Headers("Content-Type:application/json")
    Call<PagableResponse<MomentComment>> deleteMomentComment(@Path("moment_id") String momentId, @Path("comment_id") String commentId, @Header("x-token") String userToken);

    @DELETE(DELETE_MOMENT)
    @Headers("Content-Type:application/json")
    Call<Response<Boolean>> deleteMoment(@Path("moment_id") String momentId, @Header("x-token") String userToken);

}
