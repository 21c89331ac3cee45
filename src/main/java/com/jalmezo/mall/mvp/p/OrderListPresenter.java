/*
 * Binds the weak-view presenter base to IOrderListView and adds nothing beyond attach and detach.
 */
package com.jalmezo.mall.mvp.p;

import com.jalmezo.mall.view.IOrderListView;

public class OrderListPresenter extends BasePresenter<IOrderListView> {
}
