/*
 * Presenter bound to IProductLayoutView, adding nothing to BasePresenter.
 */
package com.jalmezo.mall.mvp.p.layout;

import com.jalmezo.mall.mvp.p.BasePresenter;
import com.jalmezo.mall.mvp.v.layout.IProductLayoutView;

public class ProductLayoutPresenter extends BasePresenter<IProductLayoutView> {

}
