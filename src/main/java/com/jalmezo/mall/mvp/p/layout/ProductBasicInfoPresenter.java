/*
 * Presenter bound to IProductInfoLayoutView, adding nothing to BasePresenter.
 */
package com.jalmezo.mall.mvp.p.layout;

import com.jalmezo.mall.mvp.p.BasePresenter;
import com.jalmezo.mall.mvp.v.layout.IProductInfoLayoutView;

public class ProductBasicInfoPresenter extends BasePresenter<IProductInfoLayoutView> {

}
