package com.jalmezo.mall.mvp.v.layout;

import com.jalmezo.mall.mvp.v.IView;

/**
 * 商品中心的订单展示LayoutView层
 */

public interface IWholeSaleListLayoutView extends IView {
}
