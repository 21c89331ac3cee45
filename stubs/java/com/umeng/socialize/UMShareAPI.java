// Stand-in for the UMeng social-share SDK (com.umeng.socialize). Shares here finish at once and
// open no other app, so no activity result is ever pending.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Does nothing, unlike UMeng, which hands the result on to the pending share handler.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
