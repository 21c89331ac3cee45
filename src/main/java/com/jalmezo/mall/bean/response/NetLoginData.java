/*
 * Holds the login reply: the session token, the store id and a numeric role. The field names match
 * the JSON keys in the class comment, so the reply maps onto them one to one.
 */
package com.jalmezo.mall.bean.response;

/**
 * 登录返回 {"token":"..","store_id":"..","role":1}
 */
public class NetLoginData {
    private String token;
    private String store_id;
    private int role;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
