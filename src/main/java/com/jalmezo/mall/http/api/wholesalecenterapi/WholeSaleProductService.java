/*
 * Issues the product-center requests for the wholesale page and turns their JSON String bodies
 * into view beans. Each method builds a map with the token and an opt or filter value, signs it
 * with SignUtil.getSign, creates WholeSaleProductApi on Config's market Retrofit, enqueues, and in
 * a MyCallback parses the body with a null-serializing Gson before calling the caller's
 * ListCallback, ObjectCallback or CommitMsgCallback. Detail screens are assembled from separate
 * calls for basic info, sale attributes and description, each selected by opt on the same item
 * path. Private helpers turn id lists and SKU items into the extra entries the two write calls
 * sign.
 */
package com.jalmezo.mall.http.api.wholesalecenterapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.mall.Mall;
import com.jalmezo.mall.adapter.SellInfoTableAdapter;
import com.jalmezo.mall.bean.response.MsgResult;
import com.jalmezo.mall.bean.response.NetCategory;
import com.jalmezo.mall.bean.response.NetCategoryOutter;
import com.jalmezo.mall.bean.response.NetDescriptionBean;
import com.jalmezo.mall.bean.response.NetProductBaseInfo;
import com.jalmezo.mall.bean.response.NetSellInfo;
import com.jalmezo.mall.bean.response.NetSellInfoTable;
import com.jalmezo.mall.bean.response.NetWholeSaleProduct;
import com.jalmezo.mall.bean.response.NetWholeSaleProductItem;
import com.jalmezo.mall.http.Config;
import com.jalmezo.mall.http.callback.CommitMsgCallback;
import com.jalmezo.mall.http.callback.ListCallback;
import com.jalmezo.mall.http.callback.MyCallback;
import com.jalmezo.mall.http.callback.ObjectCallback;
import com.jalmezo.mall.mvp.m.ProductCenterBean;
import com.jalmezo.mall.mvp.m.WholeSaleProductDetailBean;
import com.jalmezo.mall.mvp.m.layout.ProductBaseBean;
import com.jalmezo.mall.mvp.m.layout.SellInfoBean;
import com.jalmezo.mall.util.SignHelperItem;
import com.jalmezo.mall.util.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 功能描述:批量页商品列表请求类
 */
public class WholeSaleProductService {
    private int time = 0;

    //从服务器获取产品列表
    public static void getProductList(int isPromote, String productType, final ListCallback<ProductCenterBean> callback) {
        // Delegates with a null name, which the full overload skips, so only the promotion and
        // category filters apply.
        getProductList(isPromote, productType, null, callback);
    }

    public static void getProductList(String name, final ListCallback<ProductCenterBean> callback) {
        // Search by name only: -1 drops the is_promote filter and the null type drops cid_1.
        getProductList(-1, null, name, callback);
    }

    /**
     * Optional filters are added only when set: isPromote of -1 and a null or empty type or name
     * leave their keys out, while token and status=1 are always sent. For example isPromote 1,
     * type "12" and name null sign {is_promote=1, token, cid_1=12, status=1}.
     */
    public static void getProductList(int isPromote, String productType, String name, final ListCallback<ProductCenterBean> callback) {
        Map<String, String> params = new HashMap<>();
        if (isPromote != -1) {
            params.put("is_promote", "" + isPromote);
        }
        params.put("token", Config.getToken());
        if (productType != null && productType.length() > 0) {
            params.put("cid_1", productType);
        }
        if (name != null && name.length() > 0) {
            params.put("name", name);
        }
        params.put("status", "1");
        Map<String, String> signedMap = SignUtil.getSign(params);
        Call<String> call;
        //用户类型为3时走homeapi接口
        if (Mall.getSuperApp().getUserType() == 3) {
            // Both branches use the market Retrofit; only the endpoint path differs between this
            // user type and everyone else.
            call = Config.getMarketRetrofit().create(WholeSaleProductApi.class).getProductListBusiness(signedMap);
        } else {
            call = Config.getMarketRetrofit().create(WholeSaleProductApi.class).getProductListAgent(signedMap);
        }
        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                // The body is read as a bare JSON array; a body that parses to null yields an
                // empty list rather than a failure, and each item is converted in server order
                // with getProductCenterBean.
                List<NetWholeSaleProductItem> infos = gson.fromJson(response.body(), new TypeToken<List<NetWholeSaleProductItem>>() {
                }.getType());
                List<ProductCenterBean> items = new ArrayList<>();
                if (infos != null) {
                    for (int i = 0; i < infos.size(); i++) {
                        items.add(infos.get(i).getProductCenterBean());
                    }
                }
                callback.onSuccess(items);
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                // Each failure message prefixes the throwable's text with a label naming the
                // request, so errors from the different detail sections can be told apart.
                callback.onFailure("获取批量商品列表:" + t.getMessage());
            }
        });
    }

    //参数：商品ID
    public static void getProductDetail(String id, final ObjectCallback<WholeSaleProductDetailBean> callback) {

        // Sends the same opt=basic request as getBaseInfo, but to the homeapi path, and accepts
        // either a single object or an array in reply.
        WholeSaleProductApi api = Config.getMarketRetrofit().create(WholeSaleProductApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("opt", "basic");
        params.put("id", id);
        params.put("token", Config.getToken());
        Map<String, String> signedParams = SignUtil.getSign(params);
        Call<String> call = api.getProductDetail(signedParams);
        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                JsonElement json = new JsonParser().parse(response.body());
                // The server may wrap the product in an array, of which only the first element is
                // used, as in getBaseInfo. An empty array or body gives no product, which the
                // callback reports as a failure.
                if(json.isJsonArray()){
                    json = json.getAsJsonArray().size() > 0 ? json.getAsJsonArray().get(0) : null;
                }
                NetWholeSaleProduct product = gson.fromJson(json, NetWholeSaleProduct.class);
                // A missing product is passed to onSuccess as null, not routed to onFailure.
                callback.onSuccess(product == null ? null : product.getDetailBean());
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("获取商品详情:" + t.getMessage());
            }
        });
    }

    /**
     * Fetches the basic-info section of the detail page with opt=basic on the shop API item path.
     */
    public static void getBaseInfo(String id, final ObjectCallback<ProductBaseBean> callback) {
        WholeSaleProductApi api = Config.getMarketRetrofit().create(WholeSaleProductApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("opt", "basic");
        params.put("id", id);
        params.put("token", Config.getToken());
        Call<String> call = api.getDetailInfo(SignUtil.getSign(params));
        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                List<NetProductBaseInfo> infos = gson.fromJson(response.body(), new TypeToken<List<NetProductBaseInfo>>() {
                }.getType());
                // An empty array or a body that parses to null goes to onFailure; otherwise only
                // the first element is used, converted with getProductBaseBean(true).
                if (infos == null || infos.size() <= 0) {
                    callback.onFailure("");
                    return;
                }
                callback.onSuccess(infos.get(0).getProductBaseBean(true));
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("商品详情-基本信息:" + t.getMessage());
            }
        });
    }

    /**
     * Same request shape as getBaseInfo but with opt=saleattr, returning the sale attributes of
     * one product.
     */
    public static void getSellInfo(String id, final ObjectCallback<SellInfoBean> callback) {
        WholeSaleProductApi api = Config.getMarketRetrofit().create(WholeSaleProductApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("opt", "saleattr");
        params.put("id", id);
        params.put("token", Config.getToken());
        Call<String> call = api.getDetailInfo(SignUtil.getSign(params));
        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                // NetSellInfoTable and any subclass are read by SellInfoTableAdapter instead of
                // Gson's reflective binding, so the table parts of NetSellInfo follow that
                // adapter's rules.
                builder.registerTypeHierarchyAdapter(NetSellInfoTable.class, new SellInfoTableAdapter());
                Gson gson = builder.create();
                List<NetSellInfo> infos = gson.fromJson(response.body(), new TypeToken<List<NetSellInfo>>() {
                }.getType());
                if (infos == null || infos.size() <= 0) {
                    callback.onFailure("");
                    return;
                }
                callback.onSuccess(infos.get(0).getSellInfoBean());
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("商品详情-销售信息:" + t.getMessage());
            }
        });
    }

    /**
     * Uses opt=intro and delivers the image URLs of the first description entry from
     * getImgUrls(true); an empty result goes to onFailure.
     */
    public static void getDescriptionInfo(String id, final ListCallback<String> callback) {
        WholeSaleProductApi api = Config.getMarketRetrofit().create(WholeSaleProductApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("opt", "intro");
        params.put("id", id);
        params.put("token", Config.getToken());
        Call<String> call = api.getDetailInfo(SignUtil.getSign(params));
        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                List<NetDescriptionBean> infos = gson.fromJson(response.body(), new TypeToken<List<NetDescriptionBean>>() {
                }.getType());
                if (infos == null || infos.size() <= 0) {
                    callback.onFailure("");
                    return;
                }
                callback.onSuccess(infos.get(0).getImgUrls(true));
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("商品描述（大图）:" + t.getMessage());
            }
        });
    }

    /**
     * Loads the category list with opt=category from the homeapi item path.
     */
    public static void getProductTypeList(final ListCallback<NetCategory> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("opt", "category");
        params.put("token", Config.getToken());
        Map<String, String> mapParams = SignUtil.getSign(params);
        WholeSaleProductApi api = Config.getMarketRetrofit().create(WholeSaleProductApi.class);
        Call<String> call = api.getProductTypeList(mapParams);
        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                NetCategoryOutter outter = gson.fromJson(response.body(), NetCategoryOutter.class);
                // A body that parses to null becomes an empty list so the caller still gets
                // onSuccess; otherwise the wrapper's data list is passed on as is.
                if (outter == null) {
                    callback.onSuccess(new ArrayList<NetCategory>());
                } else {
                    callback.onSuccess(outter.getData());
                }
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("获取批量页的类别列表:" + t.getMessage());
            }
        });
    }

    //参数：商品ID，影响商品SKU的列表SignHelper集合
    public static void editMoneyStock(String productID, List<SignHelperItem> item, Map<String, String> totalMap, final CommitMsgCallback callback) {
        // Either the caller's totals or sums taken from the SKU items are added; the branch also
        // decides whether the items themselves are signed.
        Map<String, String> params = new HashMap<>();
        params.put("opt", "setpricestock");
        params.put("item_id", productID);
        params.put("token", Config.getToken());
        Map<String, String> signMap;
        if (totalMap != null && totalMap.size() != 0) {
            // putAll runs after opt, item_id and token are set, so a totalMap entry with one of
            // those keys replaces it; the item list is not passed to SignUtil on this branch.
            params.putAll(totalMap);
            signMap = SignUtil.getSign(params);
        } else {
            //未传入总量时按item累计总库存和总价
            params.put("quantity", calculateTotalQuantity(item));
            params.put("price", calculateTotalPrice(item));
            // The items are signed together with params under the spc name, after quantity and
            // price have been filled in from them.
            signMap = SignUtil.getSign(params, item, "spc");
        }
        WholeSaleProductApi api = Config.getMarketRetrofit().create(WholeSaleProductApi.class);

        Call<String> call = api.editMoneyStock(signMap);
        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                MsgResult result = gson.fromJson(response.body(), MsgResult.class);
                callback.onSuccess(result);
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("修改价格库存:" + t.getMessage());
            }
        });

    }

    /**
     * Sets or clears the promotion flag on many products in one POST: value is 1 or 0 and the ids
     * go in as a positional map signed under the ids name.
     */
    public static void changePromotionState(List<String> ids, boolean isPromote, final CommitMsgCallback callback) {
        Map<String, String> signIdsMap = getSignIdsMap(ids);
        Map<String, String> params = new HashMap<>();
        params.put("token", Config.getToken());
        params.put("value", isPromote ? "1" : "0");
        params.put("opt", "is_promote");
        Map<String, String> signParams = SignUtil.getSign(params, "ids", signIdsMap);
        WholeSaleProductApi api = Config.getMarketRetrofit().create(WholeSaleProductApi.class);
        Call<String> call = api.changePromotionState(signParams);
        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                MsgResult result = gson.fromJson(response.body(), MsgResult.class);
                callback.onSuccess(result);
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("设置促销/取消促销:" + t.getMessage());
            }
        });
    }

    /**
     * Keys each id by its list position as a string, so ["a7","b2"] becomes {"0"="a7","1"="b2"};
     * an empty list gives an empty map.
     */
    private static Map<String, String> getSignIdsMap(List<String> ids) {
        Map<String, String> signIdsMap = new HashMap<>();
        for (int i = 0; i < ids.size(); i++) {
            signIdsMap.put("" + i, ids.get(i));
        }
        return signIdsMap;
    }

    /**
     * Adds up only items whose sign name is quantity, each value parsed by
     * NumberUtil.getIntFromString; values read as 3 and 5 give "8", and no matching items give
     * "0".
     */
    private static String calculateTotalQuantity(List<SignHelperItem> items) {
        int totalQuantity = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSignSecStr().equals("quantity")) {
                totalQuantity += NumberUtil.getIntFromString(items.get(i).getValue());
            }
        }
        return "" + totalQuantity;
    }

    /**
     * Same walk as the quantity sum but over price items parsed as doubles; values read as 9.5 and
     * 10 give "19.5", and no matching items give "0.0", since concatenation prints a double with
     * its decimal part.
     */
    private static String calculateTotalPrice(List<SignHelperItem> items) {
        double totalPrice = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSignSecStr().equals("price")) {
                totalPrice += NumberUtil.getDoubleFromString(items.get(i).getValue());
            }
        }
        return "" + totalPrice;
    }
}
