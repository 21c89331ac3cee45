/*
 * Returns the telephony device id, read through the app-wide context from Mall; the platform
 * requires the phone-state permission for this call.
 */
package com.jalmezo.mall.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.jalmezo.mall.Mall;

public class DeviceUtil {
    @SuppressLint("HardwareIds")
    public static String getDeviceInfo() {
        TelephonyManager tm = (TelephonyManager) Mall.getSuperContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }
}
