/*
 * Attaches five order-status Buttons from a source view to the matching fields of a
 * WholeSaleListActivity, and clears them again on unbind. The constructor looks up each Button by
 * resource id. unbind nulls those fields and then the stored target, so it can run only once per
 * binding.
 */
package com.jalmezo.mall.activity.wholesale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmezo.mall.R;

public class WholeSaleListActivity_ViewBinding<T extends WholeSaleListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WholeSaleListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent from source or the view is not a
    // Button; the quoted field name is used in that error message.
    target.btnOrderAll = Utils.findRequiredViewAsType(source, R.id.btn_order_all, "field 'btnOrderAll'", Button.class);
    target.btnOrderWaitPay = Utils.findRequiredViewAsType(source, R.id.btn_order_wait_pay, "field 'btnOrderWaitPay'", Button.class);
    target.btnOrderWaitSend = Utils.findRequiredViewAsType(source, R.id.btn_order_wait_send, "field 'btnOrderWaitSend'", Button.class);
    target.btnOrderSuccess = Utils.findRequiredViewAsType(source, R.id.btn_order_success, "field 'btnOrderSuccess'", Button.class);
    target.btnOrderFinish = Utils.findRequiredViewAsType(source, R.id.btn_order_finish, "field 'btnOrderFinish'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check makes a second unbind call fail
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnOrderAll = null;
    target.btnOrderWaitPay = null;
    target.btnOrderWaitSend = null;
    target.btnOrderSuccess = null;
    target.btnOrderFinish = null;

    this.target = null;
  }
}
