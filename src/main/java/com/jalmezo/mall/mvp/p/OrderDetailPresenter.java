/*
 * Loads ordinary and wholesale order details and asks for refunds. Each request is wrapped in the
 * IOrderDetailView's loading indicator. Every public method does nothing unless a view is
 * attached; otherwise it shows loading, calls the service, and both callbacks dismiss loading if
 * the view is still there. Non-empty error text goes to a long toast, and refund success shows the
 * server's info text in a short toast.
 */
package com.jalmezo.mall.mvp.p;

import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.bean.response.SimpleResult;
import com.jalmezo.mall.http.api.orderapi.OrderService;
import com.jalmezo.mall.http.api.wholesaleorderapi.WholesaleOrderService;
import com.jalmezo.mall.http.callback.CommitCallback;
import com.jalmezo.mall.http.callback.ObjectCallback;
import com.jalmezo.mall.mvp.m.OrderDetailData;
import com.jalmezo.mall.mvp.m.layout.WholeSaleOrderDetail;
import com.jalmezo.mall.mvp.v.IOrderDetailView;

public class OrderDetailPresenter extends BasePresenter<IOrderDetailView> {

    /**
     * @param orderID 订单明细的ID
     */
    public void loadDetail(String orderID) {
        // No request is made or queued when the view is missing, and the loading indicator is
        // never shown in that case.
        if (null != mViewRef && null != mViewRef.get()) {
            mViewRef.get().showLoading();
            OrderService.getOrderDetail(orderID, new ObjectCallback<OrderDetailData>() {
                @Override
                public void objectOnSuccess(OrderDetailData orderDetailData) {
                    if (null != mViewRef && null != mViewRef.get()) {
                        // The data is applied before loading is dismissed, so the indicator stays
                        // up until the screen holds the new detail.
                        mViewRef.get().refreshOrderList(orderDetailData);
                        mViewRef.get().dismissLoading();
                    }
                }

                @Override
                public void objectOnFailure(String err) {
                    // The error toast does not depend on the view; only the dismiss call is
                    // guarded.
                    if (null != err && err.length() > 0) {
                        ToastUtil.longs(err);
                    }
                    if (null != mViewRef && null != mViewRef.get()) {
                        mViewRef.get().dismissLoading();
                    }
                }
            });
        }
    }

    /**
     * The order number goes straight to OrderService.backMoneyProduct.
     */
    public void backProductMoney(String ordersn) {
        if (null != mViewRef && null != mViewRef.get()) {
            mViewRef.get().showLoading();
            OrderService.backMoneyProduct(ordersn, new CommitCallback() {
                @Override
                public void commitOnSuccess(SimpleResult simpleResult) {
                    // The info text is toasted before the view check, so it shows even after the
                    // view is detached.
                    ToastUtil.shorts(simpleResult.getInfo());
                    if (null != mViewRef && null != mViewRef.get()) {
                        mViewRef.get().backMoneyProductSuccess();
                        mViewRef.get().dismissLoading();
                    }
                }

                @Override
                public void commitOnFailure(String err) {
                    if (null != err && err.length() > 0) {
                        ToastUtil.longs(err);
                    }
                    if (null != mViewRef && null != mViewRef.get()) {
                        // Unlike the detail loaders, a refund failure also notifies the view
                        // before loading is dismissed.
                        mViewRef.get().backMoneyProductFailure();
                        mViewRef.get().dismissLoading();
                    }
                }
            });
        }
    }

    /**
     * Runs the same flow as backProductMoney, but calls backMoneyFast and reports through
     * fastBackSuccess and fastBackFailure.
     */
    public void fastBackMoney(String orderId) {
        if (null != mViewRef && null != mViewRef.get()) {
            mViewRef.get().showLoading();
            OrderService.backMoneyFast(orderId, new CommitCallback() {
                @Override
                public void commitOnSuccess(SimpleResult simpleResult) {
                    ToastUtil.shorts(simpleResult.getInfo());
                    if (null != mViewRef && null != mViewRef.get()) {
                        mViewRef.get().fastBackSuccess();
                        mViewRef.get().dismissLoading();
                    }
                }

                @Override
                public void commitOnFailure(String err) {
                    if (null != err && err.length() > 0) {
                        ToastUtil.longs(err);
                    }
                    if (null != mViewRef && null != mViewRef.get()) {
                        mViewRef.get().fastBackFailure();
                        mViewRef.get().dismissLoading();
                    }
                }
            });
        }
    }


    //批发订单详情
    public void loadWholeSaleDetail(String ordersn) {
        // The wholesale path uses WholesaleOrderService and gives the view the raw
        // WholeSaleOrderDetail through refreshOrderData, not an OrderDetailData through
        // refreshOrderList.
        if (null != mViewRef && null != mViewRef.get()) {
            mViewRef.get().showLoading();
            WholesaleOrderService.getOrderDetail(ordersn, new ObjectCallback<WholeSaleOrderDetail>() {
                @Override
                public void objectOnSuccess(WholeSaleOrderDetail wholeSaleOrderDetail) {
                    if (null != mViewRef && null != mViewRef.get()) {
                        mViewRef.get().refreshOrderData(wholeSaleOrderDetail);
                        mViewRef.get().dismissLoading();
                    }
                }

                @Override
                public void objectOnFailure(String err) {
                    // As in loadDetail, a failure only toasts a non-empty error and dismisses
                    // loading; no view failure method exists here.
                    if (null != err && err.length() > 0) {
                        ToastUtil.longs(err);
                    }
                    if (null != mViewRef && null != mViewRef.get()) {
                        mViewRef.get().dismissLoading();
                    }
                }
            });
        }
    }
}
