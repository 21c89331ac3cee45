/*
 * Empty event; its type alone tells subscribers what to do.
 */
package com.jalmezo.mall.bean.event.main_productcenter;

public class RefreshProductCenterListEvent {
    public RefreshProductCenterListEvent() {
    }
}
