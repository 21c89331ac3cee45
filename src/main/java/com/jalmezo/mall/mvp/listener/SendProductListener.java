package com.jalmezo.mall.mvp.listener;

import android.view.View;

import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.detailInner.SendProductActivity;

import java.lang.ref.WeakReference;

public class SendProductListener {

	private static SendProductListener mSendProductListener;

	private WeakReference<SendProductActivity> weakSendProductActivity;


	/**
	 * Keeps the first activity passed in while it is alive. A different activity replaces it only
	 * after the old one has been collected.
	 */
	public static SendProductListener getInstance(SendProductActivity mSendProductActivity) {
		if (mSendProductListener == null) {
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
		return mSendProductListener.weakSendProductActivity.get();
	}

	//点击事件===================================================================================
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// This reads the static instance; it returns early without a live activity, so
			// getActivity() below is non-null.
			if (mSendProductListener.weakSendProductActivity == null
					|| mSendProductListener.weakSendProductActivity.get() == null) {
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
