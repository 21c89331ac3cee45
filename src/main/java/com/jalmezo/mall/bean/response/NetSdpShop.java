package com.jalmezo.mall.bean.response;

/**
 * 订单详情里的分销店铺 sdp_shop，页面不读它的字段。
 */
public class NetSdpShop {
}
