/*
 * Outer wrapper whose `data` field holds the list of NetCategory entries from a category response.
 */
package com.jalmezo.mall.bean.response;

import java.util.List;

/**
 * @desction ：自定义的：商品网络分类的外布壳
 */
@SuppressWarnings("all")
public class NetCategoryOutter {
    private List<NetCategory> data;

    public List<NetCategory> getData() {
        return data;
    }

    public void setData(List<NetCategory> data) {
        this.data = data;
    }
}
