/*
 * Event with one int page field that defaults to 0; it is set only through setPage.
 */
package com.jalmezo.mall.bean.event.list_address;

/**
 * 清除某一级地址列表的选中状态
 */
public class ClearSelectBeforeListEvent {

    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
