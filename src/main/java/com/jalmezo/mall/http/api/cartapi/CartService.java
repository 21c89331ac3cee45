/*
 * Sends cart and payment requests: sureOrder fetches checkout page data for the chosen cart items,
 * submitOrder places the order with a receiver and a credit flag, and owePay settles listed orders
 * on credit. Each builds a map with opt and token, passes it to SignUtil together with the item or
 * order-number data, sends the map SignUtil returns on the market Retrofit, and parses the String
 * reply with Gson into the bean handed to the callback.
 */
package com.jalmezo.mall.http.api.cartapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalmezo.mall.adapter.CartDeliveryAdapter;
import com.jalmezo.mall.bean.response.MoneyPrepayBean;
import com.jalmezo.mall.bean.response.MsgResult;
import com.jalmezo.mall.bean.response.NetCheckStandDeliveryDetail;
import com.jalmezo.mall.bean.response.NetCheckStandOrder;
import com.jalmezo.mall.bean.view.ItemCart;
import com.jalmezo.mall.http.Config;
import com.jalmezo.mall.http.callback.CommitMsgCallback;
import com.jalmezo.mall.http.callback.MyCallback;
import com.jalmezo.mall.http.callback.ObjectCallback;
import com.jalmezo.mall.mvp.m.CheckStandBean;
import com.jalmezo.mall.util.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CartService {
    /**
     * The three helper lists are parallel by index: two items give item_id [a, b], quantity [n1,
     * n2] and spc_code [c1, c2] in cart order.
     */
    public static void sureOrder(List<ItemCart> itemCartList, final ObjectCallback<CheckStandBean> callback) {
        CartApi api = Config.getMarketRetrofit().create(CartApi.class);

        List<String> listProductId = getListProductId(itemCartList);
        List<String> listQuantity = getListQuantity(itemCartList);
        List<String> listSpc = getListSpc(itemCartList);
        Map<String, List<String>> signMap = new HashMap<>();
        signMap.put("item_id", listProductId);
        signMap.put("quantity", listQuantity);
        signMap.put("spc_code", listSpc);

        Map<String, String> map = new HashMap<>();
        map.put("opt", "index");
        map.put("token", Config.getToken());

        // SignUtil takes the three lists under the prefix item; map is reassigned so only the
        // returned, signed map is sent.
        map = SignUtil.getSign(map, signMap, "item");

        Call<String> call = api.getCheckStandOrder(map);
        call.enqueue(new MyCallback() {


            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.serializeNulls();
                // NetCheckStandDeliveryDetail and its subtypes are read by CartDeliveryAdapter
                // instead of Gson's default reflection.
                gsonBuilder.registerTypeHierarchyAdapter(NetCheckStandDeliveryDetail.class,
                        new CartDeliveryAdapter());
                final Gson gson = gsonBuilder.create();
                NetCheckStandOrder order = gson.fromJson(response.body(), NetCheckStandOrder.class);
                // The callback receives the CheckStandBean taken from the parsed order, not the
                // NetCheckStandOrder itself.
                CheckStandBean bean = order.getCheckStandBean();
                callback.onSuccess(bean);
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("购物车到收银台（确认订单页）:" + t.getMessage());
            }
        });
    }

    /**
     * Sends the same parallel item lists as sureOrder, with opt add, the chosen receiver_id and
     * the credit flag.
     */
    public static void submitOrder(List<ItemCart> itemCartList, String receiver_id, int payoncredit, final ObjectCallback<MoneyPrepayBean> callback) {
        CartApi api = Config.getMarketRetrofit().create(CartApi.class);

        List<String> listProductId = getListProductId(itemCartList);
        List<String> listQuantity = getListQuantity(itemCartList);
        List<String> listSpc = getListSpc(itemCartList);
        Map<String, List<String>> signMap = new HashMap<>();
        signMap.put("item_id", listProductId);
        signMap.put("quantity", listQuantity);
        signMap.put("spc_code", listSpc);

        Map<String, String> map = new HashMap<>();
        map.put("opt", "add");
        map.put("token", Config.getToken());
        map.put("receiver_id", receiver_id);

        // Every map value is a String, so the int becomes its decimal text, for example 1 becomes
        // "1".
        map.put("payoncredit", payoncredit + "");
        map = SignUtil.getSign(map, signMap, "item");

        Call<String> call = api.submitOrder(map);
        call.enqueue(new MyCallback() {

            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                MoneyPrepayBean result = gson.fromJson(response.body(), MoneyPrepayBean.class);
                callback.onSuccess(result);
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("提交订单:" + t.getMessage());
            }
        });
    }

    public static void owePay(List<String> ordersns, final CommitMsgCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("opt", "payoncredit");
        params.put("token", Config.getToken());
        Map<String, String> arraySns = getOrderSns(ordersns);
        // The order numbers reach SignUtil as a separate index-keyed map under the name order_sn,
        // apart from the opt and token params.
        Map<String, String> signMap = SignUtil.getSign(params, "order_sn", arraySns);

        CartApi api = Config.getMarketRetrofit().create(CartApi.class);
        Call<String> call = api.owePay(signMap);
        call.enqueue(new MyCallback() {

            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                MsgResult result = gson.fromJson(response.body(), MsgResult.class);
                callback.onSuccess(result);
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                // Unlike the other failures here, the message is passed on without a label.
                callback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Keys are list positions as text: ["A", "B"] becomes {"0": "A", "1": "B"}, and an empty list
     * gives an empty map.
     */
    private static Map<String, String> getOrderSns(List<String> ordersns) {
        Map<String, String> sns = new HashMap<>();
        for (int i = 0; i < ordersns.size(); i++) {
            sns.put(i + "", ordersns.get(i));
        }
        return sns;
    }

    private static List<String> getListSpc(List<ItemCart> itemCartList) {
        List<String> params = new ArrayList<>();
        for (int i = 0; i < itemCartList.size(); i++) {
            // Each item's code becomes its spc_code entry, in cart order.
            params.add(itemCartList.get(i).getCode());
        }

        return params;
    }

    private static List<String> getListQuantity(List<ItemCart> itemCartList) {
        List<String> params = new ArrayList<>();
        for (int i = 0; i < itemCartList.size(); i++) {
            // A quantity of 3 becomes "3".
            params.add(itemCartList.get(i).getNum() + "");
        }

        return params;
    }

    private static List<String> getListProductId(List<ItemCart> itemCartList) {
        List<String> params = new ArrayList<>();
        for (int i = 0; i < itemCartList.size(); i++) {
            // Each item's id, in the same order as the quantity and code lists.
            params.add(itemCartList.get(i).getId());
        }

        return params;
    }

}
