/*
 * Holds one shipping record with four string values: an id, a delivery number, a delivery name and
 * a creation time. It has only plain getters and setters, with no parsing or checks, so the values
 * are returned exactly as they were set.
 */
package com.jalmezo.mall.bean.response;

public class NetWholesaleOrderSimpleShip {
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDelivery_sn() {
        return delivery_sn;
    }

    public void setDelivery_sn(String delivery_sn) {
        this.delivery_sn = delivery_sn;
    }

    public String getDelivery_name() {
        return delivery_name;
    }

    public void setDelivery_name(String delivery_name) {
        this.delivery_name = delivery_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * The fields are declared after the accessors; they follow the same snake_case naming as the
     * other response beans here.
     */
    private String id;
    private String delivery_sn;
    private String delivery_name;
    private String create_time;

}
