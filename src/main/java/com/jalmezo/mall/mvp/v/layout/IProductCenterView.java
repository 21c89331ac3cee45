/*
 * Product center view; it receives the category list that fills its spinner.
 */
package com.jalmezo.mall.mvp.v.layout;

import com.jalmezo.mall.bean.response.NetCategory;
import com.jalmezo.mall.mvp.v.IView;

import java.util.List;

/**
 * 商品中心的View层
 */

public interface IProductCenterView extends IView {

    void initSpinnerData(List<NetCategory> netCategories);


}
