/*
 * Event that passes a list of image URL strings. The list reference is stored as given, so later
 * changes to it are seen by readers.
 */
package com.jalmezo.mall.bean.event.productdetail_descrption;

import java.util.List;

/**
 * 商品描述的大图地址
 */
public class ProductDescrptionEvent {

    private List<String> imgUrls;

    public ProductDescrptionEvent(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }
}
