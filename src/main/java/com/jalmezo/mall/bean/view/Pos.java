/*
 * Holds a cell's left and top offsets as plain ints that start at 0 and are never range-checked.
 */
package com.jalmezo.mall.bean.view;

//表格单元格的位置
public class Pos {
    private int left;
    private int top;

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
