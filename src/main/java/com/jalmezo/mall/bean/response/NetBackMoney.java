/*
 * Refund details nested in an order detail response. Every value is a string except amount.
 */
package com.jalmezo.mall.bean.response;

/**
 * 订单详情里的退款信息 refund_info。
 */
public class NetBackMoney {
    private String refund_status;//"3" 时不显示退款时间
    /**
     * Both times are kept as the server's strings; nothing here parses them.
     */
    private String create_time;//申请时间
    private String update_time;//退款时间
    private String refund_no;//退单号
    /**
     * Stored as a double, so an absent amount reads as 0.0 and formatting for display is left to
     * the caller.
     */
    private double amount;//退款金额

    public String getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(String refund_status) {
        this.refund_status = refund_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getRefund_no() {
        return refund_no;
    }

    public void setRefund_no(String refund_no) {
        this.refund_no = refund_no;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
