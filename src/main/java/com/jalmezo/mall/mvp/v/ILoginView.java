/*
 * Login screen view; it adds nothing to the base view contract.
 */
package com.jalmezo.mall.mvp.v;

public interface ILoginView extends IView {
}
