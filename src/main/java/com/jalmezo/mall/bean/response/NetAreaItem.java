/*
 * Area entry with an int id and a title string. The int id matches the type of the pid and
 * selectedId fields in LoadAddressDataEvent.
 */
package com.jalmezo.mall.bean.response;

/**
 * 省/市/县(区) 地址项（/api/area）
 */
public class NetAreaItem {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
