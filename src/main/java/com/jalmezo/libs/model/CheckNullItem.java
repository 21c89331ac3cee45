/*
 * A plain holder that pairs text to check for emptiness with the error message to report, plus a
 * specialNull string. It has no logic of its own, so callers do any checking.
 */
package com.jalmezo.libs.model;

/**
 * 检测非空选项
 */
public class CheckNullItem {

    private String checkContent;//检测内容
    private String errMessage;//错误信息

    public String getSpecialNull() {
        return specialNull;
    }

    public void setSpecialNull(String specialNull) {
        this.specialNull = specialNull;
    }

    private String specialNull;//特殊的非空信息

    public String getCheckContent() {
        return checkContent;
    }

    public void setCheckContent(String checkContent) {
        this.checkContent = checkContent;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

}
