/*
 * Plain request holder with an int id, two double amounts and two strings named field and opt.
 * @SuppressWarnings("all") turns off every warning for the class.
 */
package com.jalmezo.mall.bean.request;

/**
 * @desction ：自定义的：修改订单价格的网络请求
 */
@SuppressWarnings("all")
public class EditMoneyRequest {
    private int id;
    private double value;
    private double total_amount;
    private String field;
    private String opt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }
}
