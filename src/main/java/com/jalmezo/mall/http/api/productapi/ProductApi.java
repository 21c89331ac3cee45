/*
 * Declares the Retrofit endpoints for product operations, all on the same /shop/api/item path, so
 * requests differ only by the parameters in the map. Every response body comes back as a raw
 * String for the caller to parse.
 */
package com.jalmezo.mall.http.api.productapi;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ProductApi {

    @GET("/shop/api/item")
    Call<String> getProductList(@QueryMap Map<String,String> map);

    @GET("/shop/api/item")
    Call<String> getProductListNoProduct(@QueryMap Map<String,String> map);

    @GET("/shop/api/item")
    Call<String> findProductList(@QueryMap Map<String,String> map);

    @GET("/shop/api/item")
    Call<String> getDetailInfo(@QueryMap Map<String,String> map);

    /**
     * Form-encoded, so the map entries travel in the POST body as fields rather than in the query
     * string.
     */
    @FormUrlEncoded
    @POST("/shop/api/item")
    Call<String> editStore(@FieldMap Map<String,String> map);

    @FormUrlEncoded
    @POST("/shop/api/item")
    Call<String> changeProductState(@FieldMap Map<String,String> map);

    @GET("/shop/api/item")
    Call<String> getProductType(@QueryMap Map<String,String> map);
}
