/*
 * Starts an in-app payment through PayPlugin, sending the prepay id as the token with the trade
 * type MainApplication.WX_APP_TYPE and the WX app id from Mall.
 */
package com.jalmezo.mall.manager;

import android.app.Activity;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.jalmezo.mall.Mall;

public class PayManager {

    public static void startPay(Activity activity, String prepayId) {
        // A null prepay id is sent as the token "0".
        if (prepayId == null) {
            prepayId = "0";
        }

        RequestMsg msg = new RequestMsg();
        msg.setTokenId(prepayId);
        msg.setTradeType(MainApplication.WX_APP_TYPE);
        msg.setAppId(Mall.getSuperApp().getWxAPPID());
        PayPlugin.unifiedAppPay(activity, msg);
    }
}
