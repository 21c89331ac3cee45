/*
 * Declares the address endpoints: the receiver list as a GET, create/update and removal as form
 * POSTs to the same receiver path, told apart only by the opt field the service sets, and an area
 * lookup.
 */
package com.jalmezo.mall.http.api.addressapi;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface AddressApi {

    @GET("/homeapi/receiver")
    Call<String> getAddressList(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/homeapi/receiver")
    Call<String> createUpdateAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/homeapi/receiver")
    Call<String> removeAddress(@FieldMap Map<String, String> map);

    @GET("/api/area")
    Call<String> getAreaList(@QueryMap Map<String, String> params);

}
