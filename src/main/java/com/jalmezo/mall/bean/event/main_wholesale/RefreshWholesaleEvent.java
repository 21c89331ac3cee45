package com.jalmezo.mall.bean.event.main_wholesale;

/**
 * @desction ：自定义的：主页的订单刷新
 */
@SuppressWarnings("all")
public class RefreshWholesaleEvent {
}
