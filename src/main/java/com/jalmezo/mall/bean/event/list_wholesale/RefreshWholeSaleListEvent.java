/*
 * Carries the page number and cid1 string for a wholesale list refresh. Both are set together by
 * the only constructor and can be changed later through the setters.
 */
package com.jalmezo.mall.bean.event.list_wholesale;

/**
 *  refresh wholesale list event
 */

public class RefreshWholeSaleListEvent {

    private int page;
    private String cid1;

    public RefreshWholeSaleListEvent(int page, String cid1) {
        this.page = page;
        this.cid1 = cid1;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getCid1() {
        return cid1;
    }

    public void setCid1(String cid1) {
        this.cid1 = cid1;
    }

}
