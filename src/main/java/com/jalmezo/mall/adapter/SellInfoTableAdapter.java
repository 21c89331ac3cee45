/*
 * Flattens a province, city and district JSON tree into rows of three strings for a
 * NetSellInfoTable. deserialize first turns array input into an object by keying each element with
 * its index. getTableByObj then walks each province, its cities (given as an object or an array)
 * and each city's districts, and adds one row per district. A JSONException during the walk gives
 * null, and so does any other error caught in deserialize.
 */
package com.jalmezo.mall.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.jalmezo.mall.bean.response.NetSellInfoTable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送详情表格信息适配器
 */

public class SellInfoTableAdapter implements JsonDeserializer<NetSellInfoTable> {
    @Override
    public NetSellInfoTable deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        NetSellInfoTable table = null;
        try {
            String jsonStr = json.toString();
            if (jsonStr == null) {
                table = new NetSellInfoTable();
                table.setItems(new ArrayList<String[]>());
                return table;
            }

            // 是一个列表
            if (jsonStr.startsWith("[") && jsonStr.endsWith("]") && jsonStr.length() > 2) {
                // 列表的每一项以其下标为键，转为与对象相同的形式
                JSONArray list = new JSONArray(jsonStr.trim());
                JSONObject newJson = new JSONObject();
                for (int i = 0; i < list.length(); i++) {
                    // Example: [{...},{...}] becomes {"0":{...},"1":{...}}, so both input shapes
                    // share one parser.
                    newJson.put(String.valueOf(i), list.get(i));
                }
                table = getTableByObj(newJson.toString());
            }
            else {
                table= getTableByObj(jsonStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return table;
    }

    /**
     * json对象转化为表格信息
     */
    private NetSellInfoTable getTableByObj(String jsonStr) {
        List<String[]> areas = new ArrayList<>();
        NetSellInfoTable table;
        try {
            // 返回结果中的data是一个json对象 这里需要再执行一次json解析
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<?> keys = jsonObject.keys();

            // 解析result, province -> city -> area 三级解析
            while (keys.hasNext()) {
                String key = (String) keys.next();
                JSONObject provinceInner = (JSONObject) jsonObject.get(key);
                String province;
                String city;
                String area;

                // 获取省名
                province = provinceInner.getString("title");

                // cities may be an object whose values are the cities, or an array of them. Both
                // branches build rows the same way.
                if (provinceInner.get("cities") instanceof JSONObject) {
                    // cities是json对象
                    JSONObject cities = (JSONObject) provinceInner.get("cities");
                    Iterator<?> cityInnerKeys = cities.keys();
                    while (cityInnerKeys.hasNext()) {
                        String cityKey = (String) cityInnerKeys.next();
                        JSONObject cityInner = (JSONObject) cities.get(cityKey);

                        // 取出市名
                        city = cityInner.getString("title");

                        // 取出区或者县名
                        JSONArray array = cityInner.getJSONArray("districts");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = (JSONObject) array.get(i);
                            area = obj.getString("title");

                            // Example: province A with city B and districts C and D gives the rows
                            // {A,B,C} and {A,B,D}. A city with no districts adds no row.
                            String[] tableLine = new String[3];
                            tableLine[0] = province;
                            tableLine[1] = city;
                            tableLine[2] = area;
                            areas.add(tableLine);
                        }
                    }
                }
                else {
                    // cities是json数组
                    JSONArray cities = provinceInner.getJSONArray("cities");
                    for (int pos = 0; pos < cities.length(); pos++) {
                        JSONObject cityInner = (JSONObject) cities.get(pos);

                        // 取出市名
                        city = cityInner.getString("title");

                        // 取出区或者县名
                        JSONArray array = cityInner.getJSONArray("districts");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = (JSONObject) array.get(i);
                            area = obj.getString("title");

                            String[] tableLine = new String[3];
                            tableLine[0] = province;
                            tableLine[1] = city;
                            tableLine[2] = area;
                            areas.add(tableLine);
                        }
                    }
                }
            }
            // The header is added only when data rows exist, so an empty tree gives an empty item
            // list with no header. Otherwise index 0 is the header.
            if (areas.size() > 0) {
                String[] header = new String[3];
                header[0] = "省";
                header[1] = "市";
                header[2] = "区";
                areas.add(0, header);
            }

            table = new NetSellInfoTable();
            table.setItems(areas);
        } catch (JSONException e) {
            e.printStackTrace();
            table = null;
        }
        return table;
    }
}
