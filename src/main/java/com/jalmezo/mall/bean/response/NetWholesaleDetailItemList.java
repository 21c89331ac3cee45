/*
 * Carries one string field, fugou_dis_price, which stays null until set and is never parsed as a
 * number here.
 */
package com.jalmezo.mall.bean.response;

/**
 * 批发订单详情 ItemList 中的一项，只用到复购优惠
 */
public class NetWholesaleDetailItemList {
    private String fugou_dis_price;

    public String getFugou_dis_price() {
        return fugou_dis_price;
    }

    public void setFugou_dis_price(String fugou_dis_price) {
        this.fugou_dis_price = fugou_dis_price;
    }
}
