package com.jalmezo.mall.listener;

import android.Manifest;
import android.support.v4.content.PermissionChecker;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.jalmezo.mall.Mall;

/**
 * 封装一次
 */

public abstract class MyRationaleListener implements RationaleListener {
    /**
     * Final. It rechecks CALL_PHONE first; if that is already granted, the request is ended with no
     * dialog, and its own recheck of what was asked for reaches the callback (onSucceed or
     * onFailed). Otherwise showRationalDialog gets the same request code and rationale.
     */
    @Override
    public final void showRequestPermissionRationale(int requestCode, Rationale rationale) {
        //再检测吧，也许已经可以了呢
        int callPhonePermission = PermissionChecker.checkPermission(Mall.getSuperContext()
                , Manifest.permission.CALL_PHONE, android.os.Process.myPid()
                , android.os.Process.myUid(), Mall.getSuperContext().getPackageName());
        if (callPhonePermission == PermissionChecker.PERMISSION_GRANTED) {
            rationale.cancel();
        } else {
            showRationalDialog(requestCode, rationale);
        }
    }

    public abstract void success();

    public abstract void showRationalDialog(int requestCode, Rationale rationale);
}
