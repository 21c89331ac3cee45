/*
 * Adapts AndPermission's callback to two abstract hooks, success and failure. onSucceed passes its
 * arguments straight through, while onFailed rechecks the CALL_PHONE grant with the context from
 * Mall and may send a denial to success. The static showFailureDialog builds AndPermission's
 * settings dialog from a PermissionDialogParams.
 */
package com.jalmezo.mall.listener;

import android.Manifest;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.jalmezo.mall.Mall;
import com.jalmezo.mall.bean.PermissionDialogParams;

import java.util.Arrays;
import java.util.List;

/**
 * 封装一次。
 */

public abstract class MyPermissionListener implements PermissionListener {

    /**
     * Final so subclasses cannot bypass the routing to success and failure.
     */
    @Override
    public final void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        success(requestCode, grantPermissions);
    }

    /**
     * Before reporting a denial, this rechecks CALL_PHONE directly. If that one is granted and only
     * phone permissions were denied, success() receives the denied list and failure() is skipped.
     */
    @Override
    public final void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        //再检测吧，也许已经可以了呢
        int callPhonePermission = PermissionChecker.checkPermission(Mall.getSuperContext()
                , Manifest.permission.CALL_PHONE, android.os.Process.myPid()
                , android.os.Process.myUid(), Mall.getSuperContext().getPackageName());
        // Denied [CALL_PHONE] with the recheck granted goes to success. A list that also holds a
        // storage permission fails containsAll and goes to failure.
        if (callPhonePermission == PermissionChecker.PERMISSION_GRANTED && Arrays.asList(Permission.PHONE).containsAll(deniedPermissions)) {
            success(requestCode, deniedPermissions);
        } else {
            failure(requestCode, deniedPermissions);
        }
    }

    /**
     * 权限同意的方法
     *
     * @param requestCode      请求码
     * @param grantPermissions 同意了的权限
     */
    public abstract void success(int requestCode, @NonNull List<String> grantPermissions);

    /**
     * 权限拒绝的方法
     *
     * @param requestCode       请求码。
     * @param deniedPermissions 拒绝了的权限
     */
    public abstract void failure(int requestCode, @NonNull List<String> deniedPermissions);

    /**
     * The request code, message, denied list and negative label all come from the params.
     */
    public static void showFailureDialog(PermissionDialogParams permissionDialogParams, Activity activity) {
        int requestCode = permissionDialogParams.getRequestCode();
        String msg = permissionDialogParams.getMsg();
        List<String> deniedPermissions = permissionDialogParams.getDeniedPermissions();
        String negativeName = permissionDialogParams.getNegativeName();
        // The negative button has a null listener, so pressing it runs no code of this class.
        AndPermission.defaultSettingDialog(activity, requestCode)
                .setMessage(msg)
                .setPositiveButton(getPositiveName(activity, deniedPermissions))
                .setNegativeButton(negativeName, null)
                .show();
    }

    /**
     * Returns "去设置" (go to settings) when AndPermission finds any listed permission always denied,
     * because the system prompt can no longer show. Otherwise it returns "获取权限" (get permission).
     */
    private static String getPositiveName(Activity activity, List<String> deniedPermissions) {
        if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
            return "去设置";
        }
        return "获取权限";
    }
}
