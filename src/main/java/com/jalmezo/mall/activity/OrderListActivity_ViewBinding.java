/*
 * Wires the order-list screen's views into its activity fields. The constructor looks up each view
 * by resource id under the source root, casts it, and stores it in the matching field of the
 * target. unbind later nulls every one of those fields and drops the target. The two must run in
 * that order, and unbind only once: a second call throws because target is already null.
 */
package com.jalmezo.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmezo.mall.R;
import com.jalmezo.mall.view.NoScrollViewPager;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public OrderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the requested
    // class, and the message carries the quoted field name. The layout and the activity must
    // therefore agree on all seventeen views.
    target.btnTabSellIn = Utils.findRequiredViewAsType(source, R.id.btn_tab_sell_in, "field 'btnTabSellIn'", Button.class);
    target.btnTabAfterSell = Utils.findRequiredViewAsType(source, R.id.btn_tab_after_sell, "field 'btnTabAfterSell'", Button.class);
    target.btnOrderAll = Utils.findRequiredViewAsType(source, R.id.btn_order_all, "field 'btnOrderAll'", Button.class);
    target.btnOrderWaitPay = Utils.findRequiredViewAsType(source, R.id.btn_order_wait_pay, "field 'btnOrderWaitPay'", Button.class);
    target.btnOrderWaitSend = Utils.findRequiredViewAsType(source, R.id.btn_order_wait_send, "field 'btnOrderWaitSend'", Button.class);
    target.btnOrderHasSend = Utils.findRequiredViewAsType(source, R.id.btn_order_has_send, "field 'btnOrderHasSend'", Button.class);
    target.btnOrderFinish = Utils.findRequiredViewAsType(source, R.id.btn_order_finish, "field 'btnOrderFinish'", Button.class);
    target.linearInSell = Utils.findRequiredViewAsType(source, R.id.linear_in_sell, "field 'linearInSell'", LinearLayout.class);
    target.btnOrderAllAfter = Utils.findRequiredViewAsType(source, R.id.btn_order_all_after, "field 'btnOrderAllAfter'", Button.class);
    target.btnOrderWaitBack = Utils.findRequiredViewAsType(source, R.id.btn_order_wait_back, "field 'btnOrderWaitBack'", Button.class);
    target.btnOrderWaitProductBack = Utils.findRequiredViewAsType(source, R.id.btn_order_wait_product_back, "field 'btnOrderWaitProductBack'", Button.class);
    target.btnOrderIsBackMoney = Utils.findRequiredViewAsType(source, R.id.btn_order_is_back_money, "field 'btnOrderIsBackMoney'", Button.class);
    target.btnOrderBackSuccess = Utils.findRequiredViewAsType(source, R.id.btn_order_back_success, "field 'btnOrderBackSuccess'", Button.class);
    target.linearAfterSell = Utils.findRequiredViewAsType(source, R.id.linear_after_sell, "field 'linearAfterSell'", LinearLayout.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.vpSellIn = Utils.findRequiredViewAsType(source, R.id.vp_sell_in, "field 'vpSellIn'", NoScrollViewPager.class);
    target.vpSellAfter = Utils.findRequiredViewAsType(source, R.id.vp_sell_after, "field 'vpSellAfter'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to every bound view, so no field keeps pointing at a layout
    // that is being torn down.
    target.btnTabSellIn = null;
    target.btnTabAfterSell = null;
    target.btnOrderAll = null;
    target.btnOrderWaitPay = null;
    target.btnOrderWaitSend = null;
    target.btnOrderHasSend = null;
    target.btnOrderFinish = null;
    target.linearInSell = null;
    target.btnOrderAllAfter = null;
    target.btnOrderWaitBack = null;
    target.btnOrderWaitProductBack = null;
    target.btnOrderIsBackMoney = null;
    target.btnOrderBackSuccess = null;
    target.linearAfterSell = null;
    target.imgLeft = null;
    target.vpSellIn = null;
    target.vpSellAfter = null;

    // Cleared last, after the fields, so the null check above rejects any later call.
    this.target = null;
  }
}
