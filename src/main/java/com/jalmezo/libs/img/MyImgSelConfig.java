/*
 * Builds the image-selection library's shared configuration once, stores it in Constant.config,
 * and reuses one lazily created MyImageLoader for it.
 */
package com.jalmezo.libs.img;

import android.content.res.Resources;
import android.graphics.Color;

import com.jalmezo.libs.R;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.yuyh.library.imgsel.common.Constant;

public class MyImgSelConfig {
    private static MyImageLoader imageLoader;

    private static MyImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new MyImageLoader();

        }
        return imageLoader;
    }

    public static ImgSelConfig getConfig(Resources resources) {
        // Once Constant.config is set, whether here or elsewhere, it is returned unchanged, so
        // later calls never rebuild it.
        if (Constant.config == null) {
            // Allows multi-select of up to 9 images, shows a camera entry, skips cropping, and
            // uses white bars with black text.
            Constant.config = new ImgSelConfig.Builder(getImageLoader()).multiSelect(true).btnBgColor(Color.WHITE).btnTextColor(Color.BLACK).statusBarColor(Color.WHITE).backResId(R.drawable.ic_my_back).title("发布需求图片").titleColor(Color.BLACK).titleBgColor(Color.WHITE).needCrop(false).needCamera(true).maxNum(9).build();
        }
        return Constant.config;
    }
}
