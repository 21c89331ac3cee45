/*
 * Retail order detail page that fills the detail layout of OrderDetailActivity from an
 * OrderDetailData. loadDetailData asks the presenter for the order named by the "orderId" extra,
 * and the result arrives in refreshOrderList, which updates buttons, panels and text. The page
 * keeps its state in the intent extras "bigType" (0 sales, 1 after-sale) and "smallType", which
 * every visibility switch reads. It stores the order as JSON under "jsonDetailData", the key
 * EditMoneyActivity parses. When a child page returns RESULT_OK, onActivityResult sets
 * changedState and reloads, so the next refreshOrderList hands the new type back to the caller.
 */
package com.jalmezo.mall.activity.detailInner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.mall.R;
import com.jalmezo.mall.activity.OrderDetailActivity;
import com.jalmezo.mall.mvp.listener.OrderDetailListener;
import com.jalmezo.mall.mvp.m.OrderDetailData;
import com.jalmezo.mall.view.DrawTextView;

/**
 * 零售订单详情
 */
public class NormalOrderDetailActivity extends OrderDetailActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadDetailData() {
        // The answer to this request comes back through refreshOrderList.
        createPresenter().loadDetail(getIntent().getStringExtra("orderId"));
    }

    /**
     * 零售订单回调数据
     * @param orderDetailData
     */
    @Override
    public void refreshOrderList(OrderDetailData orderDetailData) {
        // 状态改变后把新的订单类型回传给上一页
        if (changedState) {
            // The result for the caller is only built after a change made on this page, so an
            // untouched detail view sets no result here.
            Intent intent = new Intent();
            String orderState = orderDetailData.getOrderState();
            // 待退货 (state 5) is listed on after-sale page 2
            intent.putExtra("smallType", orderDetailData.getTabState() == 5 ? 2 : orderDetailData.getTabState());
            // This page's own intent keeps the raw tab state: tab state 5 is stored as 5 here,
            // while the caller gets 2. It is stored before showBtnForState runs, because that
            // switch reads this extra.
            getIntent().putExtra("smallType", orderDetailData.getTabState());
            // An order now awaiting shipment is moved to big type 0 both here and for the caller;
            // in other states the caller gets the current big type.
            if (orderState.equals("待发货")) {
                getIntent().putExtra("bigType", 0);
                intent.putExtra("bigType", 0);
            } else {
                intent.putExtra("bigType", getBigType());
            }

            setResult(Activity.RESULT_OK, intent);
        }
        // Visibility is set before the text setters because setSellerInfo and setBackInfo can hide
        // tables that showPanelForState has just shown.
        showBtnForState();
        showPanelForState();
        setListHeader(orderDetailData);
        setListFooter(orderDetailData);
        refreshProducts(orderDetailData);
        setHasBackData(orderDetailData);
        setReceiveInfo(orderDetailData);
        setOrderInfo(orderDetailData);
        setSellerInfo(orderDetailData);
        setBackInfo(orderDetailData);
        // Saving last means the stored JSON matches the data just displayed.
        saveOrderDetailData(orderDetailData);
    }

    private void refreshProducts(OrderDetailData orderDetailData) {
        // A null product list leaves the previous rows and adapter untouched.
        if (orderDetailData.getDetailBeen() != null) {
            products.clear();
            products.addAll(orderDetailData.getDetailBeen());
            adapter.notifyDataSetChanged();
        }
    }

    private void saveOrderDetailData(OrderDetailData orderDetailData) {
        Gson gson = new Gson();
        String jsonDetailData = gson.toJson(orderDetailData);
        getIntent().putExtra("jsonDetailData", jsonDetailData);
    }

    private void setBackInfo(OrderDetailData orderDetailData) {
        orderDetailData.getApplyTime();
        // Orders without back info hide the whole back-info table, overriding what
        // showPanelForState set.
        if (!orderDetailData.isShowBackInfo()) {
            tableBackInfo.setVisibility(View.GONE);
        } else {
            TextView txt_back_amount = (TextView) findViewById(R.id.txt_back_amount);
            // The back fields are filled only when the amount view is visible.
            if (txt_back_amount.getVisibility() == View.VISIBLE) {
                TextView txt_apply_back_time = (TextView) findViewById(R.id.txt_apply_back_time);
                TextView txt_back_id = (TextView) findViewById(R.id.txt_back_id);
                TextView txt_back_time = (TextView) findViewById(R.id.txt_back_time);
                TableRow row_back_time = (TableRow) findViewById(R.id.row_back_time);

                txt_back_amount.setText("¥ " + NumberUtil.formatPrice(orderDetailData.getBackMoney()));
                txt_apply_back_time.setText(orderDetailData.getApplyTime());

                String backId = orderDetailData.getBackID();
                // With no back id yet, a waiting-for-review text is shown instead.
                if (backId == null || backId.isEmpty())
                    backId = "等待总部审核";
                txt_back_id.setText(backId);

                String backTime = orderDetailData.getBackTime();
                // The back-time row appears only for after-sale orders in small type 3 or 4 with a
                // non-blank time; otherwise it is hidden even if the panel showed it.
                if (getBigType() == 1
                        && (getSmallType() == 3 || getSmallType() == 4)
                        && backTime != null
                        && backTime.trim().length() > 0) {
                    row_back_time.setVisibility(View.VISIBLE);
                    txt_back_time.setText(backTime);
                } else {
                    row_back_time.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setSellerInfo(OrderDetailData orderDetailData) {
        TextView txt_seller_remark = (TextView) findViewById(R.id.txt_seller_remark);
        if (txt_seller_remark.getVisibility() == View.VISIBLE) {
            String remark = orderDetailData.getSellerRemark();
            // An empty remark hides the seller table that the panel may have shown for states 3
            // and 4 of either big type.
            if (remark == null || remark.isEmpty()) {
                tableSellerInfo.setVisibility(View.GONE);
            } else {
                txt_seller_remark.setText(orderDetailData.getSellerRemark());
            }
        }
    }

    private void setOrderInfo(OrderDetailData orderDetailData) {
        TextView txt_buyer_name = (TextView) findViewById(R.id.txt_buyer_name);
        DrawTextView drawtxt_buyer_phone =
                (DrawTextView) findViewById(R.id.drawtxt_buyer_phone);
        txt_buyer_name.setText(orderDetailData.getBuyName());
        String buyPhone = orderDetailData.getBuyPhoneNum();
        // A missing buyer phone is made INVISIBLE, which keeps its space, and its click handler is
        // removed, so tapping the blank area does nothing.
        if (buyPhone == null || buyPhone.length() == 0) {
            drawtxt_buyer_phone.setVisibility(View.INVISIBLE);
            drawtxt_buyer_phone.setOnClickListener(null);
        } else {
            drawtxt_buyer_phone.setText(orderDetailData.getBuyPhoneNum());
            drawtxt_buyer_phone.setOnClickListener(OrderDetailListener.getInstance(this).getOnClickListener());
        }
        TextView txt_buyer_time = (TextView) findViewById(R.id.txt_buyer_time);
        // Buy time, pay way and pay time are filled only when the buyer-name view is visible.
        if (txt_buyer_name.getVisibility() == View.VISIBLE) {
            TextView txt_pay_way = (TextView) findViewById(R.id.txt_pay_way);
            TextView txt_pay_time = (TextView) findViewById(R.id.txt_pay_time);
            txt_buyer_time.setText(orderDetailData.getBuyTime());
            txt_pay_way.setText(orderDetailData.getPayWay());
            txt_pay_time.setText(orderDetailData.getPayTime());
        }
    }

    /**
     * 设置收货人信息
     *
     * @param orderDetailData
     */
    private void setReceiveInfo(OrderDetailData orderDetailData) {
        TextView txt_receive_name = (TextView) findViewById(R.id.txt_receive_name);
        DrawTextView drawtxt_receive_phone = (DrawTextView) findViewById(R.id.drawtxt_receive_phone);
        TextView txt_receive_address = (TextView) findViewById(R.id.txt_receive_address);

        txt_receive_name.setText(orderDetailData.getReceiveName());
        drawtxt_receive_phone.setText(orderDetailData.getReceivePhoneNum());
        // Tapping the receiver phone goes to the shared click handler from OrderDetailListener.
        drawtxt_receive_phone.setOnClickListener(OrderDetailListener.getInstance(this).getOnClickListener());
        txt_receive_address.setText(orderDetailData.getReceiveAddress());
    }

    private void setHasBackData(OrderDetailData orderDetailData) {
        // The back-money panel follows the data's flag, and the reason text is always set with the
        // "说明：" prefix, even when the panel is hidden.
        linearBackMoney.setVisibility(orderDetailData.isShowBackPanel() ? View.VISIBLE : View.GONE);
        TextView txt_back_reason = (TextView) findViewById(R.id.txt_back_reason);
        txt_back_reason.setText("说明：" + orderDetailData.getBackMessage());
    }

    /**
     * 设置列表头
     *
     * @param data
     */
    private void setListHeader(OrderDetailData data) {
        TextView txt_order_type = (TextView) findViewById(R.id.txt_order_type);
        TextView txt_order_id = (TextView) findViewById(R.id.txt_order_id);
        TextView txt_order_state = (TextView) findViewById(R.id.txt_order_state);
        txt_order_type.setText(data.getOrderType());
        txt_order_id.setText(data.getOrderID());
        txt_order_state.setText(data.getOrderState());
    }

    /**
     * 根据状态显示listFooter
     */
    private void showPanelForState() {
        // resetPanel runs first and each case only turns views on or off on top of it; a bigType
        // other than 0 or 1 leaves just the reset state.
        resetPanel();
        switch (getBigType()) {
            case 0: /*! 销货 */
                configPanelSellIn();
                break;
            case 1: /*! 售后 */
                configPanelSellAfter();
                break;
        }
    }

    /**
     * States 1, 2 and 5 show the back table without its number and time rows; states 3 and 4 show
     * the whole back table plus the seller table; other values change nothing.
     */
    private void configPanelSellAfter() {
        switch (getSmallType()) {
            case 1: /*! 待处理 */
                tableBackInfo.setVisibility(View.VISIBLE);
                rowBackNo.setVisibility(View.GONE);
                rowBackTime.setVisibility(View.GONE);
                break;
            case 2: /*! 待买家发货 */
                tableBackInfo.setVisibility(View.VISIBLE);
                rowBackNo.setVisibility(View.GONE);
                rowBackTime.setVisibility(View.GONE);
                break;
            case 3: /*! 已退货 */
                tableSellerInfo.setVisibility(View.VISIBLE); //（已退款）
                tableBackInfo.setVisibility(View.VISIBLE);
                break;
            case 4: /*! 已退款 */
                tableSellerInfo.setVisibility(View.VISIBLE); //（已退款）
                tableBackInfo.setVisibility(View.VISIBLE);
                break;
            case 5: /*! 已拒绝 */
                tableBackInfo.setVisibility(View.VISIBLE);
                rowBackNo.setVisibility(View.GONE);
                rowBackTime.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * State 1 hides the real-pay divider and table; state 2 shows the pay-way and pay-time rows;
     * states 3 and 4 also show the seller table.
     */
    private void configPanelSellIn() {
        switch (getSmallType()) {
            case 1: /*! 待付款 */
                findViewById(R.id.txt_real_pay_divider).setVisibility(View.GONE);
                findViewById(R.id.table_real_pay).setVisibility(View.GONE);
                break;
            case 2: /*! 待发货 */
                tablerowPayWay.setVisibility(View.VISIBLE);
                tablerowPayTime.setVisibility(View.VISIBLE);
                break;
            case 3: /*! 已完成 */
                tablerowPayWay.setVisibility(View.VISIBLE);
                tablerowPayTime.setVisibility(View.VISIBLE);
                tableSellerInfo.setVisibility(View.VISIBLE);
                break;
            case 4: /*! 已关闭 */
                tablerowPayWay.setVisibility(View.VISIBLE);
                tablerowPayTime.setVisibility(View.VISIBLE);
                tableSellerInfo.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * @function 根据订单大小类型显示按钮
     *
     * 销货
     * 待付款  ->显示修改价格按钮
     * 待发货  ->显示发货按钮
     * 已完成
     * 已关闭
     *
     * 售后
     * 待处理  ->显示三个按钮
     * 待买家发货 ->显示确认退款按钮
     * 已退货（此时已退款）
     * 已退款
     * 已拒绝
     */
    private void showBtnForState() {
        // hideAllBtn runs first, then each branch shows at most the buttons for its state, so
        // states with no case add none.
        hideAllBtn();
        switch (getBigType()) {
            case 0: /*! 销货 */
                showBtnForSellIn();
                break;
            case 1: /*! 售后 */
                showBtnForSellAfter();
                break;
        }
    }

    /**
     * Only after-sale small types 1 and 2 get buttons.
     */
    private void showBtnForSellAfter() {
        switch (getSmallType()) {
            case 1:
                /*! 待处理 */
                showBackMoneyBtns();
                break;
            case 2:
                /*! 待买家发货 */
                showConfirmBackMoney();
                break;
        }
    }

    /**
     * All three buttons share the one click handler from OrderDetailListener.
     */
    private void showBackMoneyBtns() {
        linearBackMoneyBtns.setVisibility(View.VISIBLE);
        btnFastBackMoney.setOnClickListener(OrderDetailListener.getInstance(this).getOnClickListener());
        btnBackMoneyProduct.setOnClickListener(OrderDetailListener.getInstance(this).getOnClickListener());
        btnRefuseBackMoney.setOnClickListener(OrderDetailListener.getInstance(this).getOnClickListener());
    }

    private void showConfirmBackMoney() {
        btnConfirmBackMoney.setVisibility(View.VISIBLE);
        btnConfirmBackMoney.setOnClickListener(OrderDetailListener.getInstance(this).getOnClickListener());
    }

    /**
     * 显示销货
     */
    private void showBtnForSellIn() {
        switch (getSmallType()) {
            case 1: /*! 待付款 */
                showEditMoneyBtn();
                break;
            case 2: /*! 待发货 */
                showSendProductBtn();
                break;
        }
    }


    /**
     * A missing extra means big type 0, and getSmallType defaults to 1, so a bare intent is
     * treated as a sales order awaiting payment.
     */
    private int getBigType() {
        return getIntent().getIntExtra("bigType", 0);
    }

    private int getSmallType() {
        return getIntent().getIntExtra("smallType", 1);
    }

    /**
     * 对修改价格、发货和退款处理的回调作处理
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled child page, changes nothing here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case EDIT_MONEY:
                    // The button is disabled right away, and the returned price is shown as the
                    // paid amount until the reloaded data arrives.
                    btnEditMoney.setEnabled(false);
                    // EDIT_MONEY expects a result intent carrying "price", as EditMoneyActivity sends
                    // on success.
                    txtPaid.setText(data.getStringExtra("price"));
                    changedState = true;
                    loadDetailData();
                    break;
                case SEND_PRODUCT:
                    btnSendProduct.setEnabled(false);
                    changedState = true;
                    loadDetailData();
                    break;

                case REFUSE_BACK:
                    // A refusal or a refund disables all four after-sale buttons before the
                    // reload.
                    btnRefuseBackMoney.setEnabled(false);
                    btnFastBackMoney.setEnabled(false);
                    btnBackMoneyProduct.setEnabled(false);
                    btnConfirmBackMoney.setEnabled(false);
                    changedState = true;
                    loadDetailData();
                    break;
            }
        }
    }
}
