/*
 * Carries the default receiver shown on the order-confirmation page as six independent strings
 * with plain accessors. Nothing here checks or combines them.
 */
package com.jalmezo.mall.bean.response;

/**
 * 确认订单页的默认收货人
 */
public class NetCheckStandReceiver {
    private String id;
    private String name;
    /**
     * mobile and phone are kept side by side. This class prefers neither when both or neither are
     * set.
     */
    private String mobile;
    private String phone;
    private String area;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
