/*
 * Listener for UMeng social sharing that reports each stage of a share to the user as a short
 * toast, whatever the platform.
 */
package com.jalmezo.mall.bean.callback;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.jalmezo.libs.util.ToastUtil;

public class MyUMCallback implements UMShareListener {

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        ToastUtil.shorts("正在启动分享页面...");
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastUtil.shorts("分享成功");
    }

    /**
     * The throwable is not shown or logged here, so the user only sees the generic message.
     */
    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtil.shorts("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtil.shorts("取消分享");
    }

}
