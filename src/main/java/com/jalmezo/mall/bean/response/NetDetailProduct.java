/*
 * Maps one itemList entry of an order detail into the OrderDetailBean shown on the detail page.
 * The response fields sit behind plain accessors, and getOrderDetailBean copies them across. It
 * defaults a null spec name to an empty string and turns the relative thumb_path into a full image
 * URL whose host depends on whether the order is wholesale.
 */
package com.jalmezo.mall.bean.response;

import com.jalmezo.mall.UrlConfig;
import com.jalmezo.mall.mvp.m.OrderDetailBean;

/**
 * 订单详情 itemList 里的一件商品。
 */
public class NetDetailProduct {
    private String item_id;
    private String name;
    private String spc_name;//规格
    private double price;//店面价格
    private double origin_price;//参考价格
    private int quantity;
    private String thumb_path;//相对地址
    /**
     * Read and written only through its accessors; getOrderDetailBean does not copy it into the
     * bean.
     */
    private double fugou_dis_price;//复购优惠

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpc_name() {
        return spc_name;
    }

    public void setSpc_name(String spc_name) {
        this.spc_name = spc_name;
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

    public double getFugou_dis_price() {
        return fugou_dis_price;
    }

    public void setFugou_dis_price(double fugou_dis_price) {
        this.fugou_dis_price = fugou_dis_price;
    }

    /**
     * 转成详情页的商品。图片是主站（批发时是批发站）地址加 thumb_path，没有 thumb_path 时为空。
     */
    public OrderDetailBean getOrderDetailBean(boolean isWholesale) {
        OrderDetailBean bean = new OrderDetailBean();
        bean.setProductId(item_id);
        bean.setProductTitle(name);
        bean.setProductType(spc_name == null ? "" : spc_name);
        bean.setShopMoney(price);
        bean.setAverageMoney(origin_price);
        bean.setProductNum(quantity);
        if (thumb_path != null) {
            // Backslashes and double quotes are stripped before joining, so \"/a/b.jpg\" becomes
            // /a/b.jpg. An empty thumb_path still yields the bare base address; only null gives an
            // empty URL.
            String urlEnd = thumb_path.replace("\\", "").replace("\"", "");
            bean.setImgUrl((isWholesale ? UrlConfig.getSuperMarketUrl() : UrlConfig.getMainUrl()) + urlEnd);
        } else {
            bean.setImgUrl("");
        }
        return bean;
    }
}
