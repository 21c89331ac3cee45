/*
 * Holds a single integer column value with plain accessors.
 */
package com.jalmezo.mall.bean.response;

/**
 * 规格表格的列
 */
public class NetTableCol {
    private int col;

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }
}
