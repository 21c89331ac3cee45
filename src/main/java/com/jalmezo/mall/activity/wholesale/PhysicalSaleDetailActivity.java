/*
 * Shows the detail of one wholesale order and lets the buyer pay or cancel it while it awaits
 * payment. Loading starts in loadDetailData from the "ordersn" intent extra. When refreshOrderData
 * receives the WholeSaleOrderDetail, showWholesaleData drives every view update from it, and
 * getOrderStatePage chooses which rows and buttons appear. Paying and cancelling each pass a
 * confirmation step (the pay-way popup or the hint dialog) and then a network call. Its callbacks
 * either report a page index to the caller with RESULT_OK and leave, or re-enable the buttons so
 * the user can retry.
 */
package com.jalmezo.mall.activity.wholesale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.OrderDetailActivity;
import com.jalmezo.mall.bean.response.MsgResult;
import com.jalmezo.mall.bean.response.SimpleResult;
import com.jalmezo.mall.dialog.HintDialog;
import com.jalmezo.mall.dialog.popup.SelectPayWayPopupWindow;
import com.jalmezo.mall.http.api.cartapi.CartService;
import com.jalmezo.mall.http.api.wholesaleorderapi.WholesaleOrderService;
import com.jalmezo.mall.http.callback.CommitCallback;
import com.jalmezo.mall.http.callback.CommitMsgCallback;
import com.jalmezo.mall.mvp.listener.OrderDetailListener;
import com.jalmezo.mall.mvp.m.layout.WholeSaleOrderDetail;
import com.jalmezo.mall.view.DrawTextView;

import java.util.ArrayList;
import java.util.List;

public class PhysicalSaleDetailActivity extends OrderDetailActivity {

    private Button btn_wholesale_cancel;
    private Button btn_pay_now;
    /**
     * Built on first use by getCancelOrderDialog and reused for every later cancel tap, so its
     * listeners are attached only once.
     */
    private HintDialog cancelOrderDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadDetailData() {
        // Replaces the base loading path with the wholesale detail request, keyed by the "ordersn"
        // extra of the launching intent.
        initWholeSale();
    }

    /**
     * 加载批发数据
     */
    private void initWholeSale() {
        createPresenter()
                .loadWholeSaleDetail(getIntent().getStringExtra("ordersn"));
    }

    /**
     * 刷新批发数据
     * @param data
     */
    @Override
    public void refreshOrderData(WholeSaleOrderDetail data) {
        // The base class runs first, so the visibility and text set by showWholesaleData are the
        // ones left in place.
        super.refreshOrderData(data);
        showWholesaleData(data);
    }

    /**
     * 批发展示数据
     * @param data
     */
    private void showWholesaleData(WholeSaleOrderDetail data) {
        // Buttons and panel rows are settled before any field is filled; the later steps only set
        // text, listeners and list contents.
        showBtnForWholeSaleState(data);
        showPanelForWholeSaleState(data);
        initBaseData(data);
        refreshList(data);
        initWholesaleFooter(data);
        setWholesaleReceiveInfo(data);
        setWholesaleOrderInfo(data);
    }

    /**
     * 展示批发订单数据
     * @param data
     */
    private void setWholesaleOrderInfo(WholeSaleOrderDetail data) {
        TextView txt_buyer_name = (TextView) findViewById(R.id.txt_buyer_name);
        DrawTextView drawtxt_buyer_phone = (DrawTextView) findViewById(R.id.drawtxt_buyer_phone);

        txt_buyer_name.setText(data.getBuyName());

        String phone = data.getBuyPhoneNum();
        // A null or empty phone hides the view with INVISIBLE, which keeps its layout space, and
        // removes the click listener so a blank number cannot be tapped.
        if (phone != null && phone.length() != 0) {
            drawtxt_buyer_phone.setText(data.getBuyPhoneNum());
            // Taps go to the shared listener from OrderDetailListener, the same one the receiver
            // phone uses.
            drawtxt_buyer_phone.setOnClickListener(OrderDetailListener.getInstance(this).getOnClickListener());
        } else {
            drawtxt_buyer_phone.setVisibility(View.INVISIBLE);
            drawtxt_buyer_phone.setOnClickListener(null);
        }

        TextView txt_buyer_time = (TextView) findViewById(R.id.txt_buyer_time);

        // The buy, pay, owe and send fields are filled only while the buyer name view is visible;
        // otherwise those views keep their earlier text.
        if (txt_buyer_name.getVisibility() == View.VISIBLE) {
            TextView txt_pay_way = (TextView) findViewById(R.id.txt_pay_way);
            TextView txt_pay_time = (TextView) findViewById(R.id.txt_pay_time);
            TextView txt_owe_state = (TextView) findViewById(R.id.txt_owe_state);
            TextView txt_send_time = (TextView) findViewById(R.id.txt_send_time);

            txt_buyer_time.setText(data.getBuyTime());
            txt_pay_way.setText(data.getPayWay());
            txt_pay_time.setText(data.getPayTime());
            txt_owe_state.setText(data.getOweState());
            txt_send_time.setText(data.getSendTime());
        }
    }

    /**
     * 设置批发收货信息
     * @param data
     */
    private void setWholesaleReceiveInfo(WholeSaleOrderDetail data) {
        TextView txt_receive_name = (TextView) findViewById(R.id.txt_receive_name);
        DrawTextView drawtxt_receive_phone = (DrawTextView) findViewById(R.id.drawtxt_receive_phone);
        TextView txt_receive_address = (TextView) findViewById(R.id.txt_receive_address);

        txt_receive_name.setText(data.getReceiveName());
        drawtxt_receive_phone.setText(data.getReceivePhoneNum());
        drawtxt_receive_phone.setOnClickListener(OrderDetailListener.getInstance(this).getOnClickListener());
        txt_receive_address.setText(data.getReceiveAddress());
    }

    /**
     * 展示批发页脚信息
     * @param data
     */
    private void initWholesaleFooter(WholeSaleOrderDetail data) {
        TextView txt_product_amount = (TextView) findViewById(R.id.txt_product_amount);
        TextView txt_product_money = (TextView) findViewById(R.id.txt_product_money);
        TextView txt_offset = (TextView) findViewById(R.id.txt_offset);
        TextView txt_order_all = (TextView) findViewById(R.id.txt_order_all);
        TextView txt_paid = (TextView) findViewById(R.id.txt_paid);

        // Each amount passes through NumberUtil.formatPrice with a yuan sign. The offset line
        // carries a leading minus as a deduction, and txt_product_money shows the delivery charge
        // despite its id.
        txt_product_amount.setText("¥ " + NumberUtil.formatPrice(data.getProductAmount()));
        txt_product_money.setText("¥ " + NumberUtil.formatPrice(data.getDeliveryMoney()));
        txt_offset.setText("-¥ " + NumberUtil.formatPrice(data.getOffsetMoney()));
        txt_order_all.setText("¥ " + NumberUtil.formatPrice(data.getProductSumMoney()));
        txt_paid.setText("¥ " + NumberUtil.formatPrice(data.getPayMoney()));

        TextView table_buyer_remark_divider = (TextView) findViewById(R.id.table_buyer_remark_divider);
        TableRow table_buyer_remark = (TableRow) findViewById(R.id.table_buyer_remark);

        // The buyer remark row and its divider are hidden here and also in
        // showPanelForWholeSaleState, so they stay hidden whichever of the two ran last.
        table_buyer_remark_divider.setVisibility(View.GONE);
        table_buyer_remark.setVisibility(View.GONE);

    }

    /**
     * 刷新产品列表
     * @param data
     */
    private void refreshList(WholeSaleOrderDetail data) {
        // A null product list leaves the adapter's current items untouched; a non-null one, even
        // if empty, replaces them all.
        if(data.getDetailBeen() != null) {
            products.clear();
            products.addAll(data.getDetailBeen());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isWholesale() {
        return true;
    }

    /**
     * 展示基础数据
     * @param data
     */
    private void initBaseData(WholeSaleOrderDetail data) {
        TextView txt_order_type = (TextView) findViewById(R.id.txt_order_type);
        TextView txt_order_id = (TextView) findViewById(R.id.txt_order_id);
        TextView txt_order_state = (TextView) findViewById(R.id.txt_order_state);

        txt_order_type.setText(data.getOrderType());
        txt_order_id.setText(data.getOrderID());
        txt_order_state.setText(data.getOrderState());
    }

    /**
     * 根据批发订单的状态，展示批发数据
     * @param data
     */
    private void showPanelForWholeSaleState(WholeSaleOrderDetail data) {
        //首先全部取消显示
        resetPanel();

        TextView table_buyer_remark_divider = (TextView) findViewById(R.id.table_buyer_remark_divider);
        TableRow table_buyer_remark = (TableRow) findViewById(R.id.table_buyer_remark);

        table_buyer_remark_divider.setVisibility(View.GONE);
        table_buyer_remark.setVisibility(View.GONE);

        // The real-pay row starts visible and only state page 1 hides it, so any other page value,
        // including one no case handles, shows it.
        findViewById(R.id.table_real_pay).setVisibility(View.VISIBLE);
        findViewById(R.id.txt_real_pay_divider).setVisibility(View.VISIBLE);

        // For example, page 2 on an order whose type contains 赊销 shows pay way, pay time and owe
        // state, and page 3 adds send time. Page 1 shows none of those rows and also hides real
        // pay.
        switch (data.getOrderStatePage()) {
            case 1:
                findViewById(R.id.table_real_pay).setVisibility(View.GONE);
                findViewById(R.id.txt_real_pay_divider).setVisibility(View.GONE);
                break;
            case 2:
                tablerowPayWay.setVisibility(View.VISIBLE);
                tablerowPayTime.setVisibility(View.VISIBLE);
                if(data.getOrderType().contains("赊销")){
                    tablerowOweState.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if(data.getOrderType().contains("赊销")){
                    tablerowOweState.setVisibility(View.VISIBLE);
                }
                tablerowPayWay.setVisibility(View.VISIBLE);
                tablerowPayTime.setVisibility(View.VISIBLE);
                tablerowSendTime.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 批发订单部分按钮
     * @param data
     */
    private void showBtnForWholeSaleState(final WholeSaleOrderDetail data){
        // All action buttons are hidden first, so only state page 1 ends with visible buttons: the
        // wait-pay bar with cancel and pay.
        hideAllBtn();

        switch (data.getOrderStatePage()) {
            case 1:
                initCancelBtn(data);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化取消按钮
     * @param data
     */
    private void initCancelBtn(final WholeSaleOrderDetail data) {
        findViewById(R.id.linear_wait_pay).setVisibility(View.VISIBLE);

        btn_wholesale_cancel = (Button) findViewById(R.id.btn_wholesale_cancel);
        btn_wholesale_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消订单
                getCancelOrderDialog().show();
            }
        });
        btn_pay_now = (Button) findViewById(R.id.btn_pay_now);
        //立即支付
        btn_pay_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons are disabled while the pay-way popup is open, which blocks a second
                // payment or a cancel. They come back when the popup is cancelled or the payment
                // fails.
                btn_pay_now.setEnabled(false);
                btn_wholesale_cancel.setEnabled(false);
                SelectPayWayPopupWindow payWayPopupWindow =
                        new SelectPayWayPopupWindow(PhysicalSaleDetailActivity.this, false, false, true, data.getProductSumMoney());
                payWayPopupWindow.show(btn_pay_now);
                payWayPopupWindow.setOnPayListener(new SelectPayWayPopupWindow.PayListener() {
                    @Override
                    public void payMoney(int paywayID) {
                        //进行支付提交
                        submitPay(data);
                    }
                });
                payWayPopupWindow.setOnCancelListener(new SelectPayWayPopupWindow.CancelListener() {
                    @Override
                    public void cancel() {
                        btn_pay_now.setEnabled(true);
                        btn_wholesale_cancel.setEnabled(true);
                    }
                });
            }
        });
    }

    /**
     * 提交支付
     * @param data
     */
    private void submitPay(WholeSaleOrderDetail data) {
        // The loading indicator covers the request, and every callback path dismisses it first.
        showLoading();
        List<String> ordersns = new ArrayList<>();
        // owePay takes a list of order numbers; here the list holds just this order's id.
        ordersns.add(data.getOrderID());
        CartService.owePay(ordersns, new CommitMsgCallback() {
            @Override
            public void commitOnSuccess(MsgResult msgResult) {
                dismissLoading();
                // Only status 1 counts as paid; any other status is handled like a failure and
                // re-enables both buttons.
                if (msgResult.getStatus() == 1) {
                    ToastUtil.longs("付款成功！");
                    //支付完成通知UI
                    Intent data = new Intent();
                    // Page 2 goes back under the "page" key, which WholeSaleListActivity reads and
                    // SearchWholesaleActivity forwards; in the list, 2 is the wait-send tab.
                    data.putExtra("page", 2);
                    setResult(RESULT_OK, data);
                    onBackPressed();
                } else {
                    ToastUtil.longs("付款失败！");
                    btn_pay_now.setEnabled(true);
                    btn_wholesale_cancel.setEnabled(true);
                }
            }

            @Override
            public void commitOnFailure(String message) {
                dismissLoading();
                ToastUtil.longs(message);
                btn_pay_now.setEnabled(true);
                btn_wholesale_cancel.setEnabled(true);
            }
        });
    }

    /**
     * 获取取消订单提示框
     * @return
     */
    protected HintDialog getCancelOrderDialog() {
        if (cancelOrderDialog == null) {
            cancelOrderDialog = new HintDialog(this)
                    .setMessage("确定要取消订单吗？")
                    .setPositiveName("确定")
                    .setNegativeName("取消")
                    .setNegativeListener(null)
                    .setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cancel button is disabled before the request so the order cannot
                            // be cancelled twice; the failure paths of cancelOrder turn it back
                            // on.
                            btn_wholesale_cancel.setEnabled(false);
                            cancelOrder();
                        }
                    });
        }
        return cancelOrderDialog;
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        showLoading();
        // The order is identified by the "orderid" intent extra, a different key from the
        // "ordersn" used to load the detail.
        WholesaleOrderService.cancelOrderBusiness(getIntent().getStringExtra("orderid"), new CommitCallback() {
            @Override
            public void commitOnSuccess(SimpleResult result) {
                dismissLoading();
                // The server's info message is shown whether or not the cancel succeeded.
                ToastUtil.longs(result.getInfo());
                if (result.getStatus() != 1) {
                    btn_wholesale_cancel.setEnabled(true);
                } else {
                    //在这里刷新我的订单页
                    Intent data = new Intent();
                    // Page 4 is the finish tab in WholeSaleListActivity; here the screen closes
                    // with finish directly, not through onBackPressed.
                    data.putExtra("page", 4);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }

            @Override
            public void commitOnFailure(String message) {
                dismissLoading();
                ToastUtil.longs(message);
                btn_wholesale_cancel.setEnabled(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
}
