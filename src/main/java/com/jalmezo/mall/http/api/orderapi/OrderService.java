/*
 * Builds and sends every order request: counts per status, the order list, one order's detail,
 * price edits, shipping and three kinds of refund. Each public method assembles a String map, from
 * a request object through a getMapBy helper or inline, adds Config's token, passes the map
 * through SignUtil.getSign and sends the result with OrderApi, parsing the reply with Gson inside
 * a MyCallback. Only the list request keeps shared state: orderListCall holds the list call in
 * flight, so a new list request cancels the older one. The three refund entry points differ only
 * in target status and reason, and all of them end in backMoney.
 */
package com.jalmezo.mall.http.api.orderapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalmezo.mall.adapter.DetailItemAdapter;
import com.jalmezo.mall.bean.request.BackMoneyRequest;
import com.jalmezo.mall.bean.request.EditMoneyRequest;
import com.jalmezo.mall.bean.request.OrderListRequest;
import com.jalmezo.mall.bean.request.SendOrderProductRequest;
import com.jalmezo.mall.bean.response.NetOrderDetail;
import com.jalmezo.mall.bean.response.NetOrderDetailList;
import com.jalmezo.mall.bean.response.NetOrderNum;
import com.jalmezo.mall.bean.response.NetOrders;
import com.jalmezo.mall.bean.response.SimpleResult;
import com.jalmezo.mall.http.Config;
import com.jalmezo.mall.http.callback.CommitCallback;
import com.jalmezo.mall.http.callback.ListCallback;
import com.jalmezo.mall.http.callback.MyCallback;
import com.jalmezo.mall.http.callback.ObjectCallback;
import com.jalmezo.mall.mvp.m.OrderDetailData;
import com.jalmezo.mall.mvp.m.OrderListBean;
import com.jalmezo.mall.util.NetUtil;
import com.jalmezo.mall.util.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class OrderService {
    //退款状态码
    private static final int BACK_TO_PRODUCT = 301;
    private static final int BACK_TO_SUCCESS = 303;
    private static final int BACK_TO_REFUSE = 405;
    /**
     * The list call in flight, or null. Because it is static, every caller shares it and only one
     * list request is tracked at a time.
     */
    private static Call<String> orderListCall;

    //获取所有类型所有状态订单数量
    public static void getOrderNums(final ListCallback<NetOrderNum> callback) {
        // opt=statistics asks for the counts. The body is parsed as a JSON array through a
        // TypeToken, because a generic List type can't be given to Gson as a plain class.
        OrderApi api = Config.getRetrofit().create(OrderApi.class);
        Map<String,String> params = new HashMap<>();
        params.put("token",Config.getToken());
        params.put("opt","statistics");
        Map<String, String> signParams = SignUtil.getSign(params);
        Call<String> call = api.getOrderNums(signParams);
        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                List<NetOrderNum> orderNums = gson.fromJson(response.body(), new TypeToken<List<NetOrderNum>>(){}.getType());
                callback.onSuccess(orderNums);
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("获取各种状态订单数量:"+t.getMessage());
            }
        });
    }

    //获取状态一致的订单列表
    public static void getOrderList(OrderListRequest request, final ListCallback<OrderListBean> callback) {
        OrderApi api = Config.getRetrofit().create(OrderApi.class);
        // The filters come from the request, and the token is added before signing, so it is part
        // of the map handed to SignUtil.
        Map<String,String> mapParams = getMapByOrderListRequest(request);
        mapParams.put("token",Config.getToken());
        final Map<String, String> params = SignUtil.getSign(mapParams);
        // A list request still in flight is cancelled before the new one is sent, so only the
        // newest filter's result reaches onSuccess and the older one ends in listCancel.
        if(orderListCall != null && !orderListCall.isCanceled()) {
            orderListCall.cancel();
            orderListCall = null;
        }
        Call<String> call = api.getOrderList(params);
        if(call != null) {
            // Recorded so that the next getOrderList can cancel it.
            orderListCall = call;
            call.enqueue(new MyCallback() {
                @Override
                public void myOnResponse(Call<String> call, Response<String> response) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    NetOrders netOrders = gson.fromJson(response.body(), NetOrders.class);
                    if(netOrders != null) {
                        List<OrderListBean> list = new ArrayList<>();
                        // The OrderListBeans of each info entry are appended in order into one
                        // flat list. A missing or empty info yields an empty list, which is still
                        // reported as success.
                        if (netOrders.getInfo() != null && netOrders.getInfo().size() > 0) {
                            for (int i = 0; i < netOrders.getInfo().size(); i++) {
                                list.addAll(netOrders.getInfo().get(i).getOrderListBeans());
                            }
                        }
                        callback.onSuccess(list);
                    }else {
                        // A null parse, such as from an empty body, is reported as a failure with
                        // an empty message.
                        callback.onFailure("");
                    }
                    // Cleared once the reply has arrived, because the call no longer needs
                    // cancelling.
                    orderListCall = null;
                }

                @Override
                public void myOnFailure(Call<String> call, Throwable t) {
                    // A failure whose message equals Config's cancel or socket-closed text is
                    // treated as the cancellation done above and goes to listCancel. orderListCall
                    // is left untouched in that branch because it already points to the newer
                    // call, and clearing it would stop that call from being cancelled later.
                    if(Config.getCancelMsg().equals(t.getMessage()) || Config.getSocketCloseMsg().equals(t.getMessage()))
                        callback.listCancel();
                    else {
                        callback.onFailure("获取订单列表:" + t.getMessage());
                        orderListCall = null;
                    }

                }
            });
        }
    }

    //获取一个订单的具体信息
    public static void getOrderDetail(String order_sn, final ObjectCallback<OrderDetailData> callback) {
        OrderApi api = Config.getRetrofit().create(OrderApi.class);
        Map<String,String> mapParams = new HashMap<>();
        mapParams.put("token",Config.getToken());
        // opt=detail together with order_sn selects one order.
        mapParams.put("opt","detail");
        mapParams.put("order_sn",order_sn);

        final Map<String, String> params = SignUtil.getSign(mapParams);
        Call<String> call = api.getOrderDetail(params);

        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.serializeNulls();
                // DetailItemAdapter is registered for NetOrderDetailList and its subclasses, so
                // Gson uses it instead of reflection for those values.
                gsonBuilder.registerTypeHierarchyAdapter(NetOrderDetailList.class,
                        new DetailItemAdapter());
                Gson gson = gsonBuilder.create();
                // An invalid or empty body gives no detail, which the callback reports as a failure.
                NetOrderDetail netOrderDetail = NetUtil.isGoodJson(response.body()) ? gson.fromJson(response.body(), NetOrderDetail.class) : null;
                // The network model is converted only when it parsed, and otherwise null is passed
                // on.
                callback.onSuccess(netOrderDetail == null ? null : netOrderDetail.getOrderDetailDataFromNet());
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("获取订单详情:"+t.getMessage());
            }
        });
    }

    //修改普通订单价格
    public static void editMoney(EditMoneyRequest request, final CommitCallback callback) {
        // field and opt are both forced to total_amount before the map is built, which overwrites
        // whatever the caller set, so this call can only edit the total.
        request.setField("total_amount");
        request.setOpt("total_amount");
        OrderApi api = Config.getRetrofit().create(OrderApi.class);
        Map<String,String> mapParams = getMapByEditMoneyRequest(request);
        mapParams.put("token",Config.getToken());

        Map<String, String> params = SignUtil.getSign(mapParams);
        Call<String> call = api.editOrderMoney(params);

        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                SimpleResult mSimpleResult = gson.fromJson(response.body(), SimpleResult.class);

                callback.onSuccess(mSimpleResult);
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("普通订单修改价格:"+t.getMessage());
            }
        });
    }

    //普通订单发货
    public static void sendOrderProduct(SendOrderProductRequest request, final CommitCallback callback) {
        // opt is forced to add_ship before the map is built, so any opt the caller set is ignored.
        request.setOpt("add_ship");
        Map<String,String> mapParams = getMapByOrderProduct(request);
        mapParams.put("token",Config.getToken());
        final Map<String, String> params = SignUtil.getSign(mapParams);


        OrderApi api = Config.getRetrofit().create(OrderApi.class);

        Call<String> call = api.sendOrderProduct(params);

        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                SimpleResult mSimpleResult = gson.fromJson(response.body(), SimpleResult.class);

                callback.onSuccess(mSimpleResult);
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("普通订单发货:"+t.getMessage());
            }
        });
    }

    /**
     * Refund with target status BACK_TO_SUCCESS (303) and no reason.
     */
    public static void backMoneyFast(String id, final CommitCallback callback) {
        BackMoneyRequest request = new BackMoneyRequest();
        request.setOpt("refund");
        request.setOrder_id(id);
        request.setTo_status(BACK_TO_SUCCESS);
        backMoney(request, callback);
    }

    /**
     * The same refund request, with target status BACK_TO_PRODUCT (301).
     */
    public static void backMoneyProduct(String id, final CommitCallback callback) {
        BackMoneyRequest request = new BackMoneyRequest();
        request.setOpt("refund");
        request.setOrder_id(id);
        request.setTo_status(BACK_TO_PRODUCT);
        backMoney(request, callback);
    }

    /**
     * Target status BACK_TO_REFUSE (405). Only this variant sets a reason, which then goes out as
     * the reason field.
     */
    public static void backMoneyRefuse(String id, String reason, final CommitCallback callback) {
        BackMoneyRequest request = new BackMoneyRequest();
        request.setOpt("refund");
        request.setOrder_id(id);
        request.setTo_status(BACK_TO_REFUSE);
        request.setReason(reason);
        backMoney(request, callback);
    }

    /**
     * Shared by the three refund entry points. Unlike the other calls, its failure message has no
     * operation prefix and is just the throwable's message.
     */
    private static void backMoney(BackMoneyRequest request, final CommitCallback callback) {
        Map<String,String> mapParams = getMapByBackMoney(request);
        mapParams.put("token",Config.getToken());
        final Map<String, String> params = SignUtil.getSign(mapParams);


        OrderApi api = Config.getRetrofit().create(OrderApi.class);

        Call<String> call = api.backMoney(params);

        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                SimpleResult mSimpleResult = gson.fromJson(response.body(), SimpleResult.class);

                callback.onSuccess(mSimpleResult);
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure(t.getMessage());
            }
        });
    }

    private static Map<String, String> getMapByBackMoney(BackMoneyRequest request) {
        Map<String,String> params = new HashMap<>();
        // opt is always written as refund here, whatever request.getOpt() holds. order_id and
        // to_status are sent as text, so status 405 becomes "405". reason is added only when it is
        // non-null, so an empty string is still sent.
        params.put("opt","refund");
        params.put("order_id",""+request.getOrder_id());
        params.put("to_status",""+request.getTo_status());
        if(request.getReason() != null)
            params.put("reason",""+request.getReason());
        return params;
    }

    private static Map<String, String> getMapByOrderProduct(SendOrderProductRequest request) {
        // The shipping strings go into the map unchanged, null values included.
        Map<String,String> params = new HashMap<>();
        params.put("delivery_name",request.getDelivery_name());
        params.put("delivery_sn",request.getDelivery_sn());
        params.put("opt",request.getOpt());
        params.put("order_id",""+request.getOrder_id());
        params.put("memo",request.getMemo());
        return params;
    }

    /**
     * Only filters that are set are sent: an empty order_sn, o_type or order_stage is skipped, as
     * are store_order_id -1 and o_status -2. The three string getters must not return null,
     * because length() is called on them.
     */
    private static Map<String, String> getMapByOrderListRequest(OrderListRequest request) {
        Map<String,String> params = new HashMap<>();
        if(request.getOrder_sn().length() > 0)
            params.put("order_sn", request.getOrder_sn());
        if(request.getStore_order_id() != -1)
            params.put("store_order_id", ""+request.getStore_order_id());
        //部分o_status取值转换为对应的order_stage，其余直接按o_status传
        if(request.getO_status() != -2) {
            // For example, o_status 200 sends order_stage=1 and 302 sends order_stage=6, while any
            // other value such as 301 is sent as o_status=301.
            if(request.getO_status() == 0)
                params.put("order_stage","0");
            else if(request.getO_status() == 200)
                params.put("order_stage","1");
            else if(request.getO_status() == 201)
                params.put("order_stage","2");
            else if(request.getO_status() == 202)
                params.put("order_stage","3");
            else if(request.getO_status() == 302)
                params.put("order_stage","6");
            else
                params.put("o_status", "" + request.getO_status());
        }
        if(request.getO_type().length() > 0)
            params.put("o_type", request.getO_type());
        // An explicit order_stage is written after the o_status mapping and replaces it. For
        // example, o_status 200 with order_stage "4" sends only order_stage=4.
        if(request.getOrder_stage().length() > 0)
            params.put("order_stage", request.getOrder_stage());
        return params;
    }

    //修改订单价格：订单id、总价
    private static Map<String, String> getMapByEditMoneyRequest(EditMoneyRequest request) {
        // value, id and total_amount are sent as text, and field and opt are copied, which
        // editMoney has already set to total_amount.
        Map<String,String> params = new HashMap<>();
        params.put("value", ""+request.getValue());
        params.put("field", request.getField());
        params.put("opt", request.getOpt());
        params.put("id", ""+request.getId());
        params.put("total_amount", ""+request.getTotal_amount());
        return params;
    }
}
