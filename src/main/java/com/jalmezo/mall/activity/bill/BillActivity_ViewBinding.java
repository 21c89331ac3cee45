/*
 * Assigns the five @BindView fields of BillActivity from views found under the given source view,
 * and sets them back to null in unbind. findRequiredViewAsType looks up each id and casts it to
 * the field's type, failing with the quoted field description when the view is absent.
 */
package com.jalmezo.mall.activity.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.jalmezo.mall.R;

public class BillActivity_ViewBinding<T extends BillActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BillActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
        target.btnSureBack = Utils.findRequiredViewAsType(source, R.id.btn_sure_back, "field 'btnSureBack'", Button.class);
        target.xrefreshBill = Utils.findRequiredViewAsType(source, R.id.xrefresh_bill, "field 'xrefreshBill'", XRefreshView.class);
        target.txtTotalMoney = Utils.findRequiredViewAsType(source, R.id.txt_total_money, "field 'txtTotalMoney'", TextView.class);
        target.txtBottomMoney = Utils.findRequiredViewAsType(source, R.id.txt_bottom_money, "field 'txtBottomMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnPay = null;
        target.btnSureBack = null;
        target.xrefreshBill = null;
        target.txtTotalMoney = null;
        target.txtBottomMoney = null;

        this.target = null;
    }
}
