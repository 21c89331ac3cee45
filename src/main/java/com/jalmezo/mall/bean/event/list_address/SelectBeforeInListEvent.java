/*
 * Event that pairs a previously chosen NetAreaItem with the int level of the list where it should
 * be selected.
 */
package com.jalmezo.mall.bean.event.list_address;

import com.jalmezo.mall.bean.response.NetAreaItem;

/**
 * 在某一级地址列表中选中之前选过的地址
 */
public class SelectBeforeInListEvent {

    /**
     * Stored by reference; the accessors are named getmAddress and setmAddress.
     */
    private NetAreaItem mAddress;
    private int page;

    public NetAreaItem getmAddress() {
        return mAddress;
    }

    public void setmAddress(NetAreaItem mAddress) {
        this.mAddress = mAddress;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
