/*
 * Holds nothing; subscribers act on the event type alone.
 */
package com.jalmezo.mall.bean.event.main_productcenter;

public class DisableMainBatchEvent {

    public DisableMainBatchEvent() {
    }
}
