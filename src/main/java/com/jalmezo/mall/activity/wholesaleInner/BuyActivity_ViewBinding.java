/*
 * Connects BuyActivity's annotated view fields to views found by id under a source view, and
 * clears them again. The constructor fills each field through Utils.findRequiredViewAsType, which
 * fails if a view is missing or has another type, quoting the field name in its message. unbind
 * sets the same fields and the stored target to null, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.jalmezo.mall.activity.wholesaleInner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmezo.mall.R;

public class BuyActivity_ViewBinding<T extends BuyActivity> implements Unbinder {
  /**
   * Stays set until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Annotated to run on the UI thread; every field is assigned here, so the activity's views are
   * usable right after binding.
   */
  @UiThread
  public BuyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.txtReceiveName = Utils.findRequiredViewAsType(source, R.id.txt_receive_name, "field 'txtReceiveName'", TextView.class);
    target.drawtxtReceivePhone = Utils.findRequiredViewAsType(source, R.id.drawtxt_receive_phone, "field 'drawtxtReceivePhone'", TextView.class);
    target.txtReceiveAddress = Utils.findRequiredViewAsType(source, R.id.txt_receive_address, "field 'txtReceiveAddress'", TextView.class);
    target.txtDelivery = Utils.findRequiredViewAsType(source, R.id.txt_delivery, "field 'txtDelivery'", TextView.class);
    target.txtOffset = Utils.findRequiredViewAsType(source, R.id.txt_offset, "field 'txtOffset'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txtAmount'", TextView.class);
    target.txtRealPay = Utils.findRequiredViewAsType(source, R.id.txt_real_pay, "field 'txtRealPay'", TextView.class);
    target.btnRealPayBottom = Utils.findRequiredViewAsType(source, R.id.btn_real_pay_bottom, "field 'btnRealPayBottom'", TextView.class);
    target.txtSelectAddress = Utils.findRequiredViewAsType(source, R.id.txt_select_address, "field 'txtSelectAddress'", TextView.class);
    target.tableReceive = Utils.findRequiredViewAsType(source, R.id.table_receive, "field 'tableReceive'", TableLayout.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtReceiveName = null;
    target.drawtxtReceivePhone = null;
    target.txtReceiveAddress = null;
    target.txtDelivery = null;
    target.txtOffset = null;
    target.txtAmount = null;
    target.txtRealPay = null;
    target.btnRealPayBottom = null;
    target.txtSelectAddress = null;
    target.tableReceive = null;
    target.btnCommit = null;

    this.target = null;
  }
}
