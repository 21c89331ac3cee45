/*
 * Presenter bound to IProductDescriptionLayoutView, with nothing beyond what BasePresenter
 * provides.
 */
package com.jalmezo.mall.mvp.p.layout;

import com.jalmezo.mall.mvp.p.BasePresenter;
import com.jalmezo.mall.mvp.v.layout.IProductDescriptionLayoutView;

public class ProductDescriptionLayoutPresenter extends BasePresenter<IProductDescriptionLayoutView> {

}
