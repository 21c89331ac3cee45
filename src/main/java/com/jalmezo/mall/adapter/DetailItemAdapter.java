/*
 * Builds a NetOrderDetailList of NetDetailProduct items from a data value that may be a JSON array
 * or a JSON object. deserialize looks at the first character of the JSON text and passes the text
 * to the array reader or the object reader. Each reader maps every element, or every key's value,
 * with Gson and stores the list through setProducts. Text that begins with neither bracket, such
 * as a JSON null, gives null. Any parse error also gives null after printing.
 */
package com.jalmezo.mall.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.jalmezo.mall.bean.response.NetDetailProduct;
import com.jalmezo.mall.bean.response.NetOrderDetailList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单列表项目反序列化适配器
 */

public class DetailItemAdapter implements JsonDeserializer<NetOrderDetailList> {
    @Override
    public NetOrderDetailList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        NetOrderDetailList listObj = null;
        try {
            // data有可能是obj || list

            if (json != null) {
                String jsonStr = json.toString();
                if (jsonStr != null) {
                    if (jsonStr.startsWith("[")) {
                        listObj = getJsonListByList(jsonStr);
                    }
                    else if (jsonStr.startsWith("{")) {
                        listObj = getJsonListByObj(jsonStr);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listObj;
    }

    /**
     * Keeps the array order, so element i becomes product i. An element that is not an object
     * throws, and deserialize then returns null for the whole list.
     */
    private NetOrderDetailList getJsonListByList(String jsonStr) throws Exception {
        JSONArray jsonArray = new JSONArray(jsonStr);
        Gson gson = new Gson();
        NetOrderDetailList listObj = new NetOrderDetailList();
        List<NetDetailProduct> products = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject oj = jsonArray.getJSONObject(i);
            String strObj = oj.toString();
            NetDetailProduct product =  gson.fromJson(strObj, NetDetailProduct.class);
            products.add(product);
        }
        listObj.setProducts(products);
        return listObj;
    }

    /**
     * Drops the keys and keeps each value as one product, in the order the org.json key iterator
     * returns. A value that is not an object throws a ClassCastException, which deserialize
     * catches, so the result is null.
     */
    private NetOrderDetailList getJsonListByObj(String jsonStr) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonStr);
        Iterator<?> keys = jsonObject.keys();

        // 设置json中的数据
        NetOrderDetailList listObj =  new NetOrderDetailList();
        Gson gson = new Gson();
        List<NetDetailProduct> products = new ArrayList<>();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            JSONObject inner = (JSONObject) jsonObject.get(key);
            if (inner != null) {
                String strObj = inner.toString();
                NetDetailProduct product =  gson.fromJson(strObj, NetDetailProduct.class);
                products.add(product);
            }
        }
        listObj.setProducts(products);
        return listObj;
    }
}
