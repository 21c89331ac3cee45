/*
 * A thin static front for CustomToast. test shows a long toast only when isApkInDebug() on
 * AppUtils.getSuperContext() returns true.
 */
package com.jalmezo.libs.util;

import com.jalmezo.libs.AppUtils;
import com.jalmezo.libs.dialog.CustomToast;

public class ToastUtil {

    public static void shorts(String msg) {
        CustomToast.shorts(msg);
    }

    public static void longs(String msg) {
        CustomToast.longs(msg);
    }

    public static void test(String msg) {
        if (AppUtils.getSuperContext().isApkInDebug()) {
            CustomToast.longs(msg);
        }
    }
}
