/*
 * Presenter bound to ISellProductLayoutView, adding nothing to BasePresenter.
 */
package com.jalmezo.mall.mvp.p.layout;

import com.jalmezo.mall.mvp.p.BasePresenter;
import com.jalmezo.mall.mvp.v.layout.ISellProductLayoutView;

public class SellProductLayoutPresenter extends BasePresenter<ISellProductLayoutView> {

}
