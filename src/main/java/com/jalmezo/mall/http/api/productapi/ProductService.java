/*
 * Wraps the product endpoints of ProductApi as static asynchronous calls. Each method builds a
 * parameter map holding the token and usually an opt value, passes it through SignUtil.getSign,
 * enqueues the Retrofit call, and in the response handler parses the string body with Gson before
 * handing converted beans to the caller's callback. Failures reach the callback as a message
 * prefixed with the operation's label. The product list and the search share the static
 * callProductList field, so a new list or search request cancels one still in flight.
 */
package com.jalmezo.mall.http.api.productapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalmezo.mall.adapter.SellInfoTableAdapter;
import com.jalmezo.mall.bean.response.NetCategory;
import com.jalmezo.mall.bean.response.NetCategoryOutter;
import com.jalmezo.mall.bean.response.NetDescriptionBean;
import com.jalmezo.mall.bean.response.NetProduct;
import com.jalmezo.mall.bean.response.NetProductBaseInfo;
import com.jalmezo.mall.bean.response.NetSellInfo;
import com.jalmezo.mall.bean.response.NetSellInfoTable;
import com.jalmezo.mall.bean.response.NetUpdateStore;
import com.jalmezo.mall.bean.response.SimpleResult;
import com.jalmezo.mall.http.Config;
import com.jalmezo.mall.http.callback.CommitCallback;
import com.jalmezo.mall.http.callback.ListCallback;
import com.jalmezo.mall.http.callback.MyCallback;
import com.jalmezo.mall.http.callback.ObjectCallback;
import com.jalmezo.mall.mvp.m.ProductCenterBean;
import com.jalmezo.mall.mvp.m.layout.ProductBaseBean;
import com.jalmezo.mall.mvp.m.layout.SellInfoBean;
import com.jalmezo.mall.util.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ProductService {

    /**
     * Codes sent as the status parameter by changeProductState; for example upProduct sends status
     * "1" and delProduct sends status "2".
     */
    private static int DOWN_PRODUCT = 0;
    private static int UP_PRODUCT = 1;
    private static int DEL_PRODUCT = 2;

    /**
     * The pending list or search request shared by getProductList and findProductList; a
     * successful getProductList response sets it back to null, so a later request does not cancel
     * a call that has already finished.
     */
    private static Call<String> callProductList;

    /**
     * The state picks the filter: 2 sends stock=0 through getProductListNoProduct, 0 sends status
     * "1", and 1 sends status "0". Any other state builds no call, so the callback is never
     * invoked.
     */
    public static void getProductList(int state, String cid1, final ListCallback<ProductCenterBean> callback) {
        ProductApi api = Config.getRetrofit().create(ProductApi.class);
        // Cancelling the earlier list or search keeps its late response from delivering a stale
        // list after this one.
        if (callProductList != null && !callProductList.isCanceled()) {
            callProductList.cancel();
            callProductList=null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", Config.getToken());
        // The category filter is added only for a non-empty cid1; null or "" lists every category.
        if (cid1 != null && cid1.length() > 0) map.put("cid_1", cid1);
        Call<String> call = null;
        if (state == 2) {
            map.put("stock", "0");
            call = api.getProductListNoProduct(SignUtil.getSign(map));
        } else if (state == 0) {
            map.put("status", "1");
            call = api.getProductList(SignUtil.getSign(map));
        } else if (state == 1) {
            map.put("status", "0");
            call = api.getProductList(SignUtil.getSign(map));
        }
        if (call != null) {
            // Stored before enqueueing so the next list or search request can find and cancel it.
            callProductList = call;
            call.enqueue(new MyCallback() {
                @Override
                public void myOnResponse(Call<String> call, Response<String> response) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    // Gson returns null for a null or empty body; that case is reported below as
                    // an empty list, not as a failure.
                    List<NetProduct> netProducts = gson.fromJson(response.body(),
                            new TypeToken<List<NetProduct>>() {
                            }.getType());
                    List<ProductCenterBean> centerBeans = new ArrayList<>();
                    if (netProducts != null) {
                        for (int i = 0; i < netProducts.size(); i++) {
                            centerBeans.add(netProducts.get(i).getProductCenterBean());
                        }
                    }
                    callback.onSuccess(centerBeans);
                    callProductList = null;
                }

                @Override
                public void myOnFailure(Call<String> call, Throwable t) {
                    // A cancelled or closed-socket call goes to listCancel instead of onFailure,
                    // and the field is left as is because it already holds the call that replaced
                    // this one.
                    if (Config.getCancelMsg().equals(t.getMessage()) || Config.getSocketCloseMsg().equals(t.getMessage())) {
                        callback.listCancel();
                    } else {
                        callback.onFailure("商品列表:" + t.getMessage() );
                        callProductList = null;
                    }
                }
            });
        }
    }

    /**
     * Searches products by name and cancels any pending list or search first. Unlike
     * getProductList, every failure here, cancellation included, is reported through onFailure.
     */
    public static void findProductList(String searchTx, final ListCallback<ProductCenterBean> callback) {
        ProductApi api = Config.getRetrofit().create(ProductApi.class);
        if (callProductList != null) {
            callProductList.cancel();
        }
        Map<String, String> map = new HashMap<>();
        map.put("name", searchTx);
        map.put("token", Config.getToken());
        callProductList = api.findProductList(SignUtil.getSign(map));
        if (callProductList != null) {
            callProductList.enqueue(new MyCallback() {
                @Override
                public void myOnResponse(Call<String> call, Response<String> response) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    List<NetProduct> netProducts = gson.fromJson(response.body(),
                            new TypeToken<List<NetProduct>>() {
                            }.getType());
                    // An unparsable or empty body returns an empty list and exits before the field
                    // is cleared.
                    if (netProducts == null) {
                        callback.onSuccess(new ArrayList<>());
                        return;
                    }
                    List<ProductCenterBean> centerBeans = new ArrayList<>();
                    for (int i = 0; i < netProducts.size(); i++) {
                        centerBeans.add(netProducts.get(i).getProductCenterBean());
                    }
                    callback.onSuccess(centerBeans);
                    callProductList = null;
                }

                @Override
                public void myOnFailure(Call<String> call, Throwable t) {
                    callback.onFailure("查询商品:" + t.getMessage());
                    // A call cancelled by a newer request leaves the field, which holds that newer call.
                    if (callProductList == call) callProductList = null;
                }
            });
        }
    }

    /**
     * Asks for opt=basic and uses only the first element of the returned array; a null or empty
     * array reaches onFailure with an empty message.
     */
    public static void getBaseInfo(String id, final ObjectCallback<ProductBaseBean> callback) {
        ProductApi api = Config.getRetrofit().create(ProductApi.class);
        Map<String, String> map = new HashMap<>();
        map.put("opt", "basic");
        map.put("id", id);
        map.put("token", Config.getToken());
        Call<String> call = api.getDetailInfo(SignUtil.getSign(map));
        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                List<NetProductBaseInfo> netProductBaseInfos = gson.fromJson(response.body(),
                        new TypeToken<List<NetProductBaseInfo>>() {
                        }.getType());
                if (netProductBaseInfos != null && netProductBaseInfos.size() > 0) {
                    callback.onSuccess(netProductBaseInfos.get(0).getProductBaseBean(false));
                } else {
                    callback.onFailure("");
                }
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("商品详情-基本信息:" + t.getMessage());
            }
        });
    }

    /**
     * Asks for opt=saleattr; as with getBaseInfo, only the first array element is converted and an
     * empty result reports an empty failure message.
     */
    public static void getSellInfo(String id, final ObjectCallback<SellInfoBean> callback) {
        ProductApi api = Config.getRetrofit().create(ProductApi.class);
        Map<String, String> map = new HashMap<>();
        map.put("opt", "saleattr");
        map.put("id", id);
        map.put("token", Config.getToken());
        Call<String> call = api.getDetailInfo(SignUtil.getSign(map));
        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                GsonBuilder builder = new GsonBuilder();
                builder.serializeNulls();
                // The hierarchy adapter makes Gson parse NetSellInfoTable and any subclass with
                // SellInfoTableAdapter instead of reflection.
                builder.registerTypeHierarchyAdapter(NetSellInfoTable.class, new SellInfoTableAdapter());
                Gson gson = builder.create();
                List<NetSellInfo> netSellInfos = gson.fromJson(response.body(),
                        new TypeToken<List<NetSellInfo>>() {
                        }.getType());
                if (netSellInfos != null && netSellInfos.size() > 0) {
                    callback.onSuccess(netSellInfos.get(0).getSellInfoBean());
                } else {
                    callback.onFailure("");
                }
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("商品详情-销售信息:" + t.getMessage());
            }
        });
    }

    /**
     * Asks for opt=intro and passes on the image URL list taken from the first array element.
     */
    public static void getDescriptionInfo(String id, final ListCallback<String> callback) {
        ProductApi api = Config.getRetrofit().create(ProductApi.class);
        Map<String, String> map = new HashMap<>();
        map.put("opt", "intro");
        map.put("id", id);
        map.put("token", Config.getToken());
        Call<String> call = api.getDetailInfo(SignUtil.getSign(map));
        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                List<NetDescriptionBean> netDescriptionBeans = gson.fromJson(response.body(),
                        new TypeToken<List<NetDescriptionBean>>() {
                        }.getType());
                if (netDescriptionBeans != null && netDescriptionBeans.size() > 0) {
                    callback.onSuccess(netDescriptionBeans.get(0).getImgUrls(false));
                } else {
                    callback.onFailure("");
                }
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("商品描述（大图）:" + t.getMessage());
            }
        });
    }

    /**
     * upProduct, downProduct and delProduct differ only in the status code they hand to
     * changeProductState.
     */
    public static void upProduct(List<Integer> ids, CommitCallback callback) {
        changeProductState(ids, UP_PRODUCT, callback);
    }

    public static void downProduct(List<Integer> ids, CommitCallback callback) {
        changeProductState(ids, DOWN_PRODUCT, callback);
    }

    public static void delProduct(List<Integer> ids, CommitCallback callback) {
        changeProductState(ids, DEL_PRODUCT, callback);
    }

    /**
     * Signs the status, opt and token fields together with the ids map nested under the key "ids".
     * The callback receives the parsed SimpleResult, which is null when the body is null or empty.
     */
    private static void changeProductState(List<Integer> ids, int changeState, CommitCallback callback) {
        ProductApi api = Config.getRetrofit().create(ProductApi.class);
        Map<String, String> normalMap = getChangeProductMap(changeState);

        Map<String, String> idsMap = getIdsMap(ids);
        Map<String, String> map = SignUtil.getSign(normalMap, "ids", idsMap);
        Call<String> call = api.changeProductState(map);
        if (call != null) {
            call.enqueue(new MyCallback() {
                @Override
                public void myOnResponse(Call<String> call, Response<String> response) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    SimpleResult simpleResult = gson.fromJson(response.body(), SimpleResult.class);
                    callback.onSuccess(simpleResult);
                }

                @Override
                public void myOnFailure(Call<String> call, Throwable t) {
                    callback.onFailure("上下架商品：" + t.getMessage());
                }
            });
        }
    }

    /**
     * Keys each id by its list position as strings, e.g. ids [12, 7] become {"0":"12", "1":"7"};
     * an empty list gives an empty map.
     */
    private static Map<String, String> getIdsMap(List<Integer> ids) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < ids.size(); i++) {
            map.put("" + i, "" + ids.get(i));
        }
        return map;
    }

    /**
     * 编辑库存
     */
    public static void editStore(Map<String, String> normalMap, Map<String, String> optionAry, final ObjectCallback<String> callback) {
        // Writes opt=setstock and the token into the caller's normalMap, so that map is changed in
        // place.
        ProductApi api = Config.getRetrofit().create(ProductApi.class);
        normalMap.put("opt", "setstock");
        normalMap.put("token", Config.getToken());
        Map<String, String> map;
        // Per-option stocks are nested under "spc" only when optionAry has entries; otherwise only
        // the flat map is signed.
        if (optionAry != null && optionAry.size() > 0) {
            map = SignUtil.getSign(normalMap, "spc", optionAry);
        } else {
            map = SignUtil.getSign(normalMap);
        }
        Call<String> call = api.editStore(map);
        if (call != null) {
            call.enqueue(new MyCallback() {
                @Override
                public void myOnResponse(Call<String> call, Response<String> response) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    NetUpdateStore netUpdateStore = gson.fromJson(response.body(), NetUpdateStore.class);
                    // A body that parses to null is routed through myOnFailure so the caller gets
                    // the same prefixed failure message as a network error.
                    if (netUpdateStore == null) {
                        myOnFailure(call, new Throwable("找不到商品"));
                    } else {
                        callback.onSuccess(netUpdateStore.getMsg());
                    }
                }

                @Override
                public void myOnFailure(Call<String> call, Throwable t) {
                    callback.onFailure("编辑库存:" + t.getMessage());
                }
            });
        }
    }

    /**
     * Asks for opt=category and unwraps the list held by the outer object; a null parse result is
     * delivered as an empty list.
     */
    public static void loadProductCategory(final ListCallback<NetCategory> callback) {
        ProductApi api = Config.getRetrofit().create(ProductApi.class);
        Map<String, String> map = new HashMap<>();
        map.put("opt", "category");
        map.put("token", Config.getToken());
        Call<String> call = api.getProductType(SignUtil.getSign(map));
        call.enqueue(new MyCallback() {
            @Override
            public void myOnResponse(Call<String> call, Response<String> response) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                NetCategoryOutter netCategoryOutter = gson.fromJson(response.body(), NetCategoryOutter.class);
                if (netCategoryOutter == null) {
                    callback.onSuccess(new ArrayList<>());
                } else {
                    callback.onSuccess(netCategoryOutter.getData());
                }
            }

            @Override
            public void myOnFailure(Call<String> call, Throwable t) {
                callback.onFailure("商品分类:" + t.getMessage() );
            }
        });
    }

    /**
     * The status value is the decimal string of the code, e.g. DOWN_PRODUCT gives "0", and the
     * token is read fresh on each call.
     */
    private static Map<String, String> getChangeProductMap(int type) {
        Map<String, String> map = new HashMap<>();
        map.put("status", type + "");
        map.put("opt", "setStatus");
        map.put("token", Config.getToken());
        return map;
    }
}
