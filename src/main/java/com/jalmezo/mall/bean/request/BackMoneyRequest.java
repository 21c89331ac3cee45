/*
 * Request parameters for a refund. `opt` starts as "refund", so a caller normally sets only
 * `reason`, `order_id` and `to_status`. The underscore field names match the accessor names one to
 * one.
 */
package com.jalmezo.mall.bean.request;

/**
 * @desction ：自定义的：退款请求参数
 */
@SuppressWarnings("all")
public class BackMoneyRequest {
    private String opt="refund";
    private String reason;
    /**
     * This is an int, so it holds 0 until `setTo_status` is called.
     */
    private int to_status;
    private String order_id;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getTo_status() {
        return to_status;
    }

    public void setTo_status(int to_status) {
        this.to_status = to_status;
    }
}
