/*
 * Two string fields with snake_case names and matching accessors. The card number is stored as-is,
 * with no checking or formatting.
 */
package com.jalmezo.mall.bean.response;

/**
 * 提现账户：结算银行卡号及店铺名
 */
public class NetAccount {
    private String settlement_bank_account_number;
    private String store_name;

    public String getSettlement_bank_account_number() {
        return settlement_bank_account_number;
    }

    public void setSettlement_bank_account_number(String settlement_bank_account_number) {
        this.settlement_bank_account_number = settlement_bank_account_number;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }
}
