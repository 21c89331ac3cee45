/*
 * Reports whether the user allows this app's notifications, using the support library's
 * NotificationManagerCompat check.
 */
package com.jalmezo.mall.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知栏权限
 */
public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
