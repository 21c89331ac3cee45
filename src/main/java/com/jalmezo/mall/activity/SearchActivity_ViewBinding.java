/*
 * Connects SearchActivity's search input, its clear icon, the title and right-hand texts, the
 * result list and the pull-to-refresh container to their layout ids. The constructor assigns and
 * type-checks each view, and unbind sets them all back to null once. Every id must exist in the
 * layout with the expected type.
 */
package com.jalmezo.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.jalmezo.mall.R;
import com.jalmezo.mall.view.DrawTextView;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgDelSearch = Utils.findRequiredViewAsType(source, R.id.img_del_search, "field 'imgDelSearch'", ImageView.class);
    // txt_title_search must be a DrawTextView and not a plain TextView, or the type check throws.
    target.txtTitleSearch = Utils.findRequiredViewAsType(source, R.id.txt_title_search, "field 'txtTitleSearch'", DrawTextView.class);
    target.recyclerSearchProduct = Utils.findRequiredViewAsType(source, R.id.recycler_search_product, "field 'recyclerSearchProduct'", RecyclerView.class);
    // XRefreshView comes from the refresh library, so the layout must use that class for this id.
    target.xrefreshSearchProduct = Utils.findRequiredViewAsType(source, R.id.xrefresh_search_product, "field 'xrefreshSearchProduct'", XRefreshView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.txtSearchRight = Utils.findRequiredViewAsType(source, R.id.txt_search_right, "field 'txtSearchRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgDelSearch = null;
    target.txtTitleSearch = null;
    target.recyclerSearchProduct = null;
    target.xrefreshSearchProduct = null;
    target.edtSearch = null;
    target.txtSearchRight = null;

    this.target = null;
  }
}
