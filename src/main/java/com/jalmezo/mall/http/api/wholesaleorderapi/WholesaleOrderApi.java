package com.jalmezo.mall.http.api.wholesaleorderapi;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 批发订单，开发商和实体店都用
 **/
public interface WholesaleOrderApi {

    /**
     * 批发商取消订单 /shop/api/order
     *
     * @param data token,opt=close,order_sn=["","",""]
     * @return +MsgResult
     */
    @FormUrlEncoded
    @POST("/shop/api/order")
    Call<String> cancelOrderAgent(
            @FieldMap Map<String, String> data
    );


    /**
     * 实体店取消订单 /homeapi/dealerOrder
     *
     * @param data token,opt=cancel,order_id
     * @return +SimpleResult
     */
    @FormUrlEncoded
    @POST("/homeapi/dealerOrder")
    Call<String> cancelOrderBusiness(
            @FieldMap Map<String, String> data
    );

    /**
     * 批发商确认实体店已还款 /shop/api/order
     *
     * @param data token,opt=repaid_confirm,order_sn=["","",""]
     * @return +MsgResult
     */
    @FormUrlEncoded
    @POST("/shop/api/order")
    Call<String> confirmBackBill(
            @FieldMap Map<String, String> data
    );


    /**
     * 统计各类批发订单数量（开发商） /shop/api/order
     *
     * @param data token,opt=statistics
     * @return +Hashmap<String,int>
     */
    @GET("/shop/api/order")
    Call<String> countWholesaleOrderAgent(
            @QueryMap Map<String, String> data
    );

    /**
     * 统计各类批发订单数量（实体店） /homeapi/dealerOrder
     *
     * @param data token,opt=statistics
     * @return +Hashmap<String,int>
     */
    @GET("/homeapi/dealerOrder")
    Call<String> countWholesaleOrderBusiness(
            @QueryMap Map<String, String> data
    );


    /**
     * 修改订单价格（开发商） /shop/api/order
     *
     * @param data token,opt=total_amount,field=total_amount,value,id,total_amount
     * @return +SimpleResult
     */
    @FormUrlEncoded
    @POST("/shop/api/order")
    Call<String> editOrderMoney(
            @FieldMap Map<String, String> data
    );

    /**
     * 查询等待还款金额（开发商） /shop/api/order
     *
     * @param data token，opt=unpaid_amount,store_name
     * @return | NetWaitReceiveMoney
     */
    @GET("/shop/api/order")
    Call<String> getMoneyWaitPayAgent(
            @QueryMap Map<String, String> data
    );


    /**
     * 查询等待还款金额（实体店） /homeapi/dealerOrder
     *
     * @param data token，opt=unpaid_amount
     * @return || NetWaitBackBean
     */
    @GET("/homeapi/dealerOrder")
    Call<String> getMoneyWaitPayBusiness(
            @QueryMap Map<String, String> data
    );


    /**
     * 获取订单信息(开发商) /shop/api/order
     *
     * @param data token,opt=detail,order_sn
     * @return | NetOrderDetail
     */
    @GET("/shop/api/order")
    Call<String> getOrderDetailAgent(
            @QueryMap Map<String, String> data
    );

    /**
     * 获取订单信息(实体店) /homeapi/dealerOrder
     *
     * @param data token,opt=detail,order_sn
     * @return || NetWholeSaleOrderDetail
     */
    @GET("/homeapi/dealerOrder")
    Call<String> getOrderDetailBusiness(
            @QueryMap Map<String, String> data
    );

    /**
     * 获取订单列表(开发商) /shop/api/order
     *
     * @param data token,opt=list,order_stage = 0/1/3/7/8,uid
     * @return | NetWholeSaleOrderItem
     */
    @GET("/shop/api/order")
    Call<String> getOrderListAgent(
            @QueryMap Map<String, String> data
    );

    /**
     * 获取订单列表(实体店) /homeapi/dealerOrder
     *
     * @param data token,opt=list,page,order_stage
     * @return | NetWholeSaleOrderItem
     */
    @GET("/homeapi/dealerOrder")
    Call<String> getOrderListBusiness(
            @QueryMap Map<String, String> data
    );


    /**
     * 批发商发货 /shop/api/order
     *
     * @param data token,opt=add_ship,order_sn=["","",""]
     * @return +MsgResult
     */
    @FormUrlEncoded
    @POST("/shop/api/order")
    Call<String> sendProduct(
            @FieldMap Map<String, String> data
    );
}
