/*
 * Contains no data; subscribers respond to the type only.
 */
package com.jalmezo.mall.bean.event.main_home;

/**
 *  刷新主页scrollview
 */

public class RefreshHomeScrollEvent {

    public RefreshHomeScrollEvent() {
    }
}
