/*
 * Wraps a single showLeft flag, always supplied through the constructor since there is no no-arg
 * form.
 */
package com.jalmezo.mall.bean.event.list_wholesale;

/**
 * emit this event to request checkbox show/hidden
 */

public class BatchFlagEvent {

    private boolean showLeft;

    public boolean isShowLeft() {
        return showLeft;
    }

    public void setShowLeft(boolean showLeft) {
        this.showLeft = showLeft;
    }

    public BatchFlagEvent(boolean showLeft) {
        this.showLeft = showLeft;
    }
}
