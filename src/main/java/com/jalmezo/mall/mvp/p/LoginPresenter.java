/*
 * Binds the weak-view presenter base to ILoginView and adds no behaviour of its own.
 */
package com.jalmezo.mall.mvp.p;

import com.jalmezo.mall.mvp.v.ILoginView;

public class LoginPresenter extends BasePresenter<ILoginView> {
}
