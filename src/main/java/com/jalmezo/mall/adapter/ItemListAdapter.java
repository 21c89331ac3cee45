/*
 * Reads a list of NetWholesaleDetailItemList from a JSON object that wraps an array under its
 * first key. The array is written back to text, and Gson parses that text as a generic list. An
 * object with no keys, a first value that is not an array, or any failure gives null after
 * printing the error.
 */
package com.jalmezo.mall.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalmezo.mall.bean.response.NetWholesaleDetailItemList;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 供货列表信息反序列化适配器
 */

public class ItemListAdapter implements JsonDeserializer<List<NetWholesaleDetailItemList>> {
    @Override
    public List<NetWholesaleDetailItemList> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            String jsonStr = json.toString();

            // 返回结果中的data是一个json对象 这里需要再执行一次json解析
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<?> keys = jsonObject.keys();

            // 获取json中嵌套的数据
            if (keys.hasNext()) {
                String key = (String) keys.next();
                JSONArray jsonData = (JSONArray) jsonObject.get(key);
                // 使用Type和gson进行泛型解析
                Gson gson = new GsonBuilder().serializeNulls().create();
                // The empty anonymous subclass lets TypeToken keep
                // List<NetWholesaleDetailItemList> at run time. Without it, Gson would build maps
                // instead of typed items.
                return gson.fromJson(jsonData.toString(), new TypeToken<List<NetWholesaleDetailItemList>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
