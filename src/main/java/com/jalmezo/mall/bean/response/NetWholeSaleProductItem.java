/*
 * Overrides getImgBaseUrl to return UrlConfig.getSuperMarketUrl(), the only behaviour this
 * subclass adds to NetProduct.
 */
package com.jalmezo.mall.bean.response;

import com.jalmezo.mall.UrlConfig;

/**
 * 批发中心列表的一个商品；thumb_path 是相对批发地址的图片路径，status 1 为上架，is_promote 1 为促销
 */
public class NetWholeSaleProductItem extends NetProduct {

    @Override
    protected String getImgBaseUrl() {
        return UrlConfig.getSuperMarketUrl();
    }
}
