package com.jalmezo.mall.mvp.v.layout;

import com.jalmezo.mall.mvp.v.IView;

/**
 * AddressListActivity的View层
 */

public interface IAddressListView extends IView{
}
