/*
 * Plain holder for one withdrawal record with getters and setters and no logic; strings start null
 * and amounts start at 0.0 until set.
 */
package com.jalmezo.mall.mvp.m;

/**
 * 提现记录（界面用）：cashResult 为状态文字，含“拒绝”时显示 refuseCause
 */
public class CashBean {
    /**
     * Kept as text; nothing here parses or orders by it.
     */
    private String cashTime;
    private String cashID;
    /**
     * cashPrice and fee are separate doubles; no net amount is derived, so cashPrice 100.0 and fee
     * 2.0 stay as set and any subtraction is the caller's.
     */
    private double cashPrice;
    private double fee;
    private String remark;
    private String refuseCause;
    private String cashResult;

    public String getCashTime() {
        return cashTime;
    }

    public void setCashTime(String cashTime) {
        this.cashTime = cashTime;
    }

    public String getCashID() {
        return cashID;
    }

    public void setCashID(String cashID) {
        this.cashID = cashID;
    }

    public double getCashPrice() {
        return cashPrice;
    }

    public void setCashPrice(double cashPrice) {
        this.cashPrice = cashPrice;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRefuseCause() {
        return refuseCause;
    }

    public void setRefuseCause(String refuseCause) {
        this.refuseCause = refuseCause;
    }

    public String getCashResult() {
        return cashResult;
    }

    public void setCashResult(String cashResult) {
        this.cashResult = cashResult;
    }
}
