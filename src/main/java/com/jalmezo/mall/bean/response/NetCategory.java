/*
 * Category with a string id and name. The two-argument constructor builds entries in code, and the
 * empty one leaves both fields null for the setters to fill.
 */
package com.jalmezo.mall.bean.response;

/**
 * 商品分类
 */
public class NetCategory {
    private String id;
    private String name;

    public NetCategory() {
    }

    public NetCategory(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
