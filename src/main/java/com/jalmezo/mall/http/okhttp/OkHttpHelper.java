/*
 * Builds each OkHttpClient lazily on first request and returns the same instance afterwards. The
 * download client allows 60 s reads and leaves the write timeout at OkHttp's default, while the
 * request client caps connect at 15 s and read and write at 20 s.
 */
package com.jalmezo.mall.http.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 接口请求和文件下载各用一个OkHttpClient
 */
public class OkHttpHelper {
    private static OkHttpClient orderClient;
    private static OkHttpClient downloadClient;

    public static OkHttpClient getOrderClient() {
        if (orderClient == null) {
            orderClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return orderClient;
    }

    public static OkHttpClient getDownloadClient() {
        if (downloadClient == null) {
            downloadClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return downloadClient;
    }
}
