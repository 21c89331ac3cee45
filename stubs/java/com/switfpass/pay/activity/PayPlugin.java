// Stand-in for the SwiftPass payment SDK (com.switfpass.pay): a billing stand-in that never pays.
// It tells the user the payment was not made.
package com.switfpass.pay.activity;

import android.app.Activity;
import android.widget.Toast;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {
    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
        Toast.makeText(activity, "未支付", Toast.LENGTH_SHORT).show();
    }
}
