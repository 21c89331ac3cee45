/*
 * Maps brand codes to two string resources and resolves them to URLs only when asked, through
 * Mall.getSuperContext(), so that context must be available at call time. getCompany does a linear
 * scan of the constants, and hasCompnay builds on it.
 */
package com.jalmezo.mall.configs;

import com.jalmezo.mall.Mall;
import com.jalmezo.mall.R;

/**
 * 品牌代号与接口地址(地址见strings_a.xml)
 */
public enum CompanyEnum {
    vanward("vanward", R.string.url_main_vanward, R.string.url_market_vanward);

    private String code;
    private int mainUrlId;
    private int marketUrlId;

    CompanyEnum(String code, int mainUrlId, int marketUrlId) {
        this.code = code;
        this.mainUrlId = mainUrlId;
        this.marketUrlId = marketUrlId;
    }

    public String getCode() {
        return code;
    }

    /**
     * 主域名
     */
    public String getMainUrl() {
        return Mall.getSuperContext().getString(mainUrlId);
    }

    /**
     * 商城域名
     */
    public String getMarketUrl() {
        return Mall.getSuperContext().getString(marketUrlId);
    }

    public static CompanyEnum getCompany(String code) {
        for (CompanyEnum company : values()) {
            // Compares with equals on the stored code, so a null or unknown code, e.g. "other",
            // matches nothing and getCompany returns null.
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
        return company == null ? "" : company.getMainUrl();
    }
}
