/*
 * ButterKnife binding for DrawCashActivity: the constructor fills the activity's six view fields
 * from the source view by id, and unbind sets them back to null.
 */
package com.jalmezo.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmezo.mall.R;

public class DrawCashActivity_ViewBinding<T extends DrawCashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DrawCashActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view has another
    // type, naming the field in the message.
    target.btnDraw = Utils.findRequiredViewAsType(source, R.id.btn_draw, "field 'btnDraw'", Button.class);
    target.editRemark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'editRemark'", EditText.class);
    target.txtNowMoney = Utils.findRequiredViewAsType(source, R.id.txt_now_money, "field 'txtNowMoney'", TextView.class);
    target.editDrawMoney = Utils.findRequiredViewAsType(source, R.id.edit_draw_money, "field 'editDrawMoney'", EditText.class);
    target.txtDrawCard = Utils.findRequiredViewAsType(source, R.id.txt_draw_card, "field 'txtDrawCard'", TextView.class);
    target.linearCash = Utils.findRequiredViewAsType(source, R.id.linear_cash, "field 'linearCash'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null, because the first call cleared it, and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnDraw = null;
    target.editRemark = null;
    target.txtNowMoney = null;
    target.editDrawMoney = null;
    target.txtDrawCard = null;
    target.linearCash = null;

    this.target = null;
  }
}
