/*
 * Receiver address in which every field is a string, including id, zipcode and is_default.
 * Comparisons therefore need equals, not ==.
 */
package com.jalmezo.mall.bean.response;

/**
 * 收货地址（/homeapi/receiver），area 为 "省 市 区"，is_default "1" 为默认地址
 */
public class NetAddressItem {
    /**
     * The id is a string here, while NetAreaItem ids are ints.
     */
    private String id;
    private String name;
    private String mobile;
    private String address;
    /**
     * Holds the three region names in one string, while province, city and district hold them
     * separately. Nothing in this class keeps the two forms in step.
     */
    private String area;
    private String province;
    private String city;
    private String district;
    /**
     * Kept as a string, so leading zeros in a postcode survive.
     */
    private String zipcode;
    /**
     * Comparing as "1".equals(getIs_default()) makes a null value count as not default.
     */
    private String is_default;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}
