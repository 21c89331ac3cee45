/*
 * One selectable specification value: code identifies it and content is the text FlowLayout shows
 * on the tag.
 */
package com.jalmezo.mall.view.flowtag;

/**
 * 一个规格值：code 为规格值id，content 为显示的文字
 */
public class SingleTag {

    /**
     * Joined with the codes of the other groups' chosen values to find a TagCombineResult.
     */
    private String code;
    private String content;

    public SingleTag(String code, String content) {
        this.code = code;
        this.content = content;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
