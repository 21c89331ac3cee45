/*
 * Holds order status codes as int constants, and in each instance a single status value (o_status)
 * alongside an int total.
 */
package com.jalmezo.mall.bean.response;

public class NetOrderNum {
    /**
     * The return and refund codes run from 300 to 304 and are declared out of numeric order. The
     * normal flow uses 0 and 200 to 202, and the closing states use 404 and 405.
     */
    public static final int WAIT_BACK_MONEY = 300;
    public static final int IS_BACK = 304;
    public static final int BACK_SUCCESS = 303;

    //    退货中
    public static final int WAIT_BACK_PRODUCT = 301;
    public static final int HAS_BACK_PRODUCT = 302;

    //      "300": "待退款",
//              "301": "待退货",
//              "302": "已退货",
//              "303": "退货完成",
//              "304": "已退款"
    public static final int CANCEL_SELLER = -1;//    退货时的缺货

    public static final int WAIT_PAY = 0;
    public static final int HAS_PAY = 200;
    public static final int HAS_SEND = 201;
    public static final int FINSH_ORDER = 202;

    public static final int CANCEL_ORDER = 404;
    public static final int REFUSE_BACK = 405;

    /**
     * Both fields default to 0, and 0 equals WAIT_PAY, so an unset o_status reads as that code.
     */
    private int o_status;
    private int total;

    public int getO_status() {
        return o_status;
    }

    public void setO_status(int o_status) {
        this.o_status = o_status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
