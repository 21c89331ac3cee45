/*
 * No payload; subscribers respond just to receiving the type.
 */
package com.jalmezo.mall.bean.event.main_productcenter;

/**
 * 刷新产品中心批量状态
 */

public class RefreshCenterBatchEvent {

    public RefreshCenterBatchEvent() {
    }
}
