package com.jalmezo.mall.bean.response;

/**
 * 结账中心店铺的运输方式（未使用）
 */
public class NetCheckStandTransport {
}
