/*
 * Fetches the home screen's figures: amount data, store name, order counts, wholesale order counts
 * and a pending money total. Each public method shows loading, sends one request through a service
 * class, and in the reply pushes the result into the view and dismisses loading. Every callback
 * rechecks mViewRef because the view may be gone by the time the reply arrives. The methods share
 * no state and run independently, so whichever reply returns first dismisses loading, even while
 * others are still outstanding.
 */
package com.jalmezo.mall.mvp.p.layout;

import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.Mall;
import com.jalmezo.mall.bean.response.NetAccount;
import com.jalmezo.mall.bean.response.NetAmount;
import com.jalmezo.mall.bean.response.NetOrderNum;
import com.jalmezo.mall.bean.response.NetWaitBackBean;
import com.jalmezo.mall.bean.response.NetWaitReceiveMoney;
import com.jalmezo.mall.http.api.drawapi.DrawService;
import com.jalmezo.mall.http.api.orderapi.OrderService;
import com.jalmezo.mall.http.api.wholesaleorderapi.WholesaleOrderService;
import com.jalmezo.mall.http.callback.ListCallback;
import com.jalmezo.mall.http.callback.ObjectCallback;
import com.jalmezo.mall.mvp.p.BasePresenter;
import com.jalmezo.mall.mvp.v.layout.IHomeLayoutView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeLayoutPresenter extends BasePresenter<IHomeLayoutView> {


    /**
     * Hands the NetAmount reply straight to setAmountData. With no view attached, nothing is shown
     * and no request is sent.
     */
    public void checkMoney() {
        if (mViewRef != null && mViewRef.get() != null) {
            mViewRef.get().showLoading();

            //网络请求
            DrawService.checkAmount(new ObjectCallback<NetAmount>() {
                @Override
                public void objectOnSuccess(NetAmount netAmount) {
                    if ((mViewRef != null) && (mViewRef.get() != null)) {
                        mViewRef.get().setAmountData(netAmount);
                        mViewRef.get().dismissLoading();
                    }

                }

                // Toasts only a non-empty message, then closes loading if the view is still
                // attached.
                @Override
                public void objectOnFailure(String message) {
                    if (message != null && message.length() > 0) {
                        ToastUtil.longs(message);
                    }

                    if ((mViewRef != null) && (mViewRef.get() != null)) {
                        mViewRef.get().dismissLoading();
                    }

                }
            });

        }
    }


    /**
     * Calls showLoading without first checking mViewRef, so a view must be attached when this is
     * called. Only the store name from NetAccount reaches the view.
     */
    public void checkAccount() {
        mViewRef.get().showLoading();
        DrawService.findCardId(new ObjectCallback<NetAccount>() {
            @Override
            public void objectOnSuccess(NetAccount netAccount) {

                if ((mViewRef != null) && (mViewRef.get() != null)) {
                    mViewRef.get().refreshStore(netAccount.getStore_name());
                    mViewRef.get().dismissLoading();
                }

            }

            @Override
            public void objectOnFailure(String message) {

                // Here the toast is also skipped when the view is gone.
                if ((mViewRef != null) && (mViewRef.get() != null)) {
                    if (message != null && message.length() > 0) {
                        ToastUtil.longs(message);
                    }
                    mViewRef.get().dismissLoading();
                }

            }
        });


    }

    /**
     * 获取各种  订单数量
     */
    public void getOrderNums() {
        if (mViewRef != null && mViewRef.get() != null) {
            mViewRef.get().showLoading();

            OrderService.getOrderNums(new ListCallback<NetOrderNum>() {
                @Override
                public void listOnSuccess(List<NetOrderNum> orderNumList) {
                    if ((mViewRef != null) && (mViewRef.get() != null)) {
                        mViewRef.get().refreshOrderNum(orderNumList);
                        mViewRef.get().dismissLoading();
                    }
                }

                // On failure no toast is shown and an empty list is passed to refreshOrderNum, so
                // the view is refreshed with no counts.
                @Override
                public void listOnFailure(String message) {
                    if ((mViewRef != null) && (mViewRef.get() != null)) {
                        mViewRef.get().refreshOrderNum(new ArrayList<>());
                        mViewRef.get().dismissLoading();
                    }
                }

                // A cancel neither refreshes the view nor dismisses loading.
                @Override
                public void listCancel() {

                }
            });


        }
    }


    /**
     * 获取批发订单数量
     */
    public void loadWholesaleNums() {
        if (mViewRef != null && mViewRef.get() != null) {
            mViewRef.get().showLoading();
            WholesaleOrderService.countWholesaleOrder(new ObjectCallback<Map<String, Integer>>() {
                @Override
                public void objectOnSuccess(Map<String, Integer> orderNumMap) {
                    if ((mViewRef != null) && (mViewRef.get() != null)) {
                        mViewRef.get().refreshWholesaleOrderNum(orderNumMap);
                        mViewRef.get().dismissLoading();
                    }
                }

                // Same pattern as getOrderNums: failure passes an empty HashMap to
                // refreshWholesaleOrderNum and shows no message.
                @Override
                public void objectOnFailure(String message) {
                    if ((mViewRef != null) && (mViewRef.get() != null)) {
                        mViewRef.get().refreshWholesaleOrderNum(new HashMap<>());
                        mViewRef.get().dismissLoading();
                    }
                }
            });
        }
    }

    /**
     * Chooses the request by the app's user type. Types 3 and 2 each parse the total_amount string
     * to a double and send it to the same setWaitPayMoney. Any other type sends no request and
     * closes loading right after the toast.
     */
    public void waiPayMoney() {
        if (mViewRef != null && mViewRef.get() != null) {
            mViewRef.get().showLoading();
            if (Mall.getSuperApp().getUserType() == 3) {//批发商
                WholesaleOrderService.getWaitPayMoney(new ObjectCallback<NetWaitBackBean>() {
                    @Override
                    public void objectOnSuccess(NetWaitBackBean netWaitBackBean) {
                        if ((mViewRef != null) && (mViewRef.get() != null)) {

                            mViewRef.get().setWaitPayMoney(NumberUtil.getDoubleFromString(netWaitBackBean.getTotal_amount()));
                            mViewRef.get().dismissLoading();
                        }
                    }

                    // Failure only dismisses loading, with no toast and no call to
                    // setWaitPayMoney.
                    @Override
                    public void objectOnFailure(String message) {
                        if ((mViewRef != null) && (mViewRef.get() != null)) {
                            mViewRef.get().dismissLoading();
                        }
                    }
                });

            } else if (Mall.getSuperApp().getUserType() == 2) {//供货商
                // Passes an empty string as the first argument and reads the reply the same way as
                // the type-3 branch.
                WholesaleOrderService.getWaitReceiveMoney("", new ObjectCallback<NetWaitReceiveMoney>() {
                    @Override
                    public void objectOnSuccess(NetWaitReceiveMoney netWaitReceiveMoney) {
                        if ((mViewRef != null) && (mViewRef.get() != null)) {

                            mViewRef.get().setWaitPayMoney(NumberUtil.getDoubleFromString(netWaitReceiveMoney.getTotal_amount()));
                            mViewRef.get().dismissLoading();
                        }
                    }

                    @Override
                    public void objectOnFailure(String message) {
                        if ((mViewRef != null) && (mViewRef.get() != null)) {
                            mViewRef.get().dismissLoading();
                        }
                    }
                });

            } else {//不是供货商也不是批发商
                ToastUtil.shorts("系统错误");
                mViewRef.get().dismissLoading();

            }
        }
    }

}
