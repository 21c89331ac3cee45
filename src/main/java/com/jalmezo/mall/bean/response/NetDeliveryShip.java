package com.jalmezo.mall.bean.response;

/**
 * 批发订单详情 store_list 中的发货信息，只作解析目标
 */
public class NetDeliveryShip {
}
