package com.jalmezo.mall.bean.response;

/**
 * 确认订单页的订单信息（未使用）
 */
public class NetCheckStandOrderInfo {
}
