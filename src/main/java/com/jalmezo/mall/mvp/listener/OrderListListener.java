/*
 * Gives OrderListActivity a click listener that maps each tab and filter button id to a selection
 * method on that activity. The instance holds the activity weakly, and the static field keeps the
 * latest instance. An activity calls getInstance, attaches getOnClickListener, and calls
 * detachView when done, after which clicks return early.
 */
package com.jalmezo.mall.mvp.listener;

import android.view.View;

import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.OrderListActivity;

import java.lang.ref.WeakReference;

public class OrderListListener {

	private static OrderListListener mOrderListListener;

	private WeakReference<OrderListActivity> weakOrderListActivity;


	/**
	 * A different activity gets an instance of its own, so the listeners handed out act on the
	 * activity that asked for them, and stay bound to it when another one detaches.
	 */
	public static OrderListListener getInstance(OrderListActivity mOrderListActivity) {
		// A null or different activity in the held reference yields a fresh instance, which
		// replaces the static one.
		if (mOrderListListener == null || mOrderListListener.weakOrderListActivity.get() != mOrderListActivity) {
			mOrderListListener = new OrderListListener();
		}
		if (mOrderListListener.weakOrderListActivity == null || mOrderListListener.weakOrderListActivity.get() == null) {
			mOrderListListener.weakOrderListActivity = new WeakReference<>(mOrderListActivity);
		}
		return mOrderListListener;
	}


	/**
	 * getInstance runs first so that the static field is non-null when it is cleared.
	 */
	public static void detachView(OrderListActivity mOrderListActivity) {
		getInstance(mOrderListActivity);
		mOrderListListener.weakOrderListActivity = null;
		mOrderListListener = null;
	}

	/**
	 * Callers check the reference first, as onClick does, because after detachView the field is
	 * null.
	 */
	private OrderListActivity getActivity() {
		return weakOrderListActivity.get();
	}

	//点击事件===================================================================================
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// This reads the enclosing instance; it returns early without a live activity, so
			// getActivity() below is non-null.
			if (weakOrderListActivity == null
					|| weakOrderListActivity.get() == null) {
				return;
			}
			// Ids not listed fall through with no action, since the switch has no default.
			switch (v.getId()) {
				// There are two tabs, sell-in and after-sell, and each has its own filter buttons
				// below it.
				case R.id.btn_tab_sell_in:
					getActivity().selectTabSellIn();
					break;

				case R.id.btn_order_all:
					getActivity().selectOrderAll();
					break;
				case R.id.btn_order_wait_pay:
					getActivity().selectOrderWaitPay();
					break;

				case R.id.btn_order_wait_send:
					getActivity().selectOrderWaitSend();
					break;
				case R.id.btn_order_has_send:
					getActivity().selectOrderHasSend();
					break;

				case R.id.btn_order_finish:
					getActivity().selectOrderFinish();
					break;
				case R.id.btn_tab_after_sell:
					getActivity().selectTabAfterSell();
					break;

				case R.id.btn_order_all_after:
					getActivity().selectOrderAllAfter();
					break;
				case R.id.btn_order_is_back_money:
					getActivity().selectOrderIsBackMoney();
					break;

				case R.id.btn_order_wait_back:
					getActivity().selectOrderWaitBack();
					break;
				case R.id.btn_order_wait_product_back:
					getActivity().selectOrderWaitProductBack();
					break;

				case R.id.btn_order_back_success:
					getActivity().selectOrderBackSuccess();
					break;
			}
		}
	};

	public View.OnClickListener getOnClickListener() {
		return mOnClickListener;
	}
}
