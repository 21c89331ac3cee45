package com.jalmezo.mall.bean.event.main_wholesale;

/**
 * @desction ：自定义的：推广确定事件
 */
@SuppressWarnings("all")
public class SurePromotionEvent {
}
