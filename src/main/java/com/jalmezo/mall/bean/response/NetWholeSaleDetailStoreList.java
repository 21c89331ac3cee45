/*
 * Groups a NetDeliveryShip, a NetWholesaleDetailStore list and a NetWholesaleDetailDelivery as
 * plain properties with no logic.
 */
package com.jalmezo.mall.bean.response;

import java.util.List;

public class NetWholeSaleDetailStoreList {

    /**
     * The field is named Ship with a capital letter, so setShip assigns it without this. The
     * accessors still use the usual getShip and setShip names.
     */
    private NetDeliveryShip Ship;

    private List<NetWholesaleDetailStore> store;
    private NetWholesaleDetailDelivery delivery;

    public NetDeliveryShip getShip() {
        return Ship;
    }

    public void setShip(NetDeliveryShip ship) {
        Ship = ship;
    }

    public List<NetWholesaleDetailStore> getStore() {
        return store;
    }

    public void setStore(List<NetWholesaleDetailStore> store) {
        this.store = store;
    }

    public NetWholesaleDetailDelivery getDelivery() {
        return delivery;
    }

    public void setDelivery(NetWholesaleDetailDelivery delivery) {
        this.delivery = delivery;
    }
}
