/*
 * Supplies the shared Retrofit instances that the service classes use to create their API
 * interfaces, plus the current user token and two fixed message strings. Each Retrofit is built
 * lazily into a static field with the scalars converter, so calls return the raw body as a String
 * for the caller to parse with Gson. The main and market instances are rebuilt whenever UrlConfig
 * reports a URL that differs from the cached base URL, while the login and download instances are
 * built once and kept.
 */
package com.jalmezo.mall.http;

import com.jalmezo.mall.Mall;
import com.jalmezo.mall.UrlConfig;
import com.jalmezo.mall.configs.CompanyEnum;
import com.jalmezo.mall.http.okhttp.OkHttpHelper;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class Config {

    private static Retrofit retrofit;
    private static Retrofit loginRetrofit;
    private static Retrofit marketRetrofit;
    private static Retrofit downloadRetrofit;

    /**
     * Read on every call, so requests carry the token of the user the app holds at that moment;
     * service methods add it to the parameters before signing.
     */
    public static String getToken() {
        return Mall.getSuperApp().getUserInfo().getToken();
    }

    public static String getCancelMsg() {
        return "Canceled";
    }

    public static String getSocketCloseMsg() {
        return "Socket closed";
    }

    /**
     * 主域名Retrofit
     * 与OkHttpHelper的OrderClient配合使用
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit
                    .Builder()
                    .baseUrl(UrlConfig.getMainUrl())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(OkHttpHelper.getOrderClient())
                    .build();
        } else {
            // A change of main URL takes effect on the next call; API objects already created from
            // the old instance keep pointing at the old host.
            if (!retrofit.baseUrl().url().toString().equals(UrlConfig.getMainUrl())) {
                retrofit = new Retrofit
                        .Builder()
                        .baseUrl(UrlConfig.getMainUrl())
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .client(OkHttpHelper.getOrderClient())
                        .build();
            }
        }
        return retrofit;
    }

    /**
     * 登录域名Retrofit
     * 与OkHttpHelper的OrderClient配合使用
     */
    public static Retrofit getLoginRetrofit() {
        // The base URL comes from a fixed CompanyEnum constant, so unlike getRetrofit this
        // instance never follows later UrlConfig changes.
        if (loginRetrofit == null) {
            loginRetrofit = new Retrofit
                    .Builder()
                    .baseUrl(CompanyEnum.vanward.getMainUrl())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(OkHttpHelper.getOrderClient())
                    .build();
        }
        return loginRetrofit;
    }

    /**
     * 商城域名Retrofit
     * 与OkHttpHelper的OrderClient配合使用
     */
    public static Retrofit getMarketRetrofit() {
        if (marketRetrofit == null) {
            marketRetrofit = new Retrofit
                    .Builder()
                    .baseUrl(UrlConfig.getSuperMarketUrl())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(OkHttpHelper.getOrderClient())
                    .build();
        } else {
            // Same rebuild check as getRetrofit, against the market URL used by every address and
            // cart call.
            if (!marketRetrofit.baseUrl().url().toString().equals(UrlConfig.getSuperMarketUrl())) {
                marketRetrofit = new Retrofit
                        .Builder()
                        .baseUrl(UrlConfig.getSuperMarketUrl())
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .client(OkHttpHelper.getOrderClient())
                        .build();
            }
        }
        return marketRetrofit;
    }

    /**
     * 主域名Retrofit
     * 与OkHttpHelper的DownloadClient配合使用
     */
    public static Retrofit getDownloadRetrofit() {
        // Same main URL as getRetrofit but on the download client, and never rebuilt, so it keeps
        // whatever main URL was current on the first call.
        if (downloadRetrofit == null) {
            downloadRetrofit = new Retrofit
                    .Builder()
                    .baseUrl(UrlConfig.getMainUrl())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(OkHttpHelper.getDownloadClient())
                    .build();
        }
        return downloadRetrofit;
    }
}
