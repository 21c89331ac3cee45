/*
 * Presenter bound to ISuperWholeSaleListView, taken from the listener package.
 */
package com.jalmezo.mall.mvp.p.layout;

import com.jalmezo.mall.mvp.listener.layout.ISuperWholeSaleListView;
import com.jalmezo.mall.mvp.p.BasePresenter;

public class SuperWholeSaleListPresenter extends BasePresenter<ISuperWholeSaleListView> {

}
