/*
 * Wires the order detail screen's views into an OrderDetailActivity and later releases them. The
 * constructor finds each view by id under source, checks its class and stores it in the matching
 * field of target. unbind sets those same fields and the held target to null. The constructor must
 * run before target reads any of these fields, and unbind may succeed only once per instance.
 */
package com.jalmezo.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmezo.mall.R;
import com.jalmezo.mall.view.DrawTextView;

/**
 * T lets one binding fill the fields of OrderDetailActivity or of any subclass, since the fields
 * are reached through target.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and kept until unbind; null afterwards, which marks the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public OrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException when the id is absent under source
    // or the view there is not of the given class, and the quoted text names the field in that
    // message. A layout missing any of these ids therefore fails here, not later with a
    // NullPointerException.
    target.btnEditMoney = Utils.findRequiredViewAsType(source, R.id.btn_edit_money, "field 'btnEditMoney'", Button.class);
    target.btnSendProduct = Utils.findRequiredViewAsType(source, R.id.btn_send_product, "field 'btnSendProduct'", Button.class);
    target.btnFastBackMoney = Utils.findRequiredViewAsType(source, R.id.btn_fast_back_money, "field 'btnFastBackMoney'", Button.class);
    target.btnRefuseBackMoney = Utils.findRequiredViewAsType(source, R.id.btn_refuse_back_money, "field 'btnRefuseBackMoney'", Button.class);
    target.btnBackMoneyProduct = Utils.findRequiredViewAsType(source, R.id.btn_back_money_product, "field 'btnBackMoneyProduct'", Button.class);
    target.btnConfirmBackMoney = Utils.findRequiredViewAsType(source, R.id.btn_confirm_back_money, "field 'btnConfirmBackMoney'", Button.class);
    target.linearBackMoneyBtns = Utils.findRequiredViewAsType(source, R.id.linear_back_money_btns, "field 'linearBackMoneyBtns'", LinearLayout.class);
    target.linearBackMoney = Utils.findRequiredViewAsType(source, R.id.linear_back_money, "field 'linearBackMoney'", LinearLayout.class);
    target.recyclerOrderProducts = Utils.findRequiredViewAsType(source, R.id.recycler_order_products, "field 'recyclerOrderProducts'", RecyclerView.class);
    target.tablerowPayWay = Utils.findRequiredViewAsType(source, R.id.tablerow_pay_way, "field 'tablerowPayWay'", TableRow.class);
    target.tablerowPayTime = Utils.findRequiredViewAsType(source, R.id.tablerow_pay_time, "field 'tablerowPayTime'", TableRow.class);
    target.tableBackInfo = Utils.findRequiredViewAsType(source, R.id.table_back_info, "field 'tableBackInfo'", TableLayout.class);
    target.tableSellerInfo = Utils.findRequiredViewAsType(source, R.id.table_seller_info, "field 'tableSellerInfo'", TableLayout.class);
    // These two fields take the app's DrawTextView, so the layout must use that class, or a
    // subclass of it, at these ids or the cast check above throws.
    target.drawtxt_receive_phone = Utils.findRequiredViewAsType(source, R.id.drawtxt_receive_phone, "field 'drawtxt_receive_phone'", DrawTextView.class);
    target.drawtxt_buyer_phone = Utils.findRequiredViewAsType(source, R.id.drawtxt_buyer_phone, "field 'drawtxt_buyer_phone'", DrawTextView.class);
    target.txtPaid = Utils.findRequiredViewAsType(source, R.id.txt_paid, "field 'txtPaid'", TextView.class);
    target.rowBackNo = Utils.findRequiredViewAsType(source, R.id.row_back_no, "field 'rowBackNo'", TableRow.class);
    target.rowBackTime = Utils.findRequiredViewAsType(source, R.id.row_back_time, "field 'rowBackTime'", TableRow.class);
    target.txtOweState = Utils.findRequiredViewAsType(source, R.id.txt_owe_state, "field 'txtOweState'", TextView.class);
    target.tablerowOweState = Utils.findRequiredViewAsType(source, R.id.tablerow_owe_state, "field 'tablerowOweState'", TableRow.class);
    target.txtSendTime = Utils.findRequiredViewAsType(source, R.id.txt_send_time, "field 'txtSendTime'", TextView.class);
    target.tablerowSendTime = Utils.findRequiredViewAsType(source, R.id.tablerow_send_time, "field 'tablerowSendTime'", TableRow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of quietly doing nothing, because the first call leaves the
    // held target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field drops the activity's references to its views; any of these fields read
    // after unbind returns null.
    target.btnEditMoney = null;
    target.btnSendProduct = null;
    target.btnFastBackMoney = null;
    target.btnRefuseBackMoney = null;
    target.btnBackMoneyProduct = null;
    target.btnConfirmBackMoney = null;
    target.linearBackMoneyBtns = null;
    target.linearBackMoney = null;
    target.recyclerOrderProducts = null;
    target.tablerowPayWay = null;
    target.tablerowPayTime = null;
    target.tableBackInfo = null;
    target.tableSellerInfo = null;
    target.drawtxt_receive_phone = null;
    target.drawtxt_buyer_phone = null;
    target.txtPaid = null;
    target.rowBackNo = null;
    target.rowBackTime = null;
    target.txtOweState = null;
    target.tablerowOweState = null;
    target.txtSendTime = null;
    target.tablerowSendTime = null;

    // Cleared last, after every field, so a later call fails the null check above.
    this.target = null;
  }
}
