/*
 * Every URL getter resolves the company afresh from the current user's device type, so the base
 * address changes as soon as a user logs in or out. Paths are appended straight onto the main URL,
 * so they rely on it ending with "/".
 */
package com.jalmezo.mall;

import com.jalmezo.libs.util.ShareUtils;
import com.jalmezo.mall.bean.UserInfo;
import com.jalmezo.mall.configs.CompanyEnum;

/**
 * 接口地址，按当前用户的品牌代号取；未登录时用默认品牌
 */
public class UrlConfig {

    private static CompanyEnum getCompany() {
        UserInfo userInfo = Mall.getSuperApp().getUserInfo();
        if (userInfo != null) {
            CompanyEnum company = CompanyEnum.getCompany(userInfo.getDevType());
            // A device type that CompanyEnum does not know also falls through to the default, just
            // like having no user.
            if (company != null) {
                return company;
            }
        }
        return CompanyEnum.vanward;
    }

    /**
     * 主域名
     */
    public static String getMainUrl() {
        return getCompany().getMainUrl();
    }

    /**
     * 商城域名
     */
    public static String getSuperMarketUrl() {
        return getCompany().getMarketUrl();
    }

    /**
     * 版本检测
     */
    public static String getUpdateApkUrl() {
        return getMainUrl() + "shop/api/appversion/check";
    }

    /**
     * 商品详情大图前缀
     */
    public static String getBigImgUrl() {
        return getMainUrl();
    }

    /**
     * 分享店铺链接
     */
    public static String getShareUrl() {
        // storeId is read from the default preferences file. If it is unset, ShareUtils gives ""
        // and the link ends with "store_id=".
        return getMainUrl() + "shop/share?store_id=" + ShareUtils.resetShare().getString("storeId");
    }

    public static String getShareImg() {
        return getMainUrl() + "shop/share/logo.png";
    }

    public static String getShareTitle() {
        return "用心掌柜";
    }

    public static String getShareMsg() {
        return "好货都在这里，快来店里看看吧！";
    }
}
