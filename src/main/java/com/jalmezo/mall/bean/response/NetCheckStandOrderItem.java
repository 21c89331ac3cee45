/*
 * Holds one product line of the order-confirmation page as plain fields with getters and setters.
 * No conversion happens here, so a caller that shows the image must prefix thumb_path with the
 * wholesale base address itself.
 */
package com.jalmezo.mall.bean.response;

/**
 * 确认订单页的商品，thumb_path 是相对批发地址的图片路径
 */
public class NetCheckStandOrderItem {
    private String id;
    private String name;
    /**
     * price and origin_price are separate doubles. Nothing in this class compares them or
     * multiplies either by quantity.
     */
    private double price;
    private double origin_price;
    private int quantity;
    private String thumb_path;
    private String spc_name;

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

    public double getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(double origin_price) {
        this.origin_price = origin_price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getThumb_path() {
        return thumb_path;
    }

    public void setThumb_path(String thumb_path) {
        this.thumb_path = thumb_path;
    }

    public String getSpc_name() {
        return spc_name;
    }

    public void setSpc_name(String spc_name) {
        this.spc_name = spc_name;
    }
}
