/*
 * Maps a submit result into an int status and a text info; status is 0 when never set, which reads
 * as failure.
 */
package com.jalmezo.mall.bean.response;

/**
 * 提交结果 {"status":1,"info":".."}，status为0表示失败
 */
public class SimpleResult {
    private int status;
    private String info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
