/*
 * Base class for dialogs. create inflates the given layout into a Dialog with the my_dialog style,
 * turns off dismissal on outside touch, and then hands the model and root view to the subclass's
 * initData. show and dismiss check the dialog's state first, so repeated calls do nothing and
 * calls made before create are ignored.
 */
package com.jalmezo.libs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalmezo.libs.R;
import com.jalmezo.libs.dialog.model.BaseModel;

/**
 * 对话框基类：按传入的布局id创建对话框，再交给子类初始化数据
 */
public abstract class BaseDialog<T extends BaseModel> implements IDialog<T> {
    protected Dialog dialog;

    @Override
    public void create(Context mContext, int layoutId) {
        // Passes a null model, so initData must accept null.
        create(mContext, null, layoutId);
    }

    @Override
    public void create(Context mContext, T t, int layoutId) {
        View parentView = LayoutInflater.from(mContext).inflate(layoutId, null);
        dialog = new Dialog(mContext, R.style.my_dialog);
        dialog.setContentView(parentView);
        dialog.setCanceledOnTouchOutside(false);
        initData(t, parentView);
    }

    @Override
    public void canCancel(boolean flag) {
        // Must follow create, because dialog is null until then.
        dialog.setCancelable(flag);
    }

    @Override
    public void show() {
        // The null check lets show run safely before create, and the isShowing check makes a
        // second call a no-op.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 初始化数据，model可为null
     */
    protected abstract void initData(T model, View parentView);
}
