/*
 * Holds five int flags describing an order's kind and turns them into a display label.
 * getOrderTypeByIs checks the flags in a fixed order, and the first one equal to 1 decides the
 * label.
 */
package com.jalmezo.mall.bean;

public class OrderTypeParams {

    private int iscommon; //普通订单
    private int issdp;  //分销
    private int isgroup;    //团购
    private int iswholesale;    //批发
    private int ispromote;      //推广

    public int getIscommon() {
        return iscommon;
    }

    public void setIscommon(int iscommon) {
        this.iscommon = iscommon;
    }

    public int getIssdp() {
        return issdp;
    }

    public void setIssdp(int issdp) {
        this.issdp = issdp;
    }

    public int getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(int isgroup) {
        this.isgroup = isgroup;
    }

    public int getIswholesale() {
        return iswholesale;
    }

    public void setIswholesale(int iswholesale) {
        this.iswholesale = iswholesale;
    }

    public int getIspromote() {
        return ispromote;
    }

    public void setIspromote(int ispromote) {
        this.ispromote = ispromote;
    }

    /**
     * The checks run in the order iscommon, issdp, isgroup, iswholesale, ispromote. For example,
     * issdp=1 with isgroup=1 gives "分销订单". Only the value 1 counts, so 2 or -1 act as unset, and
     * when no flag is 1 the result is an empty string rather than null.
     */
    public String getOrderTypeByIs(){
        return iscommon==1?"普通订单":
                issdp==1?"分销订单":
                        isgroup==1?"团购订单":
                                iswholesale==1?"批发订单":
                                        ispromote==1?"推广订单":"";
    }
}
