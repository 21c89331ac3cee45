/*
 * Plain mutable holder for two sign strings and a value. Each field stays null until its setter
 * runs, and the setters store their input without any check.
 */
package com.jalmezo.mall.util;

public class SignHelperItem {
    private String signFirstStr;
    private String signSecStr;
    private String value;

    public String getSignFirstStr() {
        return signFirstStr;
    }

    public void setSignFirstStr(String signFirstStr) {
        this.signFirstStr = signFirstStr;
    }

    public String getSignSecStr() {
        return signSecStr;
    }

    public void setSignSecStr(String signSecStr) {
        this.signSecStr = signSecStr;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
