/*
 * Holds one product row of a wholesale order list. Unlike NetDetailProduct, price and quantity
 * arrive and stay as strings, so they are shown as text and need converting before any arithmetic.
 * The thumbnail path is relative and carries no host.
 */
package com.jalmezo.mall.bean.response;

/**
 * 批发订单列表中的一行商品；thumb_path 相对批发商城地址
 */
public class NetWholeSaleOrderItemLine {
    private String thumb_path;
    private String name;
    private String price;
    private String spc_name;
    private String quantity;

    public String getThumb_path() {
        return thumb_path;
    }

    public void setThumb_path(String thumb_path) {
        this.thumb_path = thumb_path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpc_name() {
        return spc_name;
    }

    public void setSpc_name(String spc_name) {
        this.spc_name = spc_name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
