/*
 * Declares no members of its own, only giving IView a distinct type.
 */
package com.jalmezo.mall.view;

import com.jalmezo.mall.mvp.v.IView;

public interface IOrderListView extends IView {
}
