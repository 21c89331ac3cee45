/*
 * Wraps a NetShareImage list under data. The getter returns the same list that was set, or null.
 */
package com.jalmezo.mall.bean.response;

import java.util.List;

public class NetShareImageOutter {

    private List<NetShareImage> data;

    public List<NetShareImage> getData() {
        return data;
    }

    public void setData(List<NetShareImage> data) {
        this.data = data;
    }
}
