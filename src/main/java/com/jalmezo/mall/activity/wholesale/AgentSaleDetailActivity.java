/*
 * Shows a wholesale order's detail screen on top of the shared order-detail activity, and lets the
 * user ship or cancel an order that is waiting for shipment. loadDetailData asks the presenter for
 * the order named by the "ordersn" intent extra. refreshOrderData then fills the header, product
 * list, footer, receiver and buyer sections, and sets buttons and table rows by the order's state
 * page (1 awaiting payment, 2 awaiting shipment, 3 completed). The detail is also stored as JSON
 * in the intent's "detail" extra, which getDetailData parses back for shipping, cancelling and
 * result handling. Outcomes return to the caller through setResult with a "page" extra.
 */
package com.jalmezo.mall.activity.wholesale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.OrderDetailActivity;
import com.jalmezo.mall.bean.response.MsgResult;
import com.jalmezo.mall.dialog.HintDialog;
import com.jalmezo.mall.http.api.wholesaleorderapi.WholesaleOrderService;
import com.jalmezo.mall.http.callback.CommitMsgCallback;
import com.jalmezo.mall.mvp.listener.OrderDetailListener;
import com.jalmezo.mall.mvp.m.layout.WholeSaleOrderDetail;
import com.jalmezo.mall.view.DrawTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 批发订单详情
 */
public class AgentSaleDetailActivity extends OrderDetailActivity {

    /**
     * Ship and cancel buttons, looked up only when state page 2 shows the shipping row; the cancel
     * callbacks re-enable them.
     */
    private Button btn_send_agent;
    private Button btn_cancel_agent;
    /**
     * Cancel confirmation, built on first use by getCancelAgentDialog and then reused.
     */
    private HintDialog cancelAgentDilog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void loadDetailData() {
        // The presenter later calls refreshOrderData with the loaded detail.
        createPresenter().loadWholeSaleDetail(getIntent().getStringExtra("ordersn"));
    }

    /**
     * MVP刷新
     *
     * @param detail
     */
    @Override
    public void refreshOrderData(WholeSaleOrderDetail detail) {
        super.refreshOrderData(detail);
        // Buttons and panel rows are reset and chosen by state before the text fields are filled.
        showButtonByState(detail);
        showPanelByState(detail);
        initBaseData(detail);
        refreshList(detail);
        initWholesaleFooter(detail);
        setWholesaleReceiveInfo(detail);
        setWholesaleOrderInfo(detail);
        // getDetailData reads this extra. Until this line has run, there is no "detail" extra and
        // Gson's fromJson returns null for a null string.
        getIntent().putExtra("detail", new Gson().toJson(detail));
    }

    @Override
    protected String getJsonDetailData() {
        // Serializes the result of the stored order's own getDetailData(), so it depends on
        // refreshOrderData having stored the detail.
        return new Gson().toJson(getDetailData().getDetailData());
    }

    @Override
    public void clickSendProduct() {
        // Only the positive button ships the order; the negative one has no listener and just
        // closes the dialog.
        new HintDialog(this)
                .setMessage("立即发货？")
                .setPositiveName("是")
                .setNegativeName("否")
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendProduct();
                    }
                })
                .setNegativeListener(null)
                .show();
    }

    private void sendProduct() {
        // The loading indicator stays up until one of the callbacks dismisses it.
        showLoading();
        // The service takes a list of order numbers; here the list holds only this order's id.
        List<String> ordersns = new ArrayList<>();
        ordersns.add(getDetailData().getOrderID());
        WholesaleOrderService.sendProduct(ordersns, getMsgCallback());
    }

    private CommitMsgCallback getMsgCallback() {
        return new CommitMsgCallback() {
            @Override
            public void commitOnSuccess(MsgResult result) {
                // On success it toasts the server message, passes the order's state page back as
                // "page" with RESULT_OK, and closes the screen.
                ToastUtil.shorts(result.getMsg());
                Intent data = new Intent();
                data.putExtra("page", getDetailData().getOrderStatePage());
                setResult(RESULT_OK, data);
                finish();
                dismissLoading();
            }

            @Override
            public void commitOnFailure(String message) {
                // A null or empty message shows no toast.
                if (message != null && message.length() > 0) {
                    ToastUtil.longs(message);
                }
                // btnSendProduct comes from the parent class and is enabled again so the user can
                // retry.
                btnSendProduct.setEnabled(true);
                dismissLoading();
            }
        };
    }

    private WholeSaleOrderDetail getDetailData() {
        // Parsed again on every call from the JSON stored by refreshOrderData, so each call yields
        // a new object.
        String jsonDetail = getIntent().getStringExtra("detail");
        return new Gson().fromJson(jsonDetail, WholeSaleOrderDetail.class);
    }

    /**
     * 购入商信息
     *
     * @param orderDetailData
     */
    private void setWholesaleOrderInfo(WholeSaleOrderDetail orderDetailData) {
        TextView txt_buyer_name = (TextView) findViewById(R.id.txt_buyer_name);
        DrawTextView drawtxt_buyer_phone = (DrawTextView) findViewById(R.id.drawtxt_buyer_phone);
        txt_buyer_name.setText(orderDetailData.getBuyName());
        String buyPhone = orderDetailData.getBuyPhoneNum();
        // A null or empty phone hides the view with INVISIBLE, which keeps its space, and removes
        // the click listener so tapping it does nothing.
        if (buyPhone != null && buyPhone.length() != 0) {
            drawtxt_buyer_phone.setText(orderDetailData.getBuyPhoneNum());
            drawtxt_buyer_phone.setVisibility(View.VISIBLE);
            drawtxt_buyer_phone.setOnClickListener(OrderDetailListener.getInstance(this).getOnClickListener());
        } else {
            drawtxt_buyer_phone.setVisibility(View.INVISIBLE);
            drawtxt_buyer_phone.setOnClickListener(null);
        }

        TextView txt_buyer_time = (TextView) findViewById(R.id.txt_buyer_time);
        // Time and payment fields are filled only while the buyer-name view is visible; this
        // method never changes that visibility itself.
        if (txt_buyer_name.getVisibility() == View.VISIBLE) {
            TextView txt_pay_way = (TextView) findViewById(R.id.txt_pay_way);
            TextView txt_pay_time = (TextView) findViewById(R.id.txt_pay_time);
            TextView txt_owe_state = (TextView) findViewById(R.id.txt_owe_state);
            TextView txt_send_time = (TextView) findViewById(R.id.txt_send_time);
            txt_buyer_time.setText(orderDetailData.getBuyTime());
            txt_pay_way.setText(orderDetailData.getPayWay());
            txt_pay_time.setText(orderDetailData.getPayTime());
            txt_owe_state.setText(orderDetailData.getOweState());
            txt_send_time.setText(orderDetailData.getSendTime());
        }
    }

    /**
     * 收货信息
     *
     * @param detail
     */
    private void setWholesaleReceiveInfo(WholeSaleOrderDetail detail) {
        TextView txt_receive_name = (TextView) findViewById(R.id.txt_receive_name);
        DrawTextView drawtxt_receive_phone = (DrawTextView) findViewById(R.id.drawtxt_receive_phone);
        TextView txt_receive_address = (TextView) findViewById(R.id.txt_receive_address);
        txt_receive_name.setText(detail.getReceiveName());
        drawtxt_receive_phone.setText(detail.getReceivePhoneNum());
        // The receiver phone always gets the shared click listener, whether or not a number is
        // present.
        drawtxt_receive_phone.setOnClickListener(OrderDetailListener.getInstance(this).getOnClickListener());
        txt_receive_address.setText(detail.getReceiveAddress());
    }

    /**
     * 初始化基本数据
     *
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
     * 刷新商品列表
     *
     * @param data
     */
    private void refreshList(WholeSaleOrderDetail data) {
        // A null product list leaves the current rows in place; otherwise the shared products list
        // is replaced and the adapter is told to redraw.
        if (data.getDetailBeen() != null) {
            products.clear();
            products.addAll(data.getDetailBeen());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化尾部数据
     *
     * @param data
     */
    private void initWholesaleFooter(WholeSaleOrderDetail data) {
        TextView txt_product_amount = (TextView) findViewById(R.id.txt_product_amount);
        TextView txt_product_money = (TextView) findViewById(R.id.txt_product_money);
        TextView txt_offset = (TextView) findViewById(R.id.txt_offset);
        TextView txt_order_all = (TextView) findViewById(R.id.txt_order_all);
        TextView txt_paid = (TextView) findViewById(R.id.txt_paid);
        // Each amount goes through NumberUtil.formatPrice with a "¥ " prefix. The offset gets "-¥
        // " so it reads as a deduction. txt_product_money shows the delivery money.
        txt_product_amount.setText("¥ " + NumberUtil.formatPrice(data.getProductAmount()));
        txt_product_money.setText("¥ " + NumberUtil.formatPrice(data.getDeliveryMoney()));
        txt_offset.setText("-¥ " + NumberUtil.formatPrice(data.getOffsetMoney()));
        txt_order_all.setText("¥ " + NumberUtil.formatPrice(data.getProductSumMoney()));
        txt_paid.setText("¥ " + NumberUtil.formatPrice(data.getPayMoney()));

        TextView table_buyer_remark_divider = (TextView) findViewById(R.id.table_buyer_remark_divider);
        TableRow table_buyer_remark = (TableRow) findViewById(R.id.table_buyer_remark);
        // The buyer remark row is hidden here and again in showPanelByState, so neither call order
        // shows it.
        table_buyer_remark_divider.setVisibility(View.GONE);
        table_buyer_remark.setVisibility(View.GONE);
    }

    @Override
    protected boolean isWholesale() {
        // Tells the parent class that this screen shows a wholesale order.
        return true;
    }

    /**
     * 根据状态显示面板
     *
     * @param detail
     */
    private void showPanelByState(WholeSaleOrderDetail detail) {
        // After resetPanel, the real-paid rows are shown by default and only state page 1 hides
        // them again.
        resetPanel();
        ((TextView) findViewById(R.id.txt_buy_user)).setText("购入商：");
        TextView table_buyer_remark_divider = (TextView) findViewById(R.id.table_buyer_remark_divider);
        TableRow table_buyer_remark = (TableRow) findViewById(R.id.table_buyer_remark);
        table_buyer_remark_divider.setVisibility(View.GONE);
        table_buyer_remark.setVisibility(View.GONE);
        findViewById(R.id.table_real_pay).setVisibility(View.VISIBLE);
        findViewById(R.id.txt_real_pay_divider).setVisibility(View.VISIBLE);

        // Page 2 shows pay way and pay time, and page 3 also shows send time. On both, the
        // owe-state row appears only when the order type text contains "赊销" (credit sale). Any
        // other page keeps the defaults set above.
        switch (detail.getOrderStatePage()) {
            //待付款
            case 1:
                findViewById(R.id.table_real_pay).setVisibility(View.GONE);
                findViewById(R.id.txt_real_pay_divider).setVisibility(View.GONE);
                break;
            //待发货
            case 2:
                tablerowPayWay.setVisibility(View.VISIBLE);
                tablerowPayTime.setVisibility(View.VISIBLE);
                if (detail.getOrderType().contains("赊销")) {
                    tablerowOweState.setVisibility(View.VISIBLE);
                }
                break;
            //已完成
            case 3:
                if (detail.getOrderType().contains("赊销")) {
                    tablerowOweState.setVisibility(View.VISIBLE);
                }
                tablerowPayWay.setVisibility(View.VISIBLE);
                tablerowPayTime.setVisibility(View.VISIBLE);
                tablerowSendTime.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 根据状态显示按钮
     *
     * @param detail
     */
    private void showButtonByState(WholeSaleOrderDetail detail) {
        // All buttons are hidden first. Page 1 shows the edit-money button, page 2 shows the
        // ship/cancel row, and page 3 or any other value shows none.
        hideAllBtn();
        switch (detail.getOrderStatePage()) {
            //待付款
            case 1:
                showEditMoneyBtn();
                break;
            //待发货
            case 2:
                showSendProductLinear();
                break;
            //已完成
            case 3:
                break;
        }
    }

    private void showSendProductLinear() {
        findViewById(R.id.linear_send_agent).setVisibility(View.VISIBLE);
        // The buttons are looked up only here, so the fields stay null on screens that never
        // reached state page 2.
        btn_send_agent = (Button) findViewById(R.id.btn_send_agent);
        btn_cancel_agent = (Button) findViewById(R.id.btn_cancel_agent);
        btn_send_agent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSendProduct();
            }
        });
        btn_cancel_agent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCancelAgentDialog().show();
            }
        });
    }

    private HintDialog getCancelAgentDialog() {
        // Built lazily once. The negative listener does nothing, so "否" only closes the dialog.
        if (cancelAgentDilog == null) {
            cancelAgentDilog = new HintDialog(this)
                    .setMessage("是否取消订单？")
                    .setPositiveName("是")
                    .setNegativeName("否")
                    .setNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    })
                    .setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancelAgent();
                        }
                    });
        }
        return cancelAgentDilog;
    }

    private void cancelAgent() {
        // Like shipping, the service takes a list that holds only this order's id.
        List<String> ordersns = new ArrayList<>();
        ordersns.add(getDetailData().getOrderID());
        showLoading();
        WholesaleOrderService.cancelOrderAgent(ordersns, new CommitMsgCallback() {
            @Override
            public void commitOnSuccess(MsgResult msgResult) {
                dismissLoading();
                ToastUtil.longs(msgResult.getMsg());
                // Status 1 returns "page" 4 with RESULT_OK and closes the screen. Any other status
                // keeps the screen open and enables both buttons again.
                if (msgResult.getStatus() == 1) {
                    Intent backdata = new Intent();
                    backdata.putExtra("page", 4);
                    setResult(RESULT_OK, backdata);
                    finish();
                } else {
                    btn_send_agent.setEnabled(true);
                    btn_cancel_agent.setEnabled(true);
                }
            }

            @Override
            public void commitOnFailure(String message) {
                // On failure the message is shown, loading is cleared, and both buttons are
                // enabled for another try.
                ToastUtil.longs(message);
                dismissLoading();
                btn_send_agent.setEnabled(true);
                btn_cancel_agent.setEnabled(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a launched screen returns OK, this screen's own result becomes RESULT_OK with the
        // order's state page as "page". The screen itself stays open.
        if (resultCode == RESULT_OK) {
            Intent backdata = new Intent();
            backdata.putExtra("page", getDetailData().getOrderStatePage());
            setResult(RESULT_OK, backdata);
        }
    }
}
