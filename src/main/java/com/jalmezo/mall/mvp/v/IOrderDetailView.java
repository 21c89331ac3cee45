/*
 * Order detail view callbacks. Order data arrives as either of two bean types, and the fast-back
 * and back-money-product requests each report through a paired success and failure method.
 */
package com.jalmezo.mall.mvp.v;

import com.jalmezo.mall.mvp.m.OrderDetailData;
import com.jalmezo.mall.mvp.m.layout.WholeSaleOrderDetail;

/**
 * 订单详情页面操作
 */
public interface IOrderDetailView extends IView{

    void refreshOrderList(OrderDetailData infoBean);
    void fastBackSuccess();
    void fastBackFailure();

    void backMoneyProductSuccess();
    void backMoneyProductFailure();

    void refreshOrderData(WholeSaleOrderDetail wholeSaleOrderDetail);
}
