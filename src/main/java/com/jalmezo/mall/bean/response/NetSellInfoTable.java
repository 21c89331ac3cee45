/*
 * Holds the parsed delivery-area rows; NetSellInfo hands this list to its bean as it is, header
 * included.
 */
package com.jalmezo.mall.bean.response;

import java.util.List;

/**
 * 配送区域表格，由SellInfoTableAdapter解析：首行为表头[省,市,区]
 */
public class NetSellInfoTable {
    private List<String[]> items;

    public List<String[]> getItems() {
        return items;
    }

    public void setItems(List<String[]> items) {
        this.items = items;
    }
}
