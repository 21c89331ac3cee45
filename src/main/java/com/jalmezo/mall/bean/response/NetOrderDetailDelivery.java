/*
 * Wraps the delivery object of an order detail, keeping only the seller memo.
 */
package com.jalmezo.mall.bean.response;

/**
 * 订单详情里的发货信息 delivery。
 */
public class NetOrderDetailDelivery {
    private String memo;//卖家备注

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
