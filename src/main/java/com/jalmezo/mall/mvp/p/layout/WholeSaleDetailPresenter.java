/*
 * Presenter bound to IWholeSaleDetailView, adding nothing to BasePresenter.
 */
package com.jalmezo.mall.mvp.p.layout;

import com.jalmezo.mall.mvp.p.BasePresenter;
import com.jalmezo.mall.mvp.v.layout.IWholeSaleDetailView;

public class WholeSaleDetailPresenter extends BasePresenter<IWholeSaleDetailView> {

}
