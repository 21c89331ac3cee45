package com.jalmezo.mall.bean.event.main_wholesale;

/**
 * @desction ：自定义的：推广返回事件
 */
@SuppressWarnings("all")
public class PromotionBackEvent {
}
