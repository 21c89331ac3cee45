/*
 * Presenter bound to IWholeSaleListLayoutView, with no behaviour beyond BasePresenter.
 */
package com.jalmezo.mall.mvp.p.layout;

import com.jalmezo.mall.mvp.p.BasePresenter;
import com.jalmezo.mall.mvp.v.layout.IWholeSaleListLayoutView;

public class WholeSaleListPresenter extends BasePresenter<IWholeSaleListLayoutView> {

}
