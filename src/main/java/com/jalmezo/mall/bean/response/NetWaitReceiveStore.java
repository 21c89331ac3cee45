/*
 * Holds one store's pending-receipt entry of id, name and amount, all strings with plain
 * accessors. No numeric parsing happens here, so a caller needing arithmetic on the amount must
 * convert it first.
 */
package com.jalmezo.mall.bean.response;

/**
 * 待收款店铺；uid 以字符串传给账单页
 */
public class NetWaitReceiveStore {
    private String uid;
    private String store_name;
    private String total_amount;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }
}
