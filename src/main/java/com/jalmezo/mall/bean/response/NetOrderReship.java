/*
 * Holds a company name, ship number and reship time as plain strings, each stored and returned
 * unchanged.
 */
package com.jalmezo.mall.bean.response;

public class NetOrderReship {
    private String company_name;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    private String ship_number;

    public String getShip_number() {
        return ship_number;
    }

    public void setShip_number(String ship_number) {
        this.ship_number = ship_number;
    }

    private String reship_time;

    /**
     * The time stays raw text, with no parsing or format check.
     */
    public String getReship_time() {
        return reship_time;
    }

    public void setReship_time(String reship_time) {
        this.reship_time = reship_time;
    }
}
