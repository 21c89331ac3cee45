package com.jalmezo.mall.bean.response;

/**
 * 支付记录里 payment_return 的内容，页面不读它的字段。
 */
public class NetOrderDetailPaymentReturn {
}
