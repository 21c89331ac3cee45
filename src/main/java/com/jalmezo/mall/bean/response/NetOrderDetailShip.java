/*
 * Holds the ship block of an order detail: receiver name, mobile, landline, area and street
 * address, each a plain string with accessors. The field notes say the landline serves when no
 * mobile is given, but that choice is left to the caller; this class stores both and decides
 * nothing.
 */
package com.jalmezo.mall.bean.response;

/**
 * 订单详情里的收货信息 ship。
 */
public class NetOrderDetailShip {
    private String ship_uname;//收货人
    private String ship_mobile;//手机
    private String ship_phone;//电话，没有手机时用
    private String ship_area;//地区
    private String ship_address;//详细地址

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

    public String getShip_phone() {
        return ship_phone;
    }

    public void setShip_phone(String ship_phone) {
        this.ship_phone = ship_phone;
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
