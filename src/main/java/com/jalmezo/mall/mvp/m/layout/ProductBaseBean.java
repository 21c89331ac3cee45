/*
 * Basic information for the product detail layout: on-sale status, prices, stock, weight,
 * categories, images and a specification table. It only carries values between the parser that
 * fills it and the screen that reads it. The list fields have no initial value and stay null until
 * set.
 */
package com.jalmezo.mall.mvp.m.layout;

import java.util.List;

//商品详情-基础信息
public class ProductBaseBean {
    /**
     * A new instance holds 0, which reads as on sale with the take-down action shown, until the
     * setter runs.
     */
    private int status;//0 在售（显示下架），1 已下架（显示上架），2 不能上下架
    private int store;//库存
    /**
     * Own shop price, shown next to the guide price mprice.
     */
    private double price;//本店价
    private double mprice;//指导价
    private double weight;//重量（KG）
    /**
     * A missing category can come as null or as the string "false", so a reader must check both
     * before showing it.
     */
    private String productTypeBig;//分类，可能为null或"false"
    private String productTypeMiddle;
    private String productTypeLow;
    private String shopType;//生产方式
    private String productDescription;//商品简介
    /**
     * These three lists stay null until set, so a reader must check for null before iterating
     * them.
     */
    private List<String> tags;//标签
    private List<String> littleImgPath;//商品图片（完整地址）
    /**
     * Row 0 is the header and each row's last cell is an id. For example, with header {"size",
     * "spc"} and row {"L", "7"}, the value 7 is a specification id because the last header cell is
     * "spc".
     */
    private List<String[]> tableRule;//规格表：首行为表头，最后一列为id（表头"spc"时为规格id）

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStore() {
        return store;
    }

    public void setStore(int store) {
        this.store = store;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getMprice() {
        return mprice;
    }

    public void setMprice(double mprice) {
        this.mprice = mprice;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getProductTypeBig() {
        return productTypeBig;
    }

    public void setProductTypeBig(String productTypeBig) {
        this.productTypeBig = productTypeBig;
    }

    public String getProductTypeMiddle() {
        return productTypeMiddle;
    }

    public void setProductTypeMiddle(String productTypeMiddle) {
        this.productTypeMiddle = productTypeMiddle;
    }

    public String getProductTypeLow() {
        return productTypeLow;
    }

    public void setProductTypeLow(String productTypeLow) {
        this.productTypeLow = productTypeLow;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getLittleImgPath() {
        return littleImgPath;
    }

    public void setLittleImgPath(List<String> littleImgPath) {
        this.littleImgPath = littleImgPath;
    }

    public List<String[]> getTableRule() {
        return tableRule;
    }

    /**
     * Keeps the caller's list, so rows added to it afterwards also appear here.
     */
    public void setTableRule(List<String[]> tableRule) {
        this.tableRule = tableRule;
    }
}
