package com.jalmezo.mall.mvp.listener;

import com.jalmezo.mall.activity.detailInner.EditMoneyActivity;

import java.lang.ref.WeakReference;

public class EditMoneyListener {


	private static EditMoneyListener mEditMoneyListener;

	private WeakReference<EditMoneyActivity> weakEditMoneyActivity;


	/**
	 * A different activity gets an instance of its own, so the listeners handed out act on the
	 * activity that asked for them, and stay bound to it when another one detaches.
	 */
	public static EditMoneyListener getInstance(EditMoneyActivity mEditMoneyActivity) {
		if (mEditMoneyListener == null || mEditMoneyListener.weakEditMoneyActivity.get() != mEditMoneyActivity) {
			mEditMoneyListener = new EditMoneyListener();
		}
		if (mEditMoneyListener.weakEditMoneyActivity == null || mEditMoneyListener.weakEditMoneyActivity.get() == null) {
			mEditMoneyListener.weakEditMoneyActivity = new WeakReference<>(mEditMoneyActivity);
		}
		return mEditMoneyListener;
	}


	/**
	 * getInstance runs first so the static instance is non-null before both fields are cleared.
	 */
	public static void detachView(EditMoneyActivity mEditMoneyActivity) {
		getInstance(mEditMoneyActivity);
		mEditMoneyListener.weakEditMoneyActivity = null;
		mEditMoneyListener = null;
	}

	private EditMoneyActivity getActivity() {
		return weakEditMoneyActivity.get();
	}
}
