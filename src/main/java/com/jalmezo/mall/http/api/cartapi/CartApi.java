/*
 * Order endpoints: the checkout preview and order submission both post to dealerOrder, told apart
 * by opt index or add, and credit payment posts to pay.
 */
package com.jalmezo.mall.http.api.cartapi;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CartApi {

    @FormUrlEncoded
    @POST("/homeapi/dealerOrder")
    Call<String> getCheckStandOrder(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/homeapi/dealerOrder")
    Call<String> submitOrder(@FieldMap Map<String, String> signMap);

    @FormUrlEncoded
    @POST("/homeapi/pay")
    Call<String> owePay(@FieldMap Map<String, String> signMap);

}
