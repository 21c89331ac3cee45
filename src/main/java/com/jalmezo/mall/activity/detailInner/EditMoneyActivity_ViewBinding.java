package com.jalmezo.mall.activity.detailInner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmezo.mall.R;

/**
 * Wires the activity's three bound view fields by id and clears them again; findRequiredViewAsType
 * fails when a view is missing or has the wrong type, and unbind nulls every field and drops the
 * target.
 */
public class EditMoneyActivity_ViewBinding<T extends EditMoneyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditMoneyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerEditMoney = Utils.findRequiredViewAsType(source, R.id.recycler_edit_money, "field 'recyclerEditMoney'", RecyclerView.class);
    target.editPaid = Utils.findRequiredViewAsType(source, R.id.edit_paid, "field 'editPaid'", EditText.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerEditMoney = null;
    target.editPaid = null;
    target.txtRight = null;

    this.target = null;
  }
}
