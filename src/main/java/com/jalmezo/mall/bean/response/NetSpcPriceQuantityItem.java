/*
 * Describes one retailer spec row with its price, stock and selected platform spec values.
 * NetProductBaseInfo reads id, name, price, quantity and the three rule fields to build its spec
 * table. NetWholeSaleProduct joins the rule fields into a combination code that is matched against
 * the buyer's choice. The remaining fields are only parsed and exposed.
 */
package com.jalmezo.mall.bean.response;

/**
 * 零售商添加的规格：价格、库存，rule_00..rule_02为各平台规格所选值的sdv_id（"0"为未选）
 */
public class NetSpcPriceQuantityItem {
    /**
     * Written as the last, spc column of the product-detail spec table.
     */
    private String id;
    /**
     * Fills the single name column when the product has no platform dictionary.
     */
    private String name;
    private double price;
    private double wholesale_price;
    private String tax_rate;
    /**
     * This field, not quantity_stock or quantity_plan, is the stock that both product classes
     * show.
     */
    private int quantity;//库存
    private int quantity_plan;
    private int quantity_stock;
    /**
     * Slot order matters: rule_00 pairs with the first dictionary entry, rule_01 with the second
     * and rule_02 with the third. With two entries, NetWholeSaleProduct builds a code such as
     * 12-34 and ignores rule_02.
     */
    private String rule_00;
    private String rule_01;
    private String rule_02;
    private String seller_id;
    private int quantity_started;//起卖数量
    private int manage_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getWholesale_price() {
        return wholesale_price;
    }

    public void setWholesale_price(double wholesale_price) {
        this.wholesale_price = wholesale_price;
    }

    public String getTax_rate() {
        return tax_rate;
    }

    public void setTax_rate(String tax_rate) {
        this.tax_rate = tax_rate;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getQuantity_plan() {
        return quantity_plan;
    }

    public void setQuantity_plan(int quantity_plan) {
        this.quantity_plan = quantity_plan;
    }

    public int getQuantity_stock() {
        return quantity_stock;
    }

    public void setQuantity_stock(int quantity_stock) {
        this.quantity_stock = quantity_stock;
    }

    public String getRule_00() {
        return rule_00;
    }

    public void setRule_00(String rule_00) {
        this.rule_00 = rule_00;
    }

    public String getRule_01() {
        return rule_01;
    }

    public void setRule_01(String rule_01) {
        this.rule_01 = rule_01;
    }

    public String getRule_02() {
        return rule_02;
    }

    public void setRule_02(String rule_02) {
        this.rule_02 = rule_02;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public int getQuantity_started() {
        return quantity_started;
    }

    public void setQuantity_started(int quantity_started) {
        this.quantity_started = quantity_started;
    }

    public int getManage_type() {
        return manage_type;
    }

    public void setManage_type(int manage_type) {
        this.manage_type = manage_type;
    }
}
