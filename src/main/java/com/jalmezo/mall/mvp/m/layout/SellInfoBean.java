/*
 * Holds sales settings with no logic of its own: three sell-way strings, a mode, a sort value,
 * recommendation text, a top flag and two tables. Each getter returns the stored reference, so a
 * caller that changes a returned list or array also changes the bean.
 */
package com.jalmezo.mall.mvp.m.layout;

import java.util.List;

public class SellInfoBean {
    private String sellWayFirst;
    private String sellWaySecond;
    private String sellWayThird;
    private String sellMode;
    private String sort;
    private String recommand;
    /**
     * The getter is isTop() and the setter is setTop(), so bean-style tools see the property as
     * "top".
     */
    private boolean isTop;
    /**
     * Each element is one row as a String[]; nothing here fixes the row length or the column
     * order. The field is null until set.
     */
    private List<String[]> tableAreaPrice;
    /**
     * Same row shape as tableAreaPrice: a list of String[] rows that stays null until a setter
     * supplies it.
     */
    private List<String[]> tableSellArea;

    public String getSellWayFirst() {
        return sellWayFirst;
    }

    public void setSellWayFirst(String sellWayFirst) {
        this.sellWayFirst = sellWayFirst;
    }

    public String getSellWaySecond() {
        return sellWaySecond;
    }

    public void setSellWaySecond(String sellWaySecond) {
        this.sellWaySecond = sellWaySecond;
    }

    public String getSellWayThird() {
        return sellWayThird;
    }

    public void setSellWayThird(String sellWayThird) {
        this.sellWayThird = sellWayThird;
    }

    public String getSellMode() {
        return sellMode;
    }

    public void setSellMode(String sellMode) {
        this.sellMode = sellMode;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getRecommand() {
        return recommand;
    }

    public void setRecommand(String recommand) {
        this.recommand = recommand;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public List<String[]> getTableAreaPrice() {
        return tableAreaPrice;
    }

    public void setTableAreaPrice(List<String[]> tableAreaPrice) {
        this.tableAreaPrice = tableAreaPrice;
    }

    public List<String[]> getTableSellArea() {
        return tableSellArea;
    }

    public void setTableSellArea(List<String[]> tableSellArea) {
        this.tableSellArea = tableSellArea;
    }

}
