/*
 * Wraps a version-check reply: code tells the caller whether to update, message carries the text,
 * and data holds the UpdateData details. Nothing here acts on the code.
 */
package com.jalmezo.mall.bean.response;

/**
 * 版本检测返回，code：200需要更新，304不需要更新，400检测出错
 */
public class NetUpdate {
    private int code;
    private String message;
    private UpdateData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UpdateData getData() {
        return data;
    }

    public void setData(UpdateData data) {
        this.data = data;
    }
}
