/*
 * Represents one product in the product-center list and converts it into a ProductCenterBean for
 * display. getProductCenterBean copies the fields, builds the image URL from getImgBaseUrl plus
 * thumb_path, and turns the integer status and is_promote codes into booleans. getImgBaseUrl is
 * protected, so a subclass can point images at another host without touching the conversion.
 */
package com.jalmezo.mall.bean.response;

import com.jalmezo.mall.UrlConfig;
import com.jalmezo.mall.mvp.m.ProductCenterBean;

/**
 * 商品中心列表的一个商品；thumb_path 是相对主地址的图片路径，status 1 为上架
 */
public class NetProduct {
    private String id;
    private String name;
    private String thumb_path;
    private int stock;
    private int sales;
    private double price;
    private int status;
    private int is_promote;

    public ProductCenterBean getProductCenterBean() {
        ProductCenterBean bean = new ProductCenterBean();
        bean.setId(id);
        bean.setName(name);
        // A null or empty thumb_path gives an empty string instead of a bare host. Note that the
        // full image URL is stored in the intro field.
        bean.setIntro(thumb_path == null || thumb_path.length() == 0 ? "" : getImgBaseUrl() + thumb_path);
        bean.setStock(stock);
        bean.setBuyNum(sales);
        bean.setPrice(price);
        // Only exactly 1 counts as true, so 0 or 2 both map to false. is_promote below follows the
        // same rule.
        bean.setUp(status == 1);
        bean.setPromote(is_promote == 1);
        return bean;
    }

    protected String getImgBaseUrl() {
        return UrlConfig.getMainUrl();
    }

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

    public String getThumb_path() {
        return thumb_path;
    }

    public void setThumb_path(String thumb_path) {
        this.thumb_path = thumb_path;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_promote() {
        return is_promote;
    }

    public void setIs_promote(int is_promote) {
        this.is_promote = is_promote;
    }
}
