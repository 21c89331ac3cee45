/*
 * Two doubles from the balance response. Both default to 0.0 when absent, and nothing here ties
 * now_price to total_price.
 */
package com.jalmezo.mall.bean.response;

/**
 * 提现余额：now_price 可提现金额，total_price 总金额
 */
public class NetAmount {
    private double now_price;
    private double total_price;

    public double getNow_price() {
        return now_price;
    }

    public void setNow_price(double now_price) {
        this.now_price = now_price;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }
}
