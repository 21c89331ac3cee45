/*
 * Event holding a list of strings that name the Activities to close. The list reference is stored
 * as given.
 */
package com.jalmezo.mall.bean.event;

import java.util.List;

/**
 * 需要关闭的Activity
 */

public class CloseSpecialActivityEvent {

    private List<String> closeActivities;

    public CloseSpecialActivityEvent(List<String> closeActivities) {
        this.closeActivities = closeActivities;
    }

    /**
     * This constructor leaves the list null until setCloseActivities is called, so readers must
     * handle null.
     */
    public CloseSpecialActivityEvent() {
    }

    public List<String> getCloseActivities() {
        return closeActivities;
    }

    public void setCloseActivities(List<String> closeActivities) {
        this.closeActivities = closeActivities;
    }
}
