/*
 * Holds the attached view only through a WeakReference, so a presenter that outlives its view does
 * not keep the view alive.
 */
package com.jalmezo.mall.mvp.p;

import com.jalmezo.mall.mvp.v.IView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class BasePresenter<T extends IView> {
    protected Reference<T> mViewRef;

    /**
     * 建立View关联
     * @param view
     */
    public void attachView(T view) {
        mViewRef = new WeakReference<T>(view);
    }

    /**
     * 取消View关联
     * @param view
     */
    public void detachView(T view) {
        // The argument is ignored, and whichever view is held is released.
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
