package com.jalmezo.mall.mvp.v.layout;

import com.jalmezo.mall.mvp.v.IView;

/**
 * WholeSaleDetailActivity的View层
 */

public interface IWholeSaleDetailView extends IView{
}
