/*
 * Fills LoginActivity's seven view fields by looking up each id in the source view and checking
 * its type. These are the user name, password and company inputs, their delete icons and the login
 * button. unbind nulls all of them and drops the target.
 */
package com.jalmezo.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmezo.mall.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view has another
    // type.
    target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edt_user_name, "field 'edtUserName'", EditText.class);
    target.imgDelUserId = Utils.findRequiredViewAsType(source, R.id.img_del_user_id, "field 'imgDelUserId'", ImageView.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    target.imgDelPwd = Utils.findRequiredViewAsType(source, R.id.img_del_pwd, "field 'imgDelPwd'", ImageView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.edtCompany = Utils.findRequiredViewAsType(source, R.id.edt_company, "field 'edtCompany'", EditText.class);
    target.imgDelCompany = Utils.findRequiredViewAsType(source, R.id.img_del_company, "field 'imgDelCompany'", ImageView.class);
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, and this is reported as an error instead of
    // being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtUserName = null;
    target.imgDelUserId = null;
    target.edtPassword = null;
    target.imgDelPwd = null;
    target.btnLogin = null;
    target.edtCompany = null;
    target.imgDelCompany = null;

    // Cleared after the fields, so a later unbind call fails at the check above.
    this.target = null;
  }
}
