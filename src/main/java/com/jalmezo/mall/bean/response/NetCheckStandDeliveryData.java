package com.jalmezo.mall.bean.response;

/**
 * 结账中心店铺的配送信息（未使用）
 */
public class NetCheckStandDeliveryData {
}
