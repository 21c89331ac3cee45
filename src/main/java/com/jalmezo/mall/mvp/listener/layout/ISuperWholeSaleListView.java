package com.jalmezo.mall.mvp.listener.layout;

import com.jalmezo.mall.mvp.v.IView;

/**
 * 批发中心接口
 */
public interface ISuperWholeSaleListView extends IView
{
}
