/*
 * Wires the product detail screen's ten annotated view fields. The constructor finds each view by
 * id under source and casts it into the matching field of the target ProductDetailActivity. unbind
 * nulls all of those fields and clears target, so it may run only once after construction.
 */
package com.jalmezo.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmezo.mall.R;
import com.jalmezo.mall.view.NoScrollViewPager;

public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public ProductDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or wrong view class throws at once, naming the field, rather than leaving a
    // null for onCreate's later calls such as addListener.
    target.btnProductInfo = Utils.findRequiredViewAsType(source, R.id.btn_product_info, "field 'btnProductInfo'", Button.class);
    target.btnSellProperty = Utils.findRequiredViewAsType(source, R.id.btn_sell_property, "field 'btnSellProperty'", Button.class);
    target.btnProductDescription = Utils.findRequiredViewAsType(source, R.id.btn_product_description, "field 'btnProductDescription'", Button.class);
    target.vpProductDetails = Utils.findRequiredViewAsType(source, R.id.vp_product_details, "field 'vpProductDetails'", NoScrollViewPager.class);
    target.btnUpDownShop = Utils.findRequiredViewAsType(source, R.id.btn_up_down_shop, "field 'btnUpDownShop'", Button.class);
    target.imgProduct = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'imgProduct'", ImageView.class);
    target.txtProductTitle = Utils.findRequiredViewAsType(source, R.id.txt_product_title, "field 'txtProductTitle'", TextView.class);
    target.txtProductPrice = Utils.findRequiredViewAsType(source, R.id.txt_product_price, "field 'txtProductPrice'", TextView.class);
    target.txtStoreNum = Utils.findRequiredViewAsType(source, R.id.txt_store_num, "field 'txtStoreNum'", TextView.class);
    target.txtSellNum = Utils.findRequiredViewAsType(source, R.id.txt_sell_num, "field 'txtSellNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops every view reference the activity holds.
    target.btnProductInfo = null;
    target.btnSellProperty = null;
    target.btnProductDescription = null;
    target.vpProductDetails = null;
    target.btnUpDownShop = null;
    target.imgProduct = null;
    target.txtProductTitle = null;
    target.txtProductPrice = null;
    target.txtStoreNum = null;
    target.txtSellNum = null;

    // Cleared after the fields so the check above catches any repeated call.
    this.target = null;
  }
}
