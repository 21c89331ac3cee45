package com.jalmezo.mall.mvp.listener;

import com.jalmezo.mall.activity.detailInner.EditMoneyActivity;

import java.lang.ref.WeakReference;

public class EditMoneyListener {


	private static EditMoneyListener mEditMoneyListener;

	private WeakReference<EditMoneyActivity> weakEditMoneyActivity;


	/**
	 * Keeps the first activity passed in while it is alive. A different activity replaces it only
	 * after the old one has been collected.
	 */
	public static EditMoneyListener getInstance(EditMoneyActivity mEditMoneyActivity) {
		if (mEditMoneyListener == null) {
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
		return mEditMoneyListener.weakEditMoneyActivity.get();
	}
}
