package com.jalmezo.mall.bean.response;

/**
 * 确认订单页的收货人列表项（未使用）
 */
public class NetCheckStandReceiverDetail {
}
