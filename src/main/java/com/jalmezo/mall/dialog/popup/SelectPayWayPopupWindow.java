/*
 * Shows a bottom popup listing up to three payment rows, each with a checkbox kept as a single
 * choice, plus the amount and a pay button. A tap on pay maps the checked row to a PAY_ constant,
 * hands it to PayListener and closes the popup. Any other close reports to CancelListener instead,
 * told apart by the fromPay flag. While shown, the host activity's window is dimmed, and the
 * dismiss listener restores it.
 */
package com.jalmezo.mall.dialog.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.R;

public class SelectPayWayPopupWindow extends PopupWindow {
	/**
	 * Codes handed to PayListener.payMoney; -1 is handed over when no row is checked.
	 */
	public static final int PAY_ALIPAY = 0;
	public static final int PAY_WECHAT = 1;
	public static final int PAY_OWE = 2;

	private View view;
	private Context mContext;
	private WindowManager.LayoutParams params;

	private PayListener payListener;
	private CancelListener cancelListener;

	/**
	 * Set just before a pay-triggered dismiss so the dismiss listener skips the cancel callback;
	 * nothing in this class sets it back to false.
	 */
	private boolean fromPay = false;


	/**
	 * Each enable flag shows or hides one payment row; money is only displayed. getActivity()
	 * casts the inflated view's context, so that context has to be an Activity.
	 */
	public SelectPayWayPopupWindow(Context context, boolean enableAlipay,boolean enableWechat,boolean enableOwe, double money) {
		super();

		view = LayoutInflater.from(context).inflate(R.layout.popup_pay, null);

		initView(money,enableAlipay,enableWechat,enableOwe);

		ImageView txt_commodity_close = (ImageView) view
				.findViewById(R.id.txt_commodity_close);
		txt_commodity_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

		// 设置弹出窗体的View
		this.setContentView(view);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 实例化一个半透明黑色的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.take_photo_anim);
	}

	/**
	 * Both listeners may be left unset; every call site null-checks them.
	 */
	public void setOnPayListener(PayListener mPayListener) {
		this.payListener = mPayListener;
	}

	public void setOnCancelListener(CancelListener mCancelListener) {
		this.cancelListener = mCancelListener;
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	private void initView(double money,boolean enableAlipay,boolean enableWechat,boolean enableOwe) {
		final TableRow row_alipay = (TableRow) view.findViewById(R.id.row_alipay);
		final TableRow row_wechat = (TableRow) view.findViewById(R.id.row_wechat);
		final TableRow row_credit=(TableRow) view.findViewById(R.id.row_credit);
		final CheckBox check_alipay = (CheckBox) view.findViewById(R.id.check_alipay);
		final CheckBox check_wechat = (CheckBox) view.findViewById(R.id.check_wechat);
		final CheckBox check_credit = (CheckBox) view.findViewById(R.id.check_credit);
		final TextView txt_divider_alipay = (TextView) view.findViewById(R.id.txt_divider_alipay);
		final TextView txt_divider_wechat = (TextView) view.findViewById(R.id.txt_divider_wechat);
		final TextView txt_divider_credit= (TextView) view.findViewById(R.id.txt_divider_credit);

		// Pre-checks the first enabled method in the order Alipay, WeChat, credit: with Alipay
		// disabled and both others enabled, WeChat starts checked; with none enabled, no box is
		// checked.
		if (enableAlipay){
			check_alipay.setChecked(true);
		}else if (enableWechat){
			check_wechat.setChecked(true);
		}else if (enableOwe){
			check_credit.setChecked(true);
		}

		// Hides each disabled row with its divider and clears its box, so a hidden method is never
		// the checked one.
		if(!enableAlipay) {
			row_alipay.setVisibility(View.GONE);
			txt_divider_alipay.setVisibility(View.GONE);
			check_alipay.setChecked(false);
		}
		if(!enableWechat) {
			row_wechat.setVisibility (View.GONE);
			txt_divider_wechat.setVisibility (View.GONE);
			check_wechat.setChecked(false);
		}
		if(!enableOwe) {
			row_credit.setVisibility(View.GONE);
			txt_divider_credit.setVisibility(View.GONE);
			check_credit.setChecked(false);
		}

		// Each row handler checks its own box and clears the other two, keeping at most one box
		// checked.
		row_alipay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				check_alipay.setChecked(true);
				check_wechat.setChecked(false);
				check_credit.setChecked(false);
			}
		});
		row_wechat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				check_alipay.setChecked(false);
				check_wechat.setChecked(true);
				check_credit.setChecked(false);
			}
		});
		row_credit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				check_alipay.setChecked(false);
				check_wechat.setChecked(false);
				check_credit.setChecked(true);
			}
		});

		TextView txt_pay_money = (TextView) view.findViewById(R.id.txt_pay_money);
		txt_pay_money.setText("¥ " + NumberUtil.formatPrice(money));

		final Button btn_pay = (Button) view.findViewById(R.id.btn_pay);
		btn_pay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Disabled at once so a second tap cannot report the payment twice before the
				// popup closes.
				btn_pay.setEnabled(false);
				// Example: only the WeChat box checked gives PAY_WECHAT (1); with no box checked
				// the toast appears, but payListener still receives -1 and the popup still closes.
				int checkedNum = -1;

				if (check_alipay.isChecked()){
					checkedNum = PAY_ALIPAY;
				}else if (check_wechat.isChecked()){
					checkedNum = PAY_WECHAT;
				}else if (check_credit.isChecked()){
					checkedNum=PAY_OWE;
				}

				if (checkedNum == -1) {
					ToastUtil.shorts("请选择支付方式！");
				}

				if (payListener != null){
					payListener.payMoney(checkedNum);
				}
				// Must be set before dismiss(), because the dismiss listener runs inside that call
				// and reads this flag to decide whether to report a cancel.
				fromPay = true;
				dismiss();
			}
		});
	}


	/**
	 * The listener installed here also decides whether a close counts as a cancel.
	 */
	public void show(View outterView) {
		showAtLocation(outterView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		params = getActivity().getWindow().getAttributes();
		params.alpha = 0.7f;
		getActivity().getWindow().setAttributes(params);
		// 添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
		this.setOnDismissListener(new poponDismissListener());
	}

	// 关闭时恢复屏幕的背景透明度，未支付时回调取消
	class poponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			params = getActivity().getWindow().getAttributes();
			params.alpha = 1f;
			getActivity().getWindow().setAttributes(params);
			// Skips cancel when the close came from the pay button or when no listener was set.
			if (cancelListener != null && !fromPay){
				cancelListener.cancel();
			}
		}

	}
	/**
	 * Casts the inflated root's context, so this throws ClassCastException if that context is not
	 * an Activity.
	 */
	public Activity getActivity() {
		return (Activity) view.getContext();
	}

	/**
	 * Receives the chosen PAY_ constant, or -1 when nothing was checked.
	 */
	public interface PayListener {
		void payMoney(int checkedType);
	}

	public interface CancelListener {
		void cancel();
	}
}
