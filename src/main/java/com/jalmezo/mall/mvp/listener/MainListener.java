/*
 * Serves MainActivity its permission callbacks and one click listener, each acting on the activity
 * through the weak reference of the instance that created it. An activity calls getInstance, takes
 * the listeners from the getters, and calls detachView when done. After that, the listeners'
 * guards see a null reference and do nothing. A permission failure shows a settings dialog whose
 * close button posts CloseAllEvent on the default EventBus.
 */
package com.jalmezo.mall.mvp.listener;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.MainActivity;
import com.jalmezo.mall.R;
import com.jalmezo.mall.bean.event.CloseAllEvent;
import com.jalmezo.mall.listener.MyPermissionListener;
import com.jalmezo.mall.listener.MyRationaleListener;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance per MainActivity holds its permission and click listeners; the static field holds
 * the latest. The weak reference keeps it from holding the activity alive.
 */
public class MainListener {

	private static MainListener mMainListener;

	private WeakReference<MainActivity> weakMainActivity;


	/**
	 * A different activity gets an instance of its own, so the listeners handed out act on the
	 * activity that asked for them, and stay bound to it when another one detaches.
	 */
	public static MainListener getInstance(MainActivity mainActivity) {
		// Activity A gets a new instance, and A calling again gets the same one. Activity B then
		// gets a fresh instance in the static field, while A's listeners keep pointing at A.
		if (mMainListener == null || mMainListener.weakMainActivity.get() != mainActivity) {
			mMainListener = new MainListener();
		}
		if (mMainListener.weakMainActivity == null || mMainListener.weakMainActivity.get() == null) {
			mMainListener.weakMainActivity = new WeakReference<>(mainActivity);
		}
		return mMainListener;
	}


	/**
	 * getInstance runs first so that the static field is non-null and bound to this activity
	 * before its reference and the static field are cleared.
	 */
	public static void detachView(MainActivity mainActivity) {
		getInstance(mainActivity);
		mMainListener.weakMainActivity = null;
		mMainListener = null;
	}

	//===========================权限相关=========================================
	private MyPermissionListener permissionListener = new MyPermissionListener() {
		@Override
		public void success(int requestCode, @NonNull List<String> grantPermissions) {
			if (weakMainActivity != null && weakMainActivity.get() != null) {
				weakMainActivity.get().permissionSuccess();
			}
		}

		// Every request code gets the dialog, and only code 1 also shows a toast. The dialog
		// always uses MainActivity.REQUEST_PERMISSION, not the incoming code.
		@Override
		public void failure(int requestCode, @NonNull List<String> deniedPermissions) {
			if (weakMainActivity != null && weakMainActivity.get() != null) {
				String msg = "要使用应用，请开启读写手机存储权限。";
				switch (requestCode) {
					case 1:
						ToastUtil.shorts(msg);
						break;
					default:
						break;
				}
				AndPermission.defaultSettingDialog(weakMainActivity.get().getActivity(), MainActivity.REQUEST_PERMISSION)
						.setMessage(msg)
						.setPositiveButton(AndPermission.hasAlwaysDeniedPermission(weakMainActivity.get().getActivity(), deniedPermissions) ? "去设置" : "获取权限")
						.setNegativeButton("关闭应用", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The close button only posts the event, and this dialog code
								// finishes nothing itself.
								EventBus.getDefault().post(new CloseAllEvent());
							}
						})
						.show();
			}
		}
	};

	private MyRationaleListener rationaleListener = new MyRationaleListener() {
		@Override
		public void success() {
			if (weakMainActivity != null && weakMainActivity.get() != null) {
				weakMainActivity.get().permissionSuccess();
			}
		}

		// Shows AndPermission's stock rationale dialog, which resumes or cancels the pending
		// request through the Rationale.
		@Override
		public void showRationalDialog(int requestCode, Rationale rationale) {
			//通用的弹窗方法
			AndPermission.rationaleDialog(weakMainActivity.get().getActivity(), rationale).show();
		}
	};

	/**
	 * Returns the same listener on each call, bound to this instance's activity.
	 */
	public MyPermissionListener getPermissionListener() {
		return permissionListener;
	}

	public MyRationaleListener getRationalListener() {
		return rationaleListener;
	}

	//====================================点击按钮相关=========================================
	private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
		// Both cash panel ids start cash, and ids not listed do nothing.
		@Override
		public void onClick(View v) {
			if (weakMainActivity != null && weakMainActivity.get() != null) {
				switch (v.getId()) {
					case R.id.layout_cash_panel:      //这个和下一个是同等待遇
					case R.id.relative_cash_panel:
						weakMainActivity.get().startCash();
						break;
					case R.id.txt_left:
						weakMainActivity.get().logout();
						break;
					case R.id.txt_right:
						weakMainActivity.get().shareShop();
						break;
					case R.id.drawview_home_page:
						weakMainActivity.get().selectViewPagerHome();
						break;
					case R.id.drawview_product_center:
						weakMainActivity.get().selectViewPagerProductCenter();
						break;
					case R.id.drawview_wholesale_center:
						weakMainActivity.get().selectViewPagerWholeSale();
						break;
					case R.id.btn_confirm_batch:
						weakMainActivity.get().sureBatch();
						break;

					// These rows map top to bottom to statuses 1 to 4 of the in-sell list: wait
					// pay, wait send, has send and finish. The after-sell rows below do the same
					// for their list.
					case R.id.linear_wait_pay:
						weakMainActivity.get().startOrderListInSell(1);
						break;
					case R.id.linear_wait_send:
						weakMainActivity.get().startOrderListInSell(2);
						break;
					case R.id.linear_has_send:
						weakMainActivity.get().startOrderListInSell(3);
						break;
					case R.id.linear_order_finish:
						weakMainActivity.get().startOrderListInSell(4);
						break;

					case R.id.linear_wait_back_money:
						weakMainActivity.get().startOrderListAfterSell(1);
						break;
					case R.id.linear_wait_back_product:
						weakMainActivity.get().startOrderListAfterSell(2);
						break;
					case R.id.linear_has_back_money:
						weakMainActivity.get().startOrderListAfterSell(3);
						break;
					case R.id.linear_back_money_success:
						weakMainActivity.get().startOrderListAfterSell(4);
						break;
					default:
						break;
				}
			}
		}
	};

	public View.OnClickListener getOnClickListener() {
		return btnOnClickListener;
	}


}
