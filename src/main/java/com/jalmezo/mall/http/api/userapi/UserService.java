/*
 * Wraps the account calls: login and the app update check. Each method builds a UserApi from
 * Config's Retrofit, enqueues the call and, inside a MyCallback, converts the String body with
 * Gson before handing the result to an ObjectCallback. Login signs its form fields through
 * SignUtil and records the returned store id before notifying the caller; the update check sends
 * no parameters.
 */
package com.jalmezo.mall.http.api.userapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalmezo.libs.util.ShareUtils;
import com.jalmezo.mall.Mall;
import com.jalmezo.mall.UrlConfig;
import com.jalmezo.mall.bean.response.NetLoginData;
import com.jalmezo.mall.bean.response.NetUpdate;
import com.jalmezo.mall.http.Config;
import com.jalmezo.mall.http.callback.MyCallback;
import com.jalmezo.mall.http.callback.ObjectCallback;
import com.jalmezo.mall.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 功能描述:用户相关接口实现类
 */
public class UserService {
    /**
     * 登陆
     */
    public static void login(String userName, String pwd, final ObjectCallback<NetLoginData> callback){
        Map<String, String> params = new HashMap<>();
        // The fields are opt=gettoken, the credentials and the push registration id from the app
        // object; the signed map returned by SignUtil is what gets posted.
        params.put("opt", "gettoken");
        params.put("seller_name", userName);
        params.put("password", pwd);
        params.put("jpush_id", Mall.getSuperApp().getRegisterId());
        UserApi api = Config.getRetrofit().create(UserApi.class);
        Call<String> call = api.login(SignUtil.getSign(params));
        if (null != call) {
            call.enqueue(new MyCallback() {
                @Override
                public void myOnResponse(Call<String> call, Response<String> response) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    NetLoginData data = gson.fromJson(response.body(), NetLoginData.class);
                    // Success needs a non-empty token; any other body, including one that parses
                    // to null, is reported as wrong credentials.
                    if (data != null && data.getToken() != null && data.getToken().length() > 0){
                        // The store id becomes the push alias and is committed under the storeId
                        // key before onSuccess runs.
                        Mall.getSuperApp().setAlias(data.getStore_id());
                        ShareUtils.resetShare().set("storeId",data.getStore_id()).commit();
                        callback.onSuccess(data);
                    }else {
                        callback.onFailure("用户名或密码不正确！");
                    }
                }

                @Override
                public void myOnFailure(Call<String> call, Throwable t) {
                    callback.onFailure("登录:" + t.getMessage());
                }
            });
        }
    }

    /**
     * 判断版本
     */
    public static void uploadVersion(final ObjectCallback<NetUpdate> callback) {
        UserApi api = Config.getRetrofit().create(UserApi.class);
        // The @Url overload takes its address whole from UrlConfig instead of the appversion path;
        // the parsed NetUpdate goes to onSuccess even when it is null.
        Call<String> call = api.getUpdateVersion(UrlConfig.getUpdateApkUrl());
        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                NetUpdate outerVersion = gson.fromJson(response.body(), NetUpdate.class);
                callback.onSuccess(outerVersion);
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("版本升级:" + t.getMessage());
            }
        });
    }
}
