/*
 * Holds one product line of an order as get/set properties: prices, quantity, spec names, codes,
 * thumbnail data and a memo. It does nothing beyond storing and returning each value.
 */
package com.jalmezo.mall.bean.response;

public class NetOrderProduct {
    //    "origin_price": "1.00",
    private double origin_price;

    /**
     * Kept apart from price and real_sub_total. This class computes none of these from the others,
     * so each holds only what was set, and 0 when never set.
     */
    public double getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(double origin_price) {
        this.origin_price = origin_price;
    }

    private String item_code;

    public String getItem_code() {
        return item_code;
    }

    public void setItem_code(String item_code) {
        this.item_code = item_code;
    }

    private String name;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private int thumb;

    /**
     * thumb is an int while thumb_path beside it holds text; the two are set independently and
     * never checked against each other.
     */
    public int getThumb() {
        return thumb;
    }

    public void setThumb(int thumb) {
        this.thumb = thumb;
    }

    private String spec;

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    private double real_sub_total;

    public double getReal_sub_total() {
        return real_sub_total;
    }

    public void setReal_sub_total(double real_sub_total) {
        this.real_sub_total = real_sub_total;
    }

    private int quantity;

    /**
     * Defaults to 0 when never set. Nothing here checks it against price or real_sub_total.
     */
    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    private double price;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    private double fugou_dis_price;

    public double getFugou_dis_price() {
        return fugou_dis_price;
    }

    public void setFugou_dis_price(double fugou_dis_price) {
        this.fugou_dis_price = fugou_dis_price;
    }

//            "memo": "{\"s_order_memo\":\"\",\"order_product_memo\":\"\"}",

    private String memo;

    /**
     * Returns the raw memo text, which according to the sample above is itself a JSON object
     * string. It is handed back unparsed, unlike payment_return in NetOrderDetailPayment.
     */
    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

//            "sdp_code": "",
    private String sdp_code;

    public String getSdp_code() {
        return sdp_code;
    }

    public void setSdp_code(String sdp_code) {
        this.sdp_code = sdp_code;
    }

    private String thumb_path;

    public String getThumb_path() {
        return thumb_path;
    }

    public void setThumb_path(String thumb_path) {
        this.thumb_path = thumb_path;
    }

    //                "spc_name": "黄色"
    private String spc_name;

    /**
     * Stored separately from spec; neither value is derived from the other.
     */
    public String getSpc_name() {
        return spc_name;
    }

    public void setSpc_name(String spc_name) {
        this.spc_name = spc_name;
    }
}
