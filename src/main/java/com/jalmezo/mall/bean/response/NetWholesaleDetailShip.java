/*
 * Holds the receiver's name, mobile number, area and street address as four independent strings
 * with plain accessors. No field is checked or combined here; a full address, for example, has to
 * be built by the caller from ship_area and ship_address, and unset fields read as null.
 */
package com.jalmezo.mall.bean.response;

/**
 * 批发订单详情收货人信息
 */
public class NetWholesaleDetailShip {
    private String ship_uname;
    private String ship_mobile;
    private String ship_area;
    private String ship_address;

    public String getShip_uname() {
        return ship_uname;
    }

    public void setShip_uname(String ship_uname) {
        this.ship_uname = ship_uname;
    }

    public String getShip_mobile() {
        return ship_mobile;
    }

    public void setShip_mobile(String ship_mobile) {
        this.ship_mobile = ship_mobile;
    }

    public String getShip_area() {
        return ship_area;
    }

    public void setShip_area(String ship_area) {
        this.ship_area = ship_area;
    }

    public String getShip_address() {
        return ship_address;
    }

    public void setShip_address(String ship_address) {
        this.ship_address = ship_address;
    }
}
