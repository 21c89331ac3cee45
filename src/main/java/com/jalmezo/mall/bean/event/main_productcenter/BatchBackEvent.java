/*
 * An empty event whose meaning lies entirely in its type.
 */
package com.jalmezo.mall.bean.event.main_productcenter;

/**
 * 返回普通菜单栏
 */

public class BatchBackEvent {

    public BatchBackEvent() {
    }

}
