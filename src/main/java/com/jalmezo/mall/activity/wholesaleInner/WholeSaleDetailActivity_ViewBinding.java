/*
 * Connects three views of a WholeSaleDetailActivity to its fields with Butter Knife and later
 * clears them. The constructor finds each view by id under the given root view and checks its
 * class. unbind nulls those fields and the kept target, so calling unbind a second time fails.
 */
package com.jalmezo.mall.activity.wholesaleInner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmezo.mall.R;

public class WholeSaleDetailActivity_ViewBinding<T extends WholeSaleDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WholeSaleDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the id is absent under source or the view has a different class. The
    // quoted text names the field in that error.
    target.btnAddCart = Utils.findRequiredViewAsType(source, R.id.btn_add_cart, "field 'btnAddCart'", Button.class);
    target.layoutOutter = Utils.findRequiredViewAsType(source, R.id.layout_outter, "field 'layoutOutter'", RelativeLayout.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnAddCart = null;
    target.layoutOutter = null;
    target.imgRight = null;

    this.target = null;
  }
}
