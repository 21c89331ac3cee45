/*
 * Event whose enable flag must be given at construction; true means the bottom promote button can
 * be used.
 */
package com.jalmezo.mall.bean.event.main_productcenter;

/**
 * 底部促销按钮是否可用
 */
public class BottomPromoteEnableEvent {

    private boolean enable;

    public BottomPromoteEnableEvent(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
