package com.jalmezo.mall.mvp.v.layout;

import com.jalmezo.mall.mvp.v.IView;

/**
 * 商品中心的详情描述LayoutView层
 */

public interface IProductInfoLayoutView extends IView {
}
