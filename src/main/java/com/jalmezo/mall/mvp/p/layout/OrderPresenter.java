/*
 * Presenter bound to IOrderView, adding nothing to BasePresenter.
 */
package com.jalmezo.mall.mvp.p.layout;

import com.jalmezo.mall.mvp.p.BasePresenter;
import com.jalmezo.mall.mvp.v.layout.IOrderView;

public class OrderPresenter extends BasePresenter<IOrderView> {

}
