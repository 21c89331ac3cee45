/*
 * Filter parameters for an order list query. Every field starts at a default: empty strings,
 * `store_order_id` -1 and `o_status` -2. A request that is never touched sends those values rather
 * than nulls. Each setter replaces one value, with no check or link to the other fields.
 */
package com.jalmezo.mall.bean.request;

/**
 * @desction ：自定义的：网络订单参数
 */
@SuppressWarnings("all")
public class OrderListRequest {
    //订单的阶段
    private String order_stage="";
    //订单编号 筛选条件
    private String order_sn="";
    //待处理订单
    private int store_order_id=-1;
    //订单的状态（字典值）
    private int o_status=-2;
    //订单类型
    private String o_type="";
    //入账："4"  售后："5"

    public static final String ALL_IN = "4";
    /**
     * Both codes, ALL_IN "4" and ALL_AFTER "5", are Strings. They fit the String fields here, not
     * the int `o_status`.
     */
    public static final String ALL_AFTER = "5";


    public String getOrder_stage() {
        return order_stage;
    }

    public void setOrder_stage(String order_stage) {
        this.order_stage = order_stage;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getStore_order_id() {
        return store_order_id;
    }

    public void setStore_order_id(int store_order_id) {
        this.store_order_id = store_order_id;
    }

    public int getO_status() {
        return o_status;
    }

    public void setO_status(int o_status) {
        this.o_status = o_status;
    }

    public String getO_type() {
        return o_type;
    }

    public void setO_type(String o_type) {
        this.o_type = o_type;
    }
}
