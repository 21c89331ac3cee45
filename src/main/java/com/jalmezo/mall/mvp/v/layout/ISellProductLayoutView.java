package com.jalmezo.mall.mvp.v.layout;

import com.jalmezo.mall.mvp.v.IView;

/**
 * 商品停售的View
 */

public interface ISellProductLayoutView extends IView {
}
