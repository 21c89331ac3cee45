/*
 * Retrofit endpoints for withdrawals and the withdrawal account. The balance, list and account
 * lookups are GETs with query maps, the withdrawal request is a form POST, and every reply comes
 * back as a raw String.
 */
package com.jalmezo.mall.http.api.drawapi;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface DrawApi {
    //查询余额
    @GET("/shop/api/withdraw/")
    Call<String> checkMoney(@QueryMap Map<String,String> params);

    //申请提现
    @FormUrlEncoded()
    @POST("/shop/api/withdraw")
    Call<String> drawMoney(@FieldMap Map<String,String> params);

    //查询提现列表
    @GET("/shop/api/withdraw")
    Call<String> getDrawList(@QueryMap Map<String,String> params);

    //请求提现账户id
    @GET("/shop/api/bankaccount")
    Call<String> findCardId(@QueryMap Map<String,String> params);
}
