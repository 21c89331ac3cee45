package com.jalmezo.mall.bean.response;

import java.util.List;

/**
 * Specs of a product in two lists. spcPriceQuantity holds specs added by the retailer, and dict
 * holds specs defined by the platform.
 */
public class NetSpc {
    //    零售商添加的规格
//    {
//        "price": "10.00",
//            "wholesale_price": 0,
//            "tax_rate": null,
//            "quantity": 133,
//            "quantity_plan": 3,
//            "quantity_stock": 110,
//            "rule_00": "13",
//            "rule_01": "0",
//            "rule_02": 0,
//            "id": 118,
//            "name": "1117装修",
//            "seller_id": 45,
//            "quantity_started": 1,
//            "manage_type": 0
//    }

    private List<NetSpcPriceQuantityItem> spcPriceQuantity;

    //    零售商添加的规格
    public List<NetSpcPriceQuantityItem> getSpcPriceQuantity() {
        return spcPriceQuantity;
    }

    public void setSpcPriceQuantity(List<NetSpcPriceQuantityItem> spcPriceQuantity) {
        this.spcPriceQuantity = spcPriceQuantity;
    }

    //    平台添加的规格
    private List<NetDictItem> dict;


    public List<NetDictItem> getDict() {
        return dict;
    }

    public void setDict(List<NetDictItem> dict) {
        this.dict = dict;
    }
//    [
//    {
//        "id": "1",
//            "name": "颜色",
//            "sort_order": 0,
//            "value": [
//        {
//            "sdv_id": "11",
//                "name": "黑色"
//        },
//        {
//            "sdv_id": "13",
//                "name": "白色"
//        },
//        {
//            "sdv_id": "12",
//                "name": "灰色"
//        }
//        ]
//    }
//]
}
