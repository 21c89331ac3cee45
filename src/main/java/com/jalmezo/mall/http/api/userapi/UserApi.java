/*
 * Declares the login form POST and the app version check; one getUpdateVersion overload takes a
 * complete address, the other uses the fixed appversion path with query parameters.
 */
package com.jalmezo.mall.http.api.userapi;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * User相关
 */
public interface UserApi {
    @FormUrlEncoded
    @POST("/shop/api/login")
    Call<String> login(@FieldMap Map<String, String> options);

    @GET
    Call<String> getUpdateVersion(@Url String url);

    @GET("/shop/api/appversion")
    Call<String> getUpdateVersion(@QueryMap Map<String, String> options);
}
