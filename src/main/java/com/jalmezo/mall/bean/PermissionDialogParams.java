/*
 * Mutable holder with no logic. requestCode defaults to 0, and the message, the permission list
 * and negativeName default to null until set.
 */
package com.jalmezo.mall.bean;

import java.util.List;

/**
 * 权限被拒绝后的设置对话框参数
 */
public class PermissionDialogParams {
    private int requestCode;
    private String msg;
    /**
     * The list is stored as given, so changes the caller makes to it afterwards also show through
     * getDeniedPermissions.
     */
    private List<String> deniedPermissions;
    private String negativeName;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<String> getDeniedPermissions() {
        return deniedPermissions;
    }

    public void setDeniedPermissions(List<String> deniedPermissions) {
        this.deniedPermissions = deniedPermissions;
    }

    public String getNegativeName() {
        return negativeName;
    }

    public void setNegativeName(String negativeName) {
        this.negativeName = negativeName;
    }
}
