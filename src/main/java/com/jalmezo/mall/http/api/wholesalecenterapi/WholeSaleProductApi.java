/*
 * Declares the Retrofit calls behind the wholesale product screens, each returning the raw body as
 * a String for the service to parse. Several methods share one path, /homeapi/item for reads and
 * /shop/api/item for reads and writes, and differ only by the opt value the caller puts in the
 * map.
 */
package com.jalmezo.mall.http.api.wholesalecenterapi;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 功能描述:批量页商品操作相关的请求接口
 */
public interface WholeSaleProductApi {

    //获取商品列表
    @GET("/homeapi/item")
    Call<String> getProductListBusiness(@QueryMap Map<String, String> option);

    /**
     * Same listing on the shop API path, chosen when the user type is not 3.
     */
    @GET("/shop/api/item")
    Call<String> getProductListAgent(@QueryMap Map<String, String> option);

    //获取详情页
    @GET("/homeapi/item")
    Call<String> getProductDetail(@QueryMap Map<String, String> option);

    //获取详情页-基本信息
    @GET("/shop/api/item")
    Call<String> getDetailInfo(@QueryMap Map<String, String> options);

    //获取批量页所有产品类别
    @GET("/homeapi/item")
    Call<String> getProductTypeList(@QueryMap Map<String, String> options);

    /**
     * Form-encoded POST, so the map becomes the request body.
     */
    @FormUrlEncoded
    @POST("/shop/api/item")
    Call<String> editMoneyStock(@FieldMap Map<String, String> options);

    //设置或取消促销
    @FormUrlEncoded
    @POST("/shop/api/item")
    Call<String> changePromotionState(@FieldMap Map<String, String> options);
}
