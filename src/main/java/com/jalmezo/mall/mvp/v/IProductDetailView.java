/*
 * Product detail view callbacks: a stock and price refresh from a product bean, a status button
 * refresh, and results of putting a product up or down.
 */
package com.jalmezo.mall.mvp.v;

import com.jalmezo.mall.mvp.m.layout.ProductBaseBean;

public interface IProductDetailView extends IView{

    void updateStockPrice(ProductBaseBean productBaseBean);
    /**
     * Receives the raw status integer.
     */
    void updateStatusButton(int status);
    void upProductSuccess();
    void downProductSuccess();
}
