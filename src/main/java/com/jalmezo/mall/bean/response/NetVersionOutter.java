/*
 * Wraps one NetVersion under data, which is null until set.
 */
package com.jalmezo.mall.bean.response;

public class NetVersionOutter {
    private NetVersion data;

    public NetVersion getData() {
        return data;
    }

    public void setData(NetVersion data) {
        this.data = data;
    }
}
