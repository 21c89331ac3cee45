/*
 * Holds one share image as a path string that the class uses without adding any base-URL prefix.
 */
package com.jalmezo.mall.bean.response;

/**
 * 分享宣传图，path 为图片的完整地址
 */
public class NetShareImage {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
