/*
 * Holds the amount a physical store still owes, kept as a string and never parsed here.
 */
package com.jalmezo.mall.bean.response;

/**
 * 实体店待还款总金额
 */
public class NetWaitBackBean {
    private String total_amount;

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }
}
