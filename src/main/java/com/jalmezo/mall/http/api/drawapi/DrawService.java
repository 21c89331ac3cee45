/*
 * Sends the withdrawal-related requests through DrawApi and turns each JSON reply into the
 * caller's model. Every method follows one pattern: build a map that includes Config's token, pass
 * it through SignUtil.getSign, send the returned map, then parse response.body() with Gson inside
 * a MyCallback and call onSuccess. A transport failure reaches onFailure as the throwable's
 * message behind a prefix naming the operation.
 */
package com.jalmezo.mall.http.api.drawapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalmezo.mall.bean.response.NetAccount;
import com.jalmezo.mall.bean.response.NetAmount;
import com.jalmezo.mall.bean.response.NetCashBean;
import com.jalmezo.mall.bean.response.SimpleResult;
import com.jalmezo.mall.http.Config;
import com.jalmezo.mall.http.callback.CommitCallback;
import com.jalmezo.mall.http.callback.ListCallback;
import com.jalmezo.mall.http.callback.MyCallback;
import com.jalmezo.mall.http.callback.ObjectCallback;
import com.jalmezo.mall.mvp.m.CashBean;
import com.jalmezo.mall.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class DrawService {

    //获取提现列表
    public static void getCashList(final ListCallback<CashBean> callback) {
        // Sends only the token, and the parsed NetCashBean is converted with toCashBeanList. A
        // null parse, which Gson gives for an empty body, is reported as onSuccess(null) rather
        // than as a failure, so callers must handle a null list.
        DrawApi api = Config.getRetrofit().create(DrawApi.class);
        Map<String, String> items = new HashMap<>();
        items.put("token", Config.getToken());
        Map<String, String> params = SignUtil.getSign(items);
        Call<String> call = api.getDrawList(params);
        // The request is sent only when a call was created; otherwise the callback is never
        // invoked.
        if(call != null) {
            call.enqueue(new MyCallback() {
                @Override
                public void myOnResponse(Call<String> call, Response<String> response) {
                    // A new Gson is built per response. serializeNulls only affects writing JSON,
                    // so it does not change this parse.
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    NetCashBean netCash = gson.fromJson(response.body(), NetCashBean.class);
                    if(netCash != null)
                        callback.onSuccess(netCash.toCashBeanList());
                    else
                        callback.onSuccess(null);
                }

                @Override
                public void myOnFailure(Call<String> call, Throwable t) {
                    callback.onFailure("提现列表:"+t.getMessage());
                }
            });
        }
    }

    //提现
    public static void drawMoney(double amount, String note, final CommitCallback callback) {
        DrawApi api = Config.getRetrofit().create(DrawApi.class);
        Map<String, String> params = new HashMap<>();
        // The amount is sent as Java's double text, so 50 becomes "50.0" and 10000000 becomes
        // "1.0E7". The note goes unchanged as remark.
        params.put("amount",amount+"");
        params.put("remark",note);
        params.put("token",Config.getToken());
        Map<String,String> signParams = SignUtil.getSign(params);
        Call<String> call = api.drawMoney(signParams);
        if(call != null) {
            call.enqueue(new MyCallback() {
                @Override
                public void myOnResponse(Call<String> call, Response<String> response) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    SimpleResult result = gson.fromJson(response.body(), SimpleResult.class);

                    // The SimpleResult is passed on as is, which may be null, and the callback
                    // must inspect it to learn whether the server accepted the withdrawal.
                    callback.onSuccess(result);
                }

                @Override
                public void myOnFailure(Call<String> call, Throwable t) {
                    callback.onFailure("申请提现:"+t.getMessage());
                }
            });
        }
    }

    //查询余额
    public static void checkAmount(final ObjectCallback<NetAmount> callback) {
        DrawApi api = Config.getRetrofit().create(DrawApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("token", Config.getToken());
        // opt=balance selects the balance query on the path with a trailing slash, while the list
        // request sends only the token.
        params.put("opt", "balance");
        Map<String, String> signParams = SignUtil.getSign(params);
        Call<String> call = api.checkMoney(signParams);
        if (call != null) {
            call.enqueue(new MyCallback() {
                @Override
                public void myOnResponse(Call<String> call, Response<String> response) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    NetAmount amount = gson.fromJson(response.body(), NetAmount.class);
                    callback.onSuccess(amount);
                }

                @Override
                public void myOnFailure(Call<String> call, Throwable t) {
                    callback.onFailure("查询余额:" + t.getMessage());
                }
            });
        }
    }

    //查询提现账户id
    public static void findCardId(final ObjectCallback<NetAccount> callback) {
        // Queries the bank-account endpoint with the token alone, and the parsed NetAccount,
        // possibly null, goes straight to onSuccess.
        DrawApi api = Config.getRetrofit().create(DrawApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("token", Config.getToken());
        Map<String, String> signParams = SignUtil.getSign(params);
        Call<String> call = api.findCardId(signParams);
        if (call != null) {
            call.enqueue(new MyCallback() {
                @Override
                public void myOnResponse(Call<String> call, Response<String> response) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    NetAccount account = gson.fromJson(response.body(), NetAccount.class);
                    callback.onSuccess(account);
                }

                @Override
                public void myOnFailure(Call<String> call, Throwable t) {
                    callback.onFailure("查询账户:" + t.getMessage());
                }
            });
        }
    }
}
