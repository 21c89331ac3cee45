/*
 * Presenter for IAddressListView that adds nothing to BasePresenter.
 */
package com.jalmezo.mall.mvp.p.layout;

import com.jalmezo.mall.mvp.p.BasePresenter;
import com.jalmezo.mall.mvp.v.layout.IAddressListView;

public class AddressListPresenter extends BasePresenter<IAddressListView> {

}
