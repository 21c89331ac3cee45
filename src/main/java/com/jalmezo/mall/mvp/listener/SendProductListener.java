package com.jalmezo.mall.mvp.listener;

import android.view.View;

import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.detailInner.SendProductActivity;

import java.lang.ref.WeakReference;

public class SendProductListener {

	private static SendProductListener mSendProductListener;

	private WeakReference<SendProductActivity> weakSendProductActivity;


	/**
	 * A different activity gets an instance of its own, so the listeners handed out act on the
	 * activity that asked for them, and stay bound to it when another one detaches.
	 */
	public static SendProductListener getInstance(SendProductActivity mSendProductActivity) {
		if (mSendProductListener == null
				|| mSendProductListener.weakSendProductActivity.get() != mSendProductActivity) {
			mSendProductListener = new SendProductListener();
		}
		if (mSendProductListener.weakSendProductActivity == null
				|| mSendProductListener.weakSendProductActivity.get() == null) {
			mSendProductListener.weakSendProductActivity = new WeakReference<>(mSendProductActivity);
		}
		return mSendProductListener;
	}


	/**
	 * getInstance runs first so the static instance is non-null before both fields are cleared.
	 */
	public static void detachView(SendProductActivity mSendProductActivity) {
		getInstance(mSendProductActivity);
		mSendProductListener.weakSendProductActivity = null;
		mSendProductListener = null;
	}

	private SendProductActivity getActivity() {
		return weakSendProductActivity.get();
	}

	//点击事件===================================================================================
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// This reads the enclosing instance; it returns early without a live activity, so
			// getActivity() below is non-null.
			if (weakSendProductActivity == null
					|| weakSendProductActivity.get() == null) {
				return;
			}
			// Only the confirm button acts; other ids do nothing.
			switch (v.getId()) {
				case R.id.btn_confirm_send:
					getActivity().confirmSendProduct();
					break;
			}
		}
	};

	public View.OnClickListener getOnClickListener() {
		return mOnClickListener;
	}
}
