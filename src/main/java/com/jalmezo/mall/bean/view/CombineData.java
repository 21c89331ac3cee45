/*
 * Bundles a merged cell's text with its width, height, left and top as plain ints, joining what
 * Size and Pos keep separately. No bounds or non-negative check is made, and every number is 0
 * until set.
 */
package com.jalmezo.mall.bean.view;

//合并后的单元格：内容、大小和位置
public class CombineData {
    private String content;
    private int width;
    private int height;
    private int left;
    private int top;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
