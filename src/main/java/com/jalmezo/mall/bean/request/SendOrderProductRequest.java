/*
 * Parameters for a delivery request. It holds the order id, the delivery name and number, a memo
 * and an `opt` action string. All are plain Strings set through setters, with no check between
 * them.
 */
package com.jalmezo.mall.bean.request;

/**
 * @desction ：自定义的：送货的网络请求
 */
@SuppressWarnings("all")
public class SendOrderProductRequest {
    /**
     * Unlike the refund request, `opt` has no default. It stays null unless `setOpt` is called, so
     * a caller must set it before sending.
     */
    private String opt;
    private String order_id;
    private String delivery_name;
    private String delivery_sn;
    private String memo;

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getDelivery_name() {
        return delivery_name;
    }

    public void setDelivery_name(String delivery_name) {
        this.delivery_name = delivery_name;
    }

    public String getDelivery_sn() {
        return delivery_sn;
    }

    public void setDelivery_sn(String delivery_sn) {
        this.delivery_sn = delivery_sn;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
