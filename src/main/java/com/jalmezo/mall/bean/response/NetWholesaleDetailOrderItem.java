/*
 * Represents one product line of a wholesale order detail with String values, and getDetailBean
 * converts it into an OrderDetailBean for display. That conversion reads only the cover path,
 * name, spec name, price, quantity and item id. The other fields, including thumb, spec,
 * item_code, fugou_dis_price, memo, is_comment and store_id, are reachable only through their
 * accessors.
 */
package com.jalmezo.mall.bean.response;

import com.jalmezo.libs.util.NumberUtil;
import com.jalmezo.mall.UrlConfig;
import com.jalmezo.mall.mvp.m.OrderDetailBean;

public class NetWholesaleDetailOrderItem {
    /**
     * Builds a new bean on each call, so changes to the returned bean do not affect this object.
     * The image URL is the supermarket base URL followed by cover_path (not thumb). Price is
     * parsed to a double and quantity to an int through NumberUtil, while item_id is passed on as
     * its original string.
     */
    public OrderDetailBean getDetailBean(){
        OrderDetailBean bean = new OrderDetailBean();
        bean.setImgUrl(UrlConfig.getSuperMarketUrl() + cover_path);
        bean.setProductTitle(name);
        bean.setProductType(spc_name);
        bean.setShopMoney(NumberUtil.getDoubleFromString(price));
        bean.setProductNum(NumberUtil.getIntFromString(quantity));
        bean.setProductId(item_id);
        return bean;
    }

    /**
     * Every value is kept as a String exactly as set, and is parsed only inside getDetailBean.
     */
    private String spc_name;
    private String name;
    private String item_id;
    private String thumb;
    private String quantity;
    private String price;
    private String spec;
    private String item_code;
    private String fugou_dis_price;
    private String memo;
    private String cover_path;
    private String is_comment;
    private String store_id;

    public String getSpc_name() {
        return spc_name;
    }

    public void setSpc_name(String spc_name) {
        this.spc_name = spc_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getItem_code() {
        return item_code;
    }

    public void setItem_code(String item_code) {
        this.item_code = item_code;
    }

    public String getFugou_dis_price() {
        return fugou_dis_price;
    }

    public void setFugou_dis_price(String fugou_dis_price) {
        this.fugou_dis_price = fugou_dis_price;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
}
