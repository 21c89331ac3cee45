/*
 * Event whose two ints pick which order list to reload. Both default to 0, so an unset event
 * targets bigType 0 with smallType 0.
 */
package com.jalmezo.mall.bean.event.list_order;

/**
 * 刷新订单列表的某一页
 */

public class RefreshOrderEvent {

    private int bigType;//0 进销存 1 售后
    private int smallType;//状态页 0..4

    public RefreshOrderEvent() {
    }

    public int getBigType() {
        return bigType;
    }

    public void setBigType(int bigType) {
        this.bigType = bigType;
    }

    public int getSmallType() {
        return smallType;
    }

    public void setSmallType(int smallType) {
        this.smallType = smallType;
    }
}
