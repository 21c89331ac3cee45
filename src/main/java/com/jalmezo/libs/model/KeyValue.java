/*
 * Mutable pair of a string key and a string value, with an empty constructor and setters so it can
 * be filled in after it is created.
 */
package com.jalmezo.libs.model;

/**
 * 键值对
 */
public class KeyValue {
    private String key;
    private String value;

    public KeyValue() {
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
