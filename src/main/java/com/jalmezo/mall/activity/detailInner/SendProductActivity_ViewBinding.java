/*
 * Binds eight views of a SendProductActivity's layout into fields on that activity, looking each
 * up by resource id in the given source view, and clears them again on unbind. The constructor
 * does all the lookups at once. unbind nulls every field and then drops the target, so it can only
 * succeed once per binding.
 */
package com.jalmezo.mall.activity.detailInner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmezo.mall.R;

public class SendProductActivity_ViewBinding<T extends SendProductActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SendProductActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if its id is missing or the view has
    // another type, so the layout must contain all eight ids with these widget types.
    target.btnConfirmSend = Utils.findRequiredViewAsType(source, R.id.btn_confirm_send, "field 'btnConfirmSend'", Button.class);
    target.recyclerOrderProducts = Utils.findRequiredViewAsType(source, R.id.recycler_order_products, "field 'recyclerOrderProducts'", RecyclerView.class);
    target.spinnerLogistic = Utils.findRequiredViewAsType(source, R.id.spinner_logistic, "field 'spinnerLogistic'", Spinner.class);
    target.imgLogistic = Utils.findRequiredViewAsType(source, R.id.img_logistic, "field 'imgLogistic'", ImageView.class);
    target.imgScanner = Utils.findRequiredViewAsType(source, R.id.img_scanner, "field 'imgScanner'", ImageView.class);
    target.editLogisticsId = Utils.findRequiredViewAsType(source, R.id.edit_logistics_id, "field 'editLogisticsId'", EditText.class);
    target.editLogistic = Utils.findRequiredViewAsType(source, R.id.edit_logistic, "field 'editLogistic'", EditText.class);
    target.editRemark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'editRemark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnConfirmSend = null;
    target.recyclerOrderProducts = null;
    target.spinnerLogistic = null;
    target.imgLogistic = null;
    target.imgScanner = null;
    target.editLogisticsId = null;
    target.editLogistic = null;
    target.editRemark = null;

    // Dropping the reference last is what makes a repeat call reach the exception above.
    this.target = null;
  }
}
