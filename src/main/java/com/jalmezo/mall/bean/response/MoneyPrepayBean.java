/*
 * Response holder with an int status and an order number string. A missing status reads as 0,
 * which is not the success value 1.
 */
package com.jalmezo.mall.bean.response;

/**
 * 提交订单的结果，status 1 为成功，order_sn 为订单号
 */
public class MoneyPrepayBean {
    private int status;
    private String order_sn;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
