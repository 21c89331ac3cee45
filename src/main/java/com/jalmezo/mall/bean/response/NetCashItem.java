/*
 * Withdrawal record in which every field is a string, including amount, fee, time and status. Any
 * arithmetic or comparison has to parse the values first.
 */
package com.jalmezo.mall.bean.response;

/**
 * 提现记录：ctime 为秒级时间戳，memo 为用户备注，remark 为拒绝原因，status 为 1-5
 */
public class NetCashItem {
    /**
     * Holds seconds, not milliseconds: multiply by 1000 before building a java.util.Date. For
     * example, "60" becomes 60000 ms.
     */
    private String ctime;
    private String bank_account;
    /**
     * amount and fee are separate strings, and nothing here combines them.
     */
    private String amount;
    private String fee;
    private String memo;
    private String remark;
    /**
     * Status is a string, so compare it with equals against "1" through "5".
     */
    private String status;

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
