/*
 * Per-store checkout data from the network. It holds a delivery block, a list of transport
 * options, freight and total prices as doubles, item counts and weight as ints, and a `manjian`
 * string. Each field is exposed by a getter and setter pair with no logic in between. No helper
 * here combines these values, so any totals shown elsewhere must be built by the caller from the
 * raw fields.
 */
package com.jalmezo.mall.bean.response;

import java.util.List;

/**
 * @desction ：自定义的：结账中心的里的网络数据
 */
@SuppressWarnings("all")
public class NetCheckStandStore {
    /**
     * A NetCheckStandDeliveryData. This is a different type from the NetCheckStandDeliveryDetail
     * that NetCheckStandOrder reads its totals from.
     */
    private NetCheckStandDeliveryData delivery;
    private List<NetCheckStandTransport> transport;
    private double freight_price;
    private double total_price;
    private int total_num;
    private int total_quantity;
    private int total_weight;
    /**
     * Kept as a raw String. Nothing here parses it.
     */
    private String manjian;

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getTotal_quantity() {
        return total_quantity;
    }

    public void setTotal_quantity(int total_quantity) {
        this.total_quantity = total_quantity;
    }

    public int getTotal_weight() {
        return total_weight;
    }

    public void setTotal_weight(int total_weight) {
        this.total_weight = total_weight;
    }

    public List<NetCheckStandTransport> getTransport() {
        return transport;
    }

    public void setTransport(List<NetCheckStandTransport> transport) {
        this.transport = transport;
    }

    public double getFreight_price() {
        return freight_price;
    }

    public void setFreight_price(double freight_price) {
        this.freight_price = freight_price;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public NetCheckStandDeliveryData getDelivery() {
        return delivery;
    }

    public void setDelivery(NetCheckStandDeliveryData delivery) {
        this.delivery = delivery;
    }

    public String getManjian() {
        return manjian;
    }

    public void setManjian(String manjian) {
        this.manjian = manjian;
    }
}
