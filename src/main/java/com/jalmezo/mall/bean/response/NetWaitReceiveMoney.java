/*
 * Holds the developer's total of pending receipts plus a per-store breakdown. The amounts are
 * strings, and nothing here checks that the store amounts add up to the total.
 */
package com.jalmezo.mall.bean.response;

import java.util.List;

/**
 * 开发商待收款总金额及各店铺待收款
 */
public class NetWaitReceiveMoney {
    private String total_amount;
    private List<NetWaitReceiveStore> store_list;

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public List<NetWaitReceiveStore> getStore_list() {
        return store_list;
    }

    public void setStore_list(List<NetWaitReceiveStore> store_list) {
        this.store_list = store_list;
    }
}
