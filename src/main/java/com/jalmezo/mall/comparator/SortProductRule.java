/*
 * Orders NetTableCol entries by ascending getCol(), so col 2 comes before col 5 and equal cols
 * return 0.
 */
package com.jalmezo.mall.comparator;

import com.jalmezo.mall.bean.response.NetTableCol;

import java.util.Comparator;

/***
 * 商品排序比较器
 */
public class SortProductRule implements Comparator<NetTableCol> {
    @Override
    public int compare(NetTableCol o1, NetTableCol o2) {
        return o1.getCol()<o2.getCol()?-1:o1.getCol()==(o2.getCol())?0:1;
    }
}
