/*
 * Binds ShareActivity's share image and share button from the source view by id, checking each
 * view's type, and nulls both on unbind. A missing id or wrong type throws during construction.
 */
package com.jalmezo.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmezo.mall.R;

public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds, and a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgShare = null;
    target.btnShare = null;

    this.target = null;
  }
}
