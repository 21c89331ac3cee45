/*
 * Event with one int page field, which stays 0 until setPage is called.
 */
package com.jalmezo.mall.bean.event.center_view;

/**
 * 确认批量操作：page 为要处理的商品页
 */
public class SurePageEvent {

    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
