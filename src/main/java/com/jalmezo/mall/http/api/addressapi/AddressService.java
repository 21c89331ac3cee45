/*
 * Wraps each AddressApi call: builds a parameter map, adds the token, signs it through SignUtil,
 * sends it asynchronously on the market Retrofit, then parses the String body with Gson and passes
 * the result to the caller's callback. Failure texts are a short operation label followed by the
 * throwable's message. The area lookup is the only call here that sends neither a token nor a
 * signature.
 */
package com.jalmezo.mall.http.api.addressapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalmezo.mall.bean.response.MsgResult;
import com.jalmezo.mall.bean.response.NetAddressItem;
import com.jalmezo.mall.bean.response.NetAreaItem;
import com.jalmezo.mall.bean.response.SimpleResult;
import com.jalmezo.mall.http.Config;
import com.jalmezo.mall.http.callback.CommitCallback;
import com.jalmezo.mall.http.callback.CommitMsgCallback;
import com.jalmezo.mall.http.callback.ListCallback;
import com.jalmezo.mall.http.callback.MyCallback;
import com.jalmezo.mall.util.SignUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class AddressService {
    public static void getAddressList(final ListCallback<NetAddressItem> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", Config.getToken());
        // The map returned by SignUtil, not params, is what gets sent.
        Map<String, String> map = SignUtil.getSign(params);

        AddressApi api = Config.getMarketRetrofit().create(AddressApi.class);
        Call<String> call = api.getAddressList(map);
        call.enqueue(new MyCallback() {

            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                // The body must be a JSON array; the TypeToken keeps NetAddressItem as the element
                // type, which a plain List.class would lose to erasure.
                List<NetAddressItem> infos = gson.fromJson(response.body(), new TypeToken<List<NetAddressItem>>() {
                }.getType());
                callback.onSuccess(infos);
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("获取地址列表:" + t.getMessage());
            }
        });
    }

    /**
     * opt and token are written into the caller's own map, so the map passed in is changed, and
     * any opt it already held is overwritten with update.
     */
    public static void createUpdateAddress(Map<String, String> params, final CommitMsgCallback callback) {
        params.put("opt", "update");
        params.put("token", Config.getToken());
        Map<String, String> map = SignUtil.getSign(params);

        AddressApi api = Config.getMarketRetrofit().create(AddressApi.class);
        Call<String> call = api.createUpdateAddress(map);
        call.enqueue(new MyCallback() {

            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                MsgResult result = gson.fromJson(response.body(), MsgResult.class);
                callback.onSuccess(result);
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("新增修改地址:" + t.getMessage());
            }
        });
    }

    /**
     * Shares the POST path with createUpdateAddress; opt remove together with id selects the
     * delete.
     */
    public static void removeAddress(String id, final CommitCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("opt", "remove");
        params.put("id", id);
        params.put("token", Config.getToken());
        Map<String, String> map = SignUtil.getSign(params);

        AddressApi api = Config.getMarketRetrofit().create(AddressApi.class);
        Call<String> call = api.removeAddress(map);
        call.enqueue(new MyCallback() {

            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                // Parsed as SimpleResult rather than MsgResult, matching the CommitCallback the
                // caller supplies.
                SimpleResult result = gson.fromJson(response.body(), SimpleResult.class);
                callback.onSuccess(result);
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("删除地址:" + t.getMessage());
            }
        });
    }

    /**
     * level is sent as the opt query value and parent_id picks the parent area; the map goes out
     * unsigned and without a token.
     */
    public static void getAreaList(String level, String parent_id, final ListCallback<NetAreaItem> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("opt", level);
        params.put("parent_id", parent_id);

        AddressApi api = Config.getMarketRetrofit().create(AddressApi.class);
        Call<String> call = api.getAreaList(params);
        call.enqueue(new MyCallback() {

            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                List<NetAreaItem> items = gson.fromJson(response.body(), new TypeToken<List<NetAreaItem>>() {
                }.getType());
                callback.onSuccess(items);
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("获取省市区:" + t.getMessage());
            }
        });
    }
}
