/*
 * Per-store figures for the order confirmation page: a string store_id key, a message string and
 * four double amounts, with plain accessors and no logic.
 */
package com.jalmezo.mall.bean.response;

/**
 * 确认订单页某个店铺的运费与金额（由 CartDeliveryAdapter 解析）
 */
public class NetCheckStandDeliveryDetail {
    /**
     * A string, like CartBean's store_id, so matching these rows to cart items needs equals.
     */
    private String store_id;
    private String msg;
    /**
     * All amounts are doubles, so sums can carry binary rounding; for example, 0.1 + 0.2 gives
     * 0.30000000000000004. Round before display.
     */
    private double price;
    private double shop_amount;
    private double jian;
    private double total_amount;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getShop_amount() {
        return shop_amount;
    }

    public void setShop_amount(double shop_amount) {
        this.shop_amount = shop_amount;
    }

    public double getJian() {
        return jian;
    }

    public void setJian(double jian) {
        this.jian = jian;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }
}
