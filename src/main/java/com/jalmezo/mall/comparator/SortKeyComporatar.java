/*
 * Orders "key=value" strings by the text before the first '=', so "b=1" sorts after "a=9" and
 * equal keys compare as 0.
 */
package com.jalmezo.mall.comparator;

import java.util.Comparator;

/**
 * 根据请求参数第一位排序
 */
public class SortKeyComporatar implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {

        String[] n1 = o1.split("=");
        String[] n2 = o2.split("=");

        return n1[0].compareTo(n2[0]);
    }
}
