/*
 * Plain holder for a single message string, with a getter and setter.
 */
package com.jalmezo.mall.bean;

/**
 * 接口出错时的响应体 {"msg":"..."}
 */
public class ErrorBody {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
