/*
 * Turns a cart delivery fee JSON object into a NetCheckStandDeliveryDetail for Gson. Only the
 * value under the first key the org.json iterator yields is read, one field at a time. An object
 * with no keys gives null, and so does any failure, such as a missing field or a value that is not
 * an object; the error is printed.
 */
package com.jalmezo.mall.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.jalmezo.mall.bean.response.NetCheckStandDeliveryDetail;

import java.lang.reflect.Type;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 购物车运费反序列化适配器
 */

public class CartDeliveryAdapter implements JsonDeserializer<NetCheckStandDeliveryDetail> {
    @Override
    public NetCheckStandDeliveryDetail deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            String jsonStr = json.toString();

            //获取json数据
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<?> keys = jsonObject.keys();

            if (keys.hasNext()) {
                String key = (String) keys.next();
                JSONObject inner = (JSONObject) jsonObject.get(key);

                NetCheckStandDeliveryDetail detail = new NetCheckStandDeliveryDetail();

                // store_id is read as an int and stored as text, so 12 becomes "12". A missing or
                // non-numeric value throws, and the method returns null.
                detail.setStore_id("" + inner.getInt("store_id"));
                detail.setMsg(inner.getString("msg"));
                detail.setPrice(inner.getDouble("price"));
                detail.setShop_amount(inner.getDouble("shop_amount"));
                detail.setJian(inner.getDouble("jian"));
                detail.setTotal_amount(inner.getDouble("total_amount"));
                return detail;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
