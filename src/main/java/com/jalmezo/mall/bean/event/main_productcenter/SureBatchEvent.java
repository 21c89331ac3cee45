/*
 * Has no fields; the event type carries the whole meaning.
 */
package com.jalmezo.mall.bean.event.main_productcenter;

/**
 * 确认批量操作
 */

public class SureBatchEvent {

    public SureBatchEvent() {
    }
}
