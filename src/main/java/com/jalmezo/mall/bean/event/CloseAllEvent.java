/*
 * Carries no data, so subscribers act on the event type alone.
 */
package com.jalmezo.mall.bean.event;

/**
 * 关闭全部Activity
 */

public class CloseAllEvent {

    public CloseAllEvent() {}

}
