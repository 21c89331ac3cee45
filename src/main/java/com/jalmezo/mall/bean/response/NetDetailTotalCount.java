/*
 * Holds a single int `total_quantity` from a detail response. It is 0 until set.
 */
package com.jalmezo.mall.bean.response;

@SuppressWarnings("all")
public class NetDetailTotalCount {
    private int total_quantity;

    public int getTotal_quantity() {
        return total_quantity;
    }

    public void setTotal_quantity(int total_quantity) {
        this.total_quantity = total_quantity;
    }
}
