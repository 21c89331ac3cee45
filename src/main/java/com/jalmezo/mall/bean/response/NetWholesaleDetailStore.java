package com.jalmezo.mall.bean.response;

/**
 * 批发订单详情 store_list 中的店铺项，只作解析目标
 */
public class NetWholesaleDetailStore {
}
