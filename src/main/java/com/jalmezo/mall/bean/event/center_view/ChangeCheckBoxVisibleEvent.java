/*
 * Carries the requested visibility of the category checkboxes as one boolean.
 */
package com.jalmezo.mall.bean.event.center_view;

/**
 * 改变分类checkBox是否显示
 */

public class ChangeCheckBoxVisibleEvent {

    private boolean visible;

    public ChangeCheckBoxVisibleEvent(boolean visible) {
        this.visible = visible;
    }

    /**
     * Without an argument, visible stays false, so the checkboxes are requested hidden.
     */
    public ChangeCheckBoxVisibleEvent() {
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
