/*
 * Holds no fields; subscribers react to the event type alone.
 */
package com.jalmezo.mall.bean.event.cart_db;

public class RefreshCartNumEvent {

    public RefreshCartNumEvent() {
    }
}
