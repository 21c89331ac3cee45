/*
 * Sends the wholesale-order requests of the mall app through the Retrofit interface and hands the
 * parsed results to callbacks. Each request builds a parameter map with an opt action and
 * Config.getToken(), signs it with SignUtil.getSign, creates the API from
 * Config.getMarketRetrofit() and enqueues the call. The app-wide user type read from
 * Mall.getSuperApp() picks the path: type 2 uses the /shop/api/order endpoints, and type 3 (or
 * anything other than 2, in some methods) uses /homeapi/dealerOrder. Responses arrive as raw
 * strings and are parsed here with Gson or org.json before the callback receives them. Two static
 * counters hold retry state for the count and receivable-amount queries and are shared by all
 * callers.
 */
package com.jalmezo.mall.http.api.wholesaleorderapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.libs.util.ToastUtil;
import com.jalmezo.mall.Mall;
import com.jalmezo.mall.adapter.DeliveryAdapter;
import com.jalmezo.mall.adapter.DetailItemAdapter;
import com.jalmezo.mall.adapter.ItemListAdapter;
import com.jalmezo.mall.adapter.StoreAdapter;
import com.jalmezo.mall.bean.request.EditMoneyRequest;
import com.jalmezo.mall.bean.request.SendOrderProductRequest;
import com.jalmezo.mall.bean.response.MsgResult;
import com.jalmezo.mall.bean.response.NetOrderDetail;
import com.jalmezo.mall.bean.response.NetOrderDetailList;
import com.jalmezo.mall.bean.response.NetWaitBackBean;
import com.jalmezo.mall.bean.response.NetWaitReceiveMoney;
import com.jalmezo.mall.bean.response.NetWholeSaleOrderDetail;
import com.jalmezo.mall.bean.response.NetWholeSaleOrderItem;
import com.jalmezo.mall.bean.response.NetWholesaleDetailDelivery;
import com.jalmezo.mall.bean.response.NetWholesaleDetailItemList;
import com.jalmezo.mall.bean.response.NetWholesaleDetailStore;
import com.jalmezo.mall.bean.response.SimpleResult;
import com.jalmezo.mall.http.Config;
import com.jalmezo.mall.http.callback.CommitCallback;
import com.jalmezo.mall.http.callback.CommitMsgCallback;
import com.jalmezo.mall.http.callback.ListCallback;
import com.jalmezo.mall.http.callback.MyCallback;
import com.jalmezo.mall.http.callback.ObjectCallback;
import com.jalmezo.mall.mvp.m.WholeSaleOrderListItem;
import com.jalmezo.mall.mvp.m.layout.WholeSaleOrderDetail;
import com.jalmezo.mall.util.NetUtil;
import com.jalmezo.mall.util.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class WholesaleOrderService {


    /**
     * Numeric order_stage codes sent to the agent list endpoint, matching the 0/1/3/7/8 values in
     * the API comment.
     */
    private static final int STAGE_UNPAID = 0;
    private static final int STAGE_UNSENT = 1;
    private static final int STAGE_SUCCESS = 3;
    private static final int STAGE_CANCEL = 7;
    private static final int STAGE_UNREPAID = 8;
    /**
     * Sentinel for "no stage filter"; getOrderListAgent leaves order_stage out of the request when
     * it sees this value.
     */
    private static final int STAGE_ALL = -1;

    /**
     * 通过传入的状态来获取int值
     */
    private static int getIntState(String state) {
        // Starts at STAGE_ALL, so any string not matched below also means "all". For example
        // "unsent" gives 1, while "foo" gives -1 and drops the filter.
        int stage = STAGE_ALL;
        if (state == null || state.length() == 0 || state.equals("all")) {
            stage = STAGE_ALL;
        } else if (state.equals("unpaid")) {
            stage = STAGE_UNPAID;
        } else if (state.equals("unsent")) {
            stage = STAGE_UNSENT;
        } else if (state.equals("successful")) {
            stage = STAGE_SUCCESS;
        } else if (state.equals("canceled")) {
            stage = STAGE_CANCEL;
        } else if (state.equals("unrepaid")) {
            stage = STAGE_UNREPAID;
        }
        return stage;
    }


    /**
     * 获取批发订单的列表
     */
    public static void getOrderList(int page, String state, final ListCallback<WholeSaleOrderListItem> callback) {
        // User type 2 goes to the agent endpoint with an empty uid, so no uid parameter is added.
        // All other types use the dealer endpoint below.
        if (Mall.getSuperApp().getUserType() == 2) {
            getOrderListAgent(page, state,"", callback);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("opt", "list");
            params.put("page", "" + page);
            // The dealer endpoint gets the stage text as passed in, not the numeric code from
            // getIntState.
            params.put("order_stage", state);
            params.put("token", Config.getToken());
            Map<String, String> signedMap = SignUtil.getSign(params);
            Call<String> call = Config.getMarketRetrofit()
                    .create(WholesaleOrderApi.class)
                    .getOrderListBusiness(signedMap);
            call.enqueue(new MyCallback() {
                @Override
                public void myOnResponse(Call<String> call, Response<String> response) {
                    // A body that starts with "{" is an object rather than the expected array, and
                    // is reported as an empty list instead of being parsed.
                    if (response.body().startsWith("{")) {
                        callback.onSuccess(new ArrayList<>());
                    } else {
                        //解析
                        String originalList = response.body();

                        Gson gson = new GsonBuilder()
                                .serializeNulls()
                                .create();
                        // The body is read as a JSON array of orders. Each order is then expanded
                        // through getListItem(page) into several list rows, so one order can yield
                        // more than one item.
                        List<NetWholeSaleOrderItem> infos = gson.fromJson(originalList, new TypeToken<List<NetWholeSaleOrderItem>>() {
                        }.getType());
                        List<WholeSaleOrderListItem> items = new ArrayList<>();
                        // An empty body gives an empty list; otherwise the rows of every order are
                        // appended in response order.
                        if (response.body().length()==0) {
                            callback.onSuccess(items);
                        } else {
                            for (int i = 0; i < infos.size(); i++) {
                                items.addAll(infos.get(i).getListItem(page));
                            }
                            callback.onSuccess(items);
                        }
                    }
                }

                @Override
                public void myOnFailure(Call<String> call, Throwable t) {
                    callback.onFailure("批量订单列表（实体店）：" + t.getMessage());
                }
            });

        }
    }

    /**
     * 获取批发订单的列表
     * uid不为空时按指定用户查询（开发商接口），否则按当前用户类型查询
     * 这里的每一个订单都是一个个item,而不是按订单号来的
     */
    public static void getOrderList(int page, String state, String uid, final ListCallback<WholeSaleOrderListItem> callback) {
        // A non-empty uid always goes to the agent endpoint, whatever the current user type. An
        // empty or null uid falls back to the type-based overload.
        if (uid != null && uid.length() > 0) {
            getOrderListAgent(page, state,uid, callback);
        } else {
            getOrderList(page, state, callback);
        }
    }


    private static void getOrderListAgent(int page, String state,String uid, final ListCallback<WholeSaleOrderListItem> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("opt", "list");

        // Converts the stage text to a code; unknown or "all" text yields STAGE_ALL, which sends
        // no order_stage at all.
        int intState = getIntState(state);

        if (intState != STAGE_ALL) {
            params.put("order_stage", "" + intState);
        }

        params.put("token", Config.getToken());
        // uid is optional and is added only when non-empty, before signing, so it is covered by
        // the signature.
        if (uid != null && uid.length() > 0) {
            params.put("uid", uid);
        }

        Map<String, String> signedMap = SignUtil.getSign(params);

        WholesaleOrderApi api = Config.getMarketRetrofit().create(WholesaleOrderApi.class);
        Call<String> call = api.getOrderListAgent(signedMap);

        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                String originalList = "";
                JSONArray array;
                // The agent response wraps the array under "info". The array is turned back into a
                // string so Gson can map it to typed items.
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    array = (JSONArray) (jsonObject.get("info"));
                    originalList = array.toString();
                } catch (JSONException e) {
                    // On a JSON error originalList stays empty. Gson returns null for empty input,
                    // which the check below turns into an empty list.
                    e.printStackTrace();
                }

                Gson gson = new GsonBuilder()
                        .serializeNulls()
                        .create();
                List<NetWholeSaleOrderItem> infos = gson.fromJson(originalList, new TypeToken<List<NetWholeSaleOrderItem>>() {
                }.getType());
                List<WholeSaleOrderListItem> items = new ArrayList<>();
                // Each order is flattened into rows with getListItem(page), in the same way as the
                // dealer path.
                if (response.body().length()==0 || infos == null) {
                    callback.onSuccess(items);
                } else {
                    for (int i = 0; i < infos.size(); i++) {
                        items.addAll(infos.get(i).getListItem(page));
                    }
                    callback.onSuccess(items);
                }
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("批量订单列表（开发商）：" + t.getMessage());
            }
        });

    }


    /**
     * 获取批发订单详情，开发商和实体店的处理方式不同
     */
    public static void getOrderDetail(String orderid, final ObjectCallback<WholeSaleOrderDetail> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("opt", "detail");
        // Both endpoints take the order number under order_sn, so one signed map serves either
        // call.
        params.put("order_sn", orderid);
        params.put("token", Config.getToken());


        Map<String, String> signedMap = SignUtil.getSign(params);

        WholesaleOrderApi api = Config.getMarketRetrofit().create(WholesaleOrderApi.class);

        Call<String> call = null;

        // Type 3 reads the dealer detail. Every other type reads the agent detail, and the
        // response handler branches on the same test.
        if (Mall.getSuperApp().getUserType() == 3) {
            call = api.getOrderDetailBusiness(signedMap);
        } else {
            call = api.getOrderDetailAgent(signedMap);
        }


        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {

                // The user type is read again when the response arrives. The parser therefore
                // matches the endpoint only while the type is unchanged.
                if (Mall.getSuperApp().getUserType() == 3) {

                    // Dealer details need custom adapters for the item list, the store list and
                    // the delivery object, registered by their exact generic types.
                    Gson gson = new GsonBuilder()
                            .serializeNulls()
                            .registerTypeAdapter(new TypeToken<List<NetWholesaleDetailItemList>>() {
                            }.getType(), new ItemListAdapter())
                            .registerTypeAdapter(new TypeToken<List<NetWholesaleDetailStore>>() {
                            }.getType(), new StoreAdapter())
                            .registerTypeAdapter(NetWholesaleDetailDelivery.class, new DeliveryAdapter())
                            .create();

                    NetWholeSaleOrderDetail detail = gson.fromJson(response.body(), NetWholeSaleOrderDetail.class);
                    // A null parse result is passed on as null, so callers must handle a null
                    // detail.
                    callback.onSuccess(detail == null ? null : detail.getOrderDetail());

                } else {

                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.serializeNulls();
                    // A hierarchy adapter, so DetailItemAdapter also handles subclasses of
                    // NetOrderDetailList.
                    gsonBuilder.registerTypeHierarchyAdapter(NetOrderDetailList.class, new DetailItemAdapter());
                    Gson gson = gsonBuilder.create();
                    // Bodies that fail NetUtil.isGoodJson are not parsed and lead to
                    // onSuccess(null).
                    NetOrderDetail detail = NetUtil.isGoodJson(response.body()) ? gson.fromJson(response.body(), NetOrderDetail.class) : null;
                    callback.onSuccess(detail == null ? null : detail.getWholesaleOrderDetail());
                }
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("订单详情:" + t.getMessage());
            }
        });
    }


    /**
     * 实体店取消订单
     */
    public static void cancelOrderBusiness(String orderid, final CommitCallback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("opt", "cancel");
        // The dealer cancel takes a single order_id, unlike the agent cancel, which takes a list
        // of order numbers.
        params.put("order_id", orderid);
        params.put("token", Config.getToken());
        Map<String, String> signedMap = SignUtil.getSign(params);

        WholesaleOrderApi api = Config.getMarketRetrofit().create(WholesaleOrderApi.class);
        Call<String> call = api.cancelOrderBusiness(signedMap);
        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder()
                        .serializeNulls()
                        .create();
                SimpleResult result = gson.fromJson(response.body().toString(), SimpleResult.class);
                callback.onSuccess(result);
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("实体店取消订单：" + t.getMessage());
            }
        });
    }


    /**
     * 批发商取消订单
     */
    public static void cancelOrderAgent(List<String> ordersns, final CommitMsgCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("opt", "close");
        params.put("token", Config.getToken());
        // The order numbers are turned into an index-keyed map and given to the signing helper
        // under the name order_sn, together with the base parameters.
        Map<String, String> signMap = SignUtil.getSign(params, "order_sn", getSignArray(ordersns));

        WholesaleOrderApi api = Config.getMarketRetrofit().create(WholesaleOrderApi.class);
        Call<String> call = api.cancelOrderAgent(signMap);
        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder()
                        .serializeNulls()
                        .create();
                // The server reply is mapped to MsgResult and passed on without checking its
                // content; any result check is up to the callback.
                MsgResult result = gson.fromJson(response.body(), MsgResult.class);
                callback.onSuccess(result);
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("批发商取消订单：" + t.getMessage());
            }
        });

    }

    /**
     * 修改订单价格
     */
    public static void editMoney(final EditMoneyRequest request, final CommitCallback callback) {
        // Overwrites field and opt on the caller's request object before it is converted. Both
        // must be "total_amount" for the price-edit action.
        request.setField("total_amount");
        request.setOpt("total_amount");

        WholesaleOrderApi api = Config.getMarketRetrofit().create(WholesaleOrderApi.class);

        Map<String, String> mapParams = getMapByEditMoneyRequest(request);
        // The token is added after the request is converted and before signing, so the signature
        // covers it.
        mapParams.put("token", Config.getToken());
        Map<String, String> params = SignUtil.getSign(mapParams);

        Call<String> call = api.editOrderMoney(params);
        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder()
                        .serializeNulls()
                        .create();
                SimpleResult mSimpleResult = gson.fromJson(response.body(), SimpleResult.class);
                callback.onSuccess(mSimpleResult);
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("修改价格：" + t.getMessage());
            }
        });
    }


    /**
     * Failure count for countWholesaleOrder. It is static, so concurrent count requests share one
     * counter; a success or the final failure resets it to 0.
     */
    private static int time = 0;

    public static void countWholesaleOrder(final ObjectCallback<Map<String, Integer>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("opt", "statistics");
        params.put("token", Config.getToken());

        Map<String, String> signMap = SignUtil.getSign(params);

        WholesaleOrderApi api = Config.getMarketRetrofit().create(WholesaleOrderApi.class);

        Call<String> call;
        int userType = Mall.getSuperApp().getUserType();
        // Only types 2 and 3 have a count endpoint. Any other type shows a toast and returns
        // without calling the callback at all.
        if (userType == 2) {
            call = api.countWholesaleOrderAgent(signMap);
        } else if (userType == 3) {
            call = api.countWholesaleOrderBusiness(signMap);
        } else {
            ToastUtil.longs("请求错误！");
            return;
        }

        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                // The body is turned into a key-to-count map; an empty body gives an empty map.
                Map<String, Integer> items = getWholesaleCount(response.body());
                time = 0;
                callback.onSuccess(items);
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                // Retries by calling countWholesaleOrder again, which re-signs a fresh request.
                // Trace: failures 1 and 2 retry, and failure 3 resets the counter and reports, so
                // at most three requests are sent.
                time++;
                if (time < 3) {
                    countWholesaleOrder(callback);
                } else {
                    time = 0;
                    callback.onFailure("批量订单数量:" + t.getMessage());
                }
            }
        });
    }

    /**
     * 批发商发货
     */
    public static void sendProduct(List<String> orderSn, final CommitMsgCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("opt", "add_ship");
        params.put("token", Config.getToken());
        // Order numbers go in as an index-keyed map under order_sn, in the same way as the cancel
        // and repay confirmations.
        Map<String, String> signArray = getSignArray(orderSn);
        Map<String, String> signMap = SignUtil.getSign(params,"order_sn",signArray);

        WholesaleOrderApi api = Config.getMarketRetrofit().create(WholesaleOrderApi.class);

        Call<String> call = api.sendProduct(signMap);
        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder()
                        .serializeNulls()
                        .create();
                MsgResult result = gson.fromJson(response.body(), MsgResult.class);
                callback.onSuccess(result);
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("批发商发货:" + t.getMessage());
            }
        });
    }


    /**
     * 查询等待还款金额(实体店)
     */
    public static void getWaitPayMoney(final ObjectCallback<NetWaitBackBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("opt", "unpaid_amount");
        params.put("token", Config.getToken());
        Map<String, String> signMap = SignUtil.getSign(params);

        WholesaleOrderApi api = Config.getMarketRetrofit().create(WholesaleOrderApi.class);

        // Dealer-side query with no retry, unlike the agent variant below. Its failure message is
        // the bare exception text, with no prefix.
        Call<String> call = api.getMoneyWaitPayBusiness(signMap);
        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {

                Gson gson = new GsonBuilder()
                        .serializeNulls()
                        .create();
                NetWaitBackBean item = gson.fromJson(response.body(), NetWaitBackBean.class);

                callback.onSuccess(item);

            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure(t.getMessage());
            }
        });
    }


    /**
     * Failure count for getWaitReceiveMoney, shared statically in the same way as time. It is
     * reset after a success or after the third failure.
     */
    private static int receiveTime=0;
    /**
     * 查询等待还款金额(开发商)
     */
    public static void getWaitReceiveMoney(String search, final ObjectCallback<NetWaitReceiveMoney> callback) {

        Map<String, String> params = new HashMap<>();
        params.put("opt", "unpaid_amount");
        params.put("token", Config.getToken());
        // store_name is an optional search filter, sent only when non-empty.
        if (search != null && search.length() > 0) {
            params.put("store_name", search);
        }
        Map<String, String> signMap = SignUtil.getSign(params);

        WholesaleOrderApi api = Config.getMarketRetrofit().create(WholesaleOrderApi.class);

        Call<String> call = api.getMoneyWaitPayAgent(signMap);
        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {

                Gson gson = new GsonBuilder()
                        .serializeNulls()
                        .create();
                NetWaitReceiveMoney receiveMoney = gson.fromJson(response.body(), NetWaitReceiveMoney.class);
                callback.onSuccess(receiveMoney);
                // The counter is reset after the callback has run.
                receiveTime = 0;
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                receiveTime++;
                // Retries with the same search text and callback. As with the count query, three
                // failed requests in a row end in onFailure.
                if (receiveTime<3){
                    getWaitReceiveMoney(search,callback);
                }else {
                    receiveTime = 0;
                    callback.onFailure(t.getMessage());
                }

            }
        });

    }

    /**
     * 批发商确认实体店已还款
     */
    public static void sureHasBack(List<String> ordersns, final CommitMsgCallback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("opt", "repaid_confirm");
        params.put("token", Config.getToken());
        // Confirms repayment for several orders at once; the list goes out under order_sn in the
        // same way as close and add_ship.
        Map<String, String> signMap = SignUtil.getSign(params, "order_sn", getSignArray(ordersns));

        WholesaleOrderApi api = Config.getMarketRetrofit().create(WholesaleOrderApi.class);
        Call<String> call = api.confirmBackBill(signMap);
        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {

                Gson gson = new GsonBuilder()
                        .serializeNulls()
                        .create();
                // The reply is parsed as MsgResult and passed on without any further check.
                callback.onSuccess(gson.fromJson(response.body(),MsgResult.class));

            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("确认订单已还款:" + t.getMessage());
            }
        });
    }


    /**
     * Keys each order number by its list position as text. For example ["A1","B2"] gives
     * {"0":"A1","1":"B2"}; an empty list gives an empty map.
     */
    private static Map<String, String> getSignArray(List<String> orderSn){
        Map<String, String> map=new HashMap<>();
        for (int i=0;i<orderSn.size();i++){
            map.put(""+i,orderSn.get(i));
        }
        return map;
    }



    /**
     * 获取订单数量
     */
    private static Map<String, Integer> getWholesaleCount(String jsonStr) {
        // Returns an empty map for a blank body instead of trying to parse it.
        Map<String, Integer> items = new HashMap<>();

        if (jsonStr.trim().length() == 0) {
            return items;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<?> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // Each value is first made into text, so numeric and string counts both pass
                // through NumberUtil.getIntFromString; a 5 becomes "5".
                String value = "" + jsonObject.get(key);
                items.put(key, NumberUtil.getIntFromString(value));
            }
        } catch (JSONException e) {
            // If the body cannot be parsed, the error is printed and the map gathered so far is
            // returned, which is empty when the constructor failed.
            e.printStackTrace();
        }

        return items;
    }

    private static Map<String, String> getMapByEditMoneyRequest(EditMoneyRequest request) {
        Map<String, String> params = new HashMap<>();

        // Numeric request values are made into strings by concatenation. Field and opt come from
        // the values that editMoney sets just before.
        params.put("value", request.getValue() + "");
        params.put("field", request.getField());
        params.put("opt", request.getOpt());
        params.put("id", request.getId() + "");
        params.put("total_amount", request.getTotal_amount() + "");

        return params;
    }

    /**
     * Builds shipping parameters (carrier name, tracking number, opt, order id and memo) from a
     * SendOrderProductRequest. It converts only the order id with a string concatenation.
     */
    private static Map<String, String> getMapByOrderProduct(SendOrderProductRequest request) {
        Map<String, String> params = new HashMap<>();

        params.put("delivery_name", request.getDelivery_name());
        params.put("delivery_sn", request.getDelivery_sn());
        params.put("opt", request.getOpt());
        params.put("order_id", request.getOrder_id() + "");
        params.put("memo", request.getMemo());

        return params;
    }


}
