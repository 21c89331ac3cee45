package com.jalmezo.mall.http.api.shareapi;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 功能描述:分享大图地址请求接口
 */
public interface ShareApi {

    //获取分享的大图URL
    @GET("/shop/api/leaflets")
    Call<String> getShareImg(@QueryMap Map<String, String> option);

}
