/*
 * Event carrying a target page index, which the only constructor requires.
 */
package com.jalmezo.mall.bean.event.list_wholesale;

/**
 * 通知对应页的列表提交选中的商品
 */
public class SendWholeSaleResultEvent {

    private int page;

    public SendWholeSaleResultEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
