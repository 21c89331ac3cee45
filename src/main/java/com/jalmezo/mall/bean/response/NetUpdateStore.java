/*
 * Holds only the message string returned after a stock edit.
 */
package com.jalmezo.mall.bean.response;

/**
 * 编辑库存的返回结果
 */
public class NetUpdateStore {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
