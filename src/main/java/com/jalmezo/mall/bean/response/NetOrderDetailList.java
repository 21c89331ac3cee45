/*
 * Wraps an order's product list; NetOrderDetail treats null or empty as no products.
 */
package com.jalmezo.mall.bean.response;

import java.util.List;

public class NetOrderDetailList {
    private List<NetDetailProduct> products;

    public List<NetDetailProduct> getProducts() {
        return products;
    }

    public void setProducts(List<NetDetailProduct> products) {
        this.products = products;
    }
}
