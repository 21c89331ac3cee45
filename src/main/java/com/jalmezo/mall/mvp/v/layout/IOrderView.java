package com.jalmezo.mall.mvp.v.layout;

import com.jalmezo.mall.mvp.v.IView;

/**
 * OrderLayout的View层
 */

public interface IOrderView extends IView {
}
