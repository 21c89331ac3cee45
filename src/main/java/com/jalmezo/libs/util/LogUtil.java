package com.jalmezo.libs.util;

import android.util.Log;

/**
 * Logs an error-level message under one fixed tag, and String.valueOf turns a null message into
 * "null".
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
