/*
 * Carries a page int and a cid1 string for a product center refresh.
 */
package com.jalmezo.mall.bean.event.center_view;

/**
 * 刷新产品中心
 */

public class RefreshProductCenterPageEvent {

    private int page;

    public String getCid1() {
        return cid1;
    }

    public void setCid1(String cid1) {
        this.cid1 = cid1;
    }

    /**
     * cid1 has no constructor parameter, so it stays null unless setCid1 is called after
     * construction.
     */
    private String cid1;

    public RefreshProductCenterPageEvent(int page) {
        this.page = page;
    }

    public RefreshProductCenterPageEvent() {
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
