/*
 * Binds CashListActivity's recyclerCash and txtNowMoney from a source view and fails when either
 * id is missing or has the wrong type. unbind sets both fields to null and can run only once.
 */
package com.jalmezo.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmezo.mall.R;

public class CashListActivity_ViewBinding<T extends CashListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CashListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerCash = Utils.findRequiredViewAsType(source, R.id.recycler_cash, "field 'recyclerCash'", RecyclerView.class);
    target.txtNowMoney = Utils.findRequiredViewAsType(source, R.id.txt_now_money, "field 'txtNowMoney'", TextView.class);
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerCash = null;
    target.txtNowMoney = null;

    this.target = null;
  }
}
