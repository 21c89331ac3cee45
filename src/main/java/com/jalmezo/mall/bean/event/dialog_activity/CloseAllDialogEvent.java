/*
 * No fields; posting the type itself is the whole signal.
 */
package com.jalmezo.mall.bean.event.dialog_activity;

/**
 * 关闭全部Dialog Activity
 */

public class CloseAllDialogEvent {

    public CloseAllDialogEvent() {
    }
}
