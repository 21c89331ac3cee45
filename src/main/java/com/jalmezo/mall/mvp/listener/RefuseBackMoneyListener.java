package com.jalmezo.mall.mvp.listener;

import com.jalmezo.mall.activity.detailInner.RefuseBackMoneyActivity;

import java.lang.ref.WeakReference;

public class RefuseBackMoneyListener {

	private static RefuseBackMoneyListener mRefuseBackMoneyListener;

	private WeakReference<RefuseBackMoneyActivity> weakRefuseBackMoneyActivity;


	/**
	 * A different activity gets an instance of its own, so the listeners handed out act on the
	 * activity that asked for them, and stay bound to it when another one detaches.
	 */
	public static RefuseBackMoneyListener getInstance(RefuseBackMoneyActivity mRefuseBackMoneyActivity) {
		if (mRefuseBackMoneyListener == null
				|| mRefuseBackMoneyListener.weakRefuseBackMoneyActivity.get() != mRefuseBackMoneyActivity) {
			mRefuseBackMoneyListener = new RefuseBackMoneyListener();
		}
		if (mRefuseBackMoneyListener.weakRefuseBackMoneyActivity == null
				|| mRefuseBackMoneyListener.weakRefuseBackMoneyActivity.get() == null) {
			mRefuseBackMoneyListener.weakRefuseBackMoneyActivity = new WeakReference<>(mRefuseBackMoneyActivity);
		}
		return mRefuseBackMoneyListener;
	}


	/**
	 * getInstance runs first so the static instance is non-null before both fields are cleared.
	 */
	public static void detachView(RefuseBackMoneyActivity mRefuseBackMoneyActivity) {
		getInstance(mRefuseBackMoneyActivity);
		mRefuseBackMoneyListener.weakRefuseBackMoneyActivity = null;
		mRefuseBackMoneyListener = null;
	}

	private RefuseBackMoneyActivity getActivity() {
		return weakRefuseBackMoneyActivity.get();
	}
}
