/*
 * Fields are registered with their error text through the chainable addFormElement. isPassCheck
 * then walks them in order and stores the first failure's message for getErrMessage.
 */
package com.jalmezo.libs.util;

import com.jalmezo.libs.model.CheckNullItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单非空检测，按添加顺序检测，返回第一条不通过的错误信息
 */
public class CheckFormUtil {
    private List<CheckNullItem> items = new ArrayList<>();
    private String errMessage = "";

    public CheckFormUtil addFormElement(String content, String errMessage) {
        CheckNullItem item = new CheckNullItem();
        item.setCheckContent(content);
        item.setErrMessage(errMessage);
        items.add(item);
        return this;
    }

    public boolean isPassCheck() {
        for (CheckNullItem item : items) {
            String result = isPassCheck(item.getCheckContent(), item.getErrMessage());
            // An empty result means the item passed, and the first non-empty message stops the
            // scan.
            if (result.length() > 0) {
                errMessage = result;
                return false;
            }
        }
        // Cleared on success so a message left by an earlier failed run does not linger.
        errMessage = "";
        return true;
    }

    /**
     * 通过返回""，否则返回错误信息
     */
    public String isPassCheck(String content, String errMessage) {
        // Whitespace-only content counts as empty, so "  " fails as well as null and "".
        if (content == null || content.trim().length() == 0) {
            return errMessage;
        }
        return "";
    }

    public String getErrMessage() {
        return errMessage;
    }
}
