/*
 * Response holder that pairs an int status with a message. A missing status stays 0, the same as
 * the failure value.
 */
package com.jalmezo.mall.bean.response;

/**
 * 提交结果 {"status":1,"msg":".."}，status为0表示失败
 */
public class MsgResult {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
