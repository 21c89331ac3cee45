/*
 * Contains no fields; receiving the type is the signal.
 */
package com.jalmezo.mall.bean.event.main_home;

/**
 * 停止主页刷新
 */

public class StopRefreshEvent {

    public StopRefreshEvent() {
    }
}
