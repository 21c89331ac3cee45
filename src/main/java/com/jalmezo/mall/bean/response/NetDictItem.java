/*
 * Describes one platform spec dimension with its selectable values. The product classes look a
 * value up by sdv_id to turn a selected id into its display name, and they keep the list order as
 * the display order.
 */
package com.jalmezo.mall.bean.response;

import java.util.List;

/**
 * 平台添加的规格，如颜色，及其可选值
 */
public class NetDictItem {
    private String id;
    private String name;
    /**
     * Parsed and exposed only. The conversions in NetProductBaseInfo and NetWholeSaleProduct keep
     * the dictionary's list order rather than sorting by this field.
     */
    private int sort_order;
    private List<Value> value;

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

    public int getSort_order() {
        return sort_order;
    }

    public void setSort_order(int sort_order) {
        this.sort_order = sort_order;
    }

    public List<Value> getValue() {
        return value;
    }

    public void setValue(List<Value> value) {
        this.value = value;
    }

    //规格值
    public static class Value {
        /**
         * sdv_id is the key that rule_00..rule_02 in a spec row refer to; name is the text shown
         * for it.
         */
        private String sdv_id;
        private String name;

        public String getSdv_id() {
            return sdv_id;
        }

        public void setSdv_id(String sdv_id) {
            this.sdv_id = sdv_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
