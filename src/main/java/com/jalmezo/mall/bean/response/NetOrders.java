/*
 * Wraps a NetOrder list under info. The getter returns the stored list itself, or null when it was
 * never set.
 */
package com.jalmezo.mall.bean.response;

import java.util.List;

public class NetOrders {
    private List<NetOrder> info;

    public List<NetOrder> getInfo() {
        return info;
    }

    public void setInfo(List<NetOrder> info) {
        this.info = info;
    }
}
