package com.jalmezo.mall.mvp.v.layout;

import com.jalmezo.mall.mvp.m.ProductCenterBean;
import com.jalmezo.mall.mvp.v.IView;

import java.util.List;

/**
 * 商品中心的商品查看LayoutView层
 */

public interface IProductLayoutView extends IView {


    /**
     * Both callbacks take the same selectedTab argument.
     */
    void stopRefresh(int selectedTab);

    void loadProductSuccess(List<ProductCenterBean> data , int selectedTab);
}
