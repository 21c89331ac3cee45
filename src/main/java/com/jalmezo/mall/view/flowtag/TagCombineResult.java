/*
 * The price and stock for one combination of specification values, located by its joined code.
 */
package com.jalmezo.mall.view.flowtag;

/**
 * 组合规格：code 为各规格值code以"-"相连（如 "11-21"），及其价格和库存
 */
public class TagCombineResult {

    /**
     * For example "11-21", with one code per group in group order, so a lookup must build the key
     * in that same order.
     */
    private String code;
    private double price;
    /**
     * Stock for this combination only.
     */
    private int num;

    public TagCombineResult(String code, double price, int num) {
        this.code = code;
        this.price = price;
        this.num = num;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
