/*
 * Binds MainActivity's view fields for ButterKnife. The constructor looks up each id in the source
 * view and casts the view to the field's type, and unbind sets the same fields back to null.
 * findRequiredViewAsType throws when a view is missing or has another type, so the layout must
 * contain all eight ids. unbind may run only once.
 */
package com.jalmezo.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmezo.mall.view.DrawTextView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Held until unbind so it knows which object to clear. A null value marks the bindings as
   * released.
   */
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears in the error message if this lookup fails.
    target.drawviewHomePage = Utils.findRequiredViewAsType(source, R.id.drawview_home_page, "field 'drawviewHomePage'", DrawTextView.class);
    target.drawviewProductCenter = Utils.findRequiredViewAsType(source, R.id.drawview_product_center, "field 'drawviewProductCenter'", DrawTextView.class);
    target.drawviewWholesaleCenter = Utils.findRequiredViewAsType(source, R.id.drawview_wholesale_center, "field 'drawviewWholesaleCenter'", DrawTextView.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPager.class);
    target.btnConfirmBatch = Utils.findRequiredViewAsType(source, R.id.btn_confirm_batch, "field 'btnConfirmBatch'", Button.class);
    target.linearBatchFunctions = Utils.findRequiredViewAsType(source, R.id.linear_batch_functions, "field 'linearBatchFunctions'", LinearLayout.class);
    target.linearTabs = Utils.findRequiredViewAsType(source, R.id.linear_tabs, "field 'linearTabs'", LinearLayout.class);
    target.btnPromotion = Utils.findRequiredViewAsType(source, R.id.btn_promotion, "field 'btnPromotion'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.drawviewHomePage = null;
    target.drawviewProductCenter = null;
    target.drawviewWholesaleCenter = null;
    target.vpMain = null;
    target.btnConfirmBatch = null;
    target.linearBatchFunctions = null;
    target.linearTabs = null;
    target.btnPromotion = null;

    // Dropping the reference last lets the activity be collected once its view fields are cleared.
    this.target = null;
  }
}
