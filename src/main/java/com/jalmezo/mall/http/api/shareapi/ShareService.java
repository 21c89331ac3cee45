/*
 * Fetches the list of shareable promotional images for the signed-in shop. getShareImg signs a
 * token-only map through SignUtil.getSign, enqueues the leaflets GET on Config's Retrofit, parses
 * the String body into NetShareImageOutter with Gson and hands its data list to the ListCallback.
 */
package com.jalmezo.mall.http.api.shareapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalmezo.mall.bean.response.NetShareImage;
import com.jalmezo.mall.bean.response.NetShareImageOutter;
import com.jalmezo.mall.http.Config;
import com.jalmezo.mall.http.callback.ListCallback;
import com.jalmezo.mall.http.callback.MyCallback;
import com.jalmezo.mall.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 功能描述:分享请求实现类
 */
public class ShareService {
    /**
     * 获取分享大图地址
     */
    public static void getShareImg(final ListCallback<NetShareImage> callback){
        Map<String, String> params = new HashMap<>();
        params.put("token", Config.getToken());
        //请求
        ShareApi api = Config.getRetrofit().create(ShareApi.class);
        Call<String> call = api.getShareImg(SignUtil.getSign(params));
        // If the API returns no call, the method returns and the callback never fires.
        if (call == null) {
            return;
        }
        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                NetShareImageOutter data = gson.fromJson(response.body(), NetShareImageOutter.class);
                // A body that parses to null, a missing data list and an empty list are all sent
                // to onFailure, so onSuccess only receives at least one image.
                if (data == null || data.getData() == null || data.getData().size() <= 0){
                    callback.onFailure("没有可用的分享宣传图！");
                }else{
                    callback.onSuccess(data.getData());
                }
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("获取分享大图地址" + t.getMessage());
            }
        });
    }
}
