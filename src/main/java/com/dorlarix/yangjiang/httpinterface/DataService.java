/*
 * Retrofit declaration for fetching the port area list, plus a fixed station id constant.
 */
package com.dorlarix.yangjiang.httpinterface;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface DataService {

    String RIZHAO_STATION_ID="YCcuawW4uSctYTRxTLIU5WRtWWXTp9h1";
    /**
     * 获取行政区域划分列表
     */
    String GET_AREA_LIST = "config/portArea/listPortArea";


    /**
     * Both the request body and the reply are untyped JsonObject, so the caller builds the filter
     * and parses the result itself.
     */
    @Headers("Content-Type:application/json")
    @POST(GET_AREA_LIST)
    Call<JsonObject> getAreaList(@Body JsonObject object,
                                 @Header("x-token") String token);



}
