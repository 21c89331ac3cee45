/*
 * Assigns SplashActivity's single text field from the layout by id and clears it on unbind. The
 * lookup throws if txt_second is missing or is not a TextView.
 */
package com.jalmezo.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmezo.mall.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.txtSecond = Utils.findRequiredViewAsType(source, R.id.txt_second, "field 'txtSecond'", TextView.class);
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which throws once target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtSecond = null;

    this.target = null;
  }
}
