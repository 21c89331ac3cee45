/*
 * Carries four amounts of a wholesale order detail as raw strings with plain getters and setters.
 * Nothing here parses or sums them, so callers must convert each value themselves and handle null
 * for any field that was never set.
 */
package com.jalmezo.mall.bean.response;

/**
 * 批发订单详情支付金额，均为字符串
 */
public class NetWholesaleDetailPayment {
    /**
     * Kept as text; no relation to coupon_amount, voucher_amount or manjian is checked here.
     */
    private String payment_amount;
    private String coupon_amount;
    private String voucher_amount;
    private String manjian;

    public String getPayment_amount() {
        return payment_amount;
    }

    public void setPayment_amount(String payment_amount) {
        this.payment_amount = payment_amount;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getVoucher_amount() {
        return voucher_amount;
    }

    public void setVoucher_amount(String voucher_amount) {
        this.voucher_amount = voucher_amount;
    }

    public String getManjian() {
        return manjian;
    }

    public void setManjian(String manjian) {
        this.manjian = manjian;
    }
}
