package com.jalmezo.mall.configs;

import com.jalmezo.mall.Mall;
import com.jalmezo.mall.R;

/**
 * 品牌代号与接口地址(地址见strings_a.xml)
 */
public enum CompanyEnum {
    vanward("vanward", R.string.url_main_vanward, R.string.url_market_vanward);

    private String code;
    private int url1Id;
    private int url2Id;

    CompanyEnum(String code, int url1Id, int url2Id) {
        this.code = code;
        this.url1Id = url1Id;
        this.url2Id = url2Id;
    }

    public String getCode() {
        return code;
    }

    /**
     * 主域名
     */
    public String getUrl1() {
        return Mall.getSuperContext().getString(url1Id);
    }

    /**
     * 商城域名
     */
    public String getUrl2() {
        return Mall.getSuperContext().getString(url2Id);
    }

    public static CompanyEnum getCompany(String code) {
        for (CompanyEnum company : values()) {
            if (company.code.equals(code)) {
                return company;
            }
        }
        return null;
    }

    /**
     * 品牌代号存在时返回其主域名，否则返回""
     */
    public static String hasCompnay(String code) {
        CompanyEnum company = getCompany(code);
        return company == null ? "" : company.getUrl1();
    }
}
