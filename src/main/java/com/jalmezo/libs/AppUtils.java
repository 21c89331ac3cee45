/*
 * Static shortcuts to the application object kept by Mall, its resources and the screen width in
 * pixels, so callers need no Context of their own.
 */
package com.jalmezo.libs;

import android.content.res.Resources;

import com.jalmezo.mall.Mall;

/**
 * 应用级的上下文、资源和屏幕信息
 */
public class AppUtils {

    /**
     * This is valid only after Mall.onCreate has stored the instance; before that it returns null.
     */
    public static Mall getSuperContext() {
        return Mall.getSuperApp();
    }

    public static Resources getResources() {
        return getSuperContext().getResources();
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }
}
