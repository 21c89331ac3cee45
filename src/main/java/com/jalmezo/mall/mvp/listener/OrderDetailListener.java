package com.jalmezo.mall.mvp.listener;

import android.view.View;

import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.OrderDetailActivity;

import java.lang.ref.WeakReference;

/**
 * One instance per activity with a weak reference to it; the static field holds the latest,
 * created by getInstance and dropped by detachView.
 */
public class OrderDetailListener {

    private static OrderDetailListener mOrderDetailListener;

    private WeakReference<OrderDetailActivity> weakOrderDetailActivity;


    /**
     * A different activity gets an instance of its own, so the listeners handed out act on the
     * activity that asked for them, and stay bound to it when another one detaches.
     */
    public static OrderDetailListener getInstance(OrderDetailActivity mOrderDetailActivity) {
        if (mOrderDetailListener == null || mOrderDetailListener.weakOrderDetailActivity.get() != mOrderDetailActivity) {
            mOrderDetailListener = new OrderDetailListener();
        }
        if (mOrderDetailListener.weakOrderDetailActivity == null || mOrderDetailListener.weakOrderDetailActivity.get() == null) {
            mOrderDetailListener.weakOrderDetailActivity = new WeakReference<>(mOrderDetailActivity);
        }
        return mOrderDetailListener;
    }


    /**
     * getInstance runs first so the static instance is non-null when its field is cleared.
     */
    public static void detachView(OrderDetailActivity mOrderDetailActivity) {
        getInstance(mOrderDetailActivity);
        mOrderDetailListener.weakOrderDetailActivity = null;
        mOrderDetailListener = null;
    }

    /**
     * Returns null once the activity has been collected, so callers check before use.
     */
    private OrderDetailActivity getActivity() {
        return weakOrderDetailActivity.get();
    }

    //点击事件===================================================================================
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This reads the enclosing instance, not the static one. It returns early without a
            // live activity, so each getActivity() below is non-null.
            if (weakOrderDetailActivity == null
                    || weakOrderDetailActivity.get() == null) {
                return;
            }
            // Ids not listed match no case and do nothing.
            switch (v.getId()) {
                case R.id.btn_send_product:
                    getActivity().clickSendProduct();
                    break;

                case R.id.drawtxt_receive_phone:
                    getActivity().clickCallReceive();
                    break;
                case R.id.btn_edit_money:
                    getActivity().clickEditMoney();
                    break;

                case R.id.btn_fast_back_money:
                    getActivity().clickFastBackMoney();
                    break;
                case R.id.drawtxt_buyer_phone:
                    getActivity().clickCallBuyer();
                    break;
                case R.id.btn_refuse_back_money:
                    getActivity().clickRefuseBackMoney();
                    break;
                case R.id.btn_confirm_back_money:
                    getActivity().clickConfirmBackMoney();
                    break;
                case R.id.btn_back_money_product:
                    getActivity().clickBackMoneyProduct();
                    break;
            }
        }
    };

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
}
