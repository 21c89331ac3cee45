/*
 * Binds EditStoreMoneyActivity's store list to the recycler_store id in the source view, checking
 * that it is a RecyclerView, and clears it on unbind. A missing view throws during construction.
 */
package com.jalmezo.mall.activity.wholesaleInner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmezo.mall.R;

public class EditStoreMoneyActivity_ViewBinding<T extends EditStoreMoneyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditStoreMoneyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerStore = Utils.findRequiredViewAsType(source, R.id.recycler_store, "field 'recyclerStore'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerStore = null;

    this.target = null;
  }
}
