/*
 * Retrofit declarations for managing chat groups and their members. It covers creating, updating,
 * dismissing and muting a group, adding and removing members, reading group details and paging
 * through users. Each call sends the token in the x-token header. Group ids go into the path, and
 * paging values go into query parameters.
 */
package com.dorlarix.yangjiang.httpinterface;

import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.bean.GroupBean;
import com.dorlarix.yangjiang.httpinterface.im.CreateImGroupRequest;
import com.dorlarix.yangjiang.httpinterface.im.IMCreateGroupUser;
import com.dorlarix.yangjiang.httpinterface.im.IMGroupInfo;
import com.dorlarix.yangjiang.httpinterface.im.ImGroupMuteRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IMGroupService {

    /**
     * The reply wraps a String.
     */
    @Headers("Content-Type:application/json")
    @POST("im/groups")
    Call<Response<String>> createGroup(@Body CreateImGroupRequest request,
                                       @Header("x-token") String token);

    /**
     * Shares its path and its CreateImGroupRequest body type with quitGroup; the two differ only
     * by HTTP verb, POST here and PUT there.
     */
    @Headers("Content-Type:application/json")
    @POST("im/groups/{groupId}/members")
    Call<Response<Boolean>> joinGroup(@Path("groupId") String id,
                                      @Body CreateImGroupRequest request,
                                       @Header("x-token") String token);

    /**
     * PUT on the same members path that joinGroup POSTs to.
     */
    @Headers("Content-Type:application/json")
    @PUT("im/groups/{groupId}/members")
    Call<Response<Boolean>> quitGroup(@Path("groupId") String id,@Body CreateImGroupRequest request,
                                      @Header("x-token") String token);

    /**
     * Takes a raw JsonObject body, so the fields to change are chosen by the caller.
     */
    @Headers("Content-Type:application/json")
    @PUT("im/groups/{groupId}")
    Call<Response<Boolean>> updateGroup(@Path("groupId") String id,@Body JsonObject request,
                                      @Header("x-token") String token);

    /**
     * A POST with no body; the group id in the path is the only input besides the token.
     */
    @Headers("Content-Type:application/json")
    @POST("im/groups/{groupId}/dismiss")
    Call<Response<Boolean>> dismissGroup(@Path("groupId") String id,
                                      @Header("x-token") String token);

    /**
     * Same GET path as joinGroupMember, but the reply is read as IMGroupInfo instead of
     * GroupBean.ResultBean.
     */
    @GET("im/groups/{groupId}")
    @Headers("Content-Type:application/json")
    Call<Response<IMGroupInfo>> getGroupInfo(@Path("groupId") String id,
                                             @Header("x-token") String token);

    /**
     * Paged by pageNumber and pageSize query values, and scoped to the group id given in the path.
     */
    @GET("im/users/{groupId}")
    @Headers("Content-Type:application/json")
    Call<PagableResponse<IMCreateGroupUser>> getAddUserList(@Path("groupId") String id,
                                                            @Query("pageNumber") int index,
                                                            @Query("pageSize") int pageSize,
                                                            @Header("x-token") String token);
    /**
     * Same paging as getAddUserList, without a group id in the path.
     */
    @GET("im/users")
    @Headers("Content-Type:application/json")
    Call<PagableResponse<IMCreateGroupUser>> getUserList(@Query("pageNumber") int index,
                                                         @Query("pageSize") int pageSize,
                                                         @Header("x-token") String token);

    /**
     * Reuses the im/groups path with the id named predictionId and reads the reply into
     * GroupBean.ResultBean.
     */
    @GET("im/groups/{predictionId}")
    @Headers("Content-Type:application/json")
    Call<Response<GroupBean.ResultBean>> joinGroupMember(@Path("predictionId") String id,
                                                                   @Header("x-token") String token);

    /**
     * Sends an ImGroupMuteRequest body with PUT to the group's mute sub-path.
     */
    @PUT("im/groups/{groupId}/mute")
    @Headers("Content-Type:application/json")
    Call<Response<Boolean>> muteGroup(@Path("groupId") String id, @Body ImGroupMuteRequest request,
                                        @Header("x-token") String token);
}
