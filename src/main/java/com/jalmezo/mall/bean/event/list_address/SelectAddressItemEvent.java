/*
 * Event that pairs the clicked NetAreaItem with the int level of the list it came from. Both
 * values are set through setters.
 */
package com.jalmezo.mall.bean.event.list_address;

import com.jalmezo.mall.bean.response.NetAreaItem;

/**
 * 地址列表中某一级被点击
 */
public class SelectAddressItemEvent {

    /**
     * The accessors keep the m prefix in their names: getmAddress and setmAddress.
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
