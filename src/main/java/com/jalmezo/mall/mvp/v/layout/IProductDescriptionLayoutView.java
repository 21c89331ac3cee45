package com.jalmezo.mall.mvp.v.layout;

import com.jalmezo.mall.mvp.v.IView;

/**
 * 商品中心的商品描述LayoutView层
 */

public interface IProductDescriptionLayoutView extends IView {
}
