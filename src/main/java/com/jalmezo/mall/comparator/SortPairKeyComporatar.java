/*
 * Orders SignHelperItem pairs lexicographically by their first string, falling back to the second
 * string only when the first strings are equal. For example, (a,z) sorts before (b,a), and (a,b)
 * sorts before (a,c).
 */
package com.jalmezo.mall.comparator;

import com.jalmezo.mall.util.SignHelperItem;

import java.util.Comparator;

/**
 * 比较两个键值对
 */
public class SortPairKeyComporatar implements Comparator<SignHelperItem> {
    @Override
    public int compare(SignHelperItem o1, SignHelperItem o2) {
        String leftFirstStr = o1.getSignFirstStr();
        String rightFirstStr = o2.getSignFirstStr();
        String leftSecStr = o1.getSignSecStr();
        String rightSecStr = o2.getSignSecStr();
        if(!leftFirstStr.equals(rightFirstStr)){
            return leftFirstStr.compareTo(rightFirstStr);
        }else{
            return leftSecStr.compareTo(rightSecStr);
        }
    }
}
