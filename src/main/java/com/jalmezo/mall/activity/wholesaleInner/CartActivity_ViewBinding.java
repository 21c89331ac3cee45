/*
 * Assigns CartActivity's amount text, pay button, cart list and empty-state frame from the source
 * view, looking each up by id and checking its type. unbind clears all four fields and drops the
 * target, and it may run only once. A missing or mistyped view makes the constructor throw with
 * the field's name.
 */
package com.jalmezo.mall.activity.wholesaleInner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmezo.mall.R;

public class CartActivity_ViewBinding<T extends CartActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CartActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txtAmount'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    target.recyclerCart = Utils.findRequiredViewAsType(source, R.id.recycler_cart, "field 'recyclerCart'", RecyclerView.class);
    // frame_empty must be a FrameLayout, or the lookup throws naming this field.
    target.frameEmpty = Utils.findRequiredViewAsType(source, R.id.frame_empty, "field 'frameEmpty'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtAmount = null;
    target.btnPay = null;
    target.recyclerCart = null;
    target.frameEmpty = null;

    this.target = null;
  }
}
