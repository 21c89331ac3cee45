package com.jalmezo.libs.util;

import com.google.gson.Gson;

/**
 * Converts between JSON text and objects with one shared Gson instance using default settings.
 */
public class GsonUtil {
    private static Gson gson=new Gson();

    public static <T> T getObjectByJson(String jsondata, Class<T> clazz){
        return gson.fromJson(jsondata,clazz);
    }

    public static <T> String getJsonByObject(T t){
        return gson.toJson(t);
    }
}
