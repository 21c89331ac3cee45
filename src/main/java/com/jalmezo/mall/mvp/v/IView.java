/*
 * Base view contract: it supplies the host Activity and shows or hides a loading indicator.
 */
package com.jalmezo.mall.mvp.v;

import android.app.Activity;

public interface IView {
    Activity getActivity();
    void showLoading();
    void dismissLoading();
}
