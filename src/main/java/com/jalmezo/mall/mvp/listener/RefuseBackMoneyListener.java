package com.jalmezo.mall.mvp.listener;

import com.jalmezo.mall.activity.detailInner.RefuseBackMoneyActivity;

import java.lang.ref.WeakReference;

public class RefuseBackMoneyListener {

	private static RefuseBackMoneyListener mRefuseBackMoneyListener;

	private WeakReference<RefuseBackMoneyActivity> weakRefuseBackMoneyActivity;


	/**
	 * Keeps the first activity passed in while it is alive. A different activity replaces it only
	 * after the old one has been collected.
	 */
	public static RefuseBackMoneyListener getInstance(RefuseBackMoneyActivity mRefuseBackMoneyActivity) {
		if (mRefuseBackMoneyListener == null) {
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
	public static void detachView(RefuseBackMoneyActivity mOrderListActivity) {
		getInstance(mOrderListActivity);
		mRefuseBackMoneyListener.weakRefuseBackMoneyActivity = null;
		mRefuseBackMoneyListener = null;
	}

	private RefuseBackMoneyActivity getActivity() {
		return mRefuseBackMoneyListener.weakRefuseBackMoneyActivity.get();
	}
}
