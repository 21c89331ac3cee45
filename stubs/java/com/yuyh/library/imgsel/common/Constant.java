// Stand-in for the imgsel library's shared settings (com.yuyh.library.imgsel.common).
package com.yuyh.library.imgsel.common;

import com.yuyh.library.imgsel.ImgSelConfig;

public class Constant {
    /** The config in use, shared by the app's MyImgSelConfig and the viewer it starts. */
    public static ImgSelConfig config;
}
