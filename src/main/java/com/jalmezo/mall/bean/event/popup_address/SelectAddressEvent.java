/*
 * Holds one address pick as three NetAreaItem levels (province, city and area) plus a display
 * string. All four are set independently. A receiver should treat any of them as null if the
 * sender left it unset.
 */
package com.jalmezo.mall.bean.event.popup_address;

import com.jalmezo.mall.bean.response.NetAreaItem;

/**
 * @desction ：自定义的：地址选择的事件
 */
@SuppressWarnings("all")
public class SelectAddressEvent {
    private NetAreaItem province;
    private NetAreaItem city;
    private NetAreaItem area;
    /**
     * Kept apart from the three items. Nothing here builds it from them, so the sender must keep
     * it in step.
     */
    private String addressStr;

    public NetAreaItem getProvince() {
        return province;
    }

    public void setProvince(NetAreaItem province) {
        this.province = province;
    }

    public NetAreaItem getCity() {
        return city;
    }

    public void setCity(NetAreaItem city) {
        this.city = city;
    }

    public NetAreaItem getArea() {
        return area;
    }

    public void setArea(NetAreaItem area) {
        this.area = area;
    }

    public String getAddressStr() {
        return addressStr;
    }

    public void setAddressStr(String addressStr) {
        this.addressStr = addressStr;
    }
}
