/*
 * Carries the index of the tab to switch to.
 */
package com.jalmezo.mall.bean.event.center_view;

public class ChangeTabEvent {

    private int page;//需要跳转的tab

    public ChangeTabEvent(int page) {
        this.page = page;
    }

    /**
     * Without an argument the page defaults to 0.
     */
    public ChangeTabEvent() {
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
