/*
 * Event carrying one success flag. The only constructor requires the flag, and setSuccess can
 * change it later.
 */
package com.jalmezo.mall.bean.event.list_wholesale;

/**
 * 设置/取消促销的结果
 */
public class CheckWholeSaleResultEvent {

    private boolean success;

    public CheckWholeSaleResultEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
