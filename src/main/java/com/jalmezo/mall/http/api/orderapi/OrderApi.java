/*
 * Retrofit endpoints for orders. All of them use the same order path (getOrderNums with a trailing
 * slash), so the server tells the operations apart by the opt and other parameters that
 * OrderService puts in the map. Reads are GETs with query maps, changes are form-encoded POSTs,
 * and each returns a raw String.
 */
package com.jalmezo.mall.http.api.orderapi;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface OrderApi {
    @GET("/shop/api/order/")
    Call<String> getOrderNums(@QueryMap Map<String,String> params);

    @GET("/shop/api/order")
    Call<String> getOrderList(@QueryMap Map<String, String> params);

    @GET("/shop/api/order")
    Call<String> getOrderDetail(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/shop/api/order")
    Call<String> editOrderMoney(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/shop/api/order")
    Call<String> sendOrderProduct(@FieldMap Map<String, String> params);

    //退款请求
    @FormUrlEncoded
    @POST("/shop/api/order")
    Call<String> backMoney(@FieldMap Map<String, String> params);
}
