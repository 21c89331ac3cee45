/*
 * Event that names one order tab to reload by index. The index is required by the only constructor
 * and can be set again later.
 */
package com.jalmezo.mall.bean.event.wholesaleorders_list;

/**
 * 刷新批发订单某一页（0 全部，1 待付款，2 待发货，3 交易成功，4 交易取消）
 */

public class RefreshWholeSaleOrderEvent {

    private int page;

    public RefreshWholeSaleOrderEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
