/*
 * Deserializes a wholesale delivery JSON object whose real content sits one level down, under a
 * key. The value under the first key is mapped by a new Gson instance into a
 * NetWholesaleDetailDelivery. An object with no keys, a first value that is not an object, or any
 * parse error gives null, and the error is printed.
 */
package com.jalmezo.mall.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.jalmezo.mall.bean.response.NetWholesaleDetailDelivery;

import java.lang.reflect.Type;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 配送信息反序列化适配器
 */

public class DeliveryAdapter implements JsonDeserializer<NetWholesaleDetailDelivery> {
    @Override
    public NetWholesaleDetailDelivery deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            String jsonStr = json.toString();

            // 返回结果中的data是一个json对象 这里需要再执行一次json解析
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<?> keys = jsonObject.keys();

            // 这里默认取第一个key
            if (keys.hasNext()) {
                String key = (String) keys.next();
                JSONObject inner = (JSONObject) jsonObject.get(key);
                Gson gson = new Gson();
                // The org.json object is turned back into text so that Gson can parse it.
                return gson.fromJson(inner.toString(), NetWholesaleDetailDelivery.class);
                
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
